package com.minonix.rtoyapp.collection.view;

import com.minonix.rtoyapp.collection.model.dao.PlayMusicCollection;
import com.minonix.rtoyapp.common.base.BaseView;

import java.util.ArrayList;
import java.util.List;

/**
 * The favourites page of one type (single tracks or albums) as its presenter sees it.
 */
public interface CollectionPlayMusicFragmentView extends BaseView {

    void onCallBackSingleMusic(List<PlayMusicCollection> data);

    void onCallBackAlbumMsic(List<PlayMusicCollection> data);

    void onCollectionsError(int code);

    /** True while a pull-up load of the next page runs. */
    boolean isSwipeViewLoading();

    /** The favourite ids that were sent for deletion come back on success and on failure. */
    void onDeleteCollectioSuccess(ArrayList<Integer> collectionIds);

    void onDeleteCollectionFailed(ArrayList<Integer> collectionIds);
}
