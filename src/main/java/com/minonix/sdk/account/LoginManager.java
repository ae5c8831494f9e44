/*
 * Handles sign-in and profile changes: login, registration, verification codes, password reset and
 * change, phone change, registration check, avatar and name updates, logout and feedback. Each
 * method fills a request bean, targets a path under AppConfig.URL_HOST (feedback uses
 * AppConfig.URL_USER_FEEDBACK), names the operation with an action string and passes it all to an
 * AccountModel built in the constructor. Results reach only the caller's ResultListener. Passwords
 * are hashed before sending, in one of two ways: PasswordUtil.getJuanPassword for login, register
 * and updatePwd, or an MD5 of a fixed prefix followed by the password for resetPwd and
 * updatePhone.
 */
package com.minonix.sdk.account;

import android.content.Context;
import android.os.Build;

import com.minonix.appcommon.util.MD5Util;
import com.minonix.basic.net.DataBuilder;
import com.minonix.basic.net.ResultListener;
import com.minonix.sdk.AccountUtil;
import com.minonix.sdk.AppConfig;
import com.minonix.sdk.account.bean.CheckRegisteReq;
import com.minonix.sdk.account.bean.LoginReq;
import com.minonix.sdk.account.bean.RegisterReq;
import com.minonix.sdk.account.bean.ResetDataReq;
import com.minonix.sdk.account.bean.UpdateAvatarReq;
import com.minonix.sdk.account.bean.UpdatePasswordReq;
import com.minonix.sdk.account.bean.UpdatePhoneReq;
import com.minonix.sdk.account.bean.UserFeedbackReq;
import com.minonix.sdk.account.bean.ValidCodeReq;
import com.minonix.sdk.account.model.AccountModel;
import com.minonix.sdk.account.model.AccountModelImpl;
import com.minonix.sdk.base.bean.JuanReqData;
import com.minonix.sdk.base.utils.PasswordUtil;
import com.minonix.sdk.base.utils.Util;
import com.minonix.sdk.device.bean.UpdateUserNameReq;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * 登录模块管理器
 */
public class LoginManager {

    /**
     * A separate model from any AccountManager's, so holding both managers means two
     * AccountModelImpl instances.
     */
    AccountModel mAccountModel;

    public LoginManager(Context context) {
        initAccountModel(context);
    }

