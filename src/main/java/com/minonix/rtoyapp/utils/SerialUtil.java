/*
 * Persists several app data objects with Java serialization, each in its own .ser file, with one
 * static field per object acting as a read cache. Writers set the field at once and queue the file
 * write on a single background thread. Readers return the field and read the file only while the
 * field is null, looking in the new serial directory first and then the old one. Because the field
 * is updated before the write runs, reads in the same process see new data right away. Failures
 * are caught, and readers return null.
 */
package com.minonix.rtoyapp.utils;

import com.minonix.rtoyapp.bean.HomePageOperateData;
import com.minonix.rtoyapp.bean.InfoItem;
import com.minonix.rtoyapp.bean.ResponseListData;
import com.minonix.rtoyapp.model.data.BabyInfoData;
import com.minonix.rtoyapp.model.data.LoginData;
import com.minonix.rtoyapp.model.data.MsgData;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 序列化工具类
 */
public class SerialUtil {
    public static final String RESERVOIR_KEY_FD = "FamilyDynamics:";
    private static Map<String, List<ResponseListData>> responseListCache;//问答列表缓存
    /**
     * Null means not loaded yet or nothing found on disk; while it stays null, each read goes back
     * to disk.
     */
    private static LoginData loginDataCache = null;
    private static Map<String, List<MsgData>> msgCacheData = null;
    private static Map<String, String> masterVersionCache = null;//主控设备版本
    private static Map<String, List<InfoItem>> masterInfoCache = null;
    private static Map<String, BabyInfoData> babyInfoCache = null;// 宝宝信息
    private static HomePageOperateData homePagePlusData = null;
    private static HomePageOperateData homePageSData = null;
    /**
     * A single worker runs queued writes one at a time in submission order, so two writes to the
     * same file never overlap and the last request wins.
     */
    private static final ExecutorService SERIAL_EXECUTOR = Executors.newSingleThreadExecutor();

