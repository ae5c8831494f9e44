/*
 * Shows the current master's photos and videos in a grid, with an edit mode for selecting and
 * deleting items and a full-size overlay for viewing one item. attachPresenter loads the media
 * list through MultimediaHelper, wires the click listeners and installs PhotoAlbumAdapter. The
 * adapter reports selection changes back through onSelect and item taps through onItemClick.
 * Images are loaded with Glide into imgDetail and videos play in the JC player view. Back closes
 * whichever overlay is visible before leaving the screen.
 */
package com.minonix.rtoyapp.video.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.base.PlusBaseActivity;
import com.minonix.rtoyapp.utils.AccountUtil;
import com.minonix.rtoyapp.video.MultimediaHelper;
import com.minonix.rtoyapp.video.adapter.PhotoAlbumAdapter;
import com.minonix.rtoyapp.video.bean.Multimedia;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerSimple;

import java.util.List;

/**
 * 宝宝相册
 */

public class PhotoAlbumActivity extends PlusBaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, PhotoAlbumAdapter.OnSelectListener {

    /**
     * Built in attachPresenter for the current master id; it supplies the grid's media and deletes
     * selected files.
     */
    private MultimediaHelper multimediaHelper;
    private PhotoAlbumAdapter photoAlbumAdapter;

    @Bind(R.id.butn_left)
    View butn_left;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.butn_right)
    TextView butn_right;
    @Bind(R.id.gridView)
    GridView gridView;
    @Bind(R.id.editModeView)
    RelativeLayout editModeView;
    @Bind(R.id.cbSelectAll)
    CheckBox cbSelectAll;
    @Bind(R.id.btnDelete)
    Button btnDelete;
    @Bind(R.id.imgDetail)
    ImageView imgDetail;
    @Bind(R.id.videoView)
    JCVideoPlayerSimple videoView;


    public static void launch(Context context) {
        context.startActivity(new Intent(context, PhotoAlbumActivity.class));
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_photo_album;
    }

    @Override
    protected void attachPresenter() {
        // The helper is created before the adapter because the adapter is built from its media
        // list.
        multimediaHelper = new MultimediaHelper(this, AccountUtil.getCurrentMasterId());
        butn_left.setOnClickListener(this);
        butn_right.setOnClickListener(this);
        btnDelete.setOnClickListener(this);
        imgDetail.setOnClickListener(this);
        butn_right.setText(R.string.msg_edit);
        butn_right.setVisibility(View.VISIBLE);
        title.setText(R.string.baby_gallery);
        cbSelectAll.setOnCheckedChangeListener(this);
        photoAlbumAdapter = new PhotoAlbumAdapter(this, multimediaHelper.getMedia());
        photoAlbumAdapter.setListener(this);
        gridView.setAdapter(photoAlbumAdapter);
    }

    @Override
    protected void detachPresenter() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.butn_left:
                finish();
                break;
            case R.id.butn_right:
                if (photoAlbumAdapter != null) {
                    // Toggles edit mode: the right button switches between Cancel and Edit, and
                    // the select-all and delete bar is shown only while editing.
                    boolean open = !photoAlbumAdapter.isEditMode();
                    butn_right.setText(open ? R.string.butn_cancel : R.string.msg_edit);
                    photoAlbumAdapter.setEditMode(open);
                    editModeView.setVisibility(open ? View.VISIBLE : View.GONE);
                }
                break;
            case R.id.btnDelete:
                if (photoAlbumAdapter != null) {
                    // The same selection list goes to the helper, which deletes the files, and to
                    // the adapter, which removes them from the grid.
                    List<String> photo = photoAlbumAdapter.getSelectedPicture();
                    multimediaHelper.deleteMedia(photo);
                    photoAlbumAdapter.deleteItem(photo);
                }
                break;
            case R.id.imgDetail:
                imgDetail.setVisibility(View.INVISIBLE);
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (photoAlbumAdapter != null) {
            // Ticking or unticking select-all selects or clears every item in the adapter.
            photoAlbumAdapter.selectAll(isChecked);
        }
    }

    @Override
    public void onSelect(int count, boolean isAll) {
        // The listener is detached while the box is synced to the adapter; otherwise setChecked
        // would call onCheckedChanged and selectAll, so unticking one item could clear every
        // selection.
        cbSelectAll.setOnCheckedChangeListener(null);
        cbSelectAll.setChecked(isAll);
        cbSelectAll.setOnCheckedChangeListener(this);
        // Delete is enabled only while at least one item is selected.
        btnDelete.setEnabled(count > 0);
    }

    @Override
    public void onItemClick(View v, Multimedia multimedia) {
        if (multimedia.isVideo()) {
            videoView.setVisibility(View.VISIBLE);
            videoView.setUp("file://" + multimedia.getPath(), 0);
            // Clicking the player's start button from code begins playback immediately.
            videoView.startButton.performClick();
        } else {
            // The image is decoded as a Bitmap and delivered to detailImageTarget, which shows the
            // overlay.
            Glide.with(this).load(multimedia.getPath()).asBitmap().into(detailImageTarget);
        }
    }

    /**
     * Glide calls onResourceReady once the bitmap has loaded, which may be after the views were
     * unbound.
     */
    private SimpleTarget<Bitmap> detailImageTarget = new SimpleTarget<Bitmap>() {
        @Override
        public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {
            showImage(resource, glideAnimation);
        }

        public void showImage(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
            // Guards against a load finishing after unbind has cleared the view fields.
            if (imgDetail != null) {
                imgDetail.setImageBitmap(resource);
                imgDetail.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    public void onBackPressed() {
        // Back closes the image overlay first, then the video overlay, and only finishes the
        // activity when neither is showing.
        if (imgDetail != null && imgDetail.getVisibility() == View.VISIBLE) {
            imgDetail.setVisibility(View.INVISIBLE);
            return;
        }
        if (videoView.getVisibility() == View.VISIBLE) {
            videoView.setVisibility(View.INVISIBLE);
            // state 2: video is playing, pause it
            if (videoView.getState() == 2) {
                // The same start button that began playback in onItemClick is clicked again to
                // pause it.
                videoView.startButton.performClick();
            }
            return;
        }
        super.onBackPressed();
    }
}
