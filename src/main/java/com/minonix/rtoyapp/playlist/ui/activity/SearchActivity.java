/*
 * Runs the search screen: a keyword box, a flow of recommended words, a song and album tab pair,
 * and a paged result list filled by a presenter. The keyboard search action, a tapped
 * recommendation and a tab switch all go through restartSearch, which resets paging and both
 * result lists before searchKeyword asks the presenter for the next page. The presenter replies
 * through searchSuccess or searchResultError, which clear the loading flag, append converted items
 * to the list of the searched type, and switch between the list, empty and error states. Scrolling
 * to the exact bottom asks for the next page while loading is false and hasMore is true.
 */
package com.minonix.rtoyapp.playlist.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.minonix.appcommon.util.Toaster;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.base.PlayStateActivityBase;
import com.minonix.rtoyapp.bean.AlbumEntity;
import com.minonix.rtoyapp.bean.CustomAlbumData;
import com.minonix.rtoyapp.bean.HomePageCenterData;
import com.minonix.rtoyapp.bean.PlayResourceEntity;
import com.minonix.rtoyapp.bean.SearchRecommendData;
import com.minonix.rtoyapp.bean.SearchSourceData;
import com.minonix.rtoyapp.network.ErrorCodeData;
import com.minonix.rtoyapp.playlist.presenter.SearchListPresenter;
import com.minonix.rtoyapp.playlist.presenter.SearchListPresenterImpl;
import com.minonix.rtoyapp.playlist.ui.adapter.PlayListAdapter;
import com.minonix.rtoyapp.playlist.ui.other.PlayListDataUtils;
import com.minonix.rtoyapp.playlist.ui.view.SearchListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 描述：搜索界面
 */

public class SearchActivity extends PlayStateActivityBase implements SearchListView {

    @Bind(R.id.search_edittext)
    EditText mEditText;
    @Bind(R.id.icon_delete)
    ImageView mDeleteIcon;
    @Bind(R.id.search_list_lv)
    ListView mListView;
    @Bind(R.id.empty_tip)
    TextView errorMsg;
    @Bind(R.id.msg_empty)
    LinearLayout emptyLayout;

    @Bind(R.id.recommend_view)
    RecommendView mRecommendView;

    @Bind(R.id.song_title)
    TextView mSongTitleTV;
    @Bind(R.id.album_title)
    TextView mAlbumTitleTV;

    @Bind(R.id.list_view_title)
    View mSearchTitleView;
    @Bind(R.id.recommend_container)
    View mRecommendContainer;

    private PlayListAdapter adapter;
    private SearchListPresenter presenter;
    private View footerView;

    private String keyword;
    /**
     * 1 means songs and 2 albums; it picks the tab colours, the request type, and which list the
     * results fill.
     */
    private int searchType = 1;
    /**
     * True from searchKeyword until the presenter calls back, which keeps the scroll listener from
     * asking for another page meanwhile.
     */
    private boolean loading = false;
    /**
     * Set false when a page comes back empty and set true again by restartSearch.
     */
    private boolean hasMore = true;//是否还有更多数据
    private int resultOffset = 0;
    /**
     * Number of replies received for the current search; requests ask for pageIndex + 1, so the
     * first request is page 1.
     */
    private int pageIndex = 0;

    /**
     * Results gathered for each type; the adapter is given one of these lists, and later pages
     * extend it.
     */
    private List<HomePageCenterData> songList = new ArrayList<HomePageCenterData>();
    private List<HomePageCenterData> albumList = new ArrayList<HomePageCenterData>();

