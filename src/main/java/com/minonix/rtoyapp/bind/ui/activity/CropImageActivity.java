/*
 * Lets the user crop the image file named in the launch intent, then returns the saved crop's path
 * to the caller. onCreate reads the path and sets up the title bar. loadImage then checks the
 * image's pixel size, decodes a bitmap scaled against the window width, reads its EXIF rotation
 * and calls showCropView. showCropView rotates that bitmap, puts a new CropImageView into
 * mContainer and starts a CropImage on it. The confirm button checks the crop rectangle, saves the
 * cropped bitmap and returns RESULT_OK with the file path. The source and rotated bitmaps are
 * recycled in onDestroy.
 */
package com.minonix.rtoyapp.bind.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.minonix.appcommon.util.Toaster;
import com.minonix.rtoyapp.AppConfig;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.base.PlusBaseActivity;
import com.minonix.rtoyapp.common.cropimage.CropImage;
import com.minonix.rtoyapp.common.cropimage.CropImageView;
import com.minonix.rtoyapp.utils.BitmapUtil;
import com.minonix.rtoyapp.utils.Util;
import com.minonix.rtoyapp.utils.ViewUtil;

import java.io.File;

/**
 * A activity to crop the image
 */
@SuppressLint("NewApi")
public class CropImageActivity extends PlusBaseActivity {
    public static final String TAG = CropImageActivity.class.getSimpleName();

    private CropImageView cropView;
    /**
     * Added to exifRotation in showCropView to get the angle the source bitmap is rotated by.
     */
    private int userRotation = 0; // the rotation by the user

    private int exifRotation = 0; // the exif rotation in the image

    private int targetSize = 0; // target size passed to the size check

    private boolean fixedAspect = true;
    private boolean circleCrop = false;

    private File imageFile;
    /**
     * Decoded once in loadImage and kept so showCropView can rotate it again from the unrotated
     * pixels.
     */
    private Bitmap sourceBitmap;
    /**
     * The bitmap currently shown and cropped; it may be a different object from sourceBitmap, and
     * both are recycled by releaseBitmap.
     */
    private Bitmap rotatedBitmap;
    private CropImage cropper;
    private String savedPath;
    private LinearLayout.LayoutParams containerParams;

    /**
     * Filled by the view binder; holds the single crop view added in showCropView.
     */
    @Bind(R.id.image)
    LinearLayout mContainer;

    /**
     * crop the image
     */
    public static void launch(Activity c, String path) {
        // Started for a result with request code 202; on success the caller receives the saved
        // crop path under EXTRA_IMAGE.
        Intent intent = new Intent(c, CropImageActivity.class);
        intent.putExtra("EXTRA_IMAGE", path);
        c.startActivityForResult(intent, 202);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // loadImage uses WINDOW_WIDTH as the decode width, so it is measured first if it has not
        // been set yet.
        if (AppConfig.WINDOW_WIDTH <= 0) {
            ViewUtil.initSize();
        }
        Intent intent = getIntent();
        if (intent != null) {
            imageFile = new File(intent.getStringExtra("EXTRA_IMAGE"));
        }
        targetSize = 600;
        initTitleBar();
        loadImage();
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.act_crop_image;
    }

    @Override
    protected void attachPresenter() {

    }

    @Override
    protected void detachPresenter() {

    }

    /**
     * Clears earlier crop state, then reads the image's dimensions from the Options that
     * BitmapUtil returns before decoding the full bitmap. If checkSize fails, it has already shown
     * a toast and finished the activity, so nothing is decoded. For example, an 80 x 1200 image
     * stops here because its width is under 100.
     */
    private void loadImage() {
        rotatedBitmap = null;
        cropView = null;
        cropper = null;

        BitmapFactory.Options options = BitmapUtil.decodeFile(imageFile);
        int width = options.outWidth;
        int height = options.outHeight;
        boolean sizeOk = checkSize(width, height, targetSize);
        if (sizeOk) {
            sourceBitmap = BitmapUtil.decodeFile(imageFile, AppConfig.WINDOW_WIDTH);
            exifRotation = BitmapUtil.getBitmapRotation(imageFile);
            showCropView();
        }
    }

