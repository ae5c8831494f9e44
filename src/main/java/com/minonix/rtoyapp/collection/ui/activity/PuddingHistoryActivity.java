/*
 * Shows a paged history list, loaded through a presenter, with pull-to-refresh, load-more at the
 * bottom, swipe-to-delete and play-on-tap. After super.onCreate, startRotateAnimation wires the
 * refresh layout, adapter and list, then requests the first page with lastId 0. The presenter
 * answers through the PuddingHistoryActivityView callbacks at the end. On success, items replace
 * or extend the adapter depending on whether lastId is 0, and a first page is also saved locally.
 * A network error with an empty list falls back to that saved copy. lastId, noMoreData and
 * dataLoaded are the state shared by the refresh, load and response paths.
 */
package com.minonix.rtoyapp.collection.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.lidroid.xutils.util.LogUtils;
import com.minonix.appcommon.util.Toaster;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.base.PlayStateActivityBase;
import com.minonix.rtoyapp.bean.HomePageCenterData;
import com.minonix.rtoyapp.bean.PuddingHistory;
import com.minonix.rtoyapp.bean.PuddingHistoryData;
import com.minonix.rtoyapp.collection.presenter.PuddingHistoryActivityPresenter;
import com.minonix.rtoyapp.collection.presenter.PuddingHistoryActivityPresenterImpl;
import com.minonix.rtoyapp.collection.ui.adapter.PuddingHistoryAdapter;
import com.minonix.rtoyapp.collection.view.PuddingHistoryActivityView;
import com.minonix.rtoyapp.common.swipelist.SwipeMenu;
import com.minonix.rtoyapp.common.swipelist.SwipeMenuCreator;
import com.minonix.rtoyapp.common.swipelist.SwipeMenuItem;
import com.minonix.rtoyapp.common.swipelist.SwipeMenuListView;
import com.minonix.rtoyapp.common.view.RefreshLayout;
import com.minonix.rtoyapp.home.ui.activity.HomePageActivity;
import com.minonix.rtoyapp.network.ErrorCodeData;
import com.minonix.rtoyapp.playlist.ui.activity.PlayPageActivity;

import java.util.List;

/**
 * 点歌历史
 */
public class PuddingHistoryActivity extends PlayStateActivityBase implements PuddingHistoryActivityView {
    public static final String TAG = PuddingHistoryActivity.class.getSimpleName();

    @Bind(R.id.swipe)
    RefreshLayout mSwipeView;

    @Bind(R.id.empty_layout)
    LinearLayout emptyLayout;

    @Bind(R.id.error_msg)
    TextView errorMsg;

    @Bind(R.id.list) SwipeMenuListView mListView;
    private PuddingHistoryAdapter adapter;

    /**
     * Paging cursor sent with each request. Zero means first page, and isFirstPage reads it to
     * choose between replacing and appending items.
     */
    private long lastId;
    /**
     * Mirrors the last response's isMore flag. While true, loadMore sends no request.
     */
    private boolean noMoreData;
    /**
     * Set when any request finishes, so the first-layout listener does not start a spinner after a
     * response already arrived.
     */
    private boolean dataLoaded;

