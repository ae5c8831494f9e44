/*
 * Second step of the Bluetooth pairing flow: scans for devices and switches the screen between
 * searching, no device found and device found. The presenter owns the device list, and the list
 * adapter is built on that same list, so a found device only needs a refresh. Results arrive
 * through showNoDevice and onFindDevice, which post their UI work through a handler made in
 * onCreate. The action button and the helper link go back to the presenter, or to a help page
 * whose answer follows the current state.
 */
package com.minonix.rtoyapp.bind.bluetooth.ui.activity;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.base.PlusBaseActivity;
import com.minonix.rtoyapp.bind.bluetooth.adapter.BTAdapter;
import com.minonix.rtoyapp.bind.bluetooth.adapter.EspBleDevice;
import com.minonix.rtoyapp.bind.bluetooth.presenter.SearchDeviceActivityPresenterImpl;
import com.minonix.rtoyapp.bind.bluetooth.ui.view.SearchDeviceActivityView;
import com.minonix.rtoyapp.helper.HelperActivity;

public class SearchDeviceActivity extends PlusBaseActivity implements SearchDeviceActivityView {

    private boolean changeNetwork;
    @Bind(R.id.iv_state)
    ImageView ivState;
    @Bind(R.id.iv_search)
    ImageView ivSearching;
    @Bind(R.id.tv_state_search)
    TextView tvStateSearch;
    @Bind(R.id.bt_action)
    TextView btAction;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.tv_helper_search)
    TextView tvHelperSearch;

    /**
     * Created in attachPresenter and used in onCreate, so the base class must attach it before
     * onCreate reaches startScan.
     */
    private SearchDeviceActivityPresenterImpl presenter;
    /**
     * Taken from the searching image's background, so the layout must set an AnimationDrawable
     * there or the cast fails.
     */
    private AnimationDrawable searchAnimation;

    private BTAdapter adapter;
    /**
     * Made in onCreate on the UI thread, so runnables posted from scan callbacks update views on
     * that thread.
     */
    private Handler handler;

    public static void launch(Context context, final boolean changeNetwork) {
        Intent intent = new Intent(context, SearchDeviceActivity.class);
        intent.putExtra("EXTRA_CHANGE_NETWORK", changeNetwork);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        changeNetwork = getIntent().getBooleanExtra("EXTRA_CHANGE_NETWORK", false);

        updateTitle();

        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        // The adapter holds the presenter's list rather than a copy; onFindDevice relies on this
        // and only calls notifyDataSetChanged.
        adapter = new BTAdapter(presenter.getEspBleDevices(), getApplicationContext());
        recyclerView.setAdapter(adapter);

        searchAnimation = (AnimationDrawable) ivSearching.getBackground();

        handler = new Handler();

        // Called directly rather than posted, since onCreate already runs on the UI thread.
        showSearching();

        presenter.startScan();
    }

    private void updateTitle() {
        final int title = changeNetwork
                ? R.string.change_network : R.string.add_device;
        setActionBarTitle(title, R.color.rtoy_wifi_title_bar_text_color);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_search_device;
    }

    @Override
    protected void attachPresenter() {
        presenter = new SearchDeviceActivityPresenterImpl(getApplicationContext());
        presenter.attachView(this);
    }

    @Override
    protected void detachPresenter() {
        presenter.detachView();
        // Scanning stops as the presenter is detached so no result arrives for a screen that is
        // going away.
        presenter.stopScan();
        presenter = null;
    }

    @OnClick({R.id.tv_helper_search, R.id.bt_action})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_helper_search: {
                String title = tvHelperSearch.getText().toString();
                // The helper text tells which state is shown. The no-device question gets the
                // can't-find answer, and any other text, such as the found-device question, gets
                // the can't-connect-Wi-Fi answer.
                String content = TextUtils.equals(title, getString(R.string.question_can_not_find_device)) ?
                        getString(R.string.answer_can_not_find_device) : getString(R.string.answer_can_not_connect_wifi);
                HelperActivity.launch(SearchDeviceActivity.this, title, content);
            }
            break;
            case R.id.bt_action: {
                // The button reads "research" or "continue" depending on state; the presenter
                // decides what the next step is.
                presenter.doNextStep();
            }
            break;
        }
    }

    @Override
    public void showSearching() {
        ivState.setImageResource(R.drawable.icon_search_wait);
        tvStateSearch.setText(R.string.hint_searching_device);
        tvStateSearch.setTextAppearance(getApplicationContext(), R.style.text_search_device_style);
        btAction.setVisibility(View.GONE);
        tvHelperSearch.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        ivSearching.setVisibility(View.VISIBLE);
        // Matching stop calls are in showNoDevice and onFindDevice, so the animation runs only
        // while searching.
        searchAnimation.start();
    }

    @Override
    public void showNoDevice() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ivState.setImageResource(R.drawable.icon_not_detected);
                tvStateSearch.setTextAppearance(getApplicationContext(), R.style.text_search_device_style);
                tvStateSearch.setText(R.string.hint_no_device);
                btAction.setVisibility(View.VISIBLE);
                tvHelperSearch.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                ivSearching.setVisibility(View.GONE);

                // The same button becomes a retry once no device is found.
                btAction.setText(R.string.research);
                tvHelperSearch.setText(R.string.question_can_not_find_device);
                searchAnimation.stop();
            }
        });
    }

    @Override
    public void onFindDevice(final EspBleDevice device) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ivState.setImageResource(R.drawable.icon_detected);
                tvStateSearch.setText(R.string.hint_find_the_device);
                tvStateSearch.setTextAppearance(getApplicationContext(), R.style.text_found_device_style);
                btAction.setVisibility(View.VISIBLE);
                tvHelperSearch.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.VISIBLE);
                ivSearching.setVisibility(View.GONE);

                btAction.setText(R.string.continue_text);
                tvHelperSearch.setText(R.string.question_can_not_connect_device);
                // Refreshes the shared list; the device argument itself is not read here.
                adapter.notifyDataSetChanged();
                searchAnimation.stop();
            }
        });
    }

    @Override
    public void gotoSetWifiInfoActivity(BluetoothDevice device) {
        // The change-network flag is passed on so the next screen shows the same title.
        SetWifiInfoActivity.launch(this, device, changeNetwork);
    }
}
