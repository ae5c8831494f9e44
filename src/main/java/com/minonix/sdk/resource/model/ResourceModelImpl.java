/*
 * Implements every ResourceModel call the same way: the path and request body are wrapped in a new
 * BaseHttp, and that object is handed to HttpRequest.post together with the url, the builder, the
 * listener and the context field used by every call. No method inspects, checks or changes its
 * arguments, so the endpoint reached depends only on the url and path the caller passes, and the
 * content sent depends only on how the bean was filled. The methods return void and keep no state
 * of their own, so results can come back only through the builder and listener objects given on
 * the same call.
 */
package com.minonix.sdk.resource.model;

import android.content.Context;

import com.minonix.basic.net.BaseHttp;
import com.minonix.basic.net.HttpRequest;
import com.minonix.basic.net.ResultListener;
import com.minonix.sdk.base.base.BasicServiceImpl;
import com.minonix.sdk.base.bean.JuanReqData;
import com.minonix.sdk.resource.bean.AddCustomResourceReq;
import com.minonix.sdk.resource.bean.CollectionAddReq;
import com.minonix.sdk.resource.bean.CollectionDeleteReq;
import com.minonix.sdk.resource.bean.CollectionListReq;
import com.minonix.sdk.resource.bean.DeleteCustomResourceReq;
import com.minonix.sdk.resource.bean.GetPlayListReq;
import com.minonix.sdk.resource.bean.PlayResourceReq;
import com.minonix.sdk.resource.bean.ResetCustomAlbumReq;
import com.minonix.sdk.resource.bean.SearchResourceReq;
import com.minonix.sdk.resource.bean.SetPlayModeReq;
import com.minonix.sdk.resource.bean.StopResourceReq;

public class ResourceModelImpl extends BasicServiceImpl implements ResourceModel {

    /**
     * Hands the Android context to BasicServiceImpl; each post call below reads a context field
     * that this class does not declare itself.
     */
    public ResourceModelImpl(Context context) {
        super(context);
    }

    @Override
    public void getCateOrModulesList(String url, String path, JuanReqData req, HttpRequest.ResultBuilder builder, ResultListener listener) {
        // The url goes to post directly, while the path travels inside the BaseHttp object
        // together with the request body.
        HttpRequest.post(context, url, new BaseHttp(path, req), builder, listener);
    }

    @Override
    public void getCateOrModulesResource(String url, String path, JuanReqData req, HttpRequest.ResultBuilder builder, ResultListener listener) {
        // The body is identical to getCateOrModulesList; only the path the caller passes tells the
        // two requests apart.
        HttpRequest.post(context, url, new BaseHttp(path, req), builder, listener);
    }

    @Override
    public void getResourceList(String url, String path, GetPlayListReq req, HttpRequest.ResultBuilder builder, ResultListener listener) {
        HttpRequest.post(context, url, new BaseHttp(path, req), builder, listener);
    }

    @Override
    public void playResource(String url, String path, PlayResourceReq req, HttpRequest.ResultBuilder builder, ResultListener listener) {
        // The PlayResourceReq is sent as the caller left it, so act, ids and type must be set
        // before this call; otherwise the bean's defaults go out, for example act 0.
        HttpRequest.post(context, url, new BaseHttp(path, req), builder, listener);
    }

    @Override
    public void stopResource(String url, String path, StopResourceReq req, HttpRequest.ResultBuilder builder, ResultListener listener) {
        HttpRequest.post(context, url, new BaseHttp(path, req), builder, listener);
    }

    @Override
    public void getCollectionList(String url, String path, CollectionListReq req, HttpRequest.ResultBuilder builder, ResultListener listener) {
        HttpRequest.post(context, url, new BaseHttp(path, req), builder, listener);
    }

    @Override
    public void addFavorite(String url, String path, CollectionAddReq req, HttpRequest.ResultBuilder builder, ResultListener listener) {
        // The ids list goes out exactly as the caller filled it; if neither getIds nor setIds was
        // called, the ids field is still null when the body is built.
        HttpRequest.post(context, url, new BaseHttp(path, req), builder, listener);
    }

    @Override
    public void delFavorite(String url, String path, CollectionDeleteReq req, HttpRequest.ResultBuilder builder, ResultListener listener) {
        HttpRequest.post(context, url, new BaseHttp(path, req), builder, listener);
    }

    @Override
    public void getPlayHistory(String url, String path, JuanReqData req, HttpRequest.ResultBuilder builder, ResultListener listener) {
        // Typed as JuanReqData, so a PlayHistoryReq fits here, as does any other subclass.
        HttpRequest.post(context, url, new BaseHttp(path, req), builder, listener);
    }

    @Override
    public void deletePlayHistory(String url, String path, JuanReqData req, HttpRequest.ResultBuilder builder, ResultListener listener) {
        HttpRequest.post(context, url, new BaseHttp(path, req), builder, listener);
    }

    @Override
    public void getPlayState(String url, String path, JuanReqData req, HttpRequest.ResultBuilder builder, ResultListener listener) {
        // A GetPlayStateReq fits this JuanReqData parameter; nothing here checks that its favBind
        // was set.
        HttpRequest.post(context, url, new BaseHttp(path, req), builder, listener);
    }

    @Override
    public void setPlayMode(String url, String path, SetPlayModeReq req, HttpRequest.ResultBuilder builder, ResultListener listener) {
        // A SetPlayModeReq whose setMode was never called still carries mode 1, its field default.
        HttpRequest.post(context, url, new BaseHttp(path, req), builder, listener);
    }

    @Override
    public void addResource(String url, String path, AddCustomResourceReq req, HttpRequest.ResultBuilder builder, ResultListener listener) {
        // Nothing here checks for a null or empty add list before posting.
        HttpRequest.post(context, url, new BaseHttp(path, req), builder, listener);
    }

    @Override
    public void deleteResource(String url, String path, DeleteCustomResourceReq req, HttpRequest.ResultBuilder builder, ResultListener listener) {
        HttpRequest.post(context, url, new BaseHttp(path, req), builder, listener);
    }

    @Override
    public void getCustomAlbumList(String url, String path, JuanReqData req, HttpRequest.ResultBuilder builder, ResultListener listener) {
        HttpRequest.post(context, url, new BaseHttp(path, req), builder, listener);
    }

    @Override
    public void resetCustomAlbum(String url, String path, ResetCustomAlbumReq req, HttpRequest.ResultBuilder builder, ResultListener listener) {
        // Only the album id is carried by a ResetCustomAlbumReq, so that id is all this request
        // holds beyond what JuanReqData adds.
        HttpRequest.post(context, url, new BaseHttp(path, req), builder, listener);
    }

    @Override
    public void searchResource(String url, String path, SearchResourceReq req, HttpRequest.ResultBuilder builder, ResultListener listener) {
        HttpRequest.post(context, url, new BaseHttp(path, req), builder, listener);
    }

    @Override
    public void searchHotword(String url, String path, JuanReqData req, HttpRequest.ResultBuilder builder, ResultListener listener) {
        // Typed as JuanReqData, so any request subclass is accepted, the same as the other untyped
        // calls.
        HttpRequest.post(context, url, new BaseHttp(path, req), builder, listener);
    }
}
