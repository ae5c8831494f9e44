/*
 * Shows one HomePageCenterData track and drives it on the current robot through two presenters.
 * PlayResPresenter plays and stops the track, and PlayPagePresenter sets the volume and edits the
 * favourites. The playing flag starts from MasterStateManager's latest status and follows each
 * MasterStatusChangeEvent while the screen is resumed. It is also set directly when a play or stop
 * request succeeds. The static start methods all build the same Intent and differ only in the play
 * act, the autoplay flag and the search key they fill in.
 */
package com.minonix.rtoyapp.playlist.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.minonix.appcommon.util.Toaster;
import com.minonix.rtoyapp.MasterStateManager;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.base.PlusBaseActivity;
import com.minonix.rtoyapp.bean.CollectionPlayAddRspData;
import com.minonix.rtoyapp.bean.HomePageCenterData;
import com.minonix.rtoyapp.bean.MasterStatusData;
import com.minonix.rtoyapp.event.MasterStatusChangeEvent;
import com.minonix.rtoyapp.home.ui.activity.HomePageActivity;
import com.minonix.rtoyapp.model.data.MasterDetail;
import com.minonix.rtoyapp.network.ErrorCodeData;
import com.minonix.rtoyapp.playlist.presenter.PlayPagePresenter;
import com.minonix.rtoyapp.playlist.presenter.PlayPagePresenterImpl;
import com.minonix.rtoyapp.playlist.presenter.PlayResPresenter;
import com.minonix.rtoyapp.playlist.presenter.PlayResPresenterImpl;
import com.minonix.rtoyapp.playlist.ui.other.PlayListDataUtils;
import com.minonix.rtoyapp.playlist.ui.view.PlayPageView;
import com.minonix.rtoyapp.playlist.ui.view.PlayResView;
import com.minonix.rtoyapp.utils.AccountUtil;
import com.minonix.rtoyapp.utils.ImageLoadUtil;
import com.minonix.sdk.resource.bean.CollectionResourceReq;
import com.minonix.sdk.resource.bean.PlayResourceReq;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;

/**
 * 播放页面: one track on the robot. It plays or stops the track there, sets the robot's volume and
 * adds or removes the track from the favourites. The play button follows the robot's state that
 * MasterStateManager polls. A page opened with autoPlay starts the track unless the robot already
 * plays it.
 */
public class PlayPageActivity extends PlusBaseActivity implements PlayPageView, PlayResView {
    public static final String TAG = PlayPageActivity.class.getSimpleName();

    /**
     * Extra keys read back in onCreate. Only startFromSearchActivity sets EXTRA_RESOURCES_KEY, so
     * every other start gives a null key.
     */
    private static final String EXTRA_DATA = "EXTRA_DATA";
    private static final String EXTRA_TITLE = "EXTRA_TITLE";
    private static final String EXTRA_IS_COLLECTION = "EXTRA_IS_COLLECTION";
    private static final String EXTRA_IS_ALBUM = "EXTRA_IS_ALBUM";
    private static final String EXTRA_AUTO_PLAY = "EXTRA_AUTO_PLAY";
    private static final String EXTRA_SOURCE_TYPE = "EXTRA_SOURCE_TYPE";
    private static final String EXTRA_RESOURCES_KEY = "EXTRA_RESOURCES_KEY";

    private ImageView coverView;
    private TextView titleView;
    private TextView albumView;
    private TextView playButton;
    private TextView favoriteButton;
    private SeekBar volumeBar;

    private PlayPagePresenter pagePresenter;
    private PlayResPresenter resPresenter;
    private HomePageCenterData data;
    private int sourceType;
    private String resourcesKey;
    /**
     * True only while the robot's last known state is "start" on this very track; the play button
     * toggles on it.
     */
    private boolean playing;

    /** From a play list: isAlbum shows the album's title. */
    public static void startPlayPageActivity(Context context, HomePageCenterData data, String title,
                                             boolean isCollection, boolean isAlbum) {
        // Same as the six-argument form with autoPlay false.
        startPlayPageActivity(context, data, title, isCollection, isAlbum, false);
    }

    public static void startPlayPageActivity(Context context, HomePageCenterData data, String title,
                                             boolean isCollection, boolean isAlbum, boolean autoPlay) {
        // Plays from ACT_CURRENT when no act is given.
        startPlayPageActivity(context, data, title, isCollection, isAlbum, autoPlay, PlayResourceReq.ACT_CURRENT);
    }

    /** sourceType is the play act: which of the robot's lists the track plays from. */
    public static void startPlayPageActivity(Context context, HomePageCenterData data, String title,
                                             boolean isCollection, boolean isAlbum, boolean autoPlay, int sourceType) {
        context.startActivity(intent(context, data, title, isCollection, isAlbum, autoPlay, sourceType));
    }

