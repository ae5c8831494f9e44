/*
 * Guides the phone through putting a device on the user's Wi-Fi by way of the device's own
 * hotspot. There are four pages, all children of one ViewFlipper: an intro page, a scan list of
 * device hotspots, a form for the home Wi-Fi name and password, and a sending page. The last three
 * start as ViewStubs and are inflated when first used. setWifiPresenter scans and answers through
 * showWifiList or showOpenWifiDialog. apConnectPresenter joins the chosen hotspot, reports back
 * through connectAp and broadcasts the credentials. sendWifiPresenter polls for the bind result
 * and answers through onSendWifiSuccessful or onSendWifiFailure. The displayed page index decides
 * how each scan result is used.
 */
package com.minonix.rtoyapp.bind.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.minonix.appcommon.util.Toaster;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.base.PlusBaseActivity;
import com.minonix.rtoyapp.bind.bluetooth.adapter.ApAdapter;
import com.minonix.rtoyapp.bind.bluetooth.presenter.ApConnectPresenterImpl;
import com.minonix.rtoyapp.bind.bluetooth.presenter.SendWifiInfoActivityPresenterImpl;
import com.minonix.rtoyapp.bind.bluetooth.presenter.SetWifiInfoActivityPresenterImpl;
import com.minonix.rtoyapp.bind.bluetooth.ui.view.ApConnectView;
import com.minonix.rtoyapp.bind.bluetooth.ui.view.SendWifiInfoActivityView;
import com.minonix.rtoyapp.bind.bluetooth.ui.view.SetWifiInfoActivityView;
import com.minonix.rtoyapp.bind.ui.LocationHelper;
import com.minonix.rtoyapp.common.dialog.CustomDialog;
import com.minonix.rtoyapp.helper.HelperActivity;
import com.minonix.rtoyapp.home.ui.activity.HomePageActivity;
import com.minonix.rtoyapp.utils.AccountUtil;
import com.minonix.rtoyapp.utils.GoBackListener;
import com.minonix.rtoyapp.utils.NetworkUtil;
import com.minonix.rtoyapp.utils.Util;
import com.minonix.rtoyapp.view.CustomEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc   : AP模式配置个人Wifi信息
 * </pre>
 */

