/*
 * Declares the resource service calls: category and module listings, resource lists, play and
 * stop, favorites, play history, play state and mode, custom album edits, and search. Every method
 * takes the same five arguments, a url, a path, a request body, a result builder and a listener,
 * and returns void, so any result can only come back through the builder and listener the caller
 * supplies. Several methods take the base JuanReqData type rather than a dedicated request class,
 * so any subclass of it can be passed to them.
 */
package com.minonix.sdk.resource.model;

import com.minonix.basic.net.HttpRequest;
import com.minonix.basic.net.ResultListener;
import com.minonix.sdk.base.base.PlusBaseService;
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

/**
 * ResourceModelImpl implements each method here with the same single post call, so a new operation
 * needs a declaration here and a matching override there. The typed parameters, for example
 * PlayResourceReq for playResource or SetPlayModeReq for setPlayMode, only narrow what a caller
 * may pass; the implementation treats every body alike. The url and path are supplied by the
 * caller on each call rather than fixed per method, so the method name alone does not decide which
 * endpoint is reached.
 */
public interface ResourceModel extends PlusBaseService {

    /**
     * 获取分类列表
     */
    void getCateOrModulesList(String url, String path, JuanReqData req, HttpRequest.ResultBuilder builder, ResultListener listener);

    /**
     * 根据分类id/模块名称获取该分类下的资源
     */
    void getCateOrModulesResource(String url, String path, JuanReqData req, HttpRequest.ResultBuilder builder, ResultListener listener);

    /**
     * 获取资源列表
     */
    void getResourceList(String url, String path, GetPlayListReq req, HttpRequest.ResultBuilder builder, ResultListener listener);

    /**
     * 播放资源
     */
    void playResource(String url, String path, PlayResourceReq req, HttpRequest.ResultBuilder builder, ResultListener listener);

    /**
     * 停止资源
     */
    void stopResource(String url, String path, StopResourceReq req, HttpRequest.ResultBuilder builder, ResultListener listener);

    /**
     * 获取收藏列表
     */
    void getCollectionList(String url, String path, CollectionListReq req, HttpRequest.ResultBuilder builder, ResultListener listener);

    /**
     * 收藏资源
     */
    void addFavorite(String url, String path, CollectionAddReq req, HttpRequest.ResultBuilder builder, ResultListener listener);

    /**
     * 删除收藏资源
     */
    void delFavorite(String url, String path, CollectionDeleteReq req, HttpRequest.ResultBuilder builder, ResultListener listener);

    /**
     * 获取最近播放列表
     */
    void getPlayHistory(String url, String path, JuanReqData req, HttpRequest.ResultBuilder builder, ResultListener listener);

    /**
     * 删除最近播放列表
     */
    void deletePlayHistory(String url, String path, JuanReqData req, HttpRequest.ResultBuilder builder, ResultListener listener);

    /**
     * 获取播放状态
     */
    void getPlayState(String url, String path, JuanReqData req, HttpRequest.ResultBuilder builder, ResultListener listener);

    /**
     * 设置播放模式
     */
    void setPlayMode(String url, String path, SetPlayModeReq req, HttpRequest.ResultBuilder builder, ResultListener listener);

    /**
     * 添加自定义资源到专辑
     */
    void addResource(String url, String path, AddCustomResourceReq req, HttpRequest.ResultBuilder builder, ResultListener listener);

    /**
     * 从专辑删除自定义资源
     */
    void deleteResource(String url, String path, DeleteCustomResourceReq req, HttpRequest.ResultBuilder builder, ResultListener listener);

    /**
     * 获取自定义专辑列表
     */
    void getCustomAlbumList(String url, String path, JuanReqData req, HttpRequest.ResultBuilder builder, ResultListener listener);

    /**
     * 重置自定义专辑
     */
    void resetCustomAlbum(String url, String path, ResetCustomAlbumReq req, HttpRequest.ResultBuilder builder, ResultListener listener);

    /**
     * 搜索资源
     */
    void searchResource(String url, String path, SearchResourceReq req, HttpRequest.ResultBuilder builder, ResultListener listener);

    /**
     * 获取搜索热词
     */
    void searchHotword(String url, String path, JuanReqData req, HttpRequest.ResultBuilder builder, ResultListener listener);

}