    public static void launch(Context context) {
        Intent intent = new Intent(context, SearchActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // startRotateAnimation sets the title bar, inflates the footer and installs the listeners;
        // it must run before initList, which adds that footer to the list.
        startRotateAnimation();
        initList();
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.act_search_list;
    }

    @Override
    protected void attachPresenter() {
        presenter = new SearchListPresenterImpl(this);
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
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void startRotateAnimation() {
        setActionBarTitle(getString(R.string.search_title), 0, R.drawable.rtoy_title_bar_right_cd_btn);
        footerView = LayoutInflater.from(this).inflate(R.layout.listview_footer, null, false);

        //item点击
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItem goes through the wrapper adapter that the list builds for its header and
                // footer, so position counts the 20px header row, and those extra rows return
                // null, which the check below skips.
                HomePageCenterData data = (HomePageCenterData) parent.getAdapter().getItem(position);
                if (data == null) return;
                // act "leaf" opens the player for one resource with the search's resources key,
                // "tag" opens a play list, and any other value does nothing.
                if (TextUtils.equals(data.getAct(), "leaf")) {
                    PlayPageActivity.startFromSearchActivity(SearchActivity.this, data, "", false, false, false, data.getResourcesKey());
                } else if (TextUtils.equals(data.getAct(), "tag")) {
                    PlayListActivity.launch(SearchActivity.this, data, false);
                }

            }
        });
        // 上拉加载更多监听器
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The last row is in view only when these add up to the total, which also counts
                // the header and the footer.
                if (firstVisibleItem + visibleItemCount == totalItemCount) {
                    View lastItemView = mListView.getChildAt(mListView.getChildCount() - 1);
                    if (lastItemView == null) return;
                    int lastItemVisibleHeight = lastItemView.getBottom();
                    int listviewHeight = mListView.getHeight();
                    // The last child's bottom must equal the list height exactly, so a footer that
                    // is only partly in view does not start a load.
                    if (lastItemVisibleHeight == listviewHeight) {
                        // 滚动到底部
                        Log.d("ListView", "##### 滚动到底部 ######");
                        if (!loading && hasMore) {
                            // Repeats the stored keyword and type for page pageIndex + 1 without
                            // clearing the results already shown.
                            searchKeyword(keyword);
                        }
                    }
                }
            }
        });
        // 热门搜索
        mRecommendView.setOnItemClickListener(new RecommendView.OnRecommendItemClickLis() {
            @Override
            public void onClick(String value) {
                mEditText.setText(value);
                // Puts the cursor at the end of the filled-in word.
                mEditText.setSelection(value.length());
                restartSearch(value);
            }
        });

        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    restartSearch(v.getText().toString());
                }
                // Returning false leaves the default handling of the action in place too.
                return false;
            }
        });

        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Refreshes the icon at the right of the box on every text change.
                stopRotateAnimation();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void stopRotateAnimation() {
        // Empty text shows the search icon with no click action; any text shows a delete icon that
        // clears the box, which fires this watcher again and brings back the search icon.
        String text = mEditText.getText().toString();
        if (TextUtils.isEmpty(text)) {
            mDeleteIcon.setImageResource(R.drawable.icon_search);
            mDeleteIcon.setOnClickListener(null);
        } else {
            mDeleteIcon.setImageResource(R.drawable.icon_search_delete);
            mDeleteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mEditText.setText("");
                }
            });
        }
    }

    private void restartSearch(String keyword) {
        pageIndex = 0;
        songList.clear();
        albumList.clear();
        // Notifies at once so the old rows disappear before the first page arrives.
        adapter.notifyDataSetChanged();
        // A previous search may have set this false; a new keyword or type starts with paging
        // open.
        hasMore = true;
        searchKeyword(keyword);
    }


    private void updateTabs() {
        // No method in this class makes the recommendation area visible again.
        mRecommendContainer.setVisibility(View.GONE);
        mSearchTitleView.setVisibility(View.VISIBLE);
        // The active tab gets the theme colour and the other one the grey text colour.
        if (searchType == 1) {
            mSongTitleTV.setTextColor(getResources().getColor(R.color.rtoy_theme_color));
            mAlbumTitleTV.setTextColor(getResources().getColor(R.color.color_4a4a4a));
        } else {
            mSongTitleTV.setTextColor(getResources().getColor(R.color.color_4a4a4a));
            mAlbumTitleTV.setTextColor(getResources().getColor(R.color.rtoy_theme_color));
        }
    }

    private void initList() {
        // The footer and header are added before setAdapter, so the list wraps the adapter with
        // header and footer support.
        mListView.addFooterView(footerView);
        // 添加一个头部，给listview 设置上边距
        View headerView = new View(this);
        // A blank header row 1 pixel wide and 20 high acts as top padding for the list.
        AbsListView.LayoutParams lllp = new AbsListView.LayoutParams(1,
                20);
        headerView.setLayoutParams(lllp);
        mListView.addHeaderView(headerView);
        adapter = new PlayListAdapter(this);
        mListView.setAdapter(adapter);

        // 设置默认推荐
        String[] arrays = getResources().getStringArray(R.array.default_search_recommend_array);
        List<String> defaultList = Arrays.asList(arrays);
        mRecommendView.setRecommendData(defaultList);

        presenter.loadSearchRecommend();
    }

    private void searchKeyword(String keyword) {
        // Stored so that paging on scroll and tab switches can repeat the same keyword.
        this.keyword = keyword;
        // 隐藏推荐view，显示搜索view
        updateTabs();
        loading = true;
        footerView.setVisibility(View.VISIBLE);
        // Pages are numbered from one: after k replies this asks for page k + 1.
        presenter.search(searchType, keyword, pageIndex + 1);
    }

    private void showErrorState() {
        mListView.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
        errorMsg.setText(R.string.not_bad_net_error);
    }

    private void showListState() {
        mListView.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
    }

    private void showEmptyState() {
        mListView.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
        errorMsg.setText(R.string.search_no_data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void searchSuccess(int searchType, SearchSourceData data) {
        // The list state is shown first; an empty first page switches to the empty state below.
        showListState();
        loading = false;
        footerView.setVisibility(View.GONE);
        // Empty replies are counted too, so an empty first reply leaves pageIndex at 1 and shows
        // the empty state, while an empty later page only ends paging and keeps the rows already
        // shown.
        pageIndex++;
        if (searchType == 1) {
            // Uses the type passed back by the presenter, which hides the field of the same name
            // inside this method.
            if (data.resources == null || data.resources.size() == 0) {
                hasMore = false;
                if (pageIndex == 1) {
                    showEmptyState();
                }
                return;
            }
            List<PlayResourceEntity> resList = data.resources;
            List<HomePageCenterData> list = new ArrayList<>();
            for (PlayResourceEntity entity : resList) {
                HomePageCenterData itemData = PlayListDataUtils.convertToHomePageCenterData(entity, entity.getCid());
                // Each song item carries the resources key of the response, which the item click
                // passes on to the player.
                itemData.setResourcesKey(data.resourcesKey);
                list.add(itemData);
            }
            songList.addAll(list);
            // The adapter gets the gathered list, so each page adds rows below the earlier ones.
            adapter.setData(songList);
            adapter.notifyDataSetChanged();

        } else {
            if (data.albums == null || data.albums.size() == 0) {
                hasMore = false;
                if (pageIndex == 1) {
                    showEmptyState();
                }
                return;
            }
            List<AlbumEntity> alList = data.albums;
            List<HomePageCenterData> list = new ArrayList<>();
            for (AlbumEntity entity : alList) {
                list.add(PlayListDataUtils.convertToHomePageCenterData(entity));
            }
            albumList.addAll(list);
            adapter.setData(albumList, false);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void searchResultError(int searchType, int errorCode) {
        loading = false;
        footerView.setVisibility(View.GONE);
        // A known error code shows its own message; otherwise a generic search-failed text is
        // shown.
        String errMsg = ErrorCodeData.getErrorMsg(errorCode);
        if (TextUtils.isEmpty(errMsg)) {
            Toaster.show(getString(R.string.search_failed));
        } else {
            Toaster.show(errMsg);
        }

        // The full error state replaces the list only when the searched tab shows nothing.
        if ((searchType == 1 ? songList : albumList).isEmpty()) {
            showErrorState();
        }
    }

    @Override
    public void loadSearchRecommendSuccess(SearchRecommendData data) {
        // A null or empty hotWords list leaves the current words in place, because
        // setRecommendData ignores it.
        List<String> hotWords = data.hotWords;
        mRecommendView.setRecommendData(hotWords);
    }

    @Override
    public void loadSearchRecommendFailed(int errorCode) {

    }

    @Override
    public void loadCustomAlbumListSuccess(CustomAlbumData data) {
    }

    @Override
    public void loadCustomAlbumListFailed(int errorCode) {
    }

    @OnClick({R.id.song_title, R.id.album_title})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.song_title:
                if (searchType != 1) {
                    searchType = 1;
                    restartSearch(keyword);
                }
                break;
            case R.id.album_title:
                if (searchType != 2) {
                    searchType = 2;
                    restartSearch(keyword);
                }
                break;
        }

    }
}
