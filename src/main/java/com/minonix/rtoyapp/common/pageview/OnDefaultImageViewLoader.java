package com.minonix.rtoyapp.common.pageview;

import android.widget.ImageView;

/**
 * Fills the image of a banner page from the page's data.
 */
public interface OnDefaultImageViewLoader {

    void onLoadImageView(ImageView view, Object object);
}