    /**
     * Same guarded construction as in AccountManager. Both lock on AccountModelImpl.class, so
     * creation in either class happens one at a time.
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
     * 登录请求
     *
     * @param username 用户名
     * @param password 登录密码
     * @param wifiMac  wifi_mac(主控的wifi mac)
     * @param listener 加载数据回调监听器
     */
    public void login(String username, String password, String wifiMac, ResultListener listener) {
        // Same path and action as AccountManager.loginEx; this method sends wifiMac where loginEx
        // sends thirdCode.
        String url = AppConfig.URL_HOST + "/" + "users" + "/" + "login";
        LoginReq req=new LoginReq();
        req.setPhone(username);
        req.setPasswd(PasswordUtil.getJuanPassword(password));
        req.setTm(String.valueOf(System.currentTimeMillis()));
        req.setWifimac(wifiMac);
        req.setPcode("+86");
        req.setLang("zh");
        req.setPushid("");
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
     * 注册用户
     *
     * @param username  用户名
     * @param password  登录密码
     * @param validCode 验证码
     * @param listener  加载数据回调监听器
     */
    public void register(final String username, String password, String validCode,
                         ResultListener listener) {
        // users/regist is also the path for checkRegister, which uses action user/isregist instead
        // of quickregist.
        String url = AppConfig.URL_HOST + "/" + "users" + "/" + "regist";
        RegisterReq req=new RegisterReq();
        req.setPhone(username);
        // Uses the same getJuanPassword transform that login applies, so the stored and submitted
        // forms come from one scheme.
        req.setPasswd(PasswordUtil.getJuanPassword(password));
        req.setValidCode(validCode);
        req.setPushid("");
        // The display name starts out as the phone number itself; updateUserName can change it
        // later.
        req.setName(username);
        req.setTm(String.valueOf(System.currentTimeMillis()));
        req.setLang("zh");

        DataBuilder.ResultDataBuilder dataBuilder = new DataBuilder.ResultDataBuilder() {
            @Override
            protected Map<String, Object> buildModel(String msg,
                                                     int result,
                                                     Object resultData) throws JSONException {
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

        mAccountModel.register(url,
                "quickregist",
                req,
                dataBuilder,
                listener);
    }

    /**
     * 发送验证码
     *
     * @param phone    手机号码
     * @param usage    验证码使用场景
     * @param listener 加载数据回调监听器
     */
    public void sendValidCode(String phone, String usage, ResultListener listener) {
        String url = AppConfig.URL_HOST + "/" + "users" + "/" + "authcode";
        ValidCodeReq req=new ValidCodeReq();
        req.setPhone(phone);
        req.setUsage(usage);
        req.setLang("zh");
        // usage passes through unchanged, while language and product are fixed strings, so every
        // code request names the same product in Chinese.
        req.setProduction("storybox");

        mAccountModel.sendValidCode(url,
                "newcode",
                req,
                new DataBuilder.NoDataResultBuilder(),
                listener);
    }

    /**
     * 重置密码
     *
     * @param phone         用户名
     * @param validCode     验证码
     * @param newPassword   新密码
     * @param listener      加载数据回调监听器
     */
    public void resetPwd(String phone, String validCode, String newPassword, ResultListener listener) {
        String url = AppConfig.URL_HOST + "/" + "users" + "/" + "password";
        ResetDataReq req=new ResetDataReq();
        // Identifies the account by the phone after Util.getPhone plus the verification code.
        // Unlike updatePwd, no current password is needed.
        req.setPhone(Util.getPhone(phone));
        req.setValidcode(validCode);
        req.setPcode("+86");
        req.setLang("zh");

        // Hashed as MD5 of a fixed prefix followed by the plain new password, not with
        // getJuanPassword. updatePhone uses the same prefix scheme.
        req.setNewpasswd(MD5Util.md5("geG^_s[3Kl" + newPassword));

        mAccountModel.resetPwd(url,
                "resetpasswd",
                req,
                new DataBuilder.NoDataResultBuilder(),
                listener);
    }

    /**
     * 登出
     *
     * @param listener 加载数据回调监听器
     */
    public void logout(ResultListener listener) {
        String url = AppConfig.URL_HOST + "/" + "users" + "/" + "logout";
        // Sends only the base request data. Stored values such as the account token set through
        // AccountManager.setUserInfo are not cleared here.
        JuanReqData req = new JuanReqData();

        mAccountModel.logout(url,
                "logout",
                req,
                new DataBuilder.NoDataResultBuilder(),
                listener);
    }

    /**
     * 修改用户密码
     *
     * @param currentPassword 当前密码
     * @param newPassword     新密码
     * @param listener        加载数据回调监听器
     */
    public void updatePwd(String currentPassword, String newPassword, ResultListener listener) {
        // Shares users/password with resetPwd. Here the action is setpasswd and the old password
        // is required; resetpasswd takes a verification code instead.
        String url = AppConfig.URL_HOST + "/" + "users" + "/" + "password";
        UpdatePasswordReq req=new UpdatePasswordReq();
        // Both the old and the new password use getJuanPassword, unlike resetPwd, which uses the
        // prefixed MD5.
        req.setOldPasswd(PasswordUtil.getJuanPassword(currentPassword));
        req.setNewPasswd(PasswordUtil.getJuanPassword(newPassword));
        mAccountModel.updatePwd(url,
                "setpasswd",
                req,
                new DataBuilder.NoDataResultBuilder(),
                listener);
    }

    /**
     * 修改用户手机号码
     * @param newPhone 手机号码
     * @param validCode 验证码
     * @param password 用户登录密码
     * @param listener 加载数据回调监听器
     */
    public void updatePhone(String newPhone,
                            String validCode,
                            String password,
                            ResultListener listener) {
        String url = AppConfig.URL_HOST + "/" + "users" + "/" + "info";
        UpdatePhoneReq req=new UpdatePhoneReq();
        // The new number goes through Util.getPhone, like resetPwd's phone.
        req.setNewPhone(Util.getPhone(newPhone));

        // The current password is hashed with the same prefixed MD5 as resetPwd, not with
        // getJuanPassword.
        req.setPassword(MD5Util.md5("geG^_s[3Kl" + password));
        req.setValidCode(validCode);

        req.setPcode("+86");
        req.setLang("zh");

        mAccountModel.updatePhone(url,
                "resetphone",
                req,
                new DataBuilder.NoDataResultBuilder(),
                listener);
    }

    /**
     * 手机号注册检测
     *
     * @param phone    手机号码
     * @param listener 加载数据回调监听器
     */
    public void checkRegister(String phone, ResultListener listener) {
        String url = AppConfig.URL_HOST + "/" + "users" + "/" + "regist";
        CheckRegisteReq req=new CheckRegisteReq();
        // The phone is sent unchanged here, unlike resetPwd and updatePhone, which pass it through
        // Util.getPhone.
        req.setPhone(phone);

        mAccountModel.checkRegister(url,
                "user/isregist",
                req,
                new DataBuilder.NoDataResultBuilder(),
                listener);
    }

    /**
     * 更新用户头像
     *
     * @param imgPath  头像路径
     * @param listener 加载数据回调监听器
     */
    public void updateAvatar(String imgPath, ResultListener listener) {
        String url = AppConfig.URL_HOST + "/" + "users" + "/" + "info";
        UpdateAvatarReq req =new UpdateAvatarReq();
        // The bean carries only the path string; this method neither compresses nor checks the
        // file, unlike AccountManager.addAvatar.
        req.setImgPath(imgPath);

        mAccountModel.updateAvatar(url,
                "users/modifyheadimg",
                req,
                new DataBuilder.NoDataResultBuilder(),
                listener);
    }

    /**
     * 更新用户名
     *
     * @param nickName 用户名
     * @param listener 加载数据回调监听器
     */
    public void updateUserName(String nickName, ResultListener listener) {
        String url = AppConfig.URL_HOST + "/" + "users" + "/" + "info";
        UpdateUserNameReq req=new UpdateUserNameReq();
        req.setName(nickName);

        // Action username on users/info. The request bean comes from the device bean package, not
        // the account one.
        mAccountModel.updateUserName(url,
                "username",
                req,
                new DataBuilder.NoDataResultBuilder(),
                listener);
    }

    /**
     * 用户反馈
     *
     * @param contact      联系人电话号码
     * @param description  问题描述
     * @param listener     加载数据回调监听器
     */
    public void userFeedback(String contact,
                             String description,
                             ResultListener listener) {
        // The only method here whose URL is a dedicated constant rather than a path built under
        // URL_HOST.
        String url = AppConfig.URL_USER_FEEDBACK;
        UserFeedbackReq req=new UserFeedbackReq();
        req.setContract(contact);  // 联系人
        req.setDescription(description); // 问题描述
        // Phone model and Android release version are filled in from Build, so the caller supplies
        // only contact and description.
        req.setModel(Build.MODEL); // 手机型号
        req.setSver(Build.VERSION.RELEASE);

        // 用户唯一id
        req.setClientId(AccountUtil.getUserId());

        // clientId was filled in from AccountUtil.getUserId at call time, not cached by this
        // manager.
        mAccountModel.userFeedback(url,
                "report",
                req,
                new DataBuilder.NoDataResultBuilder(),
                listener);
    }
}
