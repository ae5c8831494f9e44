/*
 * Wraps account-related server calls behind one object: login for apps other than the main
 * controller, push id binding, adding or removing shared users, baby records, tags and growth
 * plans, avatar uploads and remark edits. Each request method fills a request bean, builds a URL
 * under AppConfig.URL_HOST, names the server operation with an action string, picks a response
 * builder and hands all of it to the AccountModel created in the constructor. Outcomes reach the
 * caller only through the ResultListener it passes; no request method returns a value. setAppID,
 * setUserInfo and setDeviceId make no request and only write values into SharedPreferencesUtil.
 */
package com.minonix.sdk.account;

import android.content.Context;

import com.minonix.basic.net.DataBuilder;
import com.minonix.basic.net.ResultListener;
import com.minonix.sdk.AppConfig;
import com.minonix.sdk.SharedPreferencesUtil;
import com.minonix.sdk.account.bean.AddBabyInfoReq;
import com.minonix.sdk.account.bean.BindPushIdReq;
import com.minonix.sdk.account.bean.DelUserReq;
import com.minonix.sdk.account.bean.DeleteBabyInfoReq;
import com.minonix.sdk.account.bean.EditBabyTagReq;
import com.minonix.sdk.account.bean.GetGrowModelReq;
import com.minonix.sdk.account.bean.InviteUserReq;
import com.minonix.sdk.account.bean.LoginReq;
import com.minonix.sdk.account.bean.TransManagerReq;
import com.minonix.sdk.account.bean.UpdateUserRemarkReq;
import com.minonix.sdk.account.bean.UploadFileReq;
import com.minonix.sdk.account.model.AccountModel;
import com.minonix.sdk.account.model.AccountModelImpl;
import com.minonix.sdk.base.PictureUtil;
import com.minonix.sdk.base.bean.JuanReqData;
import com.minonix.sdk.base.utils.PasswordUtil;
import com.minonix.sdk.base.utils.Util;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * 账号管理类 包含所有与账号相关的接口操作（登录，注册，设置等等）
 */
public class AccountManager {
    /**
     * Model that carries out every request here; it is set once in the constructor and never
     * reassigned, so each AccountManager holds its own AccountModelImpl.
     */
    AccountModel mAccountModel;

    public AccountManager(Context context) {
        initAccountModel(context);
    }

    /**
     * Double-checked creation under the AccountModelImpl class monitor. It runs only from the
     * constructor on a fresh instance, so the field is still null and a new model is built for
     * every manager.
     */
    private void initAccountModel(Context context) {
        if (mAccountModel == null) {
            synchronized (AccountModelImpl.class) {
                if (mAccountModel == null) {
                    mAccountModel = new AccountModelImpl(context);
                }
            }
        }
    }

    /**
     * 除主控 APP 之外的其他 APP 帐号登录接口
     *
     * @param phone         用户手机号
     * @param password      用户登录密码
     * @param setThirdCode  第三方 APP 请空字段
     * @param listener      加载数据回调监听器
     */
    public void loginEx(String phone, String password, final String setThirdCode, ResultListener listener) {
        // Path is users/login; the action string "login" passed to the model names the operation.
        // LoginManager.login posts to the same path with the same action.
        String url = AppConfig.URL_HOST + "/" + "users" + "/" + "login";
        LoginReq req=new LoginReq();
        req.setPhone(phone);
        // The password is sent only after PasswordUtil.getJuanPassword transforms it, the same
        // transform LoginManager.login, register and updatePwd apply.
        req.setPasswd(PasswordUtil.getJuanPassword(password));
        // Millisecond clock as a decimal string, for example 1700000000000 becomes
        // "1700000000000". It is read again on every call.
        req.setTm(String.valueOf(System.currentTimeMillis()));
        // Country code and language are fixed here, so a caller cannot pick another region or
        // locale through this method.
        req.setPcode("+86");
        req.setLang("zh");
        // No push id is sent at login; setPushToken binds one afterwards.
        req.setPushid("");
        // thirdCode goes out unchanged; the Javadoc asks third-party apps to leave it empty.
        req.setThirdCode(setThirdCode);
        // Puts the message, the result code and the untouched resultData into one map under the
        // keys msg, result and data. The same builder is repeated in inviteUser, addBabyInfo,
        // addAvatar, getGrowthModel and LoginManager's login and register.
        DataBuilder.ResultDataBuilder dataBuilder = new DataBuilder.ResultDataBuilder() {
            @Override
            protected Map<String, Object> buildModel(String msg,
                                                     int result,
                                                     Object resultData)
                    throws JSONException {
                Map<String, Object> map = new HashMap<>();
                map.put("data",
                        resultData);
                map.put("msg",
                        msg);
                map.put("result",
                        result);
                return map;
            }
        };

        mAccountModel.login(url,
                "login",
                req,
                dataBuilder,
                listener);

    }

