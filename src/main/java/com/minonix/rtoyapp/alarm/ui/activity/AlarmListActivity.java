/*
 * Shows the user's alarms in a pull-to-refresh list whose rows swipe open a delete button, while
 * loading, status switching and deletion go through AlarmListPresenter. The presenter answers
 * through the AlarmListActivityView callbacks, which stop the spinner, fill the adapter or show an
 * empty or error view. The list reloads on every onResume. Leaving by the back key or the action
 * bar back arrow returns RESULT_OK with the number of switched-on alarms under EXTRA_ALARM_COUNT
 * to the caller that used launch.
 */
package com.minonix.rtoyapp.alarm.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.minonix.appcommon.util.Toaster;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.alarm.adapter.AlarmListAdapter;
import com.minonix.rtoyapp.alarm.presenter.AlarmListPresenter;
import com.minonix.rtoyapp.alarm.presenter.AlarmListPresenterImpl;
import com.minonix.rtoyapp.alarm.ui.view.AlarmListActivityView;
import com.minonix.rtoyapp.base.PlusBaseActivity;
import com.minonix.rtoyapp.bean.AlarmEntity;
import com.minonix.rtoyapp.bean.AlarmListData;
import com.minonix.rtoyapp.common.swipelist.SwipeMenu;
import com.minonix.rtoyapp.common.swipelist.SwipeMenuCreator;
import com.minonix.rtoyapp.common.swipelist.SwipeMenuItem;
import com.minonix.rtoyapp.common.swipelist.SwipeMenuListView;
import com.minonix.rtoyapp.common.view.RefreshLayout;
import com.minonix.rtoyapp.network.ErrorCodeData;
import com.minonix.rtoyapp.utils.GoBackListener;

import java.util.ArrayList;
import java.util.List;

public class AlarmListActivity extends PlusBaseActivity implements AlarmListActivityView {

    public static final String TAG = AlarmListActivity.class.getSimpleName();

    @Bind(R.id.swipe)
    RefreshLayout mSwipeView;

    @Bind(R.id.empty_layout)
    LinearLayout  mEmptyLayout;

    @Bind(R.id.error_msg)
    TextView      mErrorMsgTV;

    @Bind(R.id.empty_img)
    ImageView     mEmptyIV;
    @Bind(R.id.list)
    SwipeMenuListView mListView;

    private AlarmListAdapter adapter;
    private AlarmListPresenter presenter;

    /**
     * Started for a result so the caller receives the enabled-alarm count under its own
     * requestCode.
     */
    public static void launch(Activity callingActivity, int requestCode) {
        Intent intent = new Intent(callingActivity, AlarmListActivity.class);
        callingActivity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews dereferences the bound view fields, so they must be set by the time
        // super.onCreate returns.
        initViews();
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_alarm_list;
    }

    @Override
    protected void attachPresenter() {
        // The activity is both the context and the view given to the presenter; refreshData and
        // the click handlers need it attached.
        presenter = new AlarmListPresenterImpl(this);
        presenter.attachView(this);
    }

    @Override
    protected void detachPresenter() {
        presenter.detachView();
        presenter = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here also picks up alarms added or edited in AddEditAlarmActivity once the
        // user comes back.
        refreshData();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // Counts switched-on alarms, skipping null items; with three alarms of which two are on
        // the result is 2, and a missing adapter or empty list gives 0.
        int enableCount = 0;
        List<AlarmEntity> mData = null;
        if(adapter != null) {
            mData = adapter.getData();
        }
        if (mData != null && !mData.isEmpty()) {
            for (AlarmEntity item: mData) {
                if (item != null && item.isOn()) {
                    enableCount ++;
                }
            }
        }
        Intent result = new Intent();
        result.putExtra("EXTRA_ALARM_COUNT", enableCount);
        // RESULT_OK is set even when the count is 0.
        setResult(RESULT_OK, result);
        finish();
    }

