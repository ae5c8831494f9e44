/*
 * Declares the account operations the SDK exposes: login, registration, password and profile
 * changes, member management, baby records, image uploads and feedback. Every method returns void
 * and takes the endpoint url, a tag, a request body, a ResultBuilder and a ResultListener; the two
 * upload methods also take a file path and a pcode. AccountModelImpl implements each one by
 * wrapping tag and request in a BaseHttp and sending it to the given url.
 */
package com.minonix.sdk.account.model;

import com.minonix.basic.net.HttpRequest;
import com.minonix.basic.net.ResultListener;
import com.minonix.sdk.account.bean.AddBabyInfoReq;
import com.minonix.sdk.account.bean.BindPushIdReq;
import com.minonix.sdk.account.bean.DeleteBabyInfoReq;
import com.minonix.sdk.account.bean.EditBabyTagReq;
import com.minonix.sdk.account.bean.GetGrowModelReq;
import com.minonix.sdk.account.bean.LoginReq;
import com.minonix.sdk.account.bean.RegisterReq;
import com.minonix.sdk.account.bean.ResetDataReq;
import com.minonix.sdk.account.bean.UpdateUserRemarkReq;
import com.minonix.sdk.account.bean.UploadFileReq;
import com.minonix.sdk.account.bean.UserFeedbackReq;
import com.minonix.sdk.account.bean.ValidCodeReq;
import com.minonix.sdk.base.base.PlusBaseService;
import com.minonix.sdk.base.bean.JuanReqData;

public interface AccountModel extends PlusBaseService {

    /**
     * 登录
     */
    void login(String url, String tag, LoginReq req, HttpRequest.ResultBuilder resultBuilder, ResultListener l);

    void register(String url, String tag, RegisterReq req, HttpRequest.ResultBuilder resultBuilder, ResultListener l);

    void sendValidCode(String url, String tag, ValidCodeReq req, HttpRequest.ResultBuilder resultBuilder, ResultListener l);

    void resetPwd(String url, String tag, ResetDataReq req, HttpRequest.ResultBuilder resultBuilder, ResultListener l);

    /**
     * Operations typed with JuanReqData accept any request subclass, so the body's shape is left
     * to the caller and the url.
     */
    void logout(String url, String tag, JuanReqData req, HttpRequest.ResultBuilder resultBuilder, ResultListener l);

    void updateUserName(String url, String tag, JuanReqData req, HttpRequest.ResultBuilder resultBuilder, ResultListener l);

    void updateUserRemark(String url, String tag, UpdateUserRemarkReq req, HttpRequest.ResultBuilder resultBuilder, ResultListener l);

    void updatePwd(String url, String tag, JuanReqData req, HttpRequest.ResultBuilder resultBuilder, ResultListener l);

    void updatePhone(String url, String tag, JuanReqData req, HttpRequest.ResultBuilder resultBuilder, ResultListener l);

    void checkRegister(String url, String tag, JuanReqData req, HttpRequest.ResultBuilder resultBuilder, ResultListener l);

    /**
     * Upload variant: besides the request body it needs the local file path and a pcode, which the
     * implementation passes to HttpRequest.update instead of post.
     */
    void uploadUserImage(String url, String tag, String filePath, String pcode, UploadFileReq req, HttpRequest.ResultBuilder resultBuilder, ResultListener l);

    void updateAvatar(String url, String tag, JuanReqData req, HttpRequest.ResultBuilder resultBuilder, ResultListener l);

    /**
     * Declared with JuanReqData rather than TransManagerReq, so callers may pass any request type.
     */
    void transManager(String url, String tag, JuanReqData req, HttpRequest.ResultBuilder resultBuilder, ResultListener l);

    /**
     * Takes BindPushIdReq, whose only own field is the push ID.
     */
    void setPushId(String url, String tag, BindPushIdReq req, HttpRequest.ResultBuilder resultBuilder, ResultListener l);

    void inviteUser(String url, String tag, JuanReqData req, HttpRequest.ResultBuilder resultBuilder, ResultListener l);

    void deleteUser(String url, String tag, JuanReqData req, HttpRequest.ResultBuilder resultBuilder, ResultListener l);

    void addBabyInfo(String url, String tag, AddBabyInfoReq req, HttpRequest.ResultBuilder resultBuilder, ResultListener l);

    /**
     * Editing reuses AddBabyInfoReq, so adding and editing send the same body type and differ only
     * by url.
     */
    void editBabyInfo(String url, String tag, AddBabyInfoReq req, HttpRequest.ResultBuilder resultBuilder, ResultListener l);

    void deleteBabyInfo(String url, String tag, DeleteBabyInfoReq req, HttpRequest.ResultBuilder resultBuilder, ResultListener l);

    void addBabyTags(String url, String tag, EditBabyTagReq req, HttpRequest.ResultBuilder resultBuilder, ResultListener l);

    void getBabyInfo(String url, String tag, JuanReqData req, HttpRequest.ResultBuilder resultBuilder, ResultListener l);

    void getGrowthPlanData(String url, String tag, GetGrowModelReq req, HttpRequest.ResultBuilder resultBuilder, ResultListener l);

    /**
     * Same signature as uploadUserImage; the target url decides where the baby image goes.
     */
    void uploadBabyImage(String url, String tag, String filePath, String pcode, UploadFileReq req, HttpRequest.ResultBuilder resultBuilder, ResultListener l);

    void userFeedback(String url, String tag, UserFeedbackReq req, HttpRequest.ResultBuilder resultBuilder, ResultListener l);
}
