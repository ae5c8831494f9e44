/*
 * Implements every AccountModel call as one network request: the tag and request body are wrapped
 * in a BaseHttp, then handed with the inherited context, the url, the ResultBuilder and the
 * listener to HttpRequest. The user and baby image uploads go through HttpRequest.update with a
 * file path and pcode; all other calls use HttpRequest.post. No method checks its arguments, keeps
 * state of its own or touches the response, so whatever happens with the reply is decided inside
 * HttpRequest, the ResultBuilder and the listener.
 */
package com.minonix.sdk.account.model;

import android.content.Context;

import com.minonix.basic.net.BaseHttp;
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
import com.minonix.sdk.base.base.BasicServiceImpl;
import com.minonix.sdk.base.bean.JuanReqData;

public class AccountModelImpl extends BasicServiceImpl implements AccountModel {

    /**
     * Passes the Android context to BasicServiceImpl, which holds it as the context field every
     * request below uses; a null context is not checked here.
     */
    public AccountModelImpl(Context context) {
        super(context);
    }

    @Override
    public void login(String url, String tag, LoginReq req, HttpRequest.ResultBuilder resultBuilder,
            ResultListener l) {
        // Wrap tag and request together; HttpRequest.post receives only this wrapper, never the
        // raw request, and a fresh one is built on each call.
        BaseHttp base = new BaseHttp(tag, req);
        HttpRequest.post(context, url, base, resultBuilder,
                l);
    }

    @Override
    public void register(String url, String tag, RegisterReq req,
            HttpRequest.ResultBuilder resultBuilder, ResultListener l) {
        BaseHttp base = new BaseHttp(tag, req);
        HttpRequest.post(context, url, base, resultBuilder,
                l);
    }

    @Override
    public void sendValidCode(String url, String tag, ValidCodeReq req,
            HttpRequest.ResultBuilder resultBuilder, ResultListener l) {
        BaseHttp base = new BaseHttp(tag, req);
        HttpRequest.post(context, url, base, resultBuilder,
                l);
    }

    @Override
    public void resetPwd(String url, String tag, ResetDataReq req,
            HttpRequest.ResultBuilder resultBuilder, ResultListener l) {
        BaseHttp base = new BaseHttp(tag, req);
        HttpRequest.post(context, url, base, resultBuilder,
                l);
    }

    /**
     * Accepts the base JuanReqData type, so the body carries only what the caller's object holds;
     * nothing is added here.
     */
    @Override
    public void logout(String url, String tag, JuanReqData req, HttpRequest.ResultBuilder resultBuilder, ResultListener l) {
        BaseHttp base = new BaseHttp(tag, req);
        HttpRequest.post(context, url, base, resultBuilder,
                l);
    }

    @Override
    public void updateUserName(String url, String tag, JuanReqData req, HttpRequest.ResultBuilder resultBuilder, ResultListener l) {
        BaseHttp base = new BaseHttp(tag, req);
        HttpRequest.post(context, url, base, resultBuilder,
                l);
    }

    @Override
    public void updateUserRemark(String url, String tag, UpdateUserRemarkReq req, HttpRequest.ResultBuilder resultBuilder, ResultListener l) {
        BaseHttp base = new BaseHttp(tag, req);
        HttpRequest.post(context, url, base, resultBuilder,
                l);
    }

    @Override
    public void updatePwd(String url, String tag, JuanReqData req, HttpRequest.ResultBuilder resultBuilder, ResultListener l) {
        BaseHttp base = new BaseHttp(tag, req);
        HttpRequest.post(context, url, base, resultBuilder,
                l);
    }

    @Override
    public void updatePhone(String url, String tag, JuanReqData req, HttpRequest.ResultBuilder resultBuilder, ResultListener l) {
        BaseHttp base = new BaseHttp(tag, req);
        HttpRequest.post(context, url, base, resultBuilder,
                l);
    }

    /**
     * Posts like every other call; any answer about whether the account exists comes back through
     * the listener, not a return value.
     */
    @Override
    public void checkRegister(String url, String tag, JuanReqData req, HttpRequest.ResultBuilder resultBuilder, ResultListener l) {
        BaseHttp base = new BaseHttp(tag, req);
        HttpRequest.post(context, url, base, resultBuilder,
                l);
    }

    /**
     * Uses HttpRequest.update, not post: the local file at filePath and the pcode go alongside the
     * wrapped UploadFileReq, in that argument order.
     */
    @Override
    public void uploadUserImage(String url, String tag, String filePath, String pcode, UploadFileReq req, HttpRequest.ResultBuilder resultBuilder, ResultListener l) {
        BaseHttp base = new BaseHttp(tag, req);
        HttpRequest.update(context, url, filePath,
                pcode, base, resultBuilder, l);
    }