    public static void writeLoginData(LoginData loginData) {
        try {
            // Passing null clears the cache, and the queued task deletes the file without writing
            // a new one.
            loginDataCache = loginData;
            writeObjectFile(loginData, "login_data.ser");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static LoginData readLoginData() {
        try {
            // When the file is missing, readObjectFile returns null and the cache stays null, so
            // the next call tries the disk again.
            if (loginDataCache == null) {
                loginDataCache = (LoginData) readObjectFile("login_data.ser");
            }
            return loginDataCache;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void writeMsgCache(Map<String, List<MsgData>> msgCache) {
        try {
            msgCacheData = msgCache;
            // The same map object is cached and later serialized on the background thread, so
            // changes made to it before the task runs end up in the file.
            writeObjectFile(msgCache, "msg_cache_data.ser");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Map<String, List<MsgData>> readMsgCacheDataList() {
        try {
            if (msgCacheData == null) {
                // A file holding something other than a Map throws ClassCastException here, which
                // the catch turns into null. The element types are not checked by this cast.
                msgCacheData = (Map<String, List<MsgData>>) readObjectFile("msg_cache_data.ser");
            }
            return msgCacheData;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void writeMasterVersion(Map<String, String> masterVersions) {
        try {
            masterVersionCache = masterVersions;
            writeObjectFile(masterVersionCache, "master_version_data.ser");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static Map<String, String> readMasterVersion() {
        try {
            if (masterVersionCache == null) {
                masterVersionCache = (Map<String, String>) readObjectFile("master_version_data.ser");
            }
            return masterVersionCache;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void writeMasterInfo(Map<String, List<InfoItem>> masterInfo) {
        try {
            masterInfoCache = masterInfo;
            writeObjectFile(masterInfoCache, "master_info_data.ser");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Map<String, List<InfoItem>> readMasterInfo() {
        try {
            if (masterInfoCache == null) {
                masterInfoCache = (Map<String, List<InfoItem>>) readObjectFile("master_info_data.ser");
            }
            // Any failure in this reader falls through to return null without printing anything.
            return masterInfoCache;
        } catch (Exception e) {
        }
        return null;
    }

    public static void writeResponseList(Map<String, List<ResponseListData>> datas) {
        try {
            responseListCache = datas;
            writeObjectFile(responseListCache, "response_list_data.ser");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Map<String, List<ResponseListData>> readResponseList() {
        try {
            if (responseListCache == null) {
                responseListCache = (Map<String, List<ResponseListData>>) readObjectFile("response_list_data.ser");
            }
            return responseListCache;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void writeBabyInfoDataList(Map<String, BabyInfoData> datas) {
        try {
            babyInfoCache = datas;
            writeObjectFile(babyInfoCache, "baby_info_list.ser");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Map<String, BabyInfoData> readBabyInfoDataList() {
        try {
            if (babyInfoCache == null) {
                babyInfoCache = (Map<String, BabyInfoData>) readObjectFile("baby_info_list.ser");
            }
            return babyInfoCache;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * @param data
     * @param isPlus true ---> plus设备
     */
    public static void writeHomePageOperateData(HomePageOperateData data, boolean isPlus) {
        try {
            // isPlus picks one of two separate cache fields and files, so plus and non-plus data
            // are stored and read independently.
            if (isPlus) {
                homePagePlusData = data;
                writeObjectFile(data, "homepage_operate_data_plus_file.ser");
            } else {
                homePageSData = data;
                writeObjectFile(data, "homepage_operate_data_s_file.ser");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static HomePageOperateData readHomePageOperateData(boolean isPlus) {
        try {
            if (isPlus) {
                if (homePagePlusData == null) {
                    homePagePlusData = (HomePageOperateData) readObjectFile("homepage_operate_data_plus_file.ser");
                }
                return homePagePlusData;
            } else {
                if (homePageSData == null) {
                    homePageSData = (HomePageOperateData) readObjectFile("homepage_operate_data_s_file.ser");
                }
                return homePageSData;
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Writes run one at a time on a single background thread, in the order they were requested.
     */
    private static void writeObjectFile(final Object object, final String name) {
        SERIAL_EXECUTOR.execute(new Runnable() {
            public void run() {
                ObjectOutputStream oos = null;
                try {
                    // The directory string is joined directly to the file name, so it must end
                    // with a path separator.
                    String parent = FileUtil.getNewSerialPath();
                    File targetFile = new File(parent + name);
                    // Deleting first is what makes a null object mean removal; when the object is
                    // not null, FileOutputStream would truncate the file anyway.
                    if (targetFile.exists()) {
                        targetFile.delete();
                    }

                    if (object == null) {
                        return;
                    }

                    oos = new ObjectOutputStream(new FileOutputStream(targetFile));
                    oos.writeObject(object);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Closing the ObjectOutputStream also closes the FileOutputStream it wraps.
                    if (oos != null) {
                        try {
                            oos.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * Runs on the caller's thread, unlike writes, so a read can happen before an earlier queued
     * write has finished.
     */
    private static Object readObjectFile(String name) {
        ObjectInputStream ois = null;
        FileInputStream fis = null;
        try {
            String parent = FileUtil.getNewSerialPath();
            File targetFile = new File(parent + name);
            // The old directory is only a fallback when the new file is absent; writes always go
            // to the new directory, so after the first write there, the new file takes precedence.
            if (!targetFile.exists()) {
                String oldParent = FileUtil.getOldSerialPath();
                targetFile = new File(oldParent + name);
                if (!targetFile.exists()) {
                    return null;
                }
            }

            fis = new FileInputStream(targetFile);
            ois = new ObjectInputStream(fis);
            return ois.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Closing ois also closes fis; fis is closed on its own only when creating the
            // ObjectInputStream failed.
            if (ois != null) {
                try {
                    ois.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
