/*
 * File system helpers for photo, voice and serial storage directories, photo file naming,
 * extension checks, and recursive delete and rename. Directory getters create their folder when
 * missing and return a path ending in the separator, so callers append a file name directly.
 * getNewPhotoFile and getPhotoFilename both rely on getPhotoPath for their folder.
 */
package com.minonix.rtoyapp.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.minonix.appcommon.BaseApplication;

import java.io.File;
import java.util.Random;


public class FileUtil {

    public static final String CHAT_VOICE_DIR_NAME = "Chat_Voice";

    /**
     * Builds photoDir + prefix + "." + random(0..999998) + ".jpg"; e.g. prefix P and random 42
     * give ".../pudding/photo/P.42.jpg". If that exists, "(1)" is inserted before the extension.
     */
    public static File getNewPhotoFile() {
        String prefix = DateUtil.getSimpleDateFile();
        String path = getPhotoPath() + prefix + "." + new Random().nextInt(999999) + ".jpg";
        File dest = new File(path);
        if (!dest.getParentFile().exists()) {
            dest.getParentFile().mkdirs();
        }
        if (dest.exists()) {
            dest = new File(dest.getAbsolutePath().replace(".jpg", "(1).jpg"));
        }
        return dest;
    }

    /**
     * Deterministic name "pic_" + prefix + ".jpg" with no existence check, so the same prefix
     * yields the same file.
     */
    public static File getPhotoFilename() {
        String prefix = DateUtil.getSimpleDateFile();
        String path = getPhotoPath() + "pic_" + prefix + ".jpg";
        return new File(path);
    }

    /**
     * Uses app-internal storage only when external storage is both unmounted and removable;
     * otherwise the external files directory. An empty string is returned if that directory is
     * null.
     */
    public static String getVoicePath(Context context) {
        String voicePath = "";
        File voiceFilepath;
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) &&
                Environment.isExternalStorageRemovable()) {
            voiceFilepath = context.getFileStreamPath(CHAT_VOICE_DIR_NAME);
        } else {
            voiceFilepath = context.getExternalFilesDir(CHAT_VOICE_DIR_NAME);
        }

        if (voiceFilepath != null) {
            voicePath = voiceFilepath.getPath();
        }
        return voicePath;
    }

    public static boolean isSdcardExist() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Under the external storage root; mkdirs creates the whole chain on first call.
     */
    public static String getPhotoPath() {
        File dir = new File(Environment.getExternalStorageDirectory()
                .getAbsolutePath() + "/pudding/photo/");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + File.separator;
    }


    /**
     * Same /pudding/serial/ layout as getNewSerialPath, but rooted at Util.getCacheDir instead of
     * Util.getFileDirPath.
     */
    public static String getOldSerialPath() {
        File dir = new File(com.minonix.sdk.base.utils.Util.getCacheDir(BaseApplication.mApp)+"/pudding/serial/");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + File.separator;
    }

    public static String getNewSerialPath() {
        File dir = new File(com.minonix.sdk.base.utils.Util.getFileDirPath(BaseApplication.mApp)+"/pudding/serial/");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + File.separator;
    }
    /**
     * Returns the extension with its dot from the last segment only, e.g. "a/b/pic.JPG" gives
     * ".JPG", and null when the name has no dot.
     */
    public static String getFileType(String filePath) {
        String fileName = new File(filePath).getName();
        int index = fileName.lastIndexOf(".");
        if (index >= 0) {
            String fileType = fileName.substring(index, fileName.length());
            if (!TextUtils.isEmpty(fileType)) {
                return fileType;
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Case-insensitive match against four image extensions; fileType must be non-null, so check
     * getFileType's null result first.
     */
    public static Boolean allowablePhoto(String fileType) {
        Boolean flag = false;

        if (fileType.equalsIgnoreCase(".png")
                || fileType.equalsIgnoreCase(".jpg")
                || fileType.equalsIgnoreCase(".jpeg")
                || fileType.equalsIgnoreCase(".bmp")) {
            flag = true;
        }
        return flag;
    }


    /**
     * Depth-first delete: children go before their directory, and the first failing child stops
     * the walk and returns false.
     */
    public static boolean deleteFile(File directory) {
        boolean isDeleteSuccess = false;
        if (directory.isFile()) {
            isDeleteSuccess = directory.delete();
        } else if (directory.isDirectory()) {
            File[] childrenFiles = directory.listFiles();
            if (childrenFiles == null || childrenFiles.length == 0) {
                isDeleteSuccess = directory.delete();
                return isDeleteSuccess;
            }
            for (File childFile : childrenFiles) {
                isDeleteSuccess = deleteFile(childFile);
                if (!isDeleteSuccess) {
                    return isDeleteSuccess;
                }
            }
            isDeleteSuccess = directory.delete();
        } else {
            // A path that is neither file nor directory, such as a missing one, counts as success.
            isDeleteSuccess = true;
        }
        return isDeleteSuccess;
    }

    /**
     * A true result means oldPath existed and differed from newPath. Any existing file at newPath
     * is deleted before the rename.
     */
    public static boolean renameFile(String oldPath, String newPath) {
        boolean flag = false;

        try {
            if (!oldPath.equals(newPath)) {
                File oldFile = new File(oldPath);
                File newFile = new File(newPath);
                if (oldFile.exists()) {
                    if (newFile.exists()) {
                        newFile.delete();
                    }
                    oldFile.renameTo(newFile);
                    flag = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return flag;
    }

}