    private void initViews() {
        setActionBarTitle(getString(R.string.timer_alarm), 0, R.drawable.icon_add_alarm);
        View rightBtn = getRightBtn();
        // getRightBtn can return null, in which case no add action is wired.
        if(rightBtn != null) {
            rightBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AddEditAlarmActivity.startAddAlarm(AlarmListActivity.this);
                }
            });
        }

        // Same counting as onBackPressed, so the action bar arrow and the hardware back key return
        // the same result.
        setGoBackListener(new GoBackListener() {
            @Override
            public void goBack() {
                int enableCount = 0;
                List<AlarmEntity> mData = null;
                if(adapter != null) {
                    mData = adapter.getData();
                }
                if (mData != null && !mData.isEmpty()) {
                    for (AlarmEntity item: mData) {
                        if (item != null && item.isOn()) {
                            enableCount ++;
                        }
                    }
                }
                Intent result = new Intent();
                result.putExtra("EXTRA_ALARM_COUNT", enableCount);
                setResult(RESULT_OK, result);
                finish();
            }
        });

        // empty view
        mEmptyIV.setImageResource(R.drawable.pic_clock);
        // Default empty-state text; showEmptyView may later replace it with a load error message.
        mErrorMsgTV.setText(R.string.timer_empty_tips);

        initSwipeRefresh();

        adapter = new AlarmListAdapter(this);
        mListView.setAdapter(adapter);
        adapter.setStatusClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter is expected to tag each status view with its AlarmEntity; untagged
                // views are ignored.
                Object data = v.getTag();
                if (data == null) {
                    return;
                }
                AlarmEntity entity = (AlarmEntity) data;
                // Status 1 means on, so it asks for false; any other status, such as 0, asks for
                // true. The row changes only in changeAlarmStatusSuccess.
                presenter.changeAlarmStatus(entity, !(entity.getStatus() == 1));
            }
        });

        initSwipeMenu();

        // Shows the spinner at once because onResume will start the first load.
        mSwipeView.setRefreshing(true);
    }

    private void initSwipeRefresh() {
        mSwipeView.setProgressBackgroundColorSchemeResource(R.color.white);
        mSwipeView.setColorSchemeResources(R.color.refresh_color, R.color.refresh_color);
        mSwipeView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
    }

    private void initSwipeMenu() {
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                int viewType = menu.getViewType();
                // Only rows of view type 0 get a delete item; other view types get an empty menu.
                switch (viewType) {
                    case 0:
                        addDeleteMenuItem(menu);
                        break;
                }
            }
        };
        // set creator
        mListView.setMenuCreator(creator);

        mListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                Object item = adapter.getItem(position);
                AlarmEntity alarm = (AlarmEntity) item;
                // The row is removed only when deleteAlarmSuccess reports back.
                presenter.deleteAlarm(alarm);
                return false;
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object item = adapter.getItem(position);
                AlarmEntity alarm = (AlarmEntity) item;
                AddEditAlarmActivity.startEditAlarm(AlarmListActivity.this, alarm);
            }
        });
    }

    public void refreshData() {
        presenter.loadAlarmList();
    }

    public void refresh() {
        // While the layout is in its loading state a pull just cancels the spinner instead of
        // starting a second load.
        if(mSwipeView.isLoading()) {
            mSwipeView.setRefreshing(false);
        } else {
            refreshData();
        }
    }

    private void stopRefreshing() {
        // Both flags are cleared so the spinner stops whichever way the load was started.
        mSwipeView.setRefreshing(false);
        mSwipeView.setLoading(false);
    }

    private void addDeleteMenuItem(SwipeMenu menu) {

        SwipeMenuItem item = new SwipeMenuItem(
                getApplicationContext());
        item.setBackground(R.drawable.sel_list_handle);
        item.setWidth(getResources().getDimensionPixelSize(R.dimen.item_list_handle_width));
        item.setIcon(R.drawable.icon_history_del);
        item.setTitle(R.string.delete);
        item.setTitleColor(getResources().getColor(R.color.white));
        item.setTitleSize(R.dimen.text_btn_size);
        item.setTitleLeftMargin(getResources().getDimensionPixelSize(R.dimen.item_list_content_left_margin));
        menu.addMenuItem(item);
    }

    private void showEmptyView(String message) {
        mEmptyLayout.setVisibility(View.VISIBLE);
        mErrorMsgTV.setText(message);
    }

    private void hideEmptyView() {
        mEmptyLayout.setVisibility(View.GONE);
    }


    /**
     * Entries of type -128 are dropped before display. If every entry is dropped, the empty view
     * is shown over an emptied list.
     */
    @Override
    public void loadAlarmListSuccess(AlarmListData alarmListData) {
        // Stopping first ensures the spinner ends on every outcome below.
        stopRefreshing();
        List<AlarmEntity> alarmList = alarmListData.getAlarms();
        // Example: three alarms, one of type -128, give a display list of two and the empty view
        // stays hidden.
        if (alarmList != null && alarmList.size() > 0) {
            List<AlarmEntity> displayList = new ArrayList<>(alarmList.size());
            for (AlarmEntity entity: alarmList) {
                // alarms of type -128 are not shown in the list
                if (entity.getType() != -128) {
                    displayList.add(entity);
                }
            }
            // Hidden before the adapter is filled and shown again only if filtering left nothing.
            hideEmptyView();
            adapter.reflesh(displayList);
            if(displayList.size() == 0) {
                showEmptyView(getString(R.string.timer_empty_tips));
            }
        } else {
            // A null or empty list hands the adapter null and shows the default empty text.
            adapter.reflesh(null);
            showEmptyView(getString(R.string.timer_empty_tips));
        }
    }

    @Override
    public void loadAlarmListFailed(int errorCode) {
        // With nothing on screen the error message fills the empty view; otherwise the old rows
        // stay and the error is only toasted and logged.
        int cnt = adapter.getCount();
        if (cnt == 0) {
            showEmptyView(ErrorCodeData.getErrorMsg(errorCode));
        } else {
            Toaster.show(ErrorCodeData.getErrorMsg(errorCode));
            Log.d(TAG, "loadAlarmListFailed errorCode:" + errorCode);
        }
        stopRefreshing();
    }

    @Override
    public void changeAlarmStatusSuccess(AlarmEntity newEntity) {
        // Updates the single row in place without reloading the list.
        adapter.updateEntity(newEntity);
    }

    @Override
    public void changeAlarmStatusFailed(int errorCode) {
        Toaster.show(ErrorCodeData.getErrorMsg(errorCode));
    }

    @Override
    public void deleteAlarmSuccess(AlarmEntity entity) {
        adapter.deleteEntity(entity);

        // After the last row goes, refresh reloads so loadAlarmListSuccess can show the empty
        // view, unless the layout is already loading.
        if(adapter.getCount() == 0) {
            refresh();
        }
    }

    @Override
    public void deleteAlarmFailed(int errorCode) {
        // Deletion failures leave the list unchanged.
        Toaster.show(ErrorCodeData.getErrorMsg(errorCode));
    }
}
