/*
 * Shows one album or category as a paged list under a header, loads further pages on demand, and
 * lets the user star or unstar the album. onCreate builds the header, footer and listeners, reads
 * the album from the intent, then binds the adapter and asks the presenter for page one. Each
 * later page is requested when the list is scrolled exactly to its bottom. The presenter answers
 * through the PlayListView callbacks, which append rows, advance the page counter and refresh the
 * header. Star requests are tracked in two pending lists, guarded by a shared lock, so repeat taps
 * are ignored until the matching success or error callback removes the entry.
 */
package com.minonix.rtoyapp.playlist.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.minonix.appcommon.util.Toaster;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.base.PlayStateActivityBase;
import com.minonix.rtoyapp.bean.CollectionPlayAddRspData;
import com.minonix.rtoyapp.bean.HomeCatModluesData;
import com.minonix.rtoyapp.bean.HomePageCateItem;
import com.minonix.rtoyapp.bean.HomePageCenterData;
import com.minonix.rtoyapp.bean.PlayResourceData;
import com.minonix.rtoyapp.bean.PlayResourceEntity;
import com.minonix.rtoyapp.home.ui.activity.HomePageActivity;
import com.minonix.rtoyapp.network.ErrorCodeData;
import com.minonix.rtoyapp.playlist.presenter.PlayListPresenter;
import com.minonix.rtoyapp.playlist.presenter.PlayListPresenterImpl;
import com.minonix.rtoyapp.playlist.ui.adapter.PlayListAdapter;
import com.minonix.rtoyapp.playlist.ui.other.PlayListDataUtils;
import com.minonix.rtoyapp.playlist.ui.view.PlayListView;
import com.minonix.rtoyapp.utils.AccountUtil;
import com.minonix.sdk.resource.bean.CollectionResourceReq;

import java.util.ArrayList;
import java.util.List;

public class PlayListActivity extends PlayStateActivityBase implements PlayListView {
    /** 首页专辑数据 */
    private static final String EXTRA_PLAY_DATA = "EXTRA_PLAY_DATA";
    /**
     * Intent extra key for the flag that is handed to the adapter with each page of play-list
     * rows.
     */
    private static final String EXTRA_CUSTOM_ALBUM = "EXTRA_CUSTOM_ALBUM";

    private PlayListPresenter     presenter;
    /**
     * Items whose star request is in flight. An entry leaves on the matching success or error
     * callback, and onCollection skips any item already here, so a second tap sends nothing.
     * Guarded by lock.
     */
    private List<HomePageCenterData> pendingAddList;
    /**
     * Same role for unstar requests; entries are matched back by favorite id.
     */
    private List<HomePageCenterData> pendingDeleteList;

    @Bind(R.id.playlist_lv) ListView mListView;
    @Bind(R.id.msg_empty) LinearLayout emptyLayout;
    @Bind(R.id.empty_tip) TextView errorMsg;

    private View footerView;
    private PlayListHeadView headView;
    private PlayListAdapter adapter;
    private HomePageCenterData playData;
    private String actType;
    /**
     * Rows shown by the adapter. Each new page is appended here, and the list can start with the
     * album's children taken from the intent.
     */
    private List<HomePageCenterData> dataList = new ArrayList<>();
    private boolean customAlbum = false;
    /**
     * Set when a request goes out and cleared by every load callback, so repeated onScroll calls
     * at the bottom do not send overlapping requests.
     */
    private boolean loading = false;//是否正在加载
    /**
     * Item count reported by the server; paging stops once the adapter holds at least this many
     * rows.
     */
    private int total = 0;//总条数
    /**
     * Counts only pages that loaded. A failed page leaves this unchanged, so the next attempt asks
     * for the same page number.
     */
    private int page = 0;//已加载的页数

