/*
 * Turns playlist data into HomePageCenterData rows and reads the favorite id back from an
 * add-collection response. Single resources become "leaf" rows that keep their parent id, and
 * albums become "tag" rows; PlayListAdapter and PlayUtil branch on these act values, and the
 * adapter passes its add response to getCollectionFromAddCollectionRsp.
 */
package com.minonix.rtoyapp.playlist.ui.other;

import com.minonix.rtoyapp.bean.AlbumEntity;
import com.minonix.rtoyapp.bean.CollectionPlayAddRspData;
import com.minonix.rtoyapp.bean.HomePageCenterData;
import com.minonix.rtoyapp.bean.PlayResourceEntity;

import java.util.List;
import java.util.Map;

/**
 * 播放列表数据转化工具类
 *
 */
public class PlayListDataUtils {
    /**
     * 将播放节点资源实体类数据转化为显示实体类数据
     * 
     * @param entity 播放节点资源
     * @return 显示实体类数据
     */
    public static HomePageCenterData convertToHomePageCenterData(PlayResourceEntity entity, int pid) {
        HomePageCenterData data = new HomePageCenterData();

        data.setId(entity.getId());
        data.setPid(pid);
        data.setTitle(entity.getName());
        // The adapter sends a favorite for a "leaf" row as (pid, id), so the pid set above is
        // needed.
        data.setAct("leaf");
        data.setUrl(entity.getContent());
        data.setLength(entity.getLength());
        data.setFavoriteId(entity.getFavoriteId());

        return data;
    }

    /**
     * 将播放的列表实体类数据转化为显示实体类数据
     * 
     * @param entity 播放列表
     * @return 显示实体类数据
     */
    public static HomePageCenterData convertToHomePageCenterData(AlbumEntity entity) {
        HomePageCenterData data = new HomePageCenterData();

        data.setId(entity.id);
        data.setTitle(entity.title);
        // A "tag" row gets no pid, url or length, only a thumbnail; the adapter sends it as (id,
        // 0) and hides its album icon.
        data.setAct("tag");
        data.setThumb(entity.thumb);
        data.setFavoriteId(entity.fid);

        return data;
    }

    /**
     * 解析添加收藏接口返回的收藏id
     * 
     * @param id 收藏资源id
     * @param addCollectionRsp 添加收藏接口返回数据
     * @return 收藏id
     */
    public static int getCollectionFromAddCollectionRsp(int id,
            CollectionPlayAddRspData addCollectionRsp) {
        // The result stays 0 for a null response, an empty list or an id not found.
        int collectionId = 0;
        if (addCollectionRsp == null) {
            return collectionId;
        }

        List<Map<String, Integer>> categories = addCollectionRsp.getList();
        if (categories == null || categories.isEmpty()) {
            return collectionId;
        }

        // Only the first map is consulted, keyed by the id as a decimal string; for example, id 42
        // is looked up as "42".
        Map<String, Integer> map = categories.get(0);
        String stringId = String.valueOf(id);
        if (map.containsKey(stringId)) {
            collectionId = map.get(stringId);
        }

        return collectionId;
    }
}
