/*
 * Runs a sound-based network setup flow: the user enters a Wi-Fi name and password, and the code
 * plays them, with the user id, as a sound wave and then waits for the bind result. A ViewFlipper
 * holds three pages: an intro page, a credentials page and a sound page. The last two are
 * ViewStubs inflated on first use, so their views stay null until initPageTwo or initPageThree
 * runs. Three presenters report back through the view callbacks: setWifiPresenter for the current
 * SSID and scans, soundBindPresenter for playback, and sendWifiPresenter for the bind result. The
 * ssid, password, sendCount and originalVolume fields carry state between these steps; the volume
 * is raised on entering the sound page and restored in onDestroy.
 */
package com.minonix.rtoyapp.bind.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.net.wifi.ScanResult;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.minonix.appcommon.util.Toaster;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.base.PlusBaseActivity;
import com.minonix.rtoyapp.bind.bluetooth.presenter.SendWifiInfoActivityPresenterImpl;
import com.minonix.rtoyapp.bind.bluetooth.presenter.SetWifiInfoActivityPresenterImpl;
import com.minonix.rtoyapp.bind.bluetooth.presenter.SoundBindPresenterImpl;
import com.minonix.rtoyapp.bind.bluetooth.ui.view.SendWifiInfoActivityView;
import com.minonix.rtoyapp.bind.bluetooth.ui.view.SetWifiInfoActivityView;
import com.minonix.rtoyapp.bind.bluetooth.ui.view.SoundBindView;
import com.minonix.rtoyapp.bind.ui.LocationHelper;
import com.minonix.rtoyapp.common.dialog.CustomDialog;
import com.minonix.rtoyapp.helper.HelperActivity;
import com.minonix.rtoyapp.home.ui.activity.HomePageActivity;
import com.minonix.rtoyapp.utils.AccountUtil;
import com.minonix.rtoyapp.utils.DialogUtil;
import com.minonix.rtoyapp.utils.GoBackListener;
import com.minonix.rtoyapp.utils.Util;
import com.minonix.rtoyapp.view.CustomEditText;

import java.util.List;

/**
 * Acts as the click listener for every button in the flow and as the view for all three
 * presenters, so each presenter callback lands on one of the methods below.
 */
