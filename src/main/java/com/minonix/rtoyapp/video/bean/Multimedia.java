/*
 * Holds one media item's file path and an integer duration, where a positive duration marks the
 * item as a video. The duration is shown as minutes and seconds, and for .mp4 paths
 * getVideoThumbnail writes a JPEG frame into the external cache directory and returns that file's
 * path, reusing the file on later calls.
 */
package com.minonix.rtoyapp.video.bean;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import com.minonix.rtoyapp.RToyApplication;
import com.minonix.rtoyapp.utils.BitmapUtil;

import java.io.File;
import java.io.Serializable;

public class Multimedia implements Serializable {

    private String path;
    /**
     * Read as seconds by getDurationFormat; zero, the default, makes isVideo return false.
     */
    private int duration;

    public Multimedia() {
    }

    public Multimedia(String path) {
        this.path = path;
    }

    public Multimedia(String path, int duration) {
        this.path = path;
        this.duration = duration;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getDurationFormat() {
        // For example 125 gives 2 and 5, formatted "02:05"; minutes are not folded into hours, so
        // 3725 gives "62:05".
        int minute = duration / 60;
        int second = duration % 60;
        return String.format("%02d:%02d", minute, second);
    }

    public boolean isVideo() {
        return duration > 0;
    }

    /**
     * 获取视频缩略图。
     * 保存到缓存文件并返回路径，根据视频文件名命名为xxx.mp4.thumb
     */
    public String getVideoThumbnail() {
        String thumbUrl = path;
        // A null path or one not ending in .mp4 is returned unchanged.
        if (path != null && path.endsWith(".mp4")) {
            File dir = RToyApplication.mApp.getExternalCacheDir();
            File f = new File(path);
            // The thumbnail is named after the file name alone, so "clip.mp4" maps to
            // "clip.mp4.thumb", and same-named videos in different directories map to the same
            // thumbnail file.
            File thumbFile = new File(dir, f.getName() + ".thumb");
            // An existing thumbnail is returned without opening the video again.
            if (thumbFile.exists()) {
                thumbUrl = thumbFile.getAbsolutePath();
            } else {
                MediaMetadataRetriever media = new MediaMetadataRetriever();
                try {
                    media.setDataSource(path);
                    // Any exception while reading or saving the frame, including one from a null
                    // frame, is printed and extraction is skipped.
                    Bitmap bitmap = media.getFrameAtTime();
                    BitmapUtil.saveJpeg(thumbFile.getAbsolutePath(), bitmap);
                    bitmap.recycle();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        // Called in finally so the retriever is released whether or not extraction
                        // succeeded.
                        media.release();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The thumbnail path is returned even when extraction above failed, so the file
                // may not exist.
                thumbUrl = thumbFile.getAbsolutePath();
            }
        }
        return thumbUrl;
    }

}