    /**
     * 保存控制中心 APPID
     *
     * @param appID appID
     */

    public void setAppID(String appID) {
        // app_id
        SharedPreferencesUtil.setAppId(appID);
        // Every setAppID call also overwrites the stored device type with a fixed string, whatever
        // appID is.
        SharedPreferencesUtil.setDeviceType("storybox");
    }

    /**
     * 第三方登录获取 accountId，accountToken 后，需要保存，后续接口需要使用到
     *
     * @param accountId    accountId
     * @param accountToken accountToken  sessionToken
     */
    public void setUserInfo(String accountId, String accountToken) {
        // accountToken,sessionToken
        SharedPreferencesUtil.setAccountToken(accountToken);
        // accountId
        SharedPreferencesUtil.setAccountId(accountId);
    }

    /**
     * 重新刷新 push_id
     *
     * @param pushId   push_id
     * @param listener 加载数据回调监听器
     */
    public void setPushToken(String pushId, ResultListener listener) {
        // users/info is shared with getBabyList, uploadBabyAvatar and updateUserRemark; the action
        // string, here resetpushid, tells them apart.
        String url = AppConfig.URL_HOST + "/" + "users" + "/" + "info";
        BindPushIdReq req=new BindPushIdReq();
        req.setPushid(pushId);
        mAccountModel.setPushId(url,
                "resetpushid",
                req,
                new DataBuilder.NoDataResultBuilder(),
                listener);
    }

    /**
     * 设置外部设备唯一标识 MasterId
     *
     * @param deviceId 设备唯一标识
     */
    public void setDeviceId(String deviceId) {
        // Stored as the master id in preferences only; nothing is sent to the server here.
        SharedPreferencesUtil.setMasterId(deviceId);
    }

    /**
     * 更换主账号
     *
     * @param otherId  其它账号 ID
     * @param listener 加载数据回调监听器
     */
    public void changeManager(String otherId, ResultListener listener) {
        // changeManager, inviteUser and deleteUser all post to mainctrls/mcbind and differ only by
        // action: transmgr, invite and deluser.
        String url = AppConfig.URL_HOST + "/" + "mainctrls" + "/" + "mcbind";
        TransManagerReq req=new TransManagerReq();
        req.setOtherid(otherId);
        mAccountModel.transManager(url,
                "transmgr",
                req,
                new DataBuilder.NoDataResultBuilder(),
                listener);
    }

    /**
     * 邀请用户
     *
     * @param phoneSize 被邀请人手机号
     * @param listener  加载数据回调监听器
     */
    public void inviteUser(String phoneSize, ResultListener listener) {
        String url = AppConfig.URL_HOST + "/" + "mainctrls" + "/" + "mcbind";
        InviteUserReq req=new InviteUserReq();
        // phoneSize goes through Util.getPhone before it is sent, as in LoginManager.resetPwd and
        // updatePhone. loginEx and checkRegister send their phone unchanged.
        req.setPhone(Util.getPhone(phoneSize));
        req.setPcode("+86");
        req.setLang("zh");
        DataBuilder.ResultDataBuilder dataBuilder = new DataBuilder.ResultDataBuilder() {
            @Override
            protected Map<String, Object> buildModel(String msg,
                                                     int result,
                                                     Object resultData)
                    throws JSONException {
                Map<String, Object> map = new HashMap<>();
                map.put("data",
                        resultData);
                map.put("msg",
                        msg);
                map.put("result",
                        result);
                return map;
            }
        };

        mAccountModel.inviteUser(url,
                "invite",
                req,
                dataBuilder,
                listener);
    }

    /**
     * 删除用户
     *
     * @param userId   用户 ID
     * @param listener 加载数据回调监听器
     */
    public void deleteUser(String userId, ResultListener listener) {
        String url = AppConfig.URL_HOST + "/" + "mainctrls" + "/" + "mcbind";
        DelUserReq req=new DelUserReq();
        req.setUserId(userId);
        mAccountModel.deleteUser(url,
                "deluser",
                req,
                new DataBuilder.NoDataResultBuilder(),
                listener);
    }