    private void showCropView() {
        // A null result means decoding or rotating failed, and the screen closes with a message
        // instead of showing an empty crop view.
        Bitmap b = BitmapUtil.rotate(sourceBitmap, userRotation + exifRotation, false);
        if (b == null) {
            Toaster.show(R.string.crop_decode_failed);
            this.finish();
            return;
        }

        cropView = new CropImageView(this, null);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Draws the crop view with a software layer on API 11 and later.
            cropView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        cropView.setImageBitmap(null);

        // The old rotated bitmap is recycled only when it is a separate object from both the
        // source and the new bitmap, so a bitmap still in use is never recycled.
        if (rotatedBitmap != null && rotatedBitmap != sourceBitmap && rotatedBitmap != b) {
            rotatedBitmap.recycle();
            rotatedBitmap = null;
        }
        rotatedBitmap = b;
        cropView.setImageBitmap(rotatedBitmap);
        cropView.setImageBitmapResetBase(rotatedBitmap, true);

        // Clamps the shorter bitmap side into 100..500 before passing it to CropImage. 800 x 300
        // gives 300, 1200 x 900 gives 500, and a 100-pixel side falls into the second branch and
        // gives 100.
        int max = Math.min(rotatedBitmap.getWidth(), rotatedBitmap.getHeight());
        if (max > 100 && max < 500) {
            max = Math.min(rotatedBitmap.getWidth(), rotatedBitmap.getHeight());
        } else if (max < 500) {
            max = 100;
        } else {
            max = 500;
        }
        cropper = new CropImage(CropImageActivity.this, cropView, max, fixedAspect, circleCrop);

        containerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Removing earlier children keeps exactly one crop view in the container if showCropView
        // runs again.
        mContainer.removeAllViews();
        mContainer.addView(cropView, containerParams);
        if (rotatedBitmap != null) {
            cropper.crop(rotatedBitmap);
        }
    }

    /**
     * Recycles and nulls both bitmaps; it runs from onDestroy after super.onDestroy.
     */
    public void releaseBitmap() {
        if (sourceBitmap != null) {
            sourceBitmap.recycle();
            sourceBitmap = null;
        }
        if (rotatedBitmap != null) {
            rotatedBitmap.recycle();
            rotatedBitmap = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseBitmap();
    }

    /**
     * Reads the user's selection from the CropImage highlight. A selection under 100 pixels on
     * either side makes checkSize show a toast and finish without setResult, so the caller
     * receives RESULT_CANCELED. Otherwise the crop is saved and its path is returned.
     */
    private void confirmCrop() {
        Rect cropRect = cropper.mCropHighlight.getCropRect();
        boolean sizeOk = checkSize(cropRect.width(), cropRect.height(), targetSize);
        if (sizeOk) {
            Bitmap cropBitmap = cropper.cropAndSave(rotatedBitmap);
            savedPath = cropper.saveToLocal(cropBitmap);
            Intent intent = new Intent();
            intent.putExtra("EXTRA_IMAGE", savedPath);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * check the image size; if it is smaller than 100 x 100, show a tip and finish
     * 
     * @param width
     * @param height
     * @param targetSize
     * @return true if the size is large enough
     */
    private boolean checkSize(int width, int height, int targetSize) {
        // The threshold is fixed at 100 pixels per side, and the same values fill the toast text.
        // For example, 120 x 90 fails on the height.
        if (width < 100 || height < 100) {
            Toaster.show(getString(R.string.crop_image_toosmall, "100", "100"));
            this.finish();
            return false;
        }
        return true;
    }

    private void initTitleBar() {
        ImageView butnLeft = (ImageView) findViewById(R.id.butn_left);
        butnLeft.setImageResource(R.drawable.rtoy_title_bar_back_btn);
        butnLeft.setVisibility(View.VISIBLE);
        butnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing here sets no result, so the caller sees a cancelled crop.
                CropImageActivity.this.finish();
            }
        });
        TextView title = (TextView) findViewById(R.id.title);
        title.setText(R.string.title_crop);

        TextView butnRight = (TextView) findViewById(R.id.butn_right);
        butnRight.setText(R.string.butn_confirm);
        // Gives the confirm text 10dp of horizontal padding and 5dp of vertical padding, converted
        // to pixels.
        butnRight.setPadding(Util.dip2pxInt(10), Util.dip2pxInt(5), Util.dip2pxInt(10),
                Util.dip2pxInt(5));
        butnRight.setVisibility(View.VISIBLE);

        butnRight.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                confirmCrop();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
