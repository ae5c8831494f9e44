/*
 * Each show method starts a Glide request tied to the view's context, and Glide puts the result
 * into the view. For an empty address, the URL methods set the default picture themselves and
 * start no request. loadBitmapForUrlDiskSource hands the bitmap to a callback instead of a view.
 */
package com.minonix.rtoyapp.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.minonix.appcommon.BaseApplication;

/**
 * Loads images by URL or file path with Glide; the default picture stands while loading and
 * when there is nothing to load.
 */
public class ImageLoadUtil {

    public interface ImageLoadCallback {
        void onResourceReady(Bitmap bitmap);

        void onException(Exception e);
    }

    public static void showImage(String url, ImageView view, int defaultRes) {
        showImageForUrl(url, view, defaultRes);
    }

    public static void showImageForUrl(String url, ImageView view, int defaultRes) {
        if (TextUtils.isEmpty(url)) {
            view.setImageResource(defaultRes);
            return;
        }
        // The default is both the placeholder and the error image, so a failed load looks the same
        // as having no address.
        Glide.with(view.getContext()).load(url).placeholder(defaultRes).error(defaultRes).into(view);
    }

    public static void showImageForResource(int res, ImageView view, int defaultRes) {
        // A drawable resource also goes through Glide, so it is decoded and cached the way URLs
        // are.
        Glide.with(view.getContext()).load(res).placeholder(defaultRes).error(defaultRes).into(view);
    }

    public static void setImageBitmapForUrl(String url, ImageView view, int defaultRes) {
        if (TextUtils.isEmpty(url)) {
            view.setImageResource(defaultRes);
            return;
        }
        // asBitmap decodes a still bitmap, so an animated image shows only its first frame.
        Glide.with(view.getContext()).load(url).asBitmap().placeholder(defaultRes).error(defaultRes).into(view);
    }

    public static void setCropBitmap(String url, ImageView view, int defaultRes) {
        if (TextUtils.isEmpty(url)) {
            view.setImageResource(defaultRes);
            return;
        }
        // centerCrop fills the view and cuts off the overflow, whatever the view's scale type.
        Glide.with(view.getContext()).load(url).asBitmap().centerCrop().placeholder(defaultRes)
                .error(defaultRes).into(view);
    }

    /**
     * Hands over the bitmap once loaded; the source is kept in the disk cache.
     */
    public static void loadBitmapForUrlDiskSource(String url, final ImageLoadCallback callback) {
        // The application context keeps the request alive past any screen. The callback must not
        // be null, and because no size is given the bitmap comes at the image's own size.
        Glide.with(BaseApplication.mApp).load(url).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> animation) {
                        callback.onResourceReady(resource);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        callback.onException(e);
                    }
                });
    }
}
