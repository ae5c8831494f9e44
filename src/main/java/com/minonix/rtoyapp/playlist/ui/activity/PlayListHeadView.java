/*
 * Header row for the play list. It inflates its own layout, binds the child views, and shows a
 * cover image, a title, an optional category, an item count and the star state. Each cover also
 * becomes the view's background as a center-cropped, blurred bitmap, built after layout so that
 * the view's size is known. The star button is only forwarded to a listener set by the owner, so
 * the header keeps no collection state, and the owner calls updateStar when a request finishes.
 */
package com.minonix.rtoyapp.playlist.ui.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.utils.BitmapUtil;
import com.minonix.rtoyapp.utils.ImageLoadUtil;

import net.qiujuer.genius.blur.StackBlur;

public class PlayListHeadView extends RelativeLayout {
    @Bind(R.id.album_icon) ImageView mAlbumIV;
    @Bind(R.id.album_name) TextView  mAlbumNameTV;
    @Bind(R.id.category_name) TextView            mCategoryName;
    @Bind(R.id.count) TextView            mCountTV;
    @Bind(R.id.star_button) TextView            mStarTV;

    /**
     * Records whether the bundled default cover is in use; read only by the logging and by the
     * check in updatePlayList.
     */
    private boolean useDefaultIcon = true;
    private View.OnClickListener collectClickListener = null;

    public PlayListHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflates into this view itself, so the layout's views become its children and can be
        // bound right after.
        inflate(context, R.layout.playlist_header, this);
        ButterKnife.bind(this, this);

    }

    /**
     * Code-only constructor; passes null attributes.
     */
    public PlayListHeadView(Context context) {
        this(context, null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Log.d("PlayListHeadView","onMeasure:"+ useDefaultIcon);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        Log.d("PlayListHeadView","onViewAdded:"+ useDefaultIcon);
    }

    /**
     * Updates the header with the album image, title, category, count and star state
     */
    public void updatePlayList(String url, String title, String categoryTitle, int totalCount, boolean isStared) {
        // An empty or null url falls back to the bundled cover.
        if (TextUtils.isEmpty(url)) {
            mAlbumIV.setImageResource(R.drawable.playlist_default_icon);//drawable
            useDefaultIcon = true;
            if (useDefaultIcon) {
                // Posted so it runs after layout, when getHeight and getWidth report the real size
                // used to crop the background; a null crop result leaves the background as it was.
                this.post(new Runnable() {
                    @Override public void run() {
                        Bitmap bitmap = BitmapUtil.scaleCenterCrop(BitmapFactory.decodeResource
                                (getResources(), R.drawable.playlist_default_icon), getHeight(), getWidth());
                        Log.d("PlayListHeadView","height:"+ getHeight());

                        if (bitmap != null) {
                            // Blurs the cropped bitmap with radius 20 and uses it as the whole
                            // header's background.
                            Bitmap blurBitmap = StackBlur.blurNatively(bitmap, 20, false);
                            setBackgroundDrawable(new BitmapDrawable(getResources(), blurBitmap));
                        }
                    }
                });
            }
        } else {

            // A non-empty url loads asynchronously, and the old image stays until the new one
            // arrives.
            useDefaultIcon = false;
            loadAlbumImage(url);//use url
        }

        // An empty title leaves the previous title, so callers can refresh the count without
        // repeating the title.
        if (!TextUtils.isEmpty(title)) {
            mAlbumNameTV.setText(title);//use title
        }

        // The category line is hidden whenever no category text is given.
        if (!TextUtils.isEmpty(categoryTitle)) {
            mCategoryName.setVisibility(View.VISIBLE);
            mCategoryName.setText(getResources().getString(R.string.playlist_category,
                    categoryTitle));//use categoryTitle
        } else {
            mCategoryName.setVisibility(View.GONE);
        }

        // The count is rewritten on every call, including 0.
        mCountTV.setText(getResources().getString(R.string.play_category_total_count, totalCount));//basic use totalCount

        // The star state is applied on every call, so callers must pass the current state.
        updateStar(isStared);

    }

    public void setOnCollectClick(OnClickListener listener) {
        collectClickListener = listener;
    }

    /**
     * Sets the label and left-hand icon for each of the two states; the activity also calls this
     * on its own when a star request completes.
     */
    public void updateStar(boolean isStared) {
        if (isStared) {
            mStarTV.setText("已收藏");//use isStared
            mStarTV.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_stared, 0, 0, 0);//顯示已收藏的圖
        } else {
            mStarTV.setText("收 藏");
            mStarTV.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_add_star, 0, 0, 0);
        }
    }

    /**
     * Reached through the binder's debounced listener; does nothing until setOnCollectClick has
     * supplied a listener.
     */
    @OnClick({R.id.star_button}) public void onViewClick(View v) {
        switch (v.getId()) {
        case R.id.star_button:
            if (collectClickListener != null) {
                collectClickListener.onClick(v);
            }
            break;
        }
    }

    private void loadAlbumImage(final String mAlbumImageUrl) {
        Log.d("PlayListHeadView","loadAlbumImageView:"+ mAlbumImageUrl);
        // The result is posted to this view's thread before any view is touched, so the callback's
        // own thread does not matter.
        ImageLoadUtil.loadBitmapForUrlDiskSource(mAlbumImageUrl, new ImageLoadUtil.ImageLoadCallback() {
            @Override
            public void onResourceReady(final Bitmap albumBitmap) {
                Log.d("PlayListHeadView","onResourceReady");
                PlayListHeadView.this.post(new Runnable() {
                    @Override
                    public void run() {
                        mAlbumIV.setImageBitmap(albumBitmap);
                        // Same crop and blur as the default cover, using the view's size at the
                        // time the post runs.
                        Bitmap bitmap = BitmapUtil.scaleCenterCrop(albumBitmap,  getHeight(), getWidth());

                        if (bitmap != null) {
                            Bitmap blurBitmap = StackBlur.blurNatively(bitmap, 20, false);

                            setBackgroundDrawable(new BitmapDrawable(getResources(), blurBitmap));
                        }
                    }
                });
            }

            @Override
            public void onException(Exception e) {
                // Failures are only logged, and the header keeps its current cover and background.
                Log.e("PlayListHeadView","loadAlbumImageView error", e);
            }
        });
    }
}