    @Override
    public void updateAvatar(String url, String tag, JuanReqData req, HttpRequest.ResultBuilder resultBuilder, ResultListener l) {
        BaseHttp base = new BaseHttp(tag, req);
        HttpRequest.post(context, url, base, resultBuilder,
                l);
    }


    /**
     * Typed JuanReqData, so the caller chooses the body, for example a TransManagerReq holding
     * otherid.
     */
    @Override
    public void transManager(String url, String tag, JuanReqData req, HttpRequest.ResultBuilder resultBuilder, ResultListener l) {
        BaseHttp base = new BaseHttp(tag, req);
        HttpRequest.post(context, url, base, resultBuilder,
                l);
    }

    /**
     * Sends only BindPushIdReq's push ID beyond the inherited fields, using the same post route as
     * login rather than update.
     */
    @Override
    public void setPushId(String url, String tag, BindPushIdReq req, HttpRequest.ResultBuilder resultBuilder, ResultListener l) {
        BaseHttp base = new BaseHttp(tag, req);
        HttpRequest.post(context, url, base, resultBuilder,
                l);
    }

    @Override
    public void inviteUser(String url, String tag, JuanReqData req, HttpRequest.ResultBuilder resultBuilder, ResultListener l) {
        BaseHttp base = new BaseHttp(tag, req);
        HttpRequest.post(context, url, base, resultBuilder,
                l);
    }

    /**
     * Same post path as inviteUser; the two differ only by the url and the body the caller builds.
     */
    @Override
    public void deleteUser(String url, String tag, JuanReqData req, HttpRequest.ResultBuilder resultBuilder, ResultListener l) {
        BaseHttp base = new BaseHttp(tag, req);
        HttpRequest.post(context, url, base, resultBuilder,
                l);
    }


    @Override
    public void addBabyInfo(String url, String tag, AddBabyInfoReq req, HttpRequest.ResultBuilder resultBuilder, ResultListener l) {
        BaseHttp base = new BaseHttp(tag, req);
        HttpRequest.post(context, url, base, resultBuilder,
                l);
    }

    /**
     * Identical to addBabyInfo apart from the url, since both post an AddBabyInfoReq through the
     * same path.
     */
    @Override
    public void editBabyInfo(String url, String tag, AddBabyInfoReq req, HttpRequest.ResultBuilder resultBuilder, ResultListener l) {
        BaseHttp base = new BaseHttp(tag, req);
        HttpRequest.post(context, url, base, resultBuilder,
                l);
    }

    /**
     * Posts the whole list of baby IDs in one request rather than one call per ID.
     */
    @Override
    public void deleteBabyInfo(String url, String tag, DeleteBabyInfoReq req, HttpRequest.ResultBuilder resultBuilder, ResultListener l) {
        BaseHttp base = new BaseHttp(tag, req);
        HttpRequest.post(context, url, base, resultBuilder,
                l);
    }

    /**
     * Takes EditBabyTagReq, so adding tags sends one baby ID and a single tags string.
     */
    @Override
    public void addBabyTags(String url, String tag, EditBabyTagReq req, HttpRequest.ResultBuilder resultBuilder, ResultListener l) {
        BaseHttp base = new BaseHttp(tag, req);
        HttpRequest.post(context, url, base, resultBuilder,
                l);
    }

    /**
     * A fetch still goes out as a post; the data comes back only via the ResultBuilder and
     * listener, as the method returns void.
     */
    @Override
    public void getBabyInfo(String url, String tag, JuanReqData req, HttpRequest.ResultBuilder resultBuilder, ResultListener l) {
        BaseHttp base = new BaseHttp(tag, req);
        HttpRequest.post(context, url, base, resultBuilder,
                l);
    }

    /**
     * GetGrowModelReq narrows the fetch to one baby ID, again sent by post.
     */
    @Override
    public void getGrowthPlanData(String url, String tag, GetGrowModelReq req, HttpRequest.ResultBuilder resultBuilder, ResultListener l) {
        BaseHttp base = new BaseHttp(tag, req);
        HttpRequest.post(context, url, base, resultBuilder,
                l);
    }

    /**
     * Mirrors uploadUserImage line for line; which image is stored is decided only by the url
     * passed in.
     */
    @Override
    public void uploadBabyImage(String url, String tag, String filePath, String pcode, UploadFileReq req, HttpRequest.ResultBuilder resultBuilder, ResultListener l) {
        BaseHttp base = new BaseHttp(tag, req);
        HttpRequest.update(context, url, filePath,
                pcode, base, resultBuilder, l);
    }

    /**
     * The request object handed to BaseHttp still holds its default title and a type of 0 next to
     * the fields the caller set.
     */
    @Override
    public void userFeedback(String url, String tag, UserFeedbackReq req, HttpRequest.ResultBuilder resultBuilder, ResultListener l) {
        BaseHttp base = new BaseHttp(tag, req);
        HttpRequest.post(context, url, base, resultBuilder,
                l);
    }
}