    public static void startPlayPageActivityPuddingHistory(Context context, HomePageCenterData data, String title,
                                                           boolean isCollection, boolean isAlbum, boolean autoPlay) {
        // Same page, started with the ACT_CHILDREN_HISSTORY act.
        startPlayPageActivity(context, data, title, isCollection, isAlbum, autoPlay,
                PlayResourceReq.ACT_CHILDREN_HISSTORY);
    }

    /** A search result plays within the search that found it, named by resourcesKey. */
    public static void startFromSearchActivity(Context context, HomePageCenterData data, String title,
                                               boolean isCollection, boolean isAlbum, boolean autoPlay, String resourcesKey) {
        Intent intent = intent(context, data, title, isCollection, isAlbum, autoPlay, PlayResourceReq.ACT_CURRENT);
        // Added after intent() so that only search starts carry a key; onCreate reads it and
        // play() passes it on.
        intent.putExtra(EXTRA_RESOURCES_KEY, resourcesKey);
        context.startActivity(intent);
    }

    /** A resource the growth plan recommends is played at once. */
    public static void startPlayPageActivityGrowthPlan(Context context, HomePageCenterData data, String title) {
        // Neither a favourite nor an album page, with autoPlay true and the default act.
        startPlayPageActivity(context, data, title, false, false, true);
    }

