/*
 * Shows one kind of saved collection, single tracks or albums as set by the creation argument, in
 * a pull-to-refresh list with load-more and a swipe-to-delete menu. loadData chooses the single or
 * album request by type, and the presenter's callbacks pass the list to applyLoadedData. That
 * method either appends the page during a load-more or replaces all items, then caches the list
 * and reports the total count to the host activity. Deletes wait in pendingDeleteItems until the
 * presenter reports success or failure. A -5001 error on an empty list falls back to locally
 * cached collections.
 */
package com.minonix.rtoyapp.collection.ui.fragment;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.minonix.appcommon.util.Toaster;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.base.PlusBaseFragment;
import com.minonix.rtoyapp.bean.HomePageCenterData;
import com.minonix.rtoyapp.collection.model.dao.PlayMusicCollection;
import com.minonix.rtoyapp.collection.presenter.CollectionPlayMusicFragmentPresenter;
import com.minonix.rtoyapp.collection.presenter.CollectionPlayMusicFragmentPresenterImpl;
import com.minonix.rtoyapp.collection.ui.adapter.CollectionPlayMusicAdapter;
import com.minonix.rtoyapp.collection.view.CollectionPlayMusicFragmentView;
import com.minonix.rtoyapp.common.swipelist.SwipeMenu;
import com.minonix.rtoyapp.common.swipelist.SwipeMenuCreator;
import com.minonix.rtoyapp.common.swipelist.SwipeMenuItem;
import com.minonix.rtoyapp.common.swipelist.SwipeMenuListView;
import com.minonix.rtoyapp.common.view.RefreshLayout;
import com.minonix.rtoyapp.home.ui.activity.HomePageActivity;
import com.minonix.rtoyapp.network.ErrorCodeData;
import com.minonix.rtoyapp.playlist.ui.activity.PlayListActivity;
import com.minonix.rtoyapp.playlist.ui.activity.PlayPageActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏-单首 | 专辑 Fragment
 */
public class CollectionPlayMusicFragment extends PlusBaseFragment implements CollectionPlayMusicFragmentView {


    public static final String TAG = CollectionPlayMusicFragment.class.getSimpleName();

    /**
     * Values for KEY_COLLECTION_TYPE. loadData, notifyTotalCount and the error path switch on
     * them, so any other value sends no request and reports no count.
     */
    public static final int TYPE_SINGLE_MUSIC = 1;    //单首
    public static final int TYPE_ALBUM        = 2;    //专辑

    /**
     * Bundle key written by newInstance and read back in onCreate.
     */
    public static final String KEY_COLLECTION_TYPE = "COLLECTION_TYPE";

    @Bind(R.id.empty_layout)
    LinearLayout emptyLayout;
    @Bind(R.id.error_msg)
    TextView     mTvEmpty;
    @Bind(R.id.swipe)
    RefreshLayout        mSwipeView;

    @Bind(R.id.list)
    SwipeMenuListView       mListView;

    /**
     * Set only in onAttach, when the host activity implements the interface. It stays null
     * otherwise, and notifyTotalCount then does nothing.
     */
    private OnTotalCountInterface totalCountListener;


    private CollectionPlayMusicAdapter adapter;
    private int                        type;

    /**
     * Items whose delete request awaits a reply. A second swipe on an item already listed here
     * sends nothing, and an entry leaves when the presenter reports that delete's outcome.
     */
    private List<PlayMusicCollection> pendingDeleteItems = new ArrayList<>();

    /**
     * Created in attachPresenter and nulled in detachPresenter. The listeners and callbacks here
     * use it without null checks, so they must run between those two calls.
     */
    private CollectionPlayMusicFragmentPresenter presenter;

    /**
     * Implemented by the host activity to receive the count for this fragment's type. Every call
     * goes through notifyTotalCount, which clamps the count to zero or more.
     */
    public interface OnTotalCountInterface {
        public void onSingle(int count);

        public void onAlbum(int count);
    }

    /**
     * Stores the type in the arguments so that it survives recreation from saved state; onCreate
     * reads it back.
     */
    public static Fragment newInstance(int collectionType) {
        CollectionPlayMusicFragment fragment = new CollectionPlayMusicFragment();
        Bundle                      bundle   = new Bundle();
        bundle.putInt(CollectionPlayMusicFragment.KEY_COLLECTION_TYPE, collectionType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getInt returns 0 when the key is missing, which matches neither type constant, so
        // loadData would then request nothing.
        type = getArguments().getInt(KEY_COLLECTION_TYPE);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof OnTotalCountInterface) {
            totalCountListener = ((OnTotalCountInterface) activity);
        }
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_collection_play_music;
    }

