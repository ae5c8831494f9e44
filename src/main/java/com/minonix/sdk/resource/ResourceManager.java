/*
 * Builds request beans for a media-resource API and hands each one to a ResourceModel, together
 * with a URL made from AppConfig.URL_HOST plus an endpoint path and an action string such as
 * "resource/play". Category, album, playback, favourites, history, custom-album and search calls
 * all follow the same pattern: fill a request bean, choose a result builder, and forward the
 * caller's ResultListener. Most calls use an anonymous ResultDataBuilder that packs msg, result
 * and data into a map, while the delete, play and stop calls use NoDataResultBuilder. The only
 * shared state is the model, created in the constructor, so it exists before any request method
 * runs. Overloads without a favBind argument delegate to the longer form with BIND_TYPE.
 */
package com.minonix.sdk.resource;

import android.content.Context;

import com.minonix.basic.net.DataBuilder.NoDataResultBuilder;
import com.minonix.basic.net.DataBuilder.ResultDataBuilder;
import com.minonix.basic.net.ResultListener;
import com.minonix.sdk.AppConfig;
import com.minonix.sdk.base.bean.JuanReqData;
import com.minonix.sdk.resource.bean.AddCustomResourceReq;
import com.minonix.sdk.resource.bean.CateResourceReq;
import com.minonix.sdk.resource.bean.CollectionAddReq;
import com.minonix.sdk.resource.bean.CollectionDeleteReq;
import com.minonix.sdk.resource.bean.CollectionListReq;
import com.minonix.sdk.resource.bean.CollectionResourceReq;
import com.minonix.sdk.resource.bean.DeleteCustomResourceReq;
import com.minonix.sdk.resource.bean.GetPlayListReq;
import com.minonix.sdk.resource.bean.GetPlayStateReq;
import com.minonix.sdk.resource.bean.HomePageSelectReq;
import com.minonix.sdk.resource.bean.ModuleListReq;
import com.minonix.sdk.resource.bean.PlayHistoryDeleteReq;
import com.minonix.sdk.resource.bean.PlayHistoryReq;
import com.minonix.sdk.resource.bean.PlayResourceReq;
import com.minonix.sdk.resource.bean.ResetCustomAlbumReq;
import com.minonix.sdk.resource.bean.SearchResourceReq;
import com.minonix.sdk.resource.bean.SetPlayModeReq;
import com.minonix.sdk.resource.bean.StopResourceReq;
import com.minonix.sdk.resource.model.ResourceModel;
import com.minonix.sdk.resource.model.ResourceModelImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class ResourceManager
{
	/**
	 * Default favBind value. Every short overload (getResourceList, playResource, getPlayState,
	 * getCollectionList, addCollection, deleteCollection, getPlayHistory, searchResource) passes
	 * it to the overload that takes an explicit favBind.
	 */
	private static final String BIND_TYPE = "user";
	/**
	 * Assigned only by initResourceModel, which the constructor runs, and read by every request
	 * method. Each manager instance therefore owns its own model.
	 */
	ResourceModel mResourceModel;
	
	/**
	 * 你需要传递application的context
	 * @param context
	 */
	public ResourceManager(Context context) {
		// The context goes straight into the ResourceModelImpl constructor, so the Javadoc's
		// request for an application context is what the model receives.
		initResourceModel(context);
	}
	
	/**
	 * Runs only from the constructor. At that point this instance's field is still null, so the
	 * inner check always passes and a new model is created.
	 */
	private void initResourceModel(Context context) {
		if(mResourceModel == null){
			// The lock is the ResourceModelImpl class object. Managers constructed on different
			// threads therefore create their models one at a time, but each still gets a separate
			// instance.
			synchronized (ResourceModelImpl.class) {
				if(mResourceModel == null){
					mResourceModel = new ResourceModelImpl(context);
				}
			}
		}
	}
	
	/**
	 * 获取分类/模块列表
	 * @param age 儿童年龄
	 * @param listener result: 是CateOrModuleListBean，每一个CateOrModuleBean是一个模块tag，即分类信息
	 */
	public void getCategoryList(int age, final ResultListener listener) {
		// The URL picks the endpoint. The second string passed to the model ("resource/good" here)
		// is forwarded alongside the URL, and several methods share one URL but differ only in
		// that string.
		String url = AppConfig.URL_HOST + "/home/index";
		ModuleListReq reqParams = new ModuleListReq();
		reqParams.setAge(age);
		// Wraps the parsed response as a plain map under the keys "data", "msg" and "result". The
		// result is autoboxed to Integer, and data is stored as received without conversion.
		ResultDataBuilder resultBuilder = new ResultDataBuilder() {
			@Override
			protected Map<String, Object> buildModel(String msg, int result,
					Object data) throws JSONException {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("data", data);
				map.put("msg", msg);
				map.put("result", result);
				return map;
			}
		};
		mResourceModel.getCateOrModulesList(url, "resource/good", reqParams, resultBuilder, listener);
	}
	
	/**
	 * 获取分类/模块下资源列表
	 * @param cateId 分类类型编号，模块列表中子节点cid
	 * @param page 当前请求信息页数
	 * @param listener result: 是PlayListBean，每一个PlayBean是一个专辑单元
	 */
	public void getAlbumList(int cateId, int page, final ResultListener listener) {
		String url = AppConfig.URL_HOST + "/home/index";
		HomePageSelectReq reqParams = new HomePageSelectReq();
		// The category id travels as a string, so cateId 12 becomes "12".
		reqParams.setId(String.valueOf(cateId));
		reqParams.setPage(page);
		// Page size is fixed at 20 per request. Callers choose only the page number.
		reqParams.setPagesize(20);
		ResultDataBuilder resultBuilder = new ResultDataBuilder() {
			@Override
			protected Map<String, Object> buildModel(String msg, int result,
					Object data) throws JSONException {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("data", data);
				map.put("msg", msg);
				map.put("result", result);
				return map;
			}
		};
		mResourceModel.getCateOrModulesResource(url, "index/categorys", reqParams, resultBuilder, listener);
	}
	
	/**
	 * 获取分类列表
	 * @param pid 父id
	 * @param page 当前请求信息页数
	 * @param listener result: 是PlayListBean，每一个PlayBean是一个专辑单元
	 */
	public void getCateResource(int pid, int page, final ResultListener listener) {
		// Unlike its neighbours, this method sends through the model's generic post with only the
		// request and listener, so the map-building builder below does not take part in the call.
		String url = AppConfig.URL_HOST + "/users/resource";
		CateResourceReq reqParams = new CateResourceReq();
		reqParams.setPid(pid);
		reqParams.setPage(page);
		ResultDataBuilder resultBuilder = new ResultDataBuilder() {
			@Override
			protected Map<String, Object> buildModel(String msg, int result,
					Object data) throws JSONException {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("data", data);
				map.put("msg", msg);
				map.put("result", result);
				return map;
			}
		};
		mResourceModel.post(url, "resource/cate", reqParams, listener);
	}
	
	/**
	 * 根据专辑id获取该专辑数据
	 * @param cid 专辑id
	 * @param page
	 * @param count
	 * @param listener result 是PlayResourceBean
	 */
	public void getResourceList(int cid, int page, int count, final ResultListener listener) {
		// Same request as the five-argument form, with favBind set to "user".
		this.getResourceList(cid, page, count, BIND_TYPE, listener);
	}
	
	/**
	 * favBind is copied into the request as given. Null or empty values are not checked here.
	 */
	public void getResourceList(int cid, int page, int count, String favBind, final ResultListener listener) {
		String url = AppConfig.URL_HOST + "/users/resource";
		GetPlayListReq reqParams = new GetPlayListReq();
		reqParams.setCid(cid);
		reqParams.setPage(page);
		reqParams.setCount(count);
		reqParams.setFavBind(favBind);
		ResultDataBuilder resultBuilder = new ResultDataBuilder() {
			@Override
			protected Map<String, Object> buildModel(String msg, int result,
					Object data) throws JSONException {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("data", data);
				map.put("msg", msg);
				map.put("result", result);
				return map;
			}
		};
		mResourceModel.getResourceList(url, "resource/list", reqParams, resultBuilder, listener);
	}

    /**
     * 播放资源
     * @param act 是RESOURCE_ACT_SINGLE | RESOURCE_ACT_THEME | RESOURCE_ACT_ALBUM，和上层约定的单曲/子专辑/父专辑
     * @param categoryId
     * @param playId
     * @param listener 是PlayingInfo
     */
    public void playResource(int act, int categoryId, int playId, final ResultListener listener) {
    	// Passes an empty resourcesKey. The check in the full overload skips empty keys, so this
    	// form never sets one on the request.
    	this.playResource(act, categoryId, playId, BIND_TYPE, "", listener);
    }
    
    public void playResource(int act, int categoryId, int playId, String favBind, String resourcesKey, final ResultListener listener)
    {
		String url = AppConfig.URL_HOST + "/users/resource";
		PlayResourceReq reqParams = new PlayResourceReq();
		reqParams.setCategoryId(categoryId);
		reqParams.setResId(playId);
		reqParams.setAct(act);
		reqParams.setFavBind(favBind);
		// Sets the key only when it is non-null and non-empty. For example, "" or null leave the
		// request's resourcesKey untouched, while "abc" is set.
		if (resourcesKey != null && !resourcesKey.isEmpty()) {
			reqParams.setResourcesKey(resourcesKey);
		}
		// Playback uses NoDataResultBuilder, so no data-map builder like the one in the listing
		// calls is involved.
		mResourceModel.playResource(url, "resource/play", reqParams, new NoDataResultBuilder(), listener);
    }
    
    /**
     * 停止播放
     * @param listener
     */
    public void stopResource(int resourceId, final ResultListener listener) {
		String url = AppConfig.URL_HOST + "/users/resource";
		StopResourceReq reqParams = new StopResourceReq();
		reqParams.setResId(resourceId);
		// Only the resource id goes into the stop request. Unlike play, there is no act, category
		// or favBind here.
		mResourceModel.stopResource(url, "resource/stop", reqParams, new NoDataResultBuilder(), listener);
    }
    
    /**
     * 设置播放mode，循环 | 随机
     * @param mode 参照 ResourceModel.PLAY_MODE_LOOP | ResourceModel.PLAY_MODE_RAND
     * @param listener 是PlayingInfo
     */
    public void setPlayMode(int mode, final ResultListener listener) {
		// The mode is passed unchecked. The Javadoc names ResourceModel.PLAY_MODE_LOOP and
		// PLAY_MODE_RAND as the expected values.
		String url = AppConfig.URL_HOST + "/users/resource";
		SetPlayModeReq reqParams = new SetPlayModeReq();
		reqParams.setMode(mode);
		ResultDataBuilder resultBuilder = new ResultDataBuilder() {
			@Override
			protected Map<String, Object> buildModel(String msg, int result,
					Object data) throws JSONException {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("data", data);
				map.put("msg", msg);
				map.put("result", result);
				return map;
			}
		};
		mResourceModel.setPlayMode(url, "resource/setplaymode", reqParams, resultBuilder, listener);
    }
    
    /**
     * 查看当前播放状态
     * @param listener 是PlayingMode
     */
    public void getPlayState(final ResultListener listener) {
    	this.getPlayState(BIND_TYPE, listener);
    }
    
    public void getPlayState(String favBind, final ResultListener listener) {
		// The only call in this class that targets the mainctrls endpoint instead of a users path,
		// with the action string "status".
		String url = AppConfig.URL_HOST + "/mainctrls/mctlgetter";
		GetPlayStateReq reqParams = new GetPlayStateReq();
		reqParams.setFavBind(favBind);
		ResultDataBuilder resultBuilder = new ResultDataBuilder() {
			@Override
			protected Map<String, Object> buildModel(String msg, int result,
					Object data) throws JSONException {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("data", data);
				map.put("msg", msg);
				map.put("result", result);
				return map;
			}
		};
		mResourceModel.getPlayState(url, "status", reqParams, resultBuilder, listener);
    }
    
    /**
     * 获取收藏列表
     * @param type 是ResourceModel.COLLECTION_CHILDREN | ResourceModel.COLLECTION_ALBUM
     * @param page 同步容器中所有的page数
     * @param listener 是CollectionListBean，每一个CollectionBean是收藏的节点, 参照CollectionListBean成员说明
     */
    public void getCollectionList(int type, int page, final ResultListener listener) {
    	this.getCollectionList(type, page, BIND_TYPE, listener);
    }
    
    /**
     * Type selects between the collection kinds named in the Javadoc (COLLECTION_CHILDREN or
     * COLLECTION_ALBUM). It is copied into the request without validation.
     */
    public void getCollectionList(int type, int page, String favBind, final ResultListener listener) {
		String url = AppConfig.URL_HOST + "/users/favorites";
		CollectionListReq reqParams = new CollectionListReq();
		reqParams.setType(type);
		reqParams.setPage(page);
		reqParams.setFavBind(favBind);
		ResultDataBuilder resultBuilder = new ResultDataBuilder() {
			@Override
			protected Map<String, Object> buildModel(String msg, int result,
					Object data) throws JSONException {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("data", data);
				map.put("msg", msg);
				map.put("result", result);
				return map;
			}
		};
		mResourceModel.getCollectionList(url, "favorites/rlist", reqParams, resultBuilder, listener);
    }
    
    /**
     * 添加收藏
     * @param resourceItems 是收藏的节点信息
     */
    public void addCollection(ArrayList<CollectionResourceReq> resourceItems, final ResultListener listener) {
    	this.addCollection(resourceItems, BIND_TYPE, listener);
    }
    
    public void addCollection(ArrayList<CollectionResourceReq> resourceItems, String favBind, final ResultListener listener) {
		String url = AppConfig.URL_HOST + "/users/favorites";
		CollectionAddReq reqParams = new CollectionAddReq();
		// The caller's list is handed to the request bean as is. An empty or null list is not
		// rejected at this level.
		reqParams.setIds(resourceItems);
		reqParams.setFavBind(favBind);
		ResultDataBuilder resultBuilder = new ResultDataBuilder() {
			@Override
			protected Map<String, Object> buildModel(String msg, int result,
					Object data) throws JSONException {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("data", data);
				map.put("msg", msg);
				map.put("result", result);
				return map;
			}
		};
		mResourceModel.addFavorite(url, "favorites/radd", reqParams, resultBuilder, listener);
    }
    
    /**
     * 删除收藏
     * @param idItems 是要删除的节点的id信息 (CollectionListBean)
     */
    public void deleteCollection(ArrayList<Integer> idItems, final ResultListener listener) {
    	this.deleteCollection(idItems, BIND_TYPE, listener);
    }
    
    public void deleteCollection(ArrayList<Integer> idItems, String favBind, final ResultListener listener) {
		String url = AppConfig.URL_HOST + "/users/favorites";
		// The ids are supplied through the CollectionDeleteReq constructor rather than a setter.
		// This call pairs with NoDataResultBuilder, unlike addCollection.
		CollectionDeleteReq reqParams = new CollectionDeleteReq(idItems);
		reqParams.setFavBind(favBind);
		mResourceModel.delFavorite(url, "favorites/rdel", reqParams, new NoDataResultBuilder(), listener);
    }
    
    /**
     * 获取查询一段时间内播放历史信息
     * @param from 需要查询的播放历史的起始时间戳
     * @param listener 是PlayHistoryListBean
     */
    public void getPlayHistory(long from, final ResultListener listener) {
    	this.getPlayHistory(from, BIND_TYPE, listener);
    }
    
    public void getPlayHistory(long from, String favBind, final ResultListener listener) {
		String url = AppConfig.URL_HOST + "/users/history";
		PlayHistoryReq reqParams = new PlayHistoryReq();
		// The start timestamp is stored unchanged. Its unit is whatever the server expects, and no
		// conversion happens here.
		reqParams.setFrom(from);
		reqParams.setFavBind(favBind);
		ResultDataBuilder resultBuilder = new ResultDataBuilder() {
			@Override
			protected Map<String, Object> buildModel(String msg, int result,
					Object data) throws JSONException {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("data", data);
				map.put("msg", msg);
				map.put("result", result);
				return map;
			}
		};
		mResourceModel.getPlayHistory(url, "history/get", reqParams, resultBuilder, listener);
    }
    
    /**
     * 删除历史播放
     * @param ids
     */
    public void deletePlayHistory(ArrayList<Integer> ids, final ResultListener listener) {
		// Same URL and model method as cleanPlayHistory. The action string "history/del" and the
		// id list in the request are what distinguish a selective delete.
		String url = AppConfig.URL_HOST + "/users/history";
		PlayHistoryDeleteReq reqParams = new PlayHistoryDeleteReq();
		reqParams.setIds(ids);
		mResourceModel.deletePlayHistory(url, "history/del", reqParams, new NoDataResultBuilder(), listener);
    }
    
    /**
     * 清空历史播放
     */
    public void cleanPlayHistory(final ResultListener listener) {
		String url = AppConfig.URL_HOST + "/users/history";
		// A bare JuanReqData carries no ids. Together with the "history/delall" action, this
		// clears all history instead of selected entries.
		JuanReqData reqParams = new JuanReqData();
		mResourceModel.deletePlayHistory(url, "history/delall", reqParams, new NoDataResultBuilder(), listener);
    }
    
    /**
     * 获取个性定制专辑
     * @param listener 是PlayListBean，每一个PlayBean是一个专辑单元
     */
    public void getCustomAlbumList(final ResultListener listener) {
		String url = AppConfig.URL_HOST + "/users/resource";
		// No parameters are set. The request carries only what the base JuanReqData holds.
		JuanReqData reqParams = new JuanReqData();
		ResultDataBuilder resultBuilder = new ResultDataBuilder() {
			@Override
			protected Map<String, Object> buildModel(String msg, int result,
					Object data) throws JSONException {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("data", data);
				map.put("msg", msg);
				map.put("result", result);
				return map;
			}
		};
		mResourceModel.getCustomAlbumList(url, "resource/albumlist", reqParams, resultBuilder, listener);
    }
    
    /**
     * 添加个性定制的资源
     * @param resourceIds
     * @param albumId
     */
	public void addCustomResource(ArrayList<Integer> resourceIds, int albumId, final ResultListener listener) {
		String url = AppConfig.URL_HOST + "/users/resource";
		AddCustomResourceReq reqParams = new AddCustomResourceReq();
		reqParams.setAlbumId(albumId);
		// Adding and removing custom resources share the action string
		// "resource/editalbumresource". This one fills the add list, while deleteCustomResource
		// fills the remove list, and the two go to different model methods.
		reqParams.setAdd(resourceIds);
		// Adding reports through NoDataResultBuilder, while deleteCustomResource uses the
		// map-building ResultDataBuilder, so their listeners receive results built differently.
		mResourceModel.addResource(url, "resource/editalbumresource", reqParams, new NoDataResultBuilder(), listener);
	}
    
    /**
     * 删除个性定制的资源
     * @param resourceIds
     * @param albumId
     */
	public void deleteCustomResource(ArrayList<Integer> resourceIds, int albumId, final ResultListener listener) {
		String url = AppConfig.URL_HOST + "/users/resource";
		DeleteCustomResourceReq reqParams = new DeleteCustomResourceReq();
		reqParams.setAlbumId(albumId);
		// The same ids-plus-albumId shape as addCustomResource, but placed in the remove field of
		// a DeleteCustomResourceReq.
		reqParams.setRemove(resourceIds);
		ResultDataBuilder resultBuilder = new ResultDataBuilder() {
			@Override
			protected Map<String, Object> buildModel(String msg, int result,
					Object data) throws JSONException {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("data", data);
				map.put("msg", msg);
				map.put("result", result);
				return map;
			}
		};
		mResourceModel.deleteResource(url, "resource/editalbumresource", reqParams, resultBuilder, listener);
	}
    
    /**
     * 恢复个性定制专辑
     */
	public void resetCustomAlbum(int albumId, final ResultListener listener) {
		String url = AppConfig.URL_HOST + "/users/resource";
		ResetCustomAlbumReq reqParams = new ResetCustomAlbumReq();
		// Only the album id is sent. The reset itself happens under the action string
		// "resource/resetalbum".
		reqParams.setAlbumId(albumId);
		ResultDataBuilder resultBuilder = new ResultDataBuilder() {
			@Override
			protected Map<String, Object> buildModel(String msg, int result,
					Object data) throws JSONException {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("data", data);
				map.put("msg", msg);
				map.put("result", result);
				return map;
			}
		};
		mResourceModel.resetCustomAlbum(url, "resource/resetalbum", reqParams, resultBuilder, listener);
	}
	
    /**
     * 搜索资源
     * @param keyword
     * @param type 搜索资源类型，1-儿歌，2-分类，3-模块，4-分类 名称搜索
     * @param page
     */
    public void searchResource(String keyword, int type, int page, final ResultListener listener)
    {
    	// Type follows the Javadoc codes: 1 for songs, 2 for categories, 3 for modules and 4 for
    	// category-name search. No range check happens here, so a value such as 7 is forwarded
    	// unchanged.
    	this.searchResource(keyword, type, page, BIND_TYPE, listener);
    }
    
	public void searchResource(String keyword, int type, int page, String favBind, final ResultListener listener)
	{
		String url = AppConfig.URL_HOST + "/users/resource";
		SearchResourceReq reqParams = new SearchResourceReq();
		// The keyword is set as given. A null or empty keyword is not filtered before the request
		// is built.
		reqParams.setKeyword(keyword);
		reqParams.setPage(page);
		reqParams.setType(type);
		reqParams.setFavBind(favBind);
		ResultDataBuilder resultBuilder = new ResultDataBuilder() {
			@Override
			protected Map<String, Object> buildModel(String msg, int result,
					Object data) throws JSONException {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("data", data);
				map.put("msg", msg);
				map.put("result", result);
				return map;
			}
		};
		mResourceModel.searchResource(url, "resource/search", reqParams, resultBuilder, listener);
	}
	
    /**
     * 获取搜索热词
     */
	public void getSearchHotword(final ResultListener listener) {
		String url = AppConfig.URL_HOST + "/users/resource";
		// Hot-word lookup takes no input beyond the base request data. Only the action string
		// "resource/hotsearchword" sets it apart from other calls on this URL.
		JuanReqData reqParams = new JuanReqData();
		ResultDataBuilder resultBuilder = new ResultDataBuilder() {
			@Override
			protected Map<String, Object> buildModel(String msg, int result,
					Object data) throws JSONException {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("data", data);
				map.put("msg", msg);
				map.put("result", result);
				return map;
			}
		};
		mResourceModel.searchHotword(url, "resource/hotsearchword", reqParams, resultBuilder, listener);
	}
}