    private static Intent intent(Context context, HomePageCenterData data, String title, boolean isCollection,
                                 boolean isAlbum, boolean autoPlay, int sourceType) {
        Intent intent = new Intent(context, PlayPageActivity.class);
        // onCreate reads this back with getParcelableExtra, so the data travels as a Parcelable.
        intent.putExtra(EXTRA_DATA, data);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_IS_COLLECTION, isCollection);
        intent.putExtra(EXTRA_IS_ALBUM, isAlbum);
        intent.putExtra(EXTRA_AUTO_PLAY, autoPlay);
        intent.putExtra(EXTRA_SOURCE_TYPE, sourceType);
        return intent;
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_play_page;
    }

    @Override
    protected void attachPresenter() {
        pagePresenter = new PlayPagePresenterImpl(this);
        pagePresenter.attachView(this);
        resPresenter = new PlayResPresenterImpl(this);
        resPresenter.attachView(this);
    }

    @Override
    protected void detachPresenter() {
        pagePresenter.detachView();
        resPresenter.detachView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        data = intent.getParcelableExtra(EXTRA_DATA);
        // Without a track there is nothing to show, so the activity closes before any view or
        // listener is set up.
        if (data == null) {
            finish();
            return;
        }
        // Falls back to ACT_CURRENT when the extra is absent.
        sourceType = intent.getIntExtra(EXTRA_SOURCE_TYPE, PlayResourceReq.ACT_CURRENT);
        resourcesKey = intent.getStringExtra(EXTRA_RESOURCES_KEY);
        String title = intent.getStringExtra(EXTRA_TITLE);
        setActionBarTitle(getString(R.string.play_page_title));

        coverView = (ImageView) findViewById(R.id.play_cover);
        titleView = (TextView) findViewById(R.id.play_title);
        albumView = (TextView) findViewById(R.id.play_album);
        playButton = (TextView) findViewById(R.id.play_toggle);
        favoriteButton = (TextView) findViewById(R.id.play_favorite);
        volumeBar = (SeekBar) findViewById(R.id.play_volume);

        // The album image is used when present; otherwise the track thumbnail is shown, with a
        // default icon as the placeholder.
        ImageLoadUtil.showImageForUrl(TextUtils.isEmpty(data.getCateImageUrl()) ? data.getThumb()
                : data.getCateImageUrl(), coverView, R.drawable.playlist_default_icon);
        titleView.setText(data.getTitle());
        // Album pages, and tracks without a category name, show the passed title. For example,
        // isAlbum false with a category name set shows the category name.
        albumView.setText(intent.getBooleanExtra(EXTRA_IS_ALBUM, false) || TextUtils.isEmpty(data.getCategoryName())
                ? title : data.getCategoryName());
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap stops the track when the robot plays it and plays it otherwise; the flag
                // changes only once the request succeeds.
                if (playing) {
                    resPresenter.stopResource(TAG, data.getId());
                } else {
                    play();
                }
            }
        });
        favoriteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCollection();
            }
        });
        MasterDetail master = AccountUtil.getCurrentMaster();
        if (master != null) {
            // Seeds the bar from the stored robot volume; the double is cut to an int, so 37.8
            // shows as 37.
            volumeBar.setProgress((int) master.getVolume());
        }
        volumeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // The volume is sent once per drag, on release, not on every progress step.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                pagePresenter.changePuddingVolume(seekBar.getProgress());
            }
        });

        // Uses the last status MasterStateManager holds, before any event arrives, so the button
        // is right when first drawn.
        playing = isPlayingHere(MasterStateManager.getInstance().getMasterStatusData());
        updatePlayButton();
        updateFavoriteButton();
        // Auto play skips a track that is already playing, so opening the page does not restart
        // it.
        if (intent.getBooleanExtra(EXTRA_AUTO_PLAY, false) && !playing) {
            play();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume can run many times; this guard keeps EventBus from registering the same
        // subscriber twice, which it refuses.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Events stop while the screen is paused, so the button may lag until the next status
        // arrives after resume.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Because of its name, EventBus delivers to this method on the main thread, so it can touch
     * views directly.
     */
    public void onEventMainThread(MasterStatusChangeEvent event) {
        playing = isPlayingHere(event.getMasterStatusData());
        updatePlayButton();
    }

    private boolean isPlayingHere(MasterStatusData status) {
        // The state must be "start" and MasterStateManager must report this pid and id as playing.
        // A paused track, or another track playing, leaves the button on play.
        return status != null && status.getPlayinfo() != null
                && TextUtils.equals(status.getPlayinfo().getStatus(), "start")
                && MasterStateManager.getInstance().isPlaying(data.getPid(), data.getId());
    }

    private void play() {
        // Passes resourcesKey, which is null unless the page was started from search, along with
        // the act chosen at start.
        resPresenter.playResource(TAG, data, sourceType, false, resourcesKey);
    }

    private void updatePlayButton() {
        playButton.setText(playing ? R.string.play_page_stop : R.string.play_page_play);
    }

    private void updateFavoriteButton() {
        favoriteButton.setText(data.isFavorite() ? R.string.play_page_favorited : R.string.play_page_favorite);
    }

    private void onCollection() {
        // A favourite is removed by its favoriteId. A new one is added by pid and id, and the add
        // answer supplies its favoriteId later in collectionAddSuccess.
        if (data.isFavorite()) {
            ArrayList<Integer> ids = new ArrayList<>();
            ids.add(data.getFavoriteId());
            pagePresenter.deleteCollection(ids);
        } else {
            ArrayList<CollectionResourceReq> list = new ArrayList<>();
            list.add(new CollectionResourceReq(data.getPid(), data.getId()));
            pagePresenter.collectionAdd(list);
        }
    }

    /**
     * The server code's message is preferred; an empty or missing one falls back to the given
     * string resource.
     */
    private void showError(int errorCode, int defaultMsg) {
        String msg = ErrorCodeData.getErrorMsg(errorCode);
        Toaster.show(TextUtils.isEmpty(msg) ? getString(defaultMsg) : msg);
    }

    /** The robot's state changes; MasterStateManager polls it at once so every screen shows it. */
    @Override
    public void playResourceSuccess() {
        // Set at once so the button changes before the next status arrives; a later event can
        // still set it back.
        playing = true;
        updatePlayButton();
        MasterStateManager.getInstance().triggerRequestStatus(0);
    }

    @Override
    public void playResourceError(int errorCode) {
        showError(errorCode, R.string.play_page_play_failed);
    }

    @Override
    public void stopResourceSuccess() {
        // As with play, the next status event decides the final state.
        playing = false;
        updatePlayButton();
        MasterStateManager.getInstance().triggerRequestStatus(0);
    }

    @Override
    public void stopResourceError(int errorCode) {
        showError(errorCode, R.string.play_page_stop_failed);
    }

    @Override
    public void changePuddingVolumeSuccess(double volume) {
        // Shows the volume as a whole number.
        Toaster.show(getString(R.string.play_page_volume_set, (int) volume));
    }

    @Override
    public void changePuddingVolumeError(int errorCode) {
        showError(errorCode, R.string.play_page_volume_failed);
    }

    @Override
    public void collectionAddSuccess(ArrayList<CollectionResourceReq> req, CollectionPlayAddRspData tData) {
        // Takes this track's favoriteId out of the add answer; updateFavoriteButton below reads
        // data.isFavorite() after this update.
        data.setFavoriteId(PlayListDataUtils.getCollectionFromAddCollectionRsp(data.getId(), tData));
        // Raises HomePageActivity's static refresh flag, because the favourites have changed.
        HomePageActivity.IS_REFRESH_HOMEPAGE = true;
        Toaster.show(R.string.add_favor_sucess);
        updateFavoriteButton();
    }

    @Override
    public void collectionAddError(ArrayList<CollectionResourceReq> req, int errorCode) {
        showError(errorCode, R.string.collection_add_failed);
    }

    @Override
    public void collectionDeleteSuccess(ArrayList<Integer> list) {
        // Zero replaces the removed favourite id before the button is redrawn.
        data.setFavoriteId(0);
        HomePageActivity.IS_REFRESH_HOMEPAGE = true;
        Toaster.show(R.string.collection_canceled_success);
        updateFavoriteButton();
    }

    @Override
    public void collectionDeleteError(ArrayList<Integer> list, int errorCode) {
        showError(errorCode, R.string.collection_canceled_failed);
    }
}
