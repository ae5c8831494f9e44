/*
 * Screen with two swipeable pages of CollectionPlayMusicFragment, switched by a pair of tabs whose
 * labels show each page's item count. The IS_FROM extra given to launch picks the starting page.
 * The fragments report their counts back through onSingle and onAlbum, and after every pause the
 * next resume asks each page to reload.
 */
package com.minonix.rtoyapp.collection.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.adapter.FragmentAdapter;
import com.minonix.rtoyapp.base.PlayStateActivityBase;
import com.minonix.rtoyapp.collection.ui.fragment.CollectionPlayMusicFragment;
import com.minonix.rtoyapp.common.view.MyViewPage;

/**
 * 我的收藏
 */
public class CollectionPlayMusicActivity extends PlayStateActivityBase implements CollectionPlayMusicFragment.OnTotalCountInterface {
    public static final String TAG = CollectionPlayMusicActivity.class.getSimpleName();
    /**
     * Only IS_FROM_HOMEBABY changes behaviour here; any other value, including IS_FROM_HOMERIGHT
     * or no extra at all, opens page 0.
     */
    public static final String IS_FROM = "isFrom";
    public static final String IS_FROM_HOMERIGHT = "isFromHomeRight";
    public static final String IS_FROM_HOMEBABY = "isFromHomeBaby";

    /**
     * Set in onPause and consumed in onResume, so the first resume after creation does not trigger
     * a reload.
     */
    private boolean needsRefresh;
    private FragmentAdapter pagerAdapter;
    @Bind(R.id.tv_single_music)
    TextView mTvSingleMusic;
    @Bind(R.id.tv_single_music_count)
    TextView mTvSingleMusicTotalCount;
    @Bind(R.id.tv_album)
    TextView mTvAlbum;
    @Bind(R.id.tv_album_music_count)
    TextView mTvAlbumTotalCount;
    @Bind(R.id.line_left)
    View mViewSingleMusicLine; //单曲bar
    @Bind(R.id.line_right)
    View mViewAlbumLine; //专辑bar
    @Bind(R.id.rl_single)
    RelativeLayout rlSingle;
    @Bind(R.id.rl_album)
    RelativeLayout rlAlbum;
    @Bind(R.id.viewpage)
    MyViewPage mViewPage;

    private String fromSource;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_collection_play_music;
    }

    /**
     * This screen attaches no presenter of its own.
     */
    @Override
    protected void attachPresenter() {
    }

    @Override
    protected void detachPresenter() {
    }

    public static void launch(Context context, String isFrom) {
        Intent i = new Intent(context, CollectionPlayMusicActivity.class);
        i.putExtra(IS_FROM, isFrom);
        context.startActivity(i);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        init();
        fromSource = getIntent().getStringExtra(IS_FROM);
        // The page and the tab style are set together so the highlighted tab matches the page
        // shown; the home-baby entry opens index 1.
        if (fromSource != null && TextUtils.equals(fromSource, IS_FROM_HOMEBABY)) {
            selectPage(1);
            updateTabStyle(R.id.rl_album);
        } else {
            selectPage(0);
            updateTabStyle(R.id.rl_single);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Asks every page to reload after a pause, then clears the flag so a later resume without
        // a pause does not reload again.
        if (needsRefresh) {
            stopRotateAnimation();
            needsRefresh = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        needsRefresh = true;
    }

    /**
     * Both fragments are added before the adapter is set on the pager, so the pager sees both
     * pages from the start.
     */
    public void init() {
        setActionBarTitle(R.string.my_collection);

        pagerAdapter = new FragmentAdapter(getSupportFragmentManager());

        startRotateAnimation();

        mViewPage.setAdapter(pagerAdapter);
    }

    /**
     * Adds the pages in a fixed order: index 0 uses newInstance(1) and index 1 uses
     * newInstance(2). selectPage and the tab handlers depend on this order.
     */
    private void startRotateAnimation() {
        pagerAdapter.addFragment(CollectionPlayMusicFragment.newInstance(1));
        pagerAdapter.addFragment(CollectionPlayMusicFragment.newInstance(2));
    }

    /**
     * Does nothing unless exactly two pages are present, so a call made before the fragments are
     * added has no effect.
     */
    private void selectPage(int pageIndex) {
        if (pagerAdapter.getCount() == 2) {
            mViewPage.setCurrentItem(pageIndex);
        }
    }

    /**
     * The selected tab gets its label and underline in the theme color; the other tab gets a grey
     * label and a transparent underline. Each count label copies its tab label's current color, so
     * the label colors must be set first, as done here.
     */
    private void updateTabStyle(int viewId) {
        Resources res = getResources();
        int pressedColor = res.getColor(R.color.rtoy_theme_color);
        int normalColor = res.getColor(R.color.color_4a4a4a);
        int tarnsparentColor = res.getColor(R.color.transparent);

        mTvSingleMusic.setTextColor(viewId == R.id.rl_single ? pressedColor : normalColor);
        mTvAlbum.setTextColor(viewId == R.id.rl_album ? pressedColor : normalColor);
        mTvSingleMusicTotalCount.setTextColor(mTvSingleMusic.getCurrentTextColor());
        mTvAlbumTotalCount.setTextColor(mTvAlbum.getCurrentTextColor());
        mViewSingleMusicLine.setBackgroundColor(viewId == R.id.rl_single ? pressedColor : tarnsparentColor);
        mViewAlbumLine.setBackgroundColor(viewId == R.id.rl_album ? pressedColor : tarnsparentColor);

    }

    /**
     * Calls refreshData on every page; the cast assumes the adapter holds only
     * CollectionPlayMusicFragment pages, which is all startRotateAnimation adds.
     */
    private void stopRotateAnimation() {
        int count = pagerAdapter.getCount();

        for (int i = 0; i < count; ++i) {
            CollectionPlayMusicFragment fragment = (CollectionPlayMusicFragment) pagerAdapter.getItem(i);
            fragment.refreshData();
        }
    }

    @Override
    public void onSingle(int count) {
        // For a count of 3 the label shows collection_total_count filled with "3"; a count of 0
        // hides the label.
        mTvSingleMusicTotalCount.setText(getString(R.string.collection_total_count, "" + count));
        mTvSingleMusicTotalCount.setVisibility(count == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onAlbum(int count) {
        mTvAlbumTotalCount.setText(getString(R.string.collection_total_count, "" + count));
        mTvAlbumTotalCount.setVisibility(count == 0 ? View.GONE : View.VISIBLE);
    }

    @OnClick({R.id.rl_single, R.id.rl_album})
    public void onViewClick(View view) {
        // Each tab selects its page (index 0 or 1) and restyles the tabs; any other id is ignored.
        switch (view.getId()) {
            case R.id.rl_single:
                selectPage(0);
                updateTabStyle(view.getId());
                break;
            case R.id.rl_album:
                updateTabStyle(view.getId());
                selectPage(1);
                break;
            default:
                break;
        }
    }
}