    private PuddingHistoryActivityPresenter presenter;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, PuddingHistoryActivity.class));
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs mSwipeView, mListView and presenter to be set already, since it uses all three
        // right away.
        startRotateAnimation();
    }

    @Override protected int getLayoutResID() {
        return R.layout.activity_pudding_history;
    }

    /**
     * The presenter gets this activity both as constructor argument and as its attached view, and
     * results come back through the callbacks below.
     */
    @Override protected void attachPresenter() {
        presenter = new PuddingHistoryActivityPresenterImpl(this);
        presenter.attachView(this);
    }

    @Override protected void detachPresenter() {
        presenter.detachView();
        presenter = null;
    }

    @Override protected void onResume() {
        super.onResume();
    }

    @Override protected void onPause() {
        super.onPause();
    }

    /**
     * Sets the title, configures the refresh layout and creates the adapter. It then installs the
     * list's menu and click handlers, registers the first-layout listener and sends the first
     * request with lastId reset to 0.
     */
    private void startRotateAnimation() {
        setActionBarTitle(getString(R.string.pudding_history_title));
        stopRotateAnimation();
        adapter = new PuddingHistoryAdapter(this);
        // activityCallBack is already non-null here because field initializers run when the
        // activity is constructed, before onCreate.
        adapter.setActivityCallBack(activityCallBack);
        mListView.setAdapter(adapter);

        initListView();

        autoRefreshOnLayout();

        refreshData();
    }

    /**
     * Forwards a row's collect action to the presenter. Rows are redrawn in onAddCollectionSuccess
     * and onDeleteCollectionSuccess.
     */
    private PuddingHistoryAdapter.ActivityCallBack activityCallBack = new PuddingHistoryAdapter.ActivityCallBack(){

        @Override
        public void onCollection(PuddingHistory anthology) {
            presenter.dealCollection(anthology);

        }
    };

    /**
     * Pull-down leads to refresh and reaching the bottom leads to loadMore. Both end in
     * requestPuddingHistory, differing only in lastId.
     */
    private void stopRotateAnimation() {
        mSwipeView.setProgressBackgroundColorSchemeResource(R.color.white);
        mSwipeView.setColorSchemeResources(R.color.refresh_color, R.color.refresh_color);
        mSwipeView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override public void onRefresh() {
                refresh();
            }
        });
        mSwipeView.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override public void onLoad() {
                loadMore();
            }
        });
    }

    private void initListView() {
        SwipeMenuCreator menuCreator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // Only rows of view type 0 get the delete item. Any other type leaves the menu
                // with no items.
                switch (menu.getViewType()) {
                    case 0:
                        addDeleteMenuItem(menu);
                        break;
                    default:
                        break;
                }
            }
        };
        mListView.setMenuCreator(menuCreator);
        mListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                PuddingHistory anthology = (PuddingHistory) adapter.getItem(position);
                // The row stays in the adapter until onDeletePuddingHistorySuccess removes it.
                presenter.deletePuddingHistory(anthology);
                return false;
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The load-more footer row lies past the adapter's items.
                if (position >= adapter.getCount()) return;
                PuddingHistory history = (PuddingHistory) adapter.getItem(position);

                // Unavailable entries only show a toast. Available ones are copied into a
                // HomePageCenterData with resource id, name, favorite id, album id and source, and
                // opened in the play page.
                if(history.isAvailable()){
                    HomePageCenterData homePageCenterData = new HomePageCenterData();
                    homePageCenterData.setId(history.getResId());
                    homePageCenterData.setTitle(history.getName());

                    homePageCenterData.setFavoriteId(history.getFid());
                    homePageCenterData.setPid(history.getAlbumId());

                    homePageCenterData.setSrc(history.getResDb());

                    PlayPageActivity.startPlayPageActivityPuddingHistory(PuddingHistoryActivity.this,
                            homePageCenterData, "", false, false, false);
                    LogUtils.d("Emoticon start service, packId: " + history.getName());
                } else {
                    Toaster.show(getString(R.string.music_unavailable));
                }
            }
        });
    }

    private void autoRefreshOnLayout() {
        final View rootView = findViewById(R.id.root);
        ViewTreeObserver vto = rootView.getViewTreeObserver();
        // Runs once: on the first layout pass the listener removes itself, using
        // removeOnGlobalLayoutListener from API 16 on and the older removeGlobalOnLayoutListener
        // before that.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override public void onGlobalLayout() {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    rootView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                // The spinner is shown only if no response has come back by the first layout.
                if (!dataLoaded) {
                    mSwipeView.setRefreshing(true);
                }
            }
        });
    }

    /**
     * Resetting the cursor makes the response replace the adapter items and be saved locally.
     * noMoreData is left alone until the response sets it.
     */
    public void refreshData() {
        lastId = 0;
        requestPuddingHistory();
    }

    private void requestPuddingHistory(){
        presenter.getPuddingHistory(lastId);
    }

    public void refresh() {
        // A pull-down during a load-more sends no second request. It only hides the refresh
        // spinner while the load continues.
        if (mSwipeView.isLoading()) {
            mSwipeView.setRefreshing(false);
        } else {
            refreshData();
        }
    }

    private void loadMore() {
        // Example: once a response had isMore false, scrolling to the bottom calls showNoMoreData,
        // which turns loading off with setCanLoad(false).
        if (noMoreData) {
            showNoMoreData();
        } else {
            mSwipeView.setLoading(true);
            // The cursor becomes the last adapter item's id, e.g. 42. With an empty adapter it
            // stays 0, and the response is then treated as a first page.
            lastId = getLastItemId();
            requestPuddingHistory();
        }
    }

    private long getLastItemId() {
        long id = 0;
        PuddingHistory anthology = adapter.getLasterItem();
        if (anthology != null) {
            id = anthology.getId();
        }

        return id;
    }

    private void showNoMoreData() {
        // No toast when lastId is 0, i.e. the single page already held everything.
        if (!isFirstPage()) {
            Toaster.show(getString(R.string.collection_has_no_more_data));
        }
        mSwipeView.setLoading(false);
        mSwipeView.setCanLoad(false);
    }

    private boolean isFirstPage() {
        return lastId == 0;
    }

    private void stopRefreshAndLoading() {
        mSwipeView.setRefreshing(false);
        mSwipeView.setLoading(false);
    }

    private void addDeleteMenuItem(SwipeMenu menu) {
        // delete
        SwipeMenuItem deleteItem = new SwipeMenuItem(
                getApplicationContext());

        deleteItem.setBackground(R.drawable.sel_list_handle);
        deleteItem.setWidth(getResources().getDimensionPixelSize(R.dimen.item_list_handle_width));

        deleteItem.setIcon(R.drawable.icon_history_del);

        deleteItem.setTitle(R.string.delete);
        deleteItem.setTitleColor(getResources().getColor(R.color.white));
        deleteItem.setTitleSize(R.dimen.text_btn_size);

        deleteItem.setTitleLeftMargin(getResources().getDimensionPixelSize(R.dimen.item_list_content_left_margin));

        menu.addMenuItem(deleteItem);
    }
    private void updateEmptyState() {
        // Both follow the item count. With zero items the empty layout shows the no-data text;
        // otherwise it is hidden and the text cleared.
        emptyLayout.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
        errorMsg.setText(adapter.getCount() == 0 ? getResources().getString(R.string.pudding_history_no_data) : "");
    }

    private void handleHistoryData(PuddingHistoryData data) {
        if (data != null) {

            // A null response skips this block, so noMoreData and the items keep their previous
            // values.
            if (!data.isMore()) {
                noMoreData = true;
            } else {
                noMoreData = false;
            }

            // lastId still holds the cursor sent with this request, so 0 replaces the list and any
            // other value appends to it.
            if (isFirstPage()) {
                adapter.setItems(data.getList());
            } else {
                adapter.addAllItems(data.getList());
            }

            updateEmptyState();
        }
    }

    private void saveHistoryToLocal(PuddingHistoryData data) {
        // Only first pages are stored, so the saved copy is the newest first page, which
        // onGetPuddingHistoryError shows when offline.
        if (isFirstPage()) {
            if (data != null) {
                presenter.saveDatas(data.getList());
            }
        }
    }

    private void refreshIfEmpty() {
        if (adapter.getCount() == 0) {
            // Deleting the last row triggers a fresh first-page request with the spinner shown.
            mSwipeView.setRefreshing(true);
            refreshData();
        }
    }

    private void onRequestFinished(){
        dataLoaded = true;
        stopRefreshAndLoading();
    }

    @Override
    public void onGetPuddingHistorySuccess(PuddingHistoryData data) {
        // Spinners stop first. handleHistoryData runs before saveHistoryToLocal, and both read the
        // unchanged lastId to tell a first page from later ones.
        onRequestFinished();
        handleHistoryData(data);
        saveHistoryToLocal(data);
    }

    @Override
    public void onGetPuddingHistoryError(int errorCode) {
        onRequestFinished();
        // No toast when the code maps to null or empty text.
        String error = ErrorCodeData.getErrorMsg(errorCode);
        if(error != null && !error.isEmpty()){
            Toaster.show(error);
        }
        // -5001: network error, fall back to locally saved history
        if(adapter.getCount() == 0 && errorCode == -5001) {
            // Saved items fill the list. If none exist, the refresh layout is hidden and the empty
            // layout shows the network error text.
            List<PuddingHistory> historyList = presenter.loadLocalData();
            if(historyList != null && historyList.size() > 0) {
                adapter.setItems(historyList);
            } else {
                mSwipeView.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                errorMsg.setText(R.string.not_bad_net_error);
            }
        } else if(adapter.getCount() == 0) {
            // For other errors the list stays visible behind the no-data message. When items are
            // present, the toast is the only change.
            mSwipeView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.VISIBLE);
            errorMsg.setText(R.string.pudding_history_no_data);
        }
    }

    @Override
    public void onDeletePuddingHistorySuccess(PuddingHistory history) {
        // After the presenter reports the delete, the row leaves the adapter and the local copy by
        // the same history id, refreshIfEmpty may reload, and IS_REFRESH_HOMEPAGE is set for
        // HomePageActivity.
        onRequestFinished();
        adapter.removeItem(history);
        presenter.deleteByHistoryId(history.getId());
        refreshIfEmpty();
        HomePageActivity.IS_REFRESH_HOMEPAGE = true;
    }

    @Override
    public void onDeletePuddingHistoryError(int errorCode) {
        onRequestFinished();
    }

    @Override
    public void onAddCollectionSuccess() {
        HomePageActivity.IS_REFRESH_HOMEPAGE = true;
        // Only redraws the existing rows. The adapter's items are not reloaded.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onAddCollectionFailed() {

    }

    @Override
    public void onDeleteCollectionSuccess() {
        HomePageActivity.IS_REFRESH_HOMEPAGE = true;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDeleteCollectionFailed() {

    }
}