    @Override
    protected void attachPresenter() {
        presenter = new CollectionPlayMusicFragmentPresenterImpl(getActivity());
        presenter.attachView(this);
    }

    @Override
    protected void detachPresenter() {
        presenter.detachView();
        presenter = null;
    }

    /**
     * Builds the list and starts the first load. loadData runs last so that the refresh,
     * load-more, click and delete listeners all exist before any result can arrive.
     */
    private void initViews(View view) {
        setupSwipeRefresh();
        adapter = new CollectionPlayMusicAdapter(getActivity());
        setupSwipeMenu();
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The load-more footer row lies past the adapter's items.
                if (position >= adapter.getCount()) return;
                // The presenter converts the stored item into the data the play and list screens
                // take, and its act field decides which screen opens.
                PlayMusicCollection    collection     = (PlayMusicCollection) adapter.getItem(position);
                HomePageCenterData     centerData     = presenter.initHomePageCenterDataByCollection(collection);
                // "leaf" opens the player for that track and "tag" opens the album's track list;
                // any other act does nothing.
                if("leaf".equalsIgnoreCase(centerData.getAct())) {        //音频
                    PlayPageActivity.startPlayPageActivity(getActivity(), centerData,
                            collection.getCatetoryName(), true, false, false, 7);
                } else if ("tag".equalsIgnoreCase(centerData.getAct())) { //专辑
                    // The list screen receives the parent id in the id field.
                    centerData.setId(centerData.getPid());
                    PlayListActivity.launch(getActivity(), centerData);
                }
            }
        });

        setupLoadingOnLayout(view);
        loadData();
    }


    /**
     * Resets the presenter to page 1 before loading. The activity check skips the reload once the
     * fragment is detached.
     */
    public void refreshData() {
        if (getActivity() != null) {
            presenter.setPage(1); //如果是刷新操作  设置为第一页
            loadData();
        }
    }

    /**
     * Pull-to-refresh handler. If a load-more is already running, the pull only hides the spinner,
     * so two page requests are never in flight at once.
     */
    public void refresh() {
        if (mSwipeView.isLoading()) {
            mSwipeView.setRefreshing(false);
        } else {
            refreshData();
        }
    }

    /**
     * Sets the loading flag first, because applyLoadedData reads that flag to append rather than
     * replace. With no last item there is nothing to page after, so it falls back to refreshData;
     * loading is still true, so that page-1 result is appended to the empty adapter.
     */
    private void loadMore() {
        mSwipeView.setLoading(true);
        //列表为空时，重置为刷新
        if (adapter.getLastCollection() == null) {
            refreshData();
        } else {
            //请求下一页
            presenter.increasePage();
            loadData();
        }
    }

    /**
     * Redraws the rows after outside code changes item state. It is skipped before initViews
     * creates the adapter and after detach.
     */
    public void notifyDataSetchange() {
        if (getActivity() != null && adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void setupSwipeRefresh() {
        // 下拉刷新
        mSwipeView.setProgressBackgroundColorSchemeResource(R.color.white);
        mSwipeView.setColorSchemeResources(R.color.refresh_color,
                R.color.refresh_color);
        mSwipeView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });

        // 上拉加载更多
        mSwipeView.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                loadMore();
            }
        });
    }

    /**
     * 布局完成后，如果还没有加载过数据，则显示刷新状态
     */
    private void setupLoadingOnLayout(View view) {
        // The listener removes itself on its first call, so it runs once per view. The refreshing
        // spinner shows only if the presenter reports that no data has loaded yet.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                // removeOnGlobalLayoutListener exists from API 16 (JELLY_BEAN); older versions use
                // the deprecated name, which is why the warning is suppressed.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    view.getViewTreeObserver()
                            .removeOnGlobalLayoutListener(this);
                } else {
                    view.getViewTreeObserver()
                            .removeGlobalOnLayoutListener(this);
                }
                if (!presenter.isLoadedDate()) {
                    mSwipeView.setRefreshing(true);
                }
            }
        });
    }

    private void setupSwipeMenu() {
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // Only view type 0 gets the delete item; other view types get an empty menu.
                switch (menu.getViewType()) {
                    case 0:
                        addDeleteMenuItem(menu);
                        break;

                    default:
                        break;
                }
            }
        };

        mListView.setMenuCreator(creator);
        mListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // The pending list guards against duplicates: swiping an item that is already
                // awaiting a reply sends no second delete request.
                PlayMusicCollection item = (PlayMusicCollection) adapter.getItem(position);
                if (!pendingDeleteItems.contains(item)) {
                    pendingDeleteItems.add(item);
                    presenter.deleteCollection(item);

                }
                return false;
            }
        });

    }

    /**
     * 删除 menu
     */
    private void addDeleteMenuItem(SwipeMenu menu) {
        SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity().getApplicationContext());

        // set item background
        deleteItem.setBackground(R.drawable.sel_list_handle);

        // set item width
        deleteItem.setWidth(getResources().getDimensionPixelSize(R.dimen.item_list_handle_width));

        // set a icon
        deleteItem.setIcon(R.drawable.icon_history_del);

        // set item title
        deleteItem.setTitle(R.string.delete);

        deleteItem.setTitleColor(getResources().getColor(R.color.white));

        // set item title fontsize
        deleteItem.setTitleSize(R.dimen.text_btn_size);

        deleteItem.setTitleLeftMargin(getResources().getDimensionPixelSize(R.dimen.item_list_content_left_margin));
        menu.addMenuItem(deleteItem);
    }

    /**
     * 根据type加载不同数据
     */
    private void loadData() {
        // Any other type value sends no request.
        switch (type) {
            case TYPE_SINGLE_MUSIC:
                presenter.loadSingleMusic();
                break;
            case TYPE_ALBUM:
                presenter.loadAlbumMusic();
                break;
        }
    }

    /**
     * Clears both indicators. Callers must read isLoading before calling this, because it resets
     * that flag.
     */
    private void stopRefreshAndLoading() {
        mSwipeView.setRefreshing(false);
        mSwipeView.setLoading(false);
    }

    /**
     * 如果返回空列表，显示没有更多数据提示
     */
    private void updateLoadState(List<PlayMusicCollection> newCollections) {
        // Called only for load-more results. A null list leaves canLoad unchanged. An empty page
        // shows a toast and turns load-more off, and only a later non-empty page here turns it
        // back on.
        if (newCollections != null) {
            if (newCollections.size() == 0) {
                Toaster.show(getString(R.string.collection_has_no_more_data));
                //没有更多数据时禁止加载更多
                mSwipeView.setCanLoad(false);
            } else {
                mSwipeView.setCanLoad(true);
            }
        }
    }

    private void notifyTotalCount(int totalCount) {
        if (totalCountListener != null) {
            // Clamps values below zero, so a count of -1 is sent as 0.
            if (totalCount < 0) {
                totalCount = 0;
            }
            switch (type) {
                case TYPE_SINGLE_MUSIC:
                    totalCountListener.onSingle(totalCount);
                    break;
                case TYPE_ALBUM:
                    totalCountListener.onAlbum(totalCount);
                    break;
            }
        }

    }

    private void showEmptyView(int msg) {
        emptyLayout.setVisibility(View.VISIBLE);
        mTvEmpty.setText(getResources().getString(msg));
    }


    /**
     * Runs after a confirmed delete. The item is found among the pending items before
     * removePendingItem drops it, because that lookup needs the entry still queued. The count
     * drops by one whatever the number of ids, so 12 becomes 11 for both the listener and the
     * presenter. If the adapter becomes empty, page 1 is reloaded.
     */
    private void removeCollections(List<Integer> ids) {
        PlayMusicCollection  c = presenter.getDeleteSelectionData(ids, pendingDeleteItems);
        adapter.removeItem(c);
        removePendingItem(ids);

        //收藏总数减一
        int totalCount = presenter.getTotalCount();
        notifyTotalCount(totalCount - 1);
        presenter.setTotalCount(totalCount - 1);

        if(adapter.getCount() == 0) {
            refreshData();
        }

        // Local removal uses only the first id, tagged "leaf" or "tag" by type.
        String from = type == TYPE_SINGLE_MUSIC ? "leaf" : "tag";
        presenter.deletesLocalMuisc(from, ids.get(0));
    }

    /**
     * isLoading separates a load-more from a refresh. A load-more appends the page and updates
     * canLoad, while a refresh replaces every item. Nothing happens after detach.
     */
    private void applyLoadedData(List<PlayMusicCollection> data) {
        if (getActivity() != null) {
            if (mSwipeView.isLoading()) {
                adapter.addAllItems(data);
                stopRefreshAndLoading();
                updateLoadState(data);
            } else {
                adapter.setItems(data);
                stopRefreshAndLoading();
            }
            // The whole adapter list is cached, not just this page, and then the presenter's total
            // is reported.
            presenter.insertCacheData(adapter.getItems(), this.type);
            notifyTotalCount(presenter.getTotalCount());

        }
    }

    /**
     * Looks the item up again by ids. If the ids match no pending item, the list is left
     * unchanged.
     */
    private void removePendingItem(List<Integer> ids) {
        PlayMusicCollection  c = presenter.getDeleteSelectionData(ids, pendingDeleteItems);
        if (c != null) {
            if (pendingDeleteItems.contains(c)) {
                pendingDeleteItems.remove(c);
            }
        }
    }

    /**
     * The adapter count is read after applyLoadedData, so the empty panel reflects the merged
     * list: an empty load-more page over 20 shown items still hides the panel.
     */
    @Override
    public void onCallBackSingleMusic(List<PlayMusicCollection> data) {
        applyLoadedData(data);
        if (adapter.getCount() == 0) {
            showEmptyView(R.string.collection_single_no_data_content);
        } else {
            emptyLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void onCallBackAlbumMsic(List<PlayMusicCollection> data) {
        applyLoadedData(data);
        if (adapter.getCount() == 0) {
            showEmptyView(R.string.collection_album_no_data_content);
        } else {
            emptyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Clears both indicators first so that a failed request leaves no spinner. A toast appears
     * only when the code maps to non-empty text.
     */
    @Override
    public void onCollectionsError(int code) {
        stopRefreshAndLoading();
        String errorMsg = ErrorCodeData.getErrorMsg(code);
        if (errorMsg != null && !errorMsg.isEmpty()) {
            Toaster.show(errorMsg);
        }
        // With nothing shown and error -5001, cached items are used instead of an empty screen.
        // The count goes through notifyTotalCount, which checks totalCountListener for null.
        if (adapter.getCount() == 0 && code == -5001) {
            switch (type) {
                case TYPE_SINGLE_MUSIC:
                    List<PlayMusicCollection> singlerCahce = presenter.loadSingleMusicLocal();
                    if (singlerCahce != null && singlerCahce.size() > 0) {
                        adapter.setItems(singlerCahce);
                    } else {
                        showEmptyView(R.string.not_bad_net_error);
                    }
                    // Reports how many cached items are now shown, or 0 when the cache was empty.
                    notifyTotalCount(adapter != null ? adapter.getCount() : 0);
                    break;
                case TYPE_ALBUM:
                    List<PlayMusicCollection> albumCache = presenter.loadAlbumMusicLocal();
                    if (albumCache != null && albumCache.size() > 0) {
                        adapter.setItems(albumCache);
                    } else {
                        showEmptyView(R.string.not_bad_net_error);
                    }
                    notifyTotalCount(adapter != null ? adapter.getCount() : 0);
                    break;
            }
        } else {
            // Any other error on an empty list shows the type's no-data text instead of the
            // network text.
            if (adapter.getCount() == 0) {
                showEmptyView(type == TYPE_SINGLE_MUSIC ? R.string.collection_single_no_data_content : R.string.collection_album_no_data_content);
            }
        }
    }

    @Override
    public boolean isSwipeViewLoading() {
        // Exposes the same load-more flag that applyLoadedData reads.
        return mSwipeView.isLoading();
    }


    @Override
    public void onDeleteCollectioSuccess(ArrayList<Integer> collectionIds) {
        Toaster.show(R.string.collection_canceled_success);
        HomePageActivity.IS_REFRESH_HOMEPAGE = true;
        removeCollections(collectionIds);
        // removeCollections may already have started a reload. The empty panel is shown here
        // anyway, and the load callback hides it if items come back.
        if (adapter != null && adapter.getCount() == 0) {
            showEmptyView(type == TYPE_SINGLE_MUSIC ? R.string.collection_single_no_data_content : R.string.collection_album_no_data_content);
        }
    }

    @Override
    public void onDeleteCollectionFailed(ArrayList<Integer> collectionIds) {
        // Only the pending entry is dropped, so the row stays and the same item can be swiped
        // again to retry.
        Toaster.show(R.string.collection_canceled_failed);
        removePendingItem(collectionIds);
    }
}