public class SoundBindActivity extends PlusBaseActivity implements View.OnClickListener,
        SendWifiInfoActivityView, SetWifiInfoActivityView, SoundBindView{

    /**
     * Intent extra keys read back in onCreate; launch and onCreate must use the same strings.
     */
    private static final String EXTRA_NET_CONFIG_MODE = "EXTRA_NET_CONFIG_MODE";
    private static final String EXTRA_NET_CONFIG_MODE2 = "EXTRA_NET_CONFIG_MODE2";
    private static final String EXTRA_CHANGE_NETWORK = "EXTRA_CHANGE_NETWORK";

    private static final String TAG = "SoundBindActivity";

    /**
     * Packs the three arguments into extras. onCreate replaces an empty netConfigMode with "v2",
     * and an empty netConfigMode2 hides the other-mode entry.
     */
    public static void launch(Activity activity, boolean changeNetwork, String netConfigMode, String netConfigMode2) {
        Intent intent =
                new Intent(activity, SoundBindActivity.class);
        intent.putExtra(EXTRA_CHANGE_NETWORK, changeNetwork);
        intent.putExtra(EXTRA_NET_CONFIG_MODE, netConfigMode);
        intent.putExtra(EXTRA_NET_CONFIG_MODE2, netConfigMode2);
        activity.startActivity(intent);
    }

    boolean changeNetwork;
    private String netConfigMode;
    private String netConfigMode2;
    /**
     * Number of sound waves sent since entering the flow or since the last reconfigure;
     * OnPlaySoundFinished shows the reconfigure button once it reaches 3.
     */
    private int sendCount = 0;

    /**
     * Read and flipped only by togglePasswordVisibility. When it is true, the next toggle masks
     * the text; when it is false, the next toggle shows plain text.
     */
    private boolean passwordHidden = true;
    private boolean ssidClearIconShown;
    private boolean pwdClearIconShown;

    /**
     * Scan entry last picked from the Wi-Fi list; the connect check uses it only while its SSID
     * still equals the typed name.
     */
    private ScanResult selectedScanResult = null;

    private SetWifiInfoActivityPresenterImpl setWifiPresenter;
    private SoundBindPresenterImpl soundBindPresenter;
    private SendWifiInfoActivityPresenterImpl sendWifiPresenter;
    private ProgressDialog progressDialog;

    /**
     * Guards against inflating a ViewStub twice: a stub is removed from the layout after inflate,
     * so a second findViewById for it would return null.
     */
    private boolean pageTwoInflated = false;
    private boolean pageThreeInflated = false;

    ViewFlipper viewFlipper;
    CustomEditText ssidInput;
    CustomEditText pwdInput;

    TextView stateText;
    Button sendSoundButton;
    Button sendSoundSuccessButton;
    TextView receiveHintText;
    Button reconfigureButton;
    private ImageView iconView;
    private View tipLayout;
    /**
     * Stream volume saved before increaseVoice raises it; -1 means nothing is saved, so resetVoice
     * has nothing to restore.
     */
    private int originalVolume = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        viewFlipper = (ViewFlipper) findViewById(R.id.viewFlipper);
        findViewById(R.id.bt_next).setOnClickListener(this);

        setGoBackListener(new GoBackListener() {
            @Override
            public void goBack() {
                onBackPressed();
            }
        });

        // Absent extras fall back to false here and to null for the strings below.
        changeNetwork = getIntent().getBooleanExtra(EXTRA_CHANGE_NETWORK, false);
        setActionBarTitle(changeNetwork ? R.string.change_network : R.string.add_device, R.color.rtoy_wifi_title_bar_text_color);

        netConfigMode = getIntent().getStringExtra(EXTRA_NET_CONFIG_MODE);
        // Both null and "" count as empty, so either one selects the default mode.
        if(TextUtils.isEmpty(netConfigMode)) {
            netConfigMode = "v2";
            Log.d(TAG, "not found mode, set mode v2");
        }
        // The secondary mode only decides whether the other-mode entry can be used; without it,
        // the entry is hidden and gets no listener.
        netConfigMode2 = getIntent().getStringExtra(EXTRA_NET_CONFIG_MODE2);
        if(TextUtils.isEmpty(netConfigMode2)){
            findViewById(R.id.other_mode).setVisibility(View.GONE);
        }else{
            findViewById(R.id.other_mode).setOnClickListener(this);
        }


    }


    @Override
    public void onBackPressed() {
        // Pages are indexed 0 intro, 1 credentials and 2 sound. Back steps one page back until the
        // intro page is shown, and only then leaves the activity.
        if (viewFlipper.getDisplayedChild() != 0) {
            // Leaving the sound page stops any configuration still running in sendWifiPresenter.
            if (2 == viewFlipper.getDisplayedChild()) {
                stopSendWifiConfig();
            }
            viewFlipper.showPrevious();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Needs ssidInput and pwdInput, so it is called only from initPageTwo after the stub is
     * inflated.
     */
    private void initInputListeners(){
        pwdInput.setInputHandleIconVisibility(View.VISIBLE);
        pwdInput.setInputHandleIconClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePasswordVisibility();
            }
        });
        pwdInput.addInputTextChangedListener(pwdWatcher);

        ssidInput.setInputHandleIconVisibility(View.VISIBLE);
        // The SSID field's trailing icon opens the scan. The progress dialog shown first is
        // dismissed by showWifiList or showOpenWifiDialog when the presenter answers.
        ssidInput.setInputHandleIconSrc(R.drawable.icon_down);
        ssidInput.setInputHandleIconClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSearchingDialog();
                setWifiPresenter.startScanWifi();
            }
        });
        ssidInput.addInputTextChangedListener(ssidWatcher);
    }

    /**
     * Stores the dialog in a field so that the presenter callbacks can dismiss it later.
     */
    private void showSearchingDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.is_searching_wifi));
        progressDialog.show();
    }

    private void showSsidClearIcon() {
        // The flag makes the icon setup run only when the field changes from empty to non-empty,
        // not on every keystroke.
        if(!ssidClearIconShown) {
            ssidInput.setFirstHandleIconVisibility(View.VISIBLE);
            ssidInput.setFirstHandleIconIconSrc(R.drawable.icon_clear);
            ssidInput.setFirstHandleIconClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ssidInput.setText("");
                }
            });
            ssidClearIconShown = true;
        }
    }

    private void hideSsidClearIcon() {
        ssidInput.setFirstHandleIconVisibility(View.GONE);
        ssidClearIconShown = false;
    }

    /**
     * Sets no icon source, unlike the SSID variant, so it shows whatever the layout gives the
     * first handle icon.
     */
    private void showPwdClearIcon() {
        if(!pwdClearIconShown) {
            pwdInput.setFirstHandleIconVisibility(View.VISIBLE);
            pwdInput.setFirstHandleIconClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pwdInput.setText("");
                }
            });
            pwdClearIconShown = true;
        }
    }

    private void hidePwdClearIcon() {
        pwdInput.setFirstHandleIconVisibility(View.GONE);
        pwdClearIconShown = false;
    }

    /**
     * Example: the flag starts true, so the first call from initPageTwo masks the text, shows the
     * eye-on icon and clears the flag; the next tap shows plain text and sets the flag again.
     */
    private void togglePasswordVisibility() {
        if (!passwordHidden) {
            pwdInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            pwdInput.setInputHandleIconSrc(R.drawable.icon_eye_off);
        } else {
            pwdInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
            pwdInput.setInputHandleIconSrc(R.drawable.icon_eye_on);
        }

        passwordHidden = !passwordHidden;
        // Changing the transformation method can move the cursor, so it is put back at the end of
        // the text.
        pwdInput.setSelectionToEnd();
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_sound_bind;
    }

    @Override
    protected void attachPresenter() {
        // The Wi-Fi presenter gets the application context, while the other two get this activity.
        setWifiPresenter = new SetWifiInfoActivityPresenterImpl(getApplicationContext());
        setWifiPresenter.attachView(this);

        soundBindPresenter= new SoundBindPresenterImpl(this);
        soundBindPresenter.attachView(this);

        sendWifiPresenter = new SendWifiInfoActivityPresenterImpl(this);
        sendWifiPresenter.attachView(this);
    }

    @Override
    protected void detachPresenter() {
        // soundBindPresenter is also released. All three fields are then nulled, which is why
        // stopSendWifiConfig checks for null.
        setWifiPresenter.detachView();
        soundBindPresenter.detachView();
        soundBindPresenter.release();
        sendWifiPresenter.detachView();
        setWifiPresenter = null;
        soundBindPresenter= null;
        sendWifiPresenter = null;
    }

    /**
     * Runs once, when the user first leaves the intro page; later visits reuse the inflated views
     * and keep what was typed.
     */
    private void initPageTwo() {
        if(!pageTwoInflated) {
            pageTwoInflated = true;

            ViewStub vs = (ViewStub) findViewById(R.id.page2);
            vs.inflate();

            ssidInput = (CustomEditText) findViewById(R.id.et_ssid);
            pwdInput = (CustomEditText) findViewById(R.id.et_pwd);
            findViewById(R.id.tv_helper).setOnClickListener(this);
            findViewById(R.id.bt_connect).setOnClickListener(this);

            initInputListeners();
            // Called once here so the password starts masked, as traced in
            // togglePasswordVisibility.
            togglePasswordVisibility();

            // The answer arrives in showCurrentWifi, which prefills the SSID field.
            setWifiPresenter.getCurrentSSID(getApplicationContext());
        }
    }

    /**
     * Runs on the first move to the sound page; it must come before any use of stateText, the
     * buttons, iconView or tipLayout.
     */
    private void initPageThree() {
        if(!pageThreeInflated) {
            pageThreeInflated = true;

            ViewStub vs = (ViewStub) findViewById(R.id.page3);
            vs.inflate();

            stateText = (TextView) findViewById(R.id.tv_state);
            sendSoundButton = (Button) findViewById(R.id.btn_send_sound);
            sendSoundSuccessButton  = (Button) findViewById(R.id.btn_send_sound_success);
            receiveHintText = (TextView) findViewById(R.id.tvHaveReceiveSoundWave);
            reconfigureButton = (Button) findViewById(R.id.btn_reconfigure);

            findViewById(R.id.btn_send_sound).setOnClickListener(this);
            findViewById(R.id.btn_send_sound_success).setOnClickListener(this);
            reconfigureButton.setOnClickListener(this);

            iconView =(ImageView)findViewById(R.id.iv_icon);
            tipLayout = findViewById(R.id.ll_tip);
        }
    }

    /**
     * Captured when Connect is pressed and read later by sendSoundWave, so editing the fields
     * afterwards does not change what is sent.
     */
    private String ssid = null, password = null;
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bt_next: {
                // The location check runs before the page turn, and the flip happens whatever it
                // finds.
                LocationHelper.getInstance().checkLocationCondition(SoundBindActivity.this);

                initPageTwo();

                viewFlipper.showNext();
                break;
            }

            case R.id.other_mode:
                // The activity finishes only when launchConfigMode returns true; otherwise the
                // user stays on this page.
                if(PreAddPuddingActivity.launchConfigMode(this, changeNetwork, netConfigMode2, null)) {
                    finish();
                }
                break;

            case R.id.btn_reconfigure:
                // Starting over resets the counter, so the reconfigure button needs three more
                // sends before it shows again.
                sendCount = 0;

                if (iconView!= null && iconView.getBackground() instanceof AnimationDrawable)
                    ((AnimationDrawable) iconView.getBackground()).stop();

                // Jumps straight to the intro page rather than stepping back one page, and it does
                // not call stopSendWifiConfig.
                viewFlipper.setDisplayedChild(0);
                break;

            case R.id.btn_send_sound:
                sendSoundWave();
                break;

            case R.id.btn_send_sound_success:
                stateText.setText(R.string.prompt_send_sound_wave_receive_suc);

                sendSoundButton.setVisibility(View.GONE);
                sendSoundSuccessButton.setVisibility(View.GONE);
                receiveHintText.setVisibility(View.GONE);
                reconfigureButton.setVisibility(View.GONE);

                // Hides every action button first, so the user cannot send again while the result
                // is awaited. The answer comes back through onSendWifiSuccessful or
                // onSendWifiFailure.
                sendWifiPresenter.getWifiBindResult(5000);

                if (iconView.getBackground() instanceof AnimationDrawable)
                    ((AnimationDrawable) iconView.getBackground()).stop();

                // The running animation is stopped above before the background is swapped to the
                // wait animation.
                iconView.setBackgroundResource(R.drawable.anim_send_wifi);
                ((AnimationDrawable) iconView.getBackground()).start();
                break;

            case R.id.tv_helper:
                HelperActivity.launch(this, getString(R.string.question_can_not_connect_network),
                        getString(R.string.answer_can_not_connect_network));
                break;

            case R.id.bt_connect:
                // CustomEditText.getText returns a String here, stored in the fields that
                // sendSoundWave reads.
                ssid = ssidInput.getText();
                password = pwdInput.getText();

                // Checks run in order and the first match breaks out: an empty SSID shows an
                // error; a chosen scan result with the same name on 5 GHz shows a tip; an empty
                // password asks for confirmation. A name typed by hand that differs from the
                // chosen result skips the 5 GHz check.
                if (TextUtils.isEmpty(ssid)) {
                    showError(getString(R.string.please_select_wifi));
                    ssidInput.requestFocus();
                    break;
                } else if (selectedScanResult != null
                        && TextUtils.equals(selectedScanResult.SSID, ssid)
                        && Util.is5GHz(selectedScanResult.frequency)) {
                    Toaster.show(getString(R.string.wifi_5g_tips));
                    break;
                } else if (password == null || password.length() == 0) {
                    // Confirming the dialog proceeds with an empty password; Cancel keeps the user
                    // on the form.
                    CustomDialog dialog = new CustomDialog(this);
                    dialog.setMessage(R.string.password_empty);
                    dialog.setCancel(R.string.butn_cancel, null);
                    dialog.setConfirm(R.string.butn_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            showSoundPrepare();
                        }
                    });
                    dialog.show();
                    break;
                }

                // Reached only when SSID and password are both non-empty and the 5 GHz check did
                // not stop the flow.
                showSoundPrepare();
                break;

            default:
                break;
        }
    }

    /**
     * Resets the sound page to its before-send state each time, because a return visit would
     * otherwise keep the buttons and text of the last attempt.
     */
    private void showSoundPrepare(){
        initPageThree();

        iconView.setBackgroundResource(R.drawable.pic_bind_sound_2);
        tipLayout.setVisibility(View.VISIBLE);
        stateText.setText(R.string.prompt_before_send_sound_wave);
        sendSoundButton.setVisibility(View.VISIBLE);
        sendSoundSuccessButton.setVisibility(View.GONE);
        receiveHintText.setVisibility(View.GONE);
        reconfigureButton.setVisibility(View.GONE);

        // Moves from the credentials page to the sound page, since it is reached only from the
        // Connect handling.
        viewFlipper.showNext();
        // Raises the volume only on the first entry, since increaseVoice saves originalVolume just
        // once.
        increaseVoice();
    }

    /**
     * The null check lets this run after detachPresenter has cleared the field.
     */
    private void stopSendWifiConfig() {
        if(sendWifiPresenter != null) {
            sendWifiPresenter.stopConfigure();
        }
    }

    private void sendSoundWave() {
        // Counts before sending. Example: the third press makes sendCount 3, so
        // OnPlaySoundFinished then shows the reconfigure button.
        sendCount++;

        String userId =  AccountUtil.getUserId();
        // Playback ends in OnPlaySoundFinished, which restores the buttons hidden below.
        soundBindPresenter.sendSoundWave(netConfigMode, userId, ssid, password);
        tipLayout.setVisibility(View.GONE);
        stateText.setText(R.string.prompt_after_send_sound_wave);
        sendSoundButton.setVisibility(View.GONE);
        sendSoundSuccessButton.setVisibility(View.GONE);
        receiveHintText.setVisibility(View.GONE);
        reconfigureButton.setVisibility(View.GONE);
        // The cast is safe only because anim_send_sound is used as an animation-list drawable.
        iconView.setBackgroundResource(R.drawable.anim_send_sound);
        ((AnimationDrawable) iconView.getBackground()).start();
    }

    @Override
    public void OnPlaySoundFinished(boolean result) {
        // On success the animation keeps running and the user is offered the "received" button; on
        // failure the animation stops and an error is shown. In both cases Send is shown again.
        if(result) {
            stateText.setText(R.string.not_hear_device_sound_hint);
            sendSoundSuccessButton.setVisibility(View.VISIBLE);
            receiveHintText.setVisibility(View.VISIBLE);
        } else {
            if(iconView != null && iconView.getBackground() instanceof AnimationDrawable) {
                ((AnimationDrawable) iconView.getBackground()).stop();
            }
            stateText.setText(R.string.prompt_finish_send_sound_wave_error);
        }

        sendSoundButton.setVisibility(View.VISIBLE);
        if(sendCount >= 3) {
            reconfigureButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Keeps the clear icon in step with the text, including when the text is set from code.
     */
    private TextWatcher ssidWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if(!TextUtils.isEmpty(s.toString())) {
                showSsidClearIcon();
            } else {
                hideSsidClearIcon();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private TextWatcher pwdWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if(!TextUtils.isEmpty(s.toString())) {
                showPwdClearIcon();
            } else {
                hidePwdClearIcon();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    // SetWifiInfoActivityView
    @Override
    public void showWifiList(final List<ScanResult> scanResults) {
        // Closes the searching dialog opened from the SSID dropdown icon.
        progressDialog.dismiss();

        int len = scanResults.size();

        if(len == 0) {
            // The Snackbar is posted to the view's message queue, so it is shown after the current
            // callback returns.
            viewFlipper.post(new Runnable() {
                @Override
                public void run() {
                    Snackbar.make(viewFlipper,
                            R.string.wifi_not_found_and_need_location_permission_and_service,
                            Snackbar.LENGTH_LONG).show();
                }
            });
        } else {
            // -1 means no item is pre-checked. The loop keeps the last index whose SSID equals the
            // typed name; for names ["A","B","A"] and text "A", position is 2.
            int position = -1;
            String curr_ssid = ssidInput.getText().toString();
            final String[] items = new String[len];
            for (int i = 0; i < len; i++) {
                ScanResult scanResult = scanResults.get(i);
                items[i] = scanResult.SSID;
                position = curr_ssid.equals(scanResult.SSID) ? i : position;
            }

            new AlertDialog.Builder(this)
                    .setSingleChoiceItems(items, position, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Remembers the full scan result so that the Connect check can read
                            // its frequency.
                            selectedScanResult = scanResults.get(which);
                            ssidInput.setText(items[which]);
                            dialog.dismiss();
                        }
                    }).show();
        }
    }

    @Override
    public void showCurrentWifi(String ssid) {
        // Every double quote is removed, so a name given as "Home" in quotes shows as Home, and
        // null becomes an empty field.
        ssid = ssid == null ? "" : ssid.replace("\"", "");
        ssidInput.setText(ssid);
    }

    @Override
    public void showOpenWifiDialog() {
        progressDialog.dismiss();

        CustomDialog dialog = new CustomDialog(this);
        dialog.setMessage(getString(R.string.open_wifi));
        dialog.setCancel(R.string.butn_cancel, null);
        dialog.setConfirm(R.string.butn_confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

                // Opens the system Wi-Fi settings screen; once the user returns, they can tap the
                // dropdown again to rescan.
                Intent wifiSettingsIntent = new Intent("android.settings.WIFI_SETTINGS");
                startActivity(wifiSettingsIntent);
            }
        });
        dialog.show();
    }

    //SendWifiInfoActivityView
    @Override
    public void onSendWifiSuccessful() {
        stateText.setText(R.string.prompt_connect_net_suc);

        Intent intent = new Intent(getApplicationContext(), HomePageActivity.class);
        // CLEAR_TASK with NEW_TASK removes the existing task, this activity included, so onDestroy
        // then restores the volume and stops any configuration.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);

        if (iconView!= null && iconView.getBackground() instanceof AnimationDrawable)
            ((AnimationDrawable) iconView.getBackground()).stop();
    }

    @Override
    public void onSendWifiFailure(String error) {
        Log.d(TAG, error);
        // Shows the presenter's error above the generic failure text and offers reconfigure at
        // once, without the three-send rule.
        stateText.setText(error + "\n" + getString(R.string.prompt_send_connect_net_fail));
        reconfigureButton.setVisibility(View.VISIBLE);
        if (iconView!= null && iconView.getBackground() instanceof AnimationDrawable) {
            ((AnimationDrawable) iconView.getBackground()).stop();
        }
    }

    /*
    * 提高音量
    * */
    public void increaseVoice(){
        // Runs only while no volume is saved, so leaving and re-entering the sound page keeps the
        // first saved level.
        if(originalVolume == -1){
            AudioManager audiomanage = (AudioManager)getApplication().getSystemService(Context.AUDIO_SERVICE);
            int maxVolume =  audiomanage.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            Log.d(TAG,"mMaxVolume " + maxVolume);
            originalVolume = audiomanage.getStreamVolume(AudioManager.STREAM_MUSIC);
            // Example: a maximum of 15 gives 13.5, which is truncated to 13.
            int destVolume = (int)(maxVolume*0.9f);

            audiomanage.setStreamVolume(AudioManager.STREAM_MUSIC,destVolume,0);
            int realVolume = audiomanage.getStreamVolume(AudioManager.STREAM_MUSIC);
            boolean reset = false;
            // Reading the volume back shows whether the device accepted the new level; if not, the
            // user is told it is too low.
            if(destVolume != realVolume){
                reset = true;
            }
            Log.d(TAG,"destVolume " + destVolume + " realVolume " + realVolume);
            if(reset) {
                DialogUtil.showIKnowDialog(this,
                        getResources().getString(R.string.config_net_low_volume_title),
                        getResources().getString(R.string.config_net_low_volume_msg),
                        getResources().getString(R.string.butn_iknow), null);
            }
        }
    }

    public void resetVoice(){
        // Only a level saved by increaseVoice is restored; the field is not cleared afterwards.
        if(originalVolume != -1){
            AudioManager audiomanage = (AudioManager)getApplication().getSystemService(Context.AUDIO_SERVICE);
            audiomanage.setStreamVolume(AudioManager.STREAM_MUSIC,originalVolume,0);
            Log.d(TAG,"resetVoice " + originalVolume);
        }
    }

    @Override
    protected void onDestroy() {
        // Restores the volume and stops configuration before the base class tears down.
        resetVoice();
        stopSendWifiConfig();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Stops whichever animation the icon holds, because the background may be a plain image or
        // an animation at this point.
        if (iconView!= null && iconView.getBackground() instanceof AnimationDrawable) {

            ((AnimationDrawable) iconView.getBackground()).stop();
        }

        super.onPause();
    }
}