public class ApBindActivity extends PlusBaseActivity implements View.OnClickListener, ApAdapter.OnApSelectedListener,
        ApConnectView, SendWifiInfoActivityView, SetWifiInfoActivityView {
    /**
     * Intent extra keys written by launch and read back in onCreate, so both sides must use these
     * same constants.
     */
    private static final String EXTRA_NET_CONFIG_MODE2 = "EXTRA_NET_CONFIG_MODE2";
    private static final String EXTRA_CHANGE_NETWORK = "EXTRA_CHANGE_NETWORK";
    private static final String TAG = "ApBindActivity";
    /**
     * 搜索设备动画
     */
    private AnimationDrawable searchAnimation;
    /**
     * 发送wifi信息动画
     */
    private AnimationDrawable sendAnimation;
    /**
     * Child order that the rest of the class relies on: 0 intro, 1 device hotspot list, 2 Wi-Fi
     * form, 3 send page. Indices 1 and 2 are tested directly, and the last index is found through
     * getChildCount in onBackPressed.
     */
    ViewFlipper pageFlipper;//页面切换
    /**
     * stateImage through settingPromptView and apList belong to the hotspot list page and stay
     * null until initApListPage inflates it.
     */
    ImageView stateImage;
    ImageView searchImage;
    TextView stateText;
    TextView actionText;//继续按钮
    View scanRetryView;
    View goWifiSettingView;
    View settingPromptView;

    RecyclerView apList;

    /**
     * Both inputs stay null until initSsidPage runs, so the watchers and the scan picker only work
     * once page 2 exists.
     */
    CustomEditText ssidInput;//热点名称输入框
    CustomEditText passwordInput;//热点密码输入框

    /**
     * 发送wifi工作状态
     */
    TextView sendStateText;
    /**
     * 发送wifi信息按钮
     */
    Button sendMsgButton;
    /**
     * 音响已连上按钮
     */
    Button sendMsgSuccessButton;

    /**
     * togglePasswordVisibility masks the text when this is true and shows it plainly when false,
     * then flips it. initSsidPage toggles once, so the field starts masked with this flag false.
     */
    private boolean passwordHidden = true;
    /**
     * These flags record whether a clear icon's click listener is already installed, so the show
     * methods do their setup only on the change from empty to non-empty text.
     */
    private boolean ssidClearShown;
    private boolean passwordClearShown;
    private MenuItem helpMenuItem;
    private ProgressDialog searchDialog;

    /**
     * Created in attachPresenter and set back to null in detachPresenter. Any callback or click
     * arriving after detach would find them null.
     */
    private SetWifiInfoActivityPresenterImpl setWifiPresenter;
    private ApConnectPresenterImpl apConnectPresenter;
    private SendWifiInfoActivityPresenterImpl sendWifiPresenter;
    /** The delayed start of polling that sendWifiInfo posts; cancelWifiConfig removes it. */
    private Runnable startPolling;

    /**
     * Captured from the form when bt_connect is tapped, and read later by sendWifiInfo, including
     * after the empty-password confirmation dialog.
     */
    private String ssid;//用户输入的名称
    private String password;//用户输入的密码
    /**
     * Read once in onCreate, before the user is asked to join a device hotspot, so it still holds
     * the network the phone was on at launch. It is used only to prefill the name field.
     */
    private String currentSsid;//当前连接ssid


    /**
     * changeNetwork picks the title and is passed on to launchConfigMode. A non-empty configMode2
     * enables the other-mode entry on the intro page.
     */
    private boolean changeNetwork;
    private String configMode2;

    /**
     * Set only when the user picks a network in the scan picker dialog. The 5 GHz check in
     * bt_connect uses it only while the name field still equals its SSID.
     */
    private ScanResult selectedResult = null;

    /**
     * 已经填充了扫描音响热点视图
     */
    private boolean apPageInflated = false;
    /**
     * 已经填充了填写连接Wifi页面
     */
    private boolean ssidPageInflated = false;
    /**
     * 已经填充了发送wifi页面
     */
    private boolean sendPageInflated = false;

    /**
     * Makes the location prompt appear at most once per activity instance. A second tap on next
     * goes ahead whatever the location check returns.
     */
    private boolean locationRequested = false;

    /**
     * Static entry point that packs both options into the intent. The caller activity starts this
     * screen but does not finish itself here.
     */
    public static void launch(Activity context, boolean changeNetwork, String configMode2) {
        Intent intent = new Intent(context, ApBindActivity.class);
        intent.putExtra(EXTRA_CHANGE_NETWORK, changeNetwork);
        intent.putExtra(EXTRA_NET_CONFIG_MODE2, configMode2);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //绑定第一个页面
        pageFlipper = (ViewFlipper) findViewById(R.id.viewFlipper);
        findViewById(R.id.tv_helper_pre).setVisibility(View.INVISIBLE);
        findViewById(R.id.bt_next).setOnClickListener(this);
        // Sends the toolbar back action through onBackPressed, so it steps back one page instead
        // of leaving the screen.
        setGoBackListener(new GoBackListener() {
            @Override
            public void goBack() {
                onBackPressed();
            }
        });

        changeNetwork = getIntent().getBooleanExtra(EXTRA_CHANGE_NETWORK, false);
        // The title colour is passed alongside the title string.
        setActionBarTitle(changeNetwork ? R.string.change_network : R.string.add_device, R.color.rtoy_wifi_title_bar_text_color);

        currentSsid = NetworkUtil.getConnectWifiSsid(this);

        configMode2 = getIntent().getStringExtra(EXTRA_NET_CONFIG_MODE2);
        // Without a second config mode the other-mode link is removed; otherwise its clicks go to
        // onClick.
        if (TextUtils.isEmpty(configMode2)) {
            findViewById(R.id.other_mode).setVisibility(View.GONE);
        } else {
            findViewById(R.id.other_mode).setOnClickListener(this);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.help, menu);
        helpMenuItem = menu.findItem(R.id.help);
        CharSequence menuTitle = helpMenuItem.getTitle();
        SpannableStringBuilder builder = new SpannableStringBuilder(menuTitle);
        // The span covers the whole title, from 0 to its length, so the full help label takes the
        // theme colour.
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.rtoy_theme_color)), 0, menuTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        helpMenuItem.setTitle(builder);
        // Hidden at first; updateHelpMenuVisibility shows it only while the hotspot list page
        // (index 1) is displayed.
        helpMenuItem.setVisible(false);
        return true;
    }

    private void updateHelpMenuVisibility() {
        // The menu may be created after a page change or not at all, so both references are
        // checked before use.
        if (pageFlipper != null && helpMenuItem != null) {
            boolean visible = pageFlipper.getDisplayedChild() == 1;
            helpMenuItem.setVisible(visible);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (R.id.help == item.getItemId()) {
            // Opens the helper screen with an empty question and the cannot-find-device answer,
            // then still lets the base class handle the item.
            HelperActivity.launch(this, "", getString(R.string.answer_can_not_find_device_ap));
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // On any page but the first, back moves one page left instead of closing. Leaving the send
        // page also stops the ongoing configuration first.
        if (pageFlipper.getDisplayedChild() != 0) {
            if (pageFlipper.getChildCount() - 1 == pageFlipper.getDisplayedChild()) {
                //最后一个页面，结束配网
                cancelWifiConfig();
            }
            pageFlipper.showPrevious();
            updateHelpMenuVisibility();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 填写连接Wifi页面按钮控制绑定
     */
    private void bindInputListeners() {
        //输入密码前(眼睛)图标
        passwordInput.setInputHandleIconVisibility(View.VISIBLE);
        // The eye icon to the right of the password toggles between masked and plain text.
        passwordInput.setInputHandleIconClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePasswordVisibility();
            }
        });
        //输入密码后（删除按钮）
        passwordInput.addInputTextChangedListener(passwordWatcher);
        //输入名称后缀
        ssidInput.setInputHandleIconVisibility(View.VISIBLE);
        ssidInput.setInputHandleIconSrc(R.drawable.icon_down);
        ssidInput.setInputHandleIconClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows a blocking progress dialog and rescans; the result comes back in
                // showWifiList, which on page 2 opens a picker of all found networks.
                showSearchDialog();
                setWifiPresenter.startScanWifi();
            }
        });
        ssidInput.addInputTextChangedListener(ssidWatcher);
    }

    private void showSearchDialog() {
        // A new dialog is built on each call. It cannot be cancelled by the user, so it stays up
        // until showWifiList or showOpenWifiDialog dismisses it.
        searchDialog = new ProgressDialog(this);
        searchDialog.setCancelable(false);
        searchDialog.setMessage(getString(R.string.is_searching_wifi));
        searchDialog.show();
    }

    private TextWatcher ssidWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String str = s.toString();
            // Empty input hides the clear icon and any other text shows it. Both show methods
            // guard on their flag, so per-keystroke calls are cheap.
            if (!TextUtils.isEmpty(str)) {
                showSsidClearIcon();
            } else {
                hideSsidClearIcon();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * 显示删除热点名称按钮,只添加一次
     */
    private void showSsidClearIcon() {
        // Setup runs only on the first call after a hide. Clearing the text fires the watcher
        // again, which hides the icon and resets the flag.
        if (!ssidClearShown) {
            ssidInput.setFirstHandleIconVisibility(View.VISIBLE);
            ssidInput.setFirstHandleIconIconSrc(R.drawable.icon_clear);
            ssidInput.setFirstHandleIconClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ssidInput.setText("");
                }
            });
            ssidClearShown = true;
        }
    }

    private void hideSsidClearIcon() {
        ssidInput.setFirstHandleIconVisibility(View.GONE);
        ssidClearShown = false;
    }

    private void showPasswordClearIcon() {
        if (!passwordClearShown) {
            passwordInput.setFirstHandleIconVisibility(View.VISIBLE);
            passwordInput.setFirstHandleIconClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    passwordInput.setText("");
                }
            });
            passwordClearShown = true;
        }
    }

    private void hidePasswordClearIcon() {
        passwordInput.setFirstHandleIconVisibility(View.GONE);
        passwordClearShown = false;
    }


    /**
     * 点击眼睛开关按钮，切换密码明文/密文显示
     */
    private void togglePasswordVisibility() {
        // Example: the flag is true on first entry, so the else branch applies masking with the
        // eye-on icon, and the flag becomes false. The next tap shows plain text with the eye-off
        // icon.
        if (!passwordHidden) {
            passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            passwordInput.setInputHandleIconSrc(R.drawable.icon_eye_off);
        } else {
            passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
            passwordInput.setInputHandleIconSrc(R.drawable.icon_eye_on);
        }
        passwordHidden = !passwordHidden;
        // Changing the transformation method can move the cursor, so it is put back at the end of
        // the text.
        passwordInput.setSelectionToEnd();
    }

    /**
     * 密码监听器
     */
    private TextWatcher passwordWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String str = s.toString();
            if (!TextUtils.isEmpty(str)) {
                showPasswordClearIcon();
            } else {
                hidePasswordClearIcon();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_ap_bind;
    }

    @Override
    protected void attachPresenter() {
        // The scan presenter gets the application context, while the other two presenters get the
        // activity itself.
        setWifiPresenter = new SetWifiInfoActivityPresenterImpl(getApplicationContext());
        setWifiPresenter.attachView(this);
        sendWifiPresenter = new SendWifiInfoActivityPresenterImpl(this);
        sendWifiPresenter.attachView(this);
        apConnectPresenter = new ApConnectPresenterImpl(this);
        apConnectPresenter.attachView(this);
    }

    @Override
    protected void detachPresenter() {
        setWifiPresenter.detachView();
        sendWifiPresenter.detachView();
        apConnectPresenter.detachView();

        // apConnectPresenter is released after all views are detached, so it cannot call back into
        // the activity while releasing.
        apConnectPresenter.release();

        // cancelWifiConfig checks sendWifiPresenter for null, so it can run from onDestroy whether
        // or not this has already cleared the field.
        setWifiPresenter = null;
        sendWifiPresenter = null;
        apConnectPresenter = null;
    }


    private void showSearchingState() {
        // Resets the list page to its scanning look. It also hides the retry and settings views
        // that an earlier showSearchResult may have shown.
        stateImage.setImageResource(R.drawable.icon_search_wait);
        stateText.setText(R.string.hint_searching_device);
        stateText.setTextAppearance(getApplicationContext(), R.style.text_search_device_style);
        apList.setVisibility(View.GONE);
        searchImage.setVisibility(View.VISIBLE);
        searchAnimation.start();
        actionText.setVisibility(View.VISIBLE);
        scanRetryView.setVisibility(View.GONE);
        goWifiSettingView.setVisibility(View.GONE);
        settingPromptView.setVisibility(View.GONE);
    }

    private void showSearchResult(int result) {
        // result counts matching hotspots, with -1 when the scan found nothing at all. Example: 5
        // networks with 2 named minonix-… gives 2, so the list and continue button show. The same 5
        // with no match gives 0 and shows retry. An empty scan gives -1 and shows the Wi-Fi
        // settings button and prompt.
        int resId = result > 0 ? R.drawable.icon_detected : R.drawable.icon_not_detected;
        stateImage.setImageResource(resId);
        stateText.setText(result > 0 ? R.string.hint_find_the_device : R.string.hint_no_device);
        stateText.setTextAppearance(getApplicationContext(), R.style.text_found_device_style);
        apList.setVisibility(View.VISIBLE);
        searchImage.setVisibility(View.GONE);
        searchAnimation.stop();
        if (result > 0) {
            actionText.setVisibility(View.VISIBLE);
        } else if (result == 0) {
            actionText.setVisibility(View.INVISIBLE);
            scanRetryView.setVisibility(View.VISIBLE);
        } else {
            actionText.setVisibility(View.INVISIBLE);
            goWifiSettingView.setVisibility(View.VISIBLE);
            settingPromptView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 初始化热点连接列表
     */
    private void initApListPage() {
        // A ViewStub can be inflated only once, so this flag keeps repeated passes through the
        // flow from inflating or binding again.
        if (!apPageInflated) {
            apPageInflated = true;

            ((ViewStub) findViewById(R.id.page1)).inflate();
            stateImage = (ImageView) findViewById(R.id.iv_state);
            searchImage = (ImageView) findViewById(R.id.iv_search);
            stateText = (TextView) findViewById(R.id.tv_state_search);
            TextView helperText = (TextView) findViewById(R.id.tv_helper_search);
            actionText = (TextView) findViewById(R.id.bt_action);
            apList = (RecyclerView) findViewById(R.id.recycler_view);

            helperText.setVisibility(View.GONE);
            actionText.setOnClickListener(this);

            // Forces the list to fill the parent width before the vertical layout manager and item
            // spacing are set.
            apList.getLayoutParams().width = RecyclerView.LayoutParams.MATCH_PARENT;
            apList.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
            apList.addItemDecoration(new ApAdapter.ApDecoration(this));
            // The search image's background from the layout is used as the animation, so
            // searchImage must be bound first.
            searchAnimation = (AnimationDrawable) searchImage.getBackground();
            actionText.setText(R.string.continue_text);

            scanRetryView = findViewById(R.id.bt_scan_ap_retry);
            scanRetryView.setOnClickListener(this);
            goWifiSettingView = findViewById(R.id.bt_scan_go_wifi_setting);
            goWifiSettingView.setOnClickListener(this);
            settingPromptView = findViewById(R.id.settingPrompt);
        }
    }

    /**
     * 初始化填写Wifi信息页面
     */
    private void initSsidPage() {
        if (!ssidPageInflated) {
            ssidPageInflated = true;
            ((ViewStub) findViewById(R.id.page2)).inflate();
            ssidInput = (CustomEditText) findViewById(R.id.et_ssid);
            passwordInput = (CustomEditText) findViewById(R.id.et_pwd);
            findViewById(R.id.tv_helper).setOnClickListener(this);
            findViewById(R.id.bt_connect).setOnClickListener(this);

            bindInputListeners();
            // Runs once so the password starts masked with the eye-on icon; see passwordHidden.
            togglePasswordVisibility();

            // Prefills the name with the launch-time network. Double quotes are stripped, and null
            // becomes an empty field.
            ssidInput.setText(currentSsid == null ? "" : currentSsid.replace("\"", ""));
        }
    }

    /**
     * 初始化发送wifi信息页面
     */
    private void initSendPage() {
        if (!sendPageInflated) {
            sendPageInflated = true;
            ((ViewStub) findViewById(R.id.page3)).inflate();
            sendStateText = (TextView) findViewById(R.id.tv_state);
            sendMsgButton = (Button) findViewById(R.id.btn_send_msg);
            sendMsgSuccessButton = (Button) findViewById(R.id.btn_send_msg_success);

            sendMsgButton.setOnClickListener(this);
            sendMsgSuccessButton.setOnClickListener(this);

            ImageView iv = (ImageView) findViewById(R.id.iv_icon);
            // The send animation is set as the background in code and started at once; onResume
            // and onPause start and stop it later.
            iv.setBackgroundResource(R.drawable.anim_send_wifi);
            sendAnimation = (AnimationDrawable) iv.getBackground();
            sendAnimation.start();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_next://显示发现Wifi连接列表界面
                // The first time the check returns 2 or 0, a location prompt is shown instead of
                // moving on. Any other result, or any later tap, inflates the list page and starts
                // scanning.
                int result = LocationHelper.getInstance().checkLocationCondition(this);
                if (!locationRequested && (result == 2 || result == 0)) {
                    locationRequested = true;
                    showLocationDialog();
                } else {
                    initApListPage();
                    pageFlipper.showNext();
                    updateHelpMenuVisibility();
                    showSearchingState();
                    // The page change happens before the scan starts, because showWifiList reads
                    // the displayed index (1) to decide to filter for device hotspots.
                    setWifiPresenter.startScanWifi(true);
                }
                break;
            case R.id.other_mode:
                // Leaves this screen only if launchConfigMode reports that it started another
                // mode.
                if (PreAddPuddingActivity.launchConfigMode(this, changeNetwork, configMode2, null)) {
                    finish();
                }
                break;
            case R.id.btn_send_msg:
                // The resend button jumps straight back to the intro page, so the user must scan
                // and connect to the hotspot again. It does not go through cancelWifiConfig.
                pageFlipper.setDisplayedChild(0);
                break;
            case R.id.btn_send_msg_success:
                // Manual confirmation path: it sets the same text and makes the same poll call as
                // the delayed task in sendWifiInfo.
                sendStateText.setText(R.string.prompt_send_msg_receive_suc);
                sendMsgButton.setVisibility(View.GONE);
                sendMsgSuccessButton.setVisibility(View.GONE);
                sendWifiPresenter.getWifiBindResult(5000);
                break;
            case R.id.bt_action://判断是否已连接音响热点
                String connectedSsid = NetworkUtil.getConnectWifiSsid(this);
                // Moves to the form only while the phone is on a minonix- or robot- hotspot, checked
                // with quotes stripped. Otherwise a snackbar asks the user to connect.
                if (!isDeviceAp(connectedSsid == null ? "" : connectedSsid.replace("\"", ""))) {
                    Snackbar.make(pageFlipper, R.string.connect_device_ap, Snackbar.LENGTH_LONG).show();
                } else {
                    initSsidPage();
                    pageFlipper.showNext();
                    updateHelpMenuVisibility();
                }
                break;
            case R.id.bt_scan_ap_retry:
                showSearchingState();
                setWifiPresenter.startScanWifi(true);
                break;
            case R.id.bt_scan_go_wifi_setting:
                String configSsid = NetworkUtil.getConnectWifiSsid(this);
                // If the phone is not yet on a device hotspot, the system Wi-Fi picker opens. If
                // it already is, this behaves like the continue button.
                if (!isDeviceAp(configSsid == null ? "" : configSsid.replace("\"", ""))) {
                    Intent intent = new Intent(WifiManager.ACTION_PICK_WIFI_NETWORK);
                    startActivity(intent);
                } else {
                    initSsidPage();
                    pageFlipper.showNext();
                    updateHelpMenuVisibility();
                }
                break;
            case R.id.tv_helper:
                HelperActivity.launch(this, getString(R.string.question_can_not_connect_network), getString(R.string.answer_can_not_connect_network));
                break;
            case R.id.bt_connect://点击了继续按钮,去发送Wifi信息给音响
                ssid = ssidInput.getText();
                password = passwordInput.getText();
                // An empty name stops here with an error and focus on the name field.
                if (TextUtils.isEmpty(ssid)) {
                    showError(getString(R.string.please_select_wifi));
                    ssidInput.requestFocus();
                    return;
                } else if (selectedResult != null && TextUtils.equals(selectedResult.SSID, ssid)) {
                    int frequency = selectedResult.frequency;
                    if (Util.is5GHz(frequency)) {
                        Toaster.show(getString(R.string.wifi_5g_tips));
                        return;
                    }
                }
                // An empty password is allowed only after confirmation. Confirm calls
                // showSendPage, and cancel leaves the user on the form.
                if (password == null || password.length() == 0) {
                    CustomDialog dialog = new CustomDialog(this);
                    dialog.setMessage(R.string.password_empty);
                    dialog.setCancel(R.string.butn_cancel, null);
                    dialog.setConfirm(R.string.butn_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            showSendPage();
                        }
                    });
                    dialog.show();
                    return;
                }
                showSendPage();
                break;
            default:
                break;
        }
    }

    private void showSendPage() {
        // The send page must be inflated before sendWifiInfo, which writes to sendStateText and
        // the buttons bound there.
        initSendPage();
        pageFlipper.showNext();
        updateHelpMenuVisibility();
        sendWifiInfo();//点击下一步，显示发送WiFi信息页面,发送Wifi名称和密码
    }

    private void cancelWifiConfig() {
        // Can run from onBackPressed or onDestroy. Either way it drops the delayed start of
        // polling, and asks the presenter to stop if the presenter is still attached.
        if (sendMsgButton != null) {
            sendMsgButton.removeCallbacks(startPolling);
        }
        if (sendWifiPresenter != null) {
            sendWifiPresenter.stopConfigure();
        }
    }

    private void sendWifiInfo() {
        // Sends the user id with the entered name and password through the hotspot presenter, then
        // hides both buttons while waiting.
        apConnectPresenter.sendBroadcast(AccountUtil.getUserId(), ssid, password);
        sendStateText.setText(R.string.prompt_after_send_msg);
        sendMsgButton.setVisibility(View.GONE);
        sendMsgSuccessButton.setVisibility(View.GONE);
        // After 5000 ms the text switches to the receiving message and polling starts, passing
        // 5000. This is the same work as the btn_send_msg_success handler.
        sendMsgButton.postDelayed(startPolling = new Runnable() {
            @Override
            public void run() {
                sendStateText.setText(R.string.prompt_send_msg_receive_suc);
                sendWifiPresenter.getWifiBindResult(5000);
            }
        }, 5000);
    }

    /**
     * 判断连接的Wifi热点名称是否为音响热点名称,以roobo-或robot-开头为音响热点
     *
     * @return true为音响热点名称
     */
    private static boolean isDeviceAp(String str) {
        // Null and names without a minonix- or robot- prefix give false; for example, robot-A1 gives
        // true.
        return str != null && (str.startsWith("minonix-") || str.startsWith("robot-"));
    }

    /**
     * 搜索到 WiFi 列表
     */
    @Override
    public void showWifiList(final List<ScanResult> srl) {
        if (searchDialog != null) {
            searchDialog.dismiss();
        }
        int size = srl.size();
        // An empty scan also shows a snackbar, posted to the flipper's queue, about the need for
        // location permission and service.
        if (size == 0) {
            pageFlipper.post(new Runnable() {
                @Override
                public void run() {
                    Snackbar.make(pageFlipper, R.string.wifi_not_found_and_need_location_permission_and_service, Snackbar.LENGTH_LONG).show();
                }
            });
        }
        // On the list page only device hotspots are listed. A new adapter is built on each scan,
        // which clears any earlier selection.
        if (1 == pageFlipper.getDisplayedChild()) {
            List<ScanResult> filterList = new ArrayList<>(size);
            if (size > 0) {
                for (ScanResult sr : srl) {
                    if (isDeviceAp(sr.SSID)) {
                        filterList.add(sr);
                    }
                }
            }
            ApAdapter adapter = new ApAdapter(this, filterList);
            adapter.setOnApSelectedListener(this);
            apList.setAdapter(adapter);
            // An empty scan is reported as -1 so showSearchResult can tell "nothing scanned" from
            // "nothing matched" (0).
            showSearchResult(size == 0 ? -1 : filterList.size());
        } else if (2 == pageFlipper.getDisplayedChild() && size != 0) {
            final String ssid = ssidInput.getText().toString();
            final String[] b = new String[size];
            int selectedIndex = -1;
            for (int i = 0; i < size; i++) {
                ScanResult sr = srl.get(i);
                b[i] = sr.SSID;
                // Preselects the entry equal to the current name; if the name appears more than
                // once, the last match wins.
                if (ssid.equals(sr.SSID)) {
                    selectedIndex = i;
                }
            }
            new AlertDialog.Builder(this).setSingleChoiceItems(b, selectedIndex, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Remembers the whole scan result so bt_connect can check its frequency later.
                    selectedResult = srl.get(which);
                    ssidInput.setText(b[which]);
                    dialog.dismiss();
                }
            }).show();
        }
    }

    @Override
    public void onApSelected(ScanResult result) {
        // The chosen hotspot is joined with a fixed password, and the outcome comes back in
        // connectAp.
        if (result != null) {
            stateText.setText(getString(R.string.state_connecting_xx_ap, result.SSID));
            apConnectPresenter.connectWifi(result, "12345678");//设备热点默认密码
        }
    }

    @Override
    public void showCurrentWifi(String ssid) {

    }

    @Override
    public void showOpenWifiDialog() {
        // Scanning can stop because Wi-Fi is off, so the blocking search dialog is closed before
        // the settings prompt.
        if (searchDialog != null) {
            searchDialog.dismiss();
        }
        CustomDialog dialog = new CustomDialog(this);
        dialog.setMessage(getString(R.string.open_wifi));
        dialog.setCancel(R.string.butn_cancel, null);
        dialog.setConfirm(R.string.butn_confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                startActivity(intent);
            }
        });
        dialog.show();
    }

    @Override
    public void onSendWifiSuccessful() {
        // On success the home page opens with FLAG_ACTIVITY_CLEAR_TASK set.
        sendStateText.setText(R.string.prompt_connect_net_suc);
        Intent intent = new Intent(getApplicationContext(), HomePageActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public void onSendWifiFailure(String reason) {
        Log.d(TAG, reason);
        // Shows the presenter's reason above the generic failure text. Only the resend button
        // comes back; the manual confirm button stays hidden.
        sendStateText.setText((reason + "\n" + getString(R.string.prompt_send_connect_net_fail)));
        sendMsgButton.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        // Stops any configuration still running before the base class tears down, which may call
        // detachPresenter.
        cancelWifiConfig();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the send animation resumes here; the search animation restarts the next time
        // showSearchingState runs.
        if (sendAnimation != null) {
            sendAnimation.start();
        }
    }

    @Override
    protected void onPause() {
        if (searchAnimation != null) {
            searchAnimation.stop();
        }
        if (sendAnimation != null) {
            sendAnimation.stop();
        }
        super.onPause();
    }


    @Override
    public void connectAp(String summeryName, boolean isSuccess) {
        String content;
        if (isSuccess) {
            // summeryName is put into the success or failure message shown in the list page's
            // state text.
            content = getString(R.string.connect_xx_ap_success, summeryName);
        } else {
            content = getString(R.string.connect_xx_ap_fail, summeryName);
        }
        Log.d(TAG, content);
        stateText.setText(content);
        // On failure the adapter drops its selection so the user can pick a hotspot again.
        if (!isSuccess && apList.getAdapter() != null) {
            ((ApAdapter) apList.getAdapter()).resetToNoSelectStatus();
        }
    }

    /**
     * 定位提示控制框
     */
    private void showLocationDialog() {
        // No cancel action is set, and back presses or outside touches cannot close it. Confirm
        // closes it and opens the system location settings in a new task.
        final CustomDialog dialog = new CustomDialog(this);
        dialog.setMessage(R.string.need_location_provider);
        dialog.setConfirm(R.string.open2, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }
}