    /**
     * Opens a tapped row. A "leaf" item opens the play page under this album's cover URL and
     * title, a "tag" item opens another PlayListActivity for that category, and any other act
     * value is ignored.
     */
    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            if (view != headView) {
                // The list's adapter wraps the header and footer, so position counts them. The
                // footer was added with no data, so it yields a null item, which the null check
                // below skips.
                HomePageCenterData data = (HomePageCenterData) parent.getAdapter().getItem(position);
                if (data != null && playData != null) {

                    if ("leaf".equalsIgnoreCase(data.getAct())) {
                        data.setCateImageUrl(playData.getUrl());
                        PlayPageActivity.
                                startPlayPageActivity(PlayListActivity.this, data, playData.getTitle(), false, true);//分类下的专辑看到的就是专辑的播放页面
                    } else if ("tag".equalsIgnoreCase(data.getAct())) {//分类下跳转分类
                        launch(PlayListActivity.this, data);
                    }
                }
            }
        }
    };

    /**
     * Opens the screen for data as a normal, not custom, album.
     */
    public static void launch(Context context, HomePageCenterData data) {
        launch(context, data, false);
    }

    /**
     * Packs the item and the flag into the intent extras that stopRotateAnimation reads back.
     */
    public static void launch(Context context, HomePageCenterData data, boolean isCustomAlbum) {
        Intent intent = new Intent(context, PlayListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable(EXTRA_PLAY_DATA, data);
        bundle.putBoolean(EXTRA_CUSTOM_ALBUM, isCustomAlbum);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Order matters here. The first step creates the header, footer and pending lists, and the
     * second reads playData from the intent; setupListView needs both before it fires the first
     * request.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startRotateAnimation();
        stopRotateAnimation();
        setupListView();
    }

    @Override protected int getLayoutResID() {
        return R.layout.act_playlist;
    }

    /**
     * The presenter gets this activity as its view, so every request result returns through the
     * callback methods below.
     */
    @Override protected void attachPresenter() {
        presenter = new PlayListPresenterImpl(this);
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
     * 初始化标题栏、列表头部和底部视图以及列表监听
     */
    private void startRotateAnimation() {
        // Created before any collection call can run; onCollection and its callbacks assume both
        // lists exist.
        pendingAddList = new ArrayList<>();
        pendingDeleteList = new ArrayList<>();

        setActionBarTitle("专辑播放列表", 0, R.drawable.rtoy_title_bar_right_cd_btn);
        // The footer is shown only while a page is loading.
        footerView = LayoutInflater.from(this).inflate(R.layout.listview_footer, null, false);
        headView = new PlayListHeadView(this);
        // The header's star button stars or unstars playData itself, not a list row.
        headView.setOnCollectClick(new View.OnClickListener() {
            @Override public void onClick(View v) {
                onCollection(playData);
            }
        });
        mListView.setOnItemClickListener(itemClickListener);//添加item点击事件
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Fires only when the last item is inside the visible window and its bottom is
                // flush with the list's bottom edge, that is, when the list is scrolled fully
                // down.
                if (firstVisibleItem + visibleItemCount == totalItemCount) {
                    View v = mListView.getChildAt(mListView.getChildCount() - 1);
                    if (v != null && v.getBottom() == mListView.getHeight() && !loading) {
                        // Example: with total 45 and one page of 20 rows loaded, this requests
                        // page 2; at 45 rows nothing more is asked for.
                        if (total > adapter.getCount()) {
                            loadNextPage();//加载下一页
                        }
                    }
                }
            }
        });
    }

    /**
     * 从Intent中读取专辑数据
     */
    private void stopRotateAnimation() {
        // Without an intent, playData stays null and setupListView does nothing.
        if (getIntent() != null) {
            customAlbum = getIntent().getBooleanExtra(EXTRA_CUSTOM_ALBUM, false);//是否为自定义专辑

            // If the extra is missing or of another type, playData stays null and is replaced with
            // an empty item below.
            Parcelable parcelableExtra = getIntent().getParcelableExtra(EXTRA_PLAY_DATA);
            if (parcelableExtra != null && parcelableExtra instanceof HomePageCenterData) {
                playData = ((HomePageCenterData) parcelableExtra);
            }
            if (playData != null) {
                // The list starts with the children delivered inside the item; a null list is
                // replaced below.
                dataList = playData.getChilds();
            } else {
                playData = new HomePageCenterData();
            }
            if (dataList == null) {
                dataList = new ArrayList<>();
            }
        }
    }

    private void setupListView() {
        if (playData != null) {
            actType = playData.getAct();
            // Header and footer are added before setAdapter, which ListView on older Android
            // versions requires.
            mListView.addFooterView(footerView);
            mListView.addHeaderView(headView);
            adapter = new PlayListAdapter(this);
            adapter.setData(dataList);//设置数据
            mListView.setAdapter(adapter);
            adapter.setParentHomedata(playData);
            // Sets the initial header from the intent's cover and title, with no category, a count
            // of 0 and no star, until the first page brings the real count and star state.
            headView.updatePlayList(playData.getUrl(), playData.getTitle(), "", 0, false);
            // Requests page 1, since page is still 0.
            loadNextPage();
        }
    }

    /**
     * 加载下一页资源
     */
    private void loadNextPage() {
        loading = true;
        footerView.setVisibility(View.VISIBLE);
        // Items whose act is neither "cls" nor "tag" are loaded as category or module listings,
        // and the answer arrives in getCateOrModulesResourceDataSuccess or its error callback.
        // "cls" and "tag" items go to getPlayList with the current master id, and the answer
        // arrives in getPlayListSuccess or getPlayListError.
        if (!"cls".equalsIgnoreCase(actType) && !"tag".equalsIgnoreCase(actType)) {
            presenter.getCateOrModulesResourceData("" + playData.getId(), "", page + 1, playData.getTitle());
        } else {
            presenter.getPlayList(actType, AccountUtil.getCurrentMasterId(), playData.getId(),
                    playData.getTitle(), page + 1);//获取专辑列表的MusicList
        }
    }

    /**
     * Replaces the list with the empty layout and a network error text.
     */
    private void showErrorView() {
        mListView.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
        errorMsg.setText(R.string.not_bad_net_error);
    }

    private void showListView() {
        mListView.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
    }

    @Override public void getPlayListSuccess(PlayResourceData playResourceData) {

        // Restores the list in case an earlier failure had switched to the error view.
        showListView();
        loading = false;
        footerView.setVisibility(View.GONE);

        if (playResourceData != null) {
            // The server's favorite id drives the star state below: any value above 0 shows the
            // album as starred.
            playData.setFavoriteId(playResourceData.getFavId());//update my favoriteId using the favoriteId from backend
            updateLoadingState(true);
            // total is replaced by each response's count, so the latest reply decides when paging
            // stops.
            total = playResourceData.getCount();
            page++;
            List<PlayResourceEntity> entitys = playResourceData.getList();
            //把内容转成首页的ListItem
            List<HomePageCenterData> temp = new ArrayList<>();
            for (PlayResourceEntity entity : entitys) {//把结果转成Home的Bean
                // Each entity is turned into a list row that carries this album's id as its
                // parent.
                temp.add(PlayListDataUtils.convertToHomePageCenterData(entity, playData.getId()));
            }
            dataList.addAll(temp);
            // The custom-album flag is passed along with the full accumulated list, not just the
            // new page.
            adapter.setData(dataList, customAlbum);
            adapter.notifyDataSetChanged();
            boolean isStared = playData.getFavoriteId() > 0;

            // The empty title keeps the one set from the intent, and the empty category hides the
            // category line.
            headView.updatePlayList(playResourceData.getImg(), "", "", playResourceData
                    .getCount(), isStared);
        }
    }

    @Override public void getPlayListError(int errorCode, String message) {
        loading = false;
        footerView.setVisibility(View.GONE);
        // A message mapped from the error code takes priority; otherwise the server's message is
        // shown inside a generic failure text.
        String errorMeg = ErrorCodeData.getErrorMsg(errorCode);
        if (!TextUtils.isEmpty(errorMeg)) {
            Toaster.show(errorMeg);
        } else {
            Toaster.show(getString(R.string.get_failed, message));
        }

        // The error view replaces the list only when nothing has loaded yet; if a later page
        // fails, the rows already shown stay.
        if (dataList == null || dataList.size() == 0) {
            showErrorView();
        }
    }

    @Override public void getCateOrModulesResourceDataSuccess(HomeCatModluesData homeCatModluesData) {
        showListView();
        loading = false;
        footerView.setVisibility(View.GONE);

        // A null response or a null category list clears the loading state but leaves page and
        // total unchanged.
        if (homeCatModluesData != null && homeCatModluesData.getCategories() != null) {
            List<HomePageCateItem> categories = homeCatModluesData.getCategories();
            total = homeCatModluesData.getTotal();
            page++;

            for (HomePageCateItem item : categories) {
                // Each category item builds its own list row; unlike the play-list path, the
                // adapter gets no custom-album flag here.
                dataList.add(item.buildHomePageCenterData());
            }

            adapter.setData(dataList);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Unlike getPlayListError, this never switches to the error view, so the list stays visible
     * even when nothing has loaded.
     */
    @Override public void getCateOrModulesResourceDataError(int errorCode, String message) {
        loading = false;
        footerView.setVisibility(View.GONE);
        String errorMeg = ErrorCodeData.getErrorMsg(errorCode);
        if (!TextUtils.isEmpty(errorMeg)) {
            Toaster.show(errorMeg);
        } else {
            Toaster.show(getString(R.string.get_failed, message));
        }
    }

    /* will be called when finish adding one album to the 'my cd' list*/
    @Override
    public void collectionAddSuccess(ArrayList<CollectionResourceReq> resourceReqs, CollectionPlayAddRspData collectionPlayAdd) {
        Toaster.show(R.string.collection_success); //show success Toast
        // Marks the home page for refresh; the delete success path sets the same flag.
        HomePageActivity.IS_REFRESH_HOMEPAGE = true;
        // Holds lock while the pending list is searched and edited, matching onCollection.
        synchronized (lock) {
            HomePageCenterData data = findAddItem(resourceReqs);
            if (data != null) {
                pendingAddList.remove(data);//remove from pending list when finished adding
                // The new favorite id is stored on the row, since a later unstar sends exactly
                // this id and findDeleteItem matches on it.
                int favoriteId = PlayListDataUtils.getCollectionFromAddCollectionRsp(data.getId(), collectionPlayAdd);//get newly added album's favorite id from the response
                data.setFavoriteId(favoriteId);
                //then iff is playData
                if (data.getId() == playData.getId()) {
                    //update the current 'being played' album's info with the newly added
                    playData.setFavoriteId(favoriteId);
                    headView.updateStar(true);
                }
            }

            updateLoadingState(true);

        }
    }

    @Override public void collectionAddError(ArrayList<CollectionResourceReq> list, int errorCode) {
        Toaster.show(R.string.collection_add_failed);
        synchronized (lock) {
            // On failure the entry is only dropped from the pending list so the user can tap
            // again; the star state is not touched.
            HomePageCenterData data = findAddItem(list);
            if (data != null) {
                pendingAddList.remove(data);
            }
            updateLoadingState(true);
        }
    }

    /**
     * Clears the star on playData and in the header, whether or not a pending entry matches the
     * returned ids.
     */
    @Override public void collectionDeleteSuccess(ArrayList<Integer> ids) {
        Toaster.show(R.string.collection_canceled_success);
        HomePageActivity.IS_REFRESH_HOMEPAGE = true;
        HomePageCenterData data = findDeleteItem(ids);
        if (data != null) {
            pendingDeleteList.remove(data);
            data.setFavoriteId(0);
        }
        playData.setFavoriteId(0);
        updateLoadingState(true);

        headView.updateStar(false);

    }

    /**
     * Drops the pending entry so another unstar can be sent; the favorite id and star state stay
     * as they were.
     */
    @Override public void collectionDeleteError(ArrayList<Integer> list, int errorCode) {
        Toaster.show(R.string.collection_canceled_failed);
        synchronized (lock) {
            HomePageCenterData data = findDeleteItem(list);
            if (data != null) {
                pendingDeleteList.remove(data);
            }

            updateLoadingState(true);
        }
    }

    /**
     * Looks only at the first id, since onCollection sends one id per request. Returns the pending
     * entry with that favorite id, or null for an empty list or no match.
     */
    private HomePageCenterData findDeleteItem(List<Integer> list) {
        if (list.size() > 0) {
            int favoriteId = list.get(0);
            for (HomePageCenterData d : pendingDeleteList) {
                if (d.getFavoriteId() == favoriteId) {
                    return d;
                }
            }
        }

        return null;
    }

    /**
     * Matches the first request against the pending adds; returns null for an empty list or no
     * match.
     */
    private HomePageCenterData findAddItem(List<CollectionResourceReq> list) {
        if (list.size() > 0) {
            CollectionResourceReq req = list.get(0);
            for (HomePageCenterData d : pendingAddList) {
                // A zero rid marks a category request, which onCollection builds from the item id
                // alone, so cid is compared with the item id.
                if (req.getRid() == 0L) {
                    if (d.getId() == req.getCid()) {
                        return d;
                    }
                } else {

                    // A leaf request is built from the item's pid and id, so it matches when cid
                    // equals pid and rid equals id. Example: pid 7 and id 42 match cid 7 and rid
                    // 42.
                    if (req.getCid() == d.getPid() && req.getRid() == d.getId()) {
                        return d;
                    }
                }
            }
        }
        return null;
    }

    private void updateLoadingState(boolean enable) {
    }

    /**
     * Monitor for the two pending lists; an empty array is enough because only its identity is
     * used. As an instance field it exists before any method locks on it, even though it is
     * declared last.
     */
    private final byte[] lock = new byte[0];

    //由HeadView的收藏按钮点击事件回调
    public void onCollection(HomePageCenterData data) {
        // Called from the header's star button with playData.
        updateLoadingState(false);
        // isFavorite picks the direction: a starred item is removed by its favorite id, and any
        // other item is added.
        if (data.isFavorite()) {//if stared, remove from the server 'my cd' list
            synchronized (lock) {
                // contains uses the item's equals. An item already pending is ignored, so rapid
                // taps send a single request.
                if (!pendingDeleteList.contains(data)) {
                    ArrayList<Integer> list = new ArrayList<>();
                    list.add(data.getFavoriteId());
                    pendingDeleteList.add(data);
                    // The item is recorded before the request goes out, so a callback finds it
                    // whenever it arrives.
                    presenter.deleteCollection(list);
                }
            }
        } else {//if not stared, add to server 'my cd' list
            synchronized (lock) {
                if (!pendingAddList.contains(data)) {
                    ArrayList<CollectionResourceReq> resourceList = new ArrayList<>();

                    CollectionResourceReq resourceReq = null;
                    // Only "leaf" and "tag" items can be starred; for any other act no request is
                    // built, and nothing is sent or recorded.
                    if ("leaf".equals(data.getAct())) {//album, resource need another field called pid
                        resourceReq = new CollectionResourceReq(data.getPid(), data.getId());
                    } else if ("tag".equals(data.getAct())) {//category
                        resourceReq = new CollectionResourceReq(data.getId(), 0);
                    }
                    if (resourceReq != null) {
                        resourceList.add(resourceReq);//collection post takes an array list of collections as the payload
                        pendingAddList.add(data);
                        presenter.collectionAdd(resourceList);
                    }

                }
            }
        }
    }


    /**
     * Emptying the pending lists means a result that arrives afterwards finds no pending entry to
     * update.
     */
    @Override protected void onDestroy() {
        super.onDestroy();
        pendingDeleteList.clear();
        pendingAddList.clear();
    }
}
