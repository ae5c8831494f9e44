/*
 * Keeps photos (.jpg) and recordings (.mp4) in one app-specific folder under the external pictures
 * directory. It can save a bitmap, give out a target file for a recording, list the folder as
 * Multimedia entries and delete files by path. New files are named after the current time in
 * milliseconds. Every method that touches the folder goes through getStorageDir, so the folder is
 * created on first use.
 */
package com.minonix.rtoyapp.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Environment;

import com.minonix.rtoyapp.utils.BitmapUtil;
import com.minonix.rtoyapp.video.bean.Multimedia;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MultimediaHelper {

    private Context context;
    private String dirName;
    /**
     * Last file given out by getNewRecordFile; it is null until that call and is not reset after
     * deletion.
     */
    private File currentRecordFile;

    public MultimediaHelper(Context context, String dirName) {
        this.context = context;
        this.dirName = dirName;
    }

    /**
     * Creates the folder, and any missing parents, whenever it does not exist yet, so callers
     * never need to create it first.
     */
    public File getStorageDir() {
        File dir = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES),dirName);
        if(!dir.exists()){
            dir.mkdirs();
        }
        return dir;
    }

    private long currentTimeMillis() {
        return new Date().getTime();
    }

    public void saveBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        final File path = getStorageDir();
        // The name is the millisecond timestamp plus ".jpg", which is the suffix getMedia uses to
        // treat the file as a photo.
        String filePath = path.getAbsolutePath() + File.separator + currentTimeMillis() + ".jpg";
        BitmapUtil.saveJpeg(filePath, bitmap);
    }

    public File getNewRecordFile() {
        // Only builds the File; nothing is written to disk here, and deleteCurrentRecordFile later
        // removes this same file.
        currentRecordFile = new File(getStorageDir(), currentTimeMillis() + ".mp4");
        return currentRecordFile;
    }

    public void deleteCurrentRecordFile() {
        // Does nothing before any getNewRecordFile call, or once the file is gone or is not a
        // regular file.
        if (currentRecordFile != null && currentRecordFile.exists() && currentRecordFile.isFile()) {
            currentRecordFile.delete();
        }
    }

    /**
     * Returns null, not an empty list, when the folder is missing or empty; names without a .jpg
     * or .mp4 suffix are skipped, so a folder holding only other files gives an empty list, in
     * File.list order.
     */
    public List<Multimedia> getMedia() {
        final File path = getStorageDir();
        final List<Multimedia> photoAlbumItems;
        if (path.exists()) {
            String[] files = path.list();
            if (files == null || files.length == 0) {
                photoAlbumItems = null;
            } else {
                photoAlbumItems = new ArrayList<>(files.length);
                String pathAbsolutePath = path.getAbsolutePath();
                // One retriever is reused for every video and released once after the loop.
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                for (String file : files) {
                    if (file.endsWith(".jpg")) {
                        photoAlbumItems.add(new Multimedia(pathAbsolutePath + File.separator + file));
                    } else if (file.endsWith(".mp4")) {
                        String absolutePath = pathAbsolutePath + File.separator + file;
                        try {
                            retriever.setDataSource(absolutePath);
                            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                            // The duration string is in milliseconds and is cut to whole seconds,
                            // e.g. "125400" becomes 125; if the file cannot be read or has no
                            // duration, parseInt or setDataSource throws, and the video is logged
                            // and left out.
                            photoAlbumItems.add(new Multimedia(absolutePath, Integer.parseInt(duration) / 1000));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                try {
                    retriever.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            photoAlbumItems = null;
        }

        return photoAlbumItems;
    }

    /**
     * Removes each path that exists; paths that do not exist are skipped and the result of delete
     * is ignored.
     */
    public void deleteMedia(List<String> medias) {
        if (medias == null || medias.isEmpty()) {
            return;
        }
        for (String file : medias) {
            File f = new File(file);
            if (f.exists()) {
                f.delete();
            }
        }
    }
}