    /**
     * 添加宝宝记录
     *
     * @param BabyMessage 宝宝信息
     * @param listener   加载数据回调监听器
     */
    public void addBabyInfo(BabyMessage BabyMessage, ResultListener listener) {
        // Adding, editing and deleting babies, editing tags and fetching growth plans all share
        // users/baby and are told apart by action.
        String url = AppConfig.URL_HOST + "/" + "users" + "/" + "baby";
        AddBabyInfoReq req=new AddBabyInfoReq();
        // Fields are copied straight from BabyMessage. A null BabyMessage throws
        // NullPointerException here. babyID is left out, and editBabyInfo is the only method that
        // sends it.
        req.setBirthday(BabyMessage.birthday);
        req.setNickname(BabyMessage.nickName);
        req.setSex(BabyMessage.gender);
        req.setTags(BabyMessage.babyTags);
        req.setImg(BabyMessage.imgPath);
        DataBuilder.ResultDataBuilder dataBuilder = new DataBuilder.ResultDataBuilder() {
            @Override
            protected Map<String, Object> buildModel(String msg,
                                                     int result,
                                                     Object resultData)
                    throws JSONException {
                Map<String, Object> map = new HashMap<>();
                map.put("data",
                        resultData);
                map.put("msg",
                        msg);
                map.put("result",
                        result);
                return map;
            }
        };

        mAccountModel.addBabyInfo(url,
                "baby/add",
                req,
                dataBuilder,
                listener);
    }

    /**
     * 编辑宝宝信息
     *
     * @param BabyMessage 宝宝信息
     * @param listener   加载数据回调监听器
     */
    public void editBabyInfo(BabyMessage BabyMessage, ResultListener listener) {
        String url = AppConfig.URL_HOST + "/" + "users" + "/" + "baby";
        // Reuses AddBabyInfoReq rather than a separate edit bean. It adds babyID, the one field
        // addBabyInfo omits, and uses action baby/edit.
        AddBabyInfoReq req=new AddBabyInfoReq();
        req.setBirthday(BabyMessage.birthday);
        req.setNickname(BabyMessage.nickName);
        req.setSex(BabyMessage.gender);
        req.setBabyId(BabyMessage.babyID);
        req.setTags(BabyMessage.babyTags);
        req.setImg(BabyMessage.imgPath);
        mAccountModel.editBabyInfo(url,
                "baby/edit",
                req,
                new DataBuilder.NoDataResultBuilder(),
                listener);
    }

    /**
     * 删除宝宝信息
     *
     * @param babyIdList 宝宝ID
     * @param listener   加载数据回调监听器
     */
    public void deleteBabyInfo(ArrayList<String> babyIdList, ResultListener listener) {
        String url = AppConfig.URL_HOST + "/" + "users" + "/" + "baby";
        DeleteBabyInfoReq req=new DeleteBabyInfoReq();
        // The whole list goes into one request, so several babies are removed in a single call. An
        // empty list is still sent as is.
        req.setBabyId(babyIdList);
        mAccountModel.deleteBabyInfo(url,
                "baby/del",
                req,
                new DataBuilder.NoDataResultBuilder(),
                listener);
    }

    /**
     * 添加宝宝标签
     *
     * @param babyId   宝宝ID
     * @param tags     标签
     * @param listener 加载数据回调监听器
     */
    public void addBabyTags(String babyId, String tags, ResultListener listener) {
        String url = AppConfig.URL_HOST + "/" + "users" + "/" + "baby";
        EditBabyTagReq req=new EditBabyTagReq();
        req.setBabyId(babyId);
        // tags is one String, the same form BabyMessage.babyTags takes when a baby is added or
        // edited.
        req.setTags(tags);
        mAccountModel.addBabyTags(url,
                "tags/edit",
                req,
                new DataBuilder.NoDataResultBuilder(),
                listener);
    }

    /**
     * 获取宝宝信息列表
     *
     * @param listener 加载数据回调监听器
     */
    public void getBabyList(ResultListener listener) {
        String url = AppConfig.URL_HOST + "/" + "users" + "/" + "info";
        // The base JuanReqData is sent with no fields set here. The response goes through
        // DataBuilder.getListDataBuilder rather than the map builder used elsewhere.
        JuanReqData reqData = new JuanReqData();

        mAccountModel.getBabyInfo(url,
                "users/getbaby",
                reqData,
                DataBuilder.getListDataBuilder(),
                listener);
    }

    /**
     * 上传宝宝头像
     *
     * @param babyId   babyId
     * @param imgPath  宝宝头像路径
     * @param listener 加载数据回调监听器
     */
    public void uploadBabyAvatar(String babyId, String imgPath, ResultListener listener) {
        String url = AppConfig.URL_HOST + "/" + "users" + "/" + "info";
        UploadFileReq req=new UploadFileReq();
        // setFile gets the literal "file", not a path; the file path travels separately as the
        // compressPath argument.
        req.setFile("file");
        req.setBabyId(babyId);
        String mType = "image/jpeg";

        // The compressed copy sits beside the original with a suffix added, not swapped for the
        // extension. For example, /sdcard/a.png becomes /sdcard/a.png_compress.jpg.
        String compressPath = imgPath + "_compress.jpg";

        // 压缩图片
        String imgP = PictureUtil.compressImage(imgPath,
                compressPath,
                30);

        // 压缩失败时上传原图
        File f = new File(imgP);
        // Success is judged by whether a file exists at the path compressImage returned. If none
        // exists, the original imgPath is uploaded; otherwise the upload uses compressPath, the
        // path given to compressImage.
        if (!f.exists()) {
            compressPath = imgPath;
        }

        // The MIME type passed is always image/jpeg, including when the uncompressed original is
        // the fallback.
        mAccountModel.uploadBabyImage(url,
                "baby/upimg",
                compressPath,
                mType,
                req,
                new DataBuilder.NoDataResultBuilder(),
                listener);
    }

    /**
     * 上传用户头像
     *
     * @param imgPath  头像路径
     * @param listener 加载数据回调监听器
     */
    public void addAvatar(String imgPath, ResultListener listener) {
        // Same compress-then-fallback flow as uploadBabyAvatar. The differences are the path
        // users/upload, the action uploadimg, no babyId on the request, and the map builder in
        // place of NoDataResultBuilder.
        String url = AppConfig.URL_HOST + "/" + "users" + "/" + "upload";
        UploadFileReq req=new UploadFileReq();
        req.setFile("file");
        String mType = "image/jpeg";
        String compressPath = imgPath + "_compress.jpg";

        // 压缩图片
        String imgP = PictureUtil.compressImage(imgPath,
                compressPath,
                30);

        // 压缩失败时上传原图
        File f = new File(imgP);
        if (!f.exists()) {
            compressPath = imgPath;
        }

        DataBuilder.ResultDataBuilder dataBuilder = new DataBuilder.ResultDataBuilder() {
            @Override
            protected Map<String, Object> buildModel(String msg,
                                                     int result,
                                                     Object resultData)
                    throws JSONException {
                Map<String, Object> map = new HashMap<>();
                map.put("data",
                        resultData);
                map.put("msg",
                        msg);
                map.put("result",
                        result);
                return map;
            }
        };

        // The model's uploadBabyImage also serves the user's own avatar; only the URL, the action
        // and the builder differ from a baby upload.
        mAccountModel.uploadBabyImage(url,
                "uploadimg",
                compressPath,
                mType,
                req,
                dataBuilder,
                listener);
    }

    /**
     * 获取成长计划
     * @param babyId 宝宝ID
     * @param listener 加载数据回调监听器
     */
    public void getGrowthModel(String babyId, ResultListener listener) {
        String url = AppConfig.URL_HOST + "/" + "users" + "/" + "baby";
        GetGrowModelReq req=new GetGrowModelReq();
        req.setBabyId(babyId);
        DataBuilder.ResultDataBuilder dataBuilder = new DataBuilder.ResultDataBuilder() {
            @Override
            protected Map<String, Object> buildModel(String msg,
                                                     int result,
                                                     Object resultData)
                    throws JSONException {
                Map<String, Object> map = new HashMap<>();
                map.put("data",
                        resultData);
                map.put("msg",
                        msg);
                map.put("result",
                        result);
                return map;
            }
        };

        // Action baby/plans on users/baby. The response goes through the same msg/result/data map
        // builder, so resultData reaches it unparsed.
        mAccountModel.getGrowthPlanData(url,
                "baby/plans",
                req,
                dataBuilder,
                listener);
    }

    /**
     * 更新用户备注名称
     *
     * @param otherId  用户ID
     * @param newName  昵称
     * @param listener 加载数据回调监听器
     */
    public void updateUserRemark(String otherId, String newName, ResultListener listener) {
        String url = AppConfig.URL_HOST + "/" + "users" + "/" + "info";
        UpdateUserRemarkReq req=new UpdateUserRemarkReq();
        req.setNewname(newName);
        // otherId picks the user whose remark changes and newName is the new remark; both go to
        // users/info with action users/modifyremark.
        req.setOtherid(otherId);
        mAccountModel.updateUserRemark(url,
                "users/modifyremark",
                req,
                new DataBuilder.NoDataResultBuilder(),
                listener);
    }

    /**
     * 宝宝信息实体类
     */
    public static class BabyMessage {
        /**
         * Public mutable fields that addBabyInfo and editBabyInfo read directly, with no
         * validation. babyID is read only by editBabyInfo.
         */
        public String babyID;
        /**
         * Sent as the tags field, a single string.
         */
        public String babyTags;
        public String nickName;
        public String birthday;
        /**
         * Copied into the request's sex field.
         */
        public String gender;
        /**
         * Sent only as a string in the img field; adding or editing a baby uploads no file, which
         * uploadBabyAvatar does separately.
         */
        public String imgPath;
    }
}
