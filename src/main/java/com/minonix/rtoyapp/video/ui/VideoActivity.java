/*
 * Runs a live audio/video session: it reads stream and login settings from default shared
 * preferences, builds an RBLiveClient once the presenter has delivered a valid VideoIdToken, and
 * drives start, stop, recording, screenshots, intercom and sound through that client.
 * attachPresenter prepares layout, native library and presenter and requests the token, which
 * arrives in getVideoIdAndToken; every start or stop tap then runs initLiveClient, which refuses
 * to proceed without it. Client callbacks in clientObserver move their UI work to the UI thread
 * and update two sets of controls, a portrait set and a full-screen set, which refreshControls
 * keeps in step. onStop stops playback and frees the client, so the next start tap builds a new
 * one.
 */
package com.minonix.rtoyapp.video.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.opengl.GLSurfaceView;
import android.preference.PreferenceManager;
import android.support.v7.widget.CardView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.minonix.appcommon.util.MD5Util;
import com.minonix.rbvideosdk.RBLiveClient;
import com.minonix.rbvideosdk.videorender.VideoRendererGl;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.base.PlusBaseActivity;
import com.minonix.rtoyapp.utils.AccountUtil;
import com.minonix.rtoyapp.video.MultimediaHelper;
import com.minonix.rtoyapp.video.RBAudioManager;
import com.minonix.rtoyapp.video.bean.VideoIdToken;
import com.minonix.rtoyapp.video.presenter.VideoActivityPresenter;
import com.minonix.rtoyapp.video.presenter.VideoActivityPresenterImpl;
import com.minonix.rtoyapp.video.ui.view.VideoActivityView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 视频活动
 */
public class VideoActivity extends PlusBaseActivity implements View.OnClickListener,
        VideoActivityView {

    /**
     * Starts this screen with a plain explicit intent. No extras are needed because the account
     * data comes from AccountUtil and preferences.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, VideoActivity.class);
        context.startActivity(intent);
    }

    private static final String TAG = "VideoActivity";

    /**
     * Filled in attachPresenter and read in onResume, so onResume depends on attachPresenter
     * having run first.
     */
    private SharedPreferences prefs;

    private RBAudioManager audioManager = null;

    /**
     * Created lazily by initLiveClient and freed by releaseLiveClient. Code that uses it checks
     * for null, because it is absent until the first successful start tap and again after onStop.
     */
    private RBLiveClient liveClient;
    private VideoActivityPresenter presenter;

    private Animation screenshotAnimation;
    private MultimediaHelper multimediaHelper;
    private PopupWindow formatPopup;
    private Toast bigToast;

    /**
     * Non-null only while the per-second record clock runs; stopRecordTimer cancels it and sets it
     * back to null.
     */
    private Timer recordTimer;

    /**
     * Set by the presenter callback; initLiveClient rejects a null or invalid token before
     * touching the client.
     */
    private VideoIdToken idToken;
    /**
     * Bound views come in pairs: a portrait control and an fs-prefixed full-screen twin that
     * mirror the same state flag.
     */
    @Bind(R.id.sview)
    GLSurfaceView surfaceView;
    @Bind(R.id.fsBack)
    ImageView fsBack;
    @Bind(R.id.cbRecordFs)
    CheckBox cbRecordFs;
    @Bind(R.id.fsPhoto)
    ImageView fsPhoto;
    @Bind(R.id.fsScreenshot)
    ImageView fsScreenshot;
    @Bind(R.id.tvScreenshot)
    TextView tvScreenshot;
    @Bind(R.id.imgVideoFormat)
    ImageView imgVideoFormat;
    @Bind(R.id.cbFsIntercom)
    CheckBox cbFsIntercom;
    @Bind(R.id.fsFullScreen)
    ImageView fsFullScreen;
    @Bind(R.id.cbFsSoundSwitch)
    CheckBox cbFsSoundSwitch;
    @Bind(R.id.cbFsStart)
    CheckBox cbFsStart;
    @Bind(R.id.fsControlView)
    RelativeLayout fsControlView;
    @Bind(R.id.imgScreenshot)
    ImageView imgScreenshot;
    @Bind(R.id.tvRecord)
    TextView tvRecord;
    @Bind(R.id.videoView)
    FrameLayout videoView;
    @Bind(R.id.cbIntercom)
    CheckBox cbIntercom;
    @Bind(R.id.imgFullScreen)
    ImageView imgFullScreen;
    @Bind(R.id.cbSoundSwitch)
    CheckBox cbSoundSwitch;
    @Bind(R.id.controlView)
    RelativeLayout controlView;
    @Bind(R.id.cbRecord)
    CheckBox cbRecord;
    @Bind(R.id.cbStart)
    CheckBox cbStart;
    @Bind(R.id.controlView2)
    LinearLayout controlView2;
    @Bind(R.id.btnBabyPhotoAlbum)
    Button btnBabyPhotoAlbum;
    @Bind(R.id.babyView)
    FrameLayout babyView;
    @Bind(R.id.cardView)
    CardView cardView;

    /**
     * Holds the result of the last initLiveClient call and is reset to false in releaseLiveClient.
     */
    private boolean clientReady;
    /**
     * Flipped when the record checkbox is tapped and forced back to false by the recorder error
     * and finish callbacks. The record timer stops itself once this becomes false.
     */
    private boolean recording = false;
    private boolean playing;
    /**
     * Portrait height of the video frame, computed once in attachPresenter and reused when
     * setFullScreen returns to portrait.
     */
    private int videoViewHeight = 0;

    /**
     * 清晰视频
     */
    private boolean clearFormat = false;

    // RBLiveClient configurations
    private boolean intercomEnabled;
    /**
     * These settings are loaded from preferences in onResume and copied into the client by
     * initLiveClient. intercomEnabled and soundEnabled are then toggled at runtime by the
     * controls.
     */
    private boolean videoSendEnabled;
    private boolean soundEnabled;
    private boolean videoPlayEnabled;
    private boolean hwEncodeEnabled;
    private boolean hwDecodeEnabled;
    private int resolutionWidth;
    private int resolutionHeight;
    private int frameRate;
    private int bitrate;
    private String serverAddr;
    private String clientId;
    private String account;
    private String password;

    /**
     * 记录录像时间
     */
    private int recordSeconds = 0;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_video;
    }

    /**
     * The order of steps matters: the frame height is sized from bound views first, preference
     * defaults are written before onResume reads them, the native client library is initialised
     * before any RBLiveClient is created, and initViews runs before the presenter starts its token
     * request.
     */
    @Override
    protected void attachPresenter() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The frame is 0.5625 (9/16) of the screen width minus dp20. For example, a width of 1080
        // px with dp20 at 60 px gives (1020 × 0.5625) = 573.75, which truncates to 573 px.
        videoViewHeight = (int) ((dm.widthPixels -
                getResources().getDimensionPixelSize(R.dimen.dp20)) * 0.5625);
        videoView.getLayoutParams().height = videoViewHeight;
        // The false argument writes XML defaults only for keys that are still unset, so values the
        // user saved earlier survive.
        PreferenceManager.setDefaultValues(this, R.xml.preferences, false);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        RBLiveClient.nativeInit(this);
        RBLiveClient.nativeSetLogLevel(1);
        String masterId = AccountUtil.getCurrentMasterId();
        multimediaHelper = new MultimediaHelper(this, masterId);
        initViews();
        presenter = new VideoActivityPresenterImpl(this);
        presenter.attachView(this);
        // The result comes back asynchronously through getVideoIdAndToken. Until it arrives, start
        // taps fail with the invalid-token toast.
        presenter.getVideoIdToken();
    }

    @Override
    protected void detachPresenter() {
        // Clearing the reference after detaching means a later presenter call would fail fast
        // instead of reaching a detached view.
        presenter.detachView();
        presenter = null;
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        setActionBarTitle(getString(R.string.telenursing));
        // The renderer wraps the bound GLSurfaceView, so it can only be created after binding. It
        // lives until onDestroy releases it.
        videoRenderer = new VideoRendererGl(surfaceView);
        screenshotAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_video_screenshot);
        screenshotAnimation.setAnimationListener(screenshotAnimationListener);
        // Playback starts off and the client is not ready until the first start tap.
        clientReady = false;
        playing = false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Keeps the display on while the screen is visible, so a running stream is not interrupted
        // by screen timeout.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Create and initialize the audio manager.
        audioManager = RBAudioManager.create(this, new Runnable() {
            @Override
            public void run() {
            }
        });
        audioManager.init();
    }


    @Override
    protected void onStop() {
        // Lifecycle callbacks run on the UI thread, where runOnUiThread executes immediately. The
        // stop therefore completes before the audio manager is closed and the client is freed
        // below.
        super.onStop();
        // Stop a playback if it is running.
        stopPlaybackIfRunning();
        // Close and release the audio manager.
        if (audioManager != null) {
            audioManager.close();
            audioManager = null;
        }
        // Release the client.
        releaseLiveClient();
    }

    private VideoRendererGl videoRenderer;

    @Override
    protected void onDestroy() {
        // The renderer is released only here, not in onStop, so it is reused across stop/start
        // cycles of the same activity.
        super.onDestroy();
        if (videoRenderer != null) {
            videoRenderer.release();
        }
    }

    @Override
    protected void onResume() {
        // Settings are re-read on every resume so that preference changes take effect at the next
        // initLiveClient call.
        super.onResume();
        // Get video resolution from settings.
        String resolution = prefs.getString(getString(R.string.pref_resolution_key),
                getString(R.string.pref_resolution_default));
        // The regex splits on runs of spaces and x characters. For example, "640 x 480" becomes
        // ["640", "480"].
        String[] resoList = resolution.split("[ x]+");
        // Any other part count leaves the previous resolution in place. Only a non-numeric pair
        // falls back to 320 × 240.
        if (resoList.length == 2) {
            try {
                resolutionWidth = Integer.parseInt(resoList[0]);
                resolutionHeight = Integer.parseInt(resoList[1]);
            } catch (NumberFormatException e) {
                resolutionWidth = 320;
                resolutionHeight = 240;
                Log.e(TAG, "Wrong video resolution setting: " + resolution);
            }
        }
        // Get camera fps from settings.
        String fps = prefs.getString(getString(R.string.pref_fps_key),
                getString(R.string.pref_fps_default));
        // The fps value is expected as two space-separated words, of which only the first must be
        // a number. For example, "15 fps" gives 15.
        String[] fpsList = fps.split(" ");
        if (fpsList.length == 2) {
            try {
                // frameRate is parsed here but is not passed to the client in initLiveClient.
                frameRate = Integer.parseInt(fpsList[0]);
            } catch (NumberFormatException e) {
                frameRate = 15;
                Log.e(TAG, "Wrong camera fps setting: " + fps);
            }
        }
        // Get video bitrate type from settings.
        bitrate = Integer.parseInt(prefs.getString(getString(R.string.pref_bitrate_key),
                getString(R.string.pref_bitrate_default)));
        // Get other settings.
        intercomEnabled = prefs.getBoolean(getString(R.string.pref_vosend_key),
                Boolean.valueOf(getString(R.string.pref_vosend_default)));
        videoSendEnabled = prefs.getBoolean(getString(R.string.pref_visend_key),
                Boolean.valueOf(getString(R.string.pref_visend_default)));
        soundEnabled = prefs.getBoolean(getString(R.string.pref_voplay_key),
                Boolean.valueOf(getString(R.string.pref_voplay_default)));
        videoPlayEnabled = prefs.getBoolean(getString(R.string.pref_viplay_key),
                Boolean.valueOf(getString(R.string.pref_viplay_default)));
        hwEncodeEnabled = prefs.getBoolean(getString(R.string.pref_hwenc_key),
                Boolean.valueOf(getString(R.string.pref_hwenc_default)));
        hwDecodeEnabled = prefs.getBoolean(getString(R.string.pref_hwdec_key),
                Boolean.valueOf(getString(R.string.pref_hwdec_default)));
        // Get other settings.
        serverAddr = prefs.getString(getString(R.string.pref_server_addr_key),
                getString(R.string.pref_server_addr_default));
        clientId = prefs.getString(getString(R.string.pref_clientid_key),
                getString(R.string.pref_clientid_default));
        account = prefs.getString(getString(R.string.pref_account_key),
                getString(R.string.pref_account_default));
        password = prefs.getString(getString(R.string.pref_password_key),
                getString(R.string.pref_password_default));
        // Pushes the freshly loaded flags to both control sets.
        refreshControls();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Show toast message.
     *
     * @param resId message id in string resources
     */
    private void showToast(final int resId) {
        // Posts to the UI thread because the client observer can call this from a non-UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(VideoActivity.this, resId, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Used on recorder errors. Unlike finishRecordingUi, it also deletes the current record file
     * through multimediaHelper, so a failed recording leaves no file behind.
     */
    private void resetRecording() {
        // Cleared immediately rather than inside the posted Runnable, so the record timer sees
        // false on its next tick and cancels itself.
        recording = false;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (cbRecord != null) {
                    cbRecord.setChecked(false);
                }
                if (cbRecordFs != null) {
                    cbRecordFs.setChecked(false);
                }
                if (tvRecord != null) {
                    tvRecord.setVisibility(View.GONE);
                }
                if (multimediaHelper != null) {
                    multimediaHelper.deleteCurrentRecordFile();
                }
            }
        });
    }

    /**
     * Used when recording completes normally. It resets both record checkboxes and hides the
     * clock, but keeps the file.
     */
    private void finishRecordingUi() {
        recording = false;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (cbRecord != null) {
                    cbRecord.setChecked(false);
                }
                if (cbRecordFs != null) {
                    cbRecordFs.setChecked(false);
                }
                if (tvRecord != null) {
                    tvRecord.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Ticks every 1000 ms starting at once. Each tick hops to the UI thread because recordSeconds
     * and tvRecord are touched there.
     */
    private void startRecordTimer() {
        recordTimer = new Timer();
        recordTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Because the first tick runs immediately after resetRecordTimeText, the
                        // clock shows 00:01 right away. At recordSeconds 75 it shows 75 / 60 = 1
                        // and 75 % 60 = 15, so "01:15".
                        if (recording && tvRecord != null) {
                            recordSeconds++;
                            int minutes = recordSeconds / 60;
                            int seconds = recordSeconds % 60;
                            tvRecord.setText(String.format("%02d:%02d", minutes, seconds));
                        } else {
                            // The timer cancels itself once recording is false, so callers only
                            // need to clear the flag.
                            stopRecordTimer();
                        }
                    }
                });
            }
        }, 0, 1000);
    }

    private void stopRecordTimer() {
        if (recordTimer != null) {
            recordTimer.cancel();
            recordTimer = null;
        }
    }

    /**
     * Must run before startRecordTimer so that each recording counts from zero.
     */
    private void resetRecordTimeText() {
        recordSeconds = 0;
        if (tvRecord != null) {
            tvRecord.setText("00:00");
        }
    }

    /**
     * Callbacks.
     */
    private RBLiveClient.ClientObserver clientObserver =
            new RBLiveClient.ClientObserver() {
                @Override
                public void OnClientStarted(int callRef) {
                    // Handle client start.
                    Log.d(TAG, "ClientStarted " + callRef);
                }

                @Override
                public void OnEvent(int msg, int ext1, int ext2) {
                    // Handle events.
                    Log.d(TAG, "OnEvent type " + msg + " code1 " + ext1 + " code2 " + ext2);
                    // For msg 1, the ext1 values 0 and 5 are only logged. Values 1, 3, 6 and any
                    // unlisted value stop playback, and all of these except 6 also show a toast.
                    if (msg == 1) { // server event
                        if (ext1 == 0) {
                            Log.d(TAG, getString(R.string.video_login_success));
                        } else if (ext1 == 1) {
                            Log.d(TAG, getString(R.string.video_login_error));
                            showToast(R.string.video_login_error);
                            stopPlayback();
                        } else if (ext1 == 5) {
                            Log.d(TAG, getString(R.string.video_device_connect_success));
                        } else if (ext1 == 6) {
                            Log.d(TAG, getString(R.string.video_disconnect));
                            stopPlayback();
                        } else if (ext1 == 3) {
                            Log.d(TAG, getString(R.string.video_device_offline));
                            showToast(R.string.video_device_offline);
                            stopPlayback();
                        } else {
                            Log.d(TAG, getString(R.string.video_connect_failed));
                            showToast(R.string.video_connect_failed);
                            stopPlayback();
                        }

                    } else if (msg == 2) { // client event
                        // Under msg 2, only ext1 value 2 is handled. It turns off audio sending on
                        // the client and unticks both intercom checkboxes.
                        if (ext1 == 2) { // remote busy
                            Log.d(TAG, getString(R.string.video_client_remote_busy));
                            intercomEnabled = false;
                            if (liveClient != null) {
                                liveClient.setEnableAudioSend(intercomEnabled);
                            }
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (cbIntercom != null) {
                                        cbIntercom.setChecked(intercomEnabled);
                                    }
                                    if (cbFsIntercom != null) {
                                        cbFsIntercom.setChecked(intercomEnabled);
                                    }
                                    showToast(R.string.video_client_remote_busy);
                                }
                            });
                        }
                    }


                }

                @Override
                public void OnVideoCanalOpen(int videoFormat) {
                    Log.d(TAG, "OnVideoCanalOpen " + videoFormat);
                    Log.d(TAG, getString(R.string.video_connect_success));
                }

                @Override
                public void OnVideoCanalClose(int videoFormat) {
                    Log.d(TAG, "OnVideoCanalClose " + videoFormat);
                }

                @Override
                public void OnVideoSizeUpdate(int canal, int width, final int height) {
                    Log.d(TAG, "OnVideoSizeUpdate " + width + " " + height);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Derives the format flag from the height the stream actually reports,
                            // so the icon follows what is really being received.
                            setClearFormat(height);
                            if (imgVideoFormat != null) {
                                imgVideoFormat.setImageResource(clearFormat ?
                                        R.drawable.icon_video_clear :
                                        R.drawable.icon_video_clear_no);
                            }
                        }
                    });
                }

                @Override
                public void OnFrameCaptured(Bitmap frame) {
                    Log.d(TAG, "OnFrameCaptured " + (frame != null));
                    // The frame is saved before the preview is shown; the preview then plays the
                    // screenshot animation.
                    if (multimediaHelper != null) {
                        multimediaHelper.saveBitmap(frame);
                    }
                    // Captured into a final local so the UI-thread Runnable can use it.
                    final Bitmap finalFrame = frame;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // show animation
                            if (imgScreenshot != null) {
                                imgScreenshot.setImageBitmap(finalFrame);
                                imgScreenshot.setVisibility(View.VISIBLE);
                                // The animation's end listener hides the preview again and shows
                                // the saved-in-gallery toast.
                                imgScreenshot.setAnimation(screenshotAnimation);
                                imgScreenshot.getAnimation().start();
                            }
                        }
                    });
                }

                @Override
                public void OnRecorderEvent(int msg, int ext) {
                    Log.d(TAG, "OnRecorderEvent msg " + msg + " ext " + ext);
                    // msg 2 starts the on-screen clock. The reset, show and timer start are posted
                    // together so the text is zeroed before the first tick.
                    if (msg == 2) {// 录像开始
                        Log.d(TAG, getString(R.string.video_record_start));
                        showToast(R.string.video_record_start);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                resetRecordTimeText();
                                if (tvRecord != null) {
                                    tvRecord.setVisibility(View.VISIBLE);
                                }
                                startRecordTimer();
                            }
                        });
                    } else if (msg == 3) {// 录像结束
                        // msg 3 keeps the recorded file. msg 1 and any other code go through
                        // resetRecording, which deletes it.
                        finishRecordingUi();
                        Log.d(TAG, getString(R.string.video_record_complete));
                        showToast(R.string.video_record_complete);
                    } else if (msg == 1) { // 录像发生错误
                        resetRecording();
                        // ext values other than 2 and 4 give no toast; the recording is still
                        // reset above.
                        if (ext == 2) {
                            Log.d(TAG, getString(R.string.video_recording_timeout));
                            showToast(R.string.video_recording_timeout);
                        } else if (ext == 4) {
                            Log.d(TAG, getString(R.string.video_create_file_error));
                            showToast(R.string.video_create_file_error);
                        }
                    } else {
                        Log.d(TAG, getString(R.string.video_recording_abnormal));
                        showToast(R.string.video_recording_abnormal);
                        resetRecording();
                    }
                }

                @Override
                public void OnClientStoped() {
                    Log.d(TAG, "ClientStoped");
                }
            };

    private Animation.AnimationListener screenshotAnimationListener =
            new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                // The preview is hidden at once. The delayed check clears the bitmap only if it is
                // still hidden 200 ms later, so a new capture shown in the meantime keeps its
                // image.
                @Override
                public void onAnimationEnd(Animation animation) {
                    if (imgScreenshot != null) {
                        imgScreenshot.setVisibility(View.GONE);
                        imgScreenshot.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (imgScreenshot.getVisibility() == View.GONE) {
                                    imgScreenshot.setImageBitmap(null);
                                }
                                // show toast message
                                showBigToast(R.string.video_saved_in_baby_gallery);
                            }
                        }, 200);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            };

    /**
     * instantiate RBLiveClient
     */
    private synchronized boolean initLiveClient() {
        // Without a valid token no client is built, and the method returns false so the caller can
        // revert the tapped checkbox.
        if (idToken == null || !idToken.isValide()) {
            Log.d(TAG, "videoIdToken is invalid " + (idToken == null ? null : idToken));
            showToast(R.string.video_id_token_invalid);
            return false;
        }
        // An existing client is reused. Every call below reapplies all settings, so preference
        // changes made since the last start are picked up.
        if (liveClient == null) {
            liveClient = new RBLiveClient();
        }
        liveClient.setWorkMode(2);
        liveClient.setServerAddress(serverAddr);
        liveClient.setClientId(idToken.getVideoId());
        // The auth token is recomputed on each call because it depends on the current time.
        liveClient.setUserAuth(AccountUtil.getUserId(), buildUserAuthToken());
        // Sets the format flag from the configured height before any stream reports a size. For
        // example, 720 gives clear and 480 gives not clear.
        setClearFormat(resolutionHeight);
        liveClient.setRemoteVideoSize(resolutionWidth, resolutionHeight);
        liveClient.setVideoBitrate(bitrate);
        liveClient.setEnableAudioSend(intercomEnabled);
        liveClient.setEnableAudioPlay(soundEnabled);
        liveClient.setEnableVideoSend(videoSendEnabled);
        liveClient.setEnableVideoPlay(videoPlayEnabled);
        liveClient.setEnableHwEncode(hwEncodeEnabled);
        liveClient.setEnableHwDecode(hwDecodeEnabled);
        // Setting the observer last means callbacks fire only after the client is fully
        // configured.
        liveClient.setObserver(clientObserver);
        return true;
    }

    private String buildUserAuthToken() {
        long unixtime = System.currentTimeMillis();
        // Keeps the first six digits of the current epoch milliseconds. For a 13-digit value such
        // as 1234567890123 this gives "123456", so the token changes only every 10^7 ms.
        String unixtime6 = String.valueOf(unixtime).substring(0, 6);
        // The hash input is app id, master id, user id and the time prefix concatenated in that
        // order; the other side must build the same string to match.
        String fromToken = AccountUtil.getCurrentMaster().getAppId()
                + AccountUtil.getCurrentMasterId() + AccountUtil.getUserId() + unixtime6;
        String md5Token = MD5Util.md5(fromToken);
        Log.d(TAG, "unixtime6 " + unixtime6);
        return md5Token;
    }

    private void setClearFormat(int height) {
        // A height of 0 also counts as clear. For example, 1080 → true, 480 → false, 0 → true.
        clearFormat = (height >= 720 || height == 0);
    }

    private void startPlayback() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Nothing happens if the client is missing, so playing stays false and the
                // checkboxes are not changed.
                if (liveClient != null) {
                    liveClient.start();
                    // Set videoRenderer as the remote video receiver.
                    if (videoRenderer != null) {
                        // The renderer is attached after start and detached before stop, so it
                        // only receives frames while the client runs.
                        liveClient.setVideoRenderer(-1, videoRenderer);
                    }
                    if (audioManager != null) {
                        // Routes received audio to the loudspeaker. The audio manager exists
                        // between onStart and onStop.
                        audioManager.setAudioDevice(RBAudioManager.AudioDevice.SPEAKER_PHONE);
                    }
                    playing = true;
                    if (cbStart != null) {
                        cbStart.setChecked(playing);
                    }
                    if (cbFsStart != null) {
                        cbFsStart.setChecked(playing);
                    }
                }
            }
        });
    }

    private void stopPlayback() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (liveClient != null) {
                    liveClient.setVideoRenderer(-1, null);
                    liveClient.stop();
                }
                // playing is cleared even when there is no client, so the controls always end in
                // the stopped state.
                playing = false;

                if (cbStart != null) {
                    cbStart.setChecked(playing);
                }
                if (cbFsStart != null) {
                    cbFsStart.setChecked(playing);
                }
            }
        });
    }

    /**
     * Synchronized with initLiveClient so a client cannot be created and freed at the same time.
     * The next start tap builds a fresh client.
     */
    private synchronized void releaseLiveClient() {
        if (liveClient != null) {
            liveClient.free();
            liveClient = null;
        }
        clientReady = false;
    }

    /**
     * Set full screen status.
     *
     * @param fs is "set full screen"?
     */
    private synchronized void setFullScreen(boolean fs) {
        // The two guards skip calls that would not change the orientation: entering full screen
        // while already landscape, or leaving it while already portrait.
        if (fs && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return;
        }
        if (!fs && getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            return;
        }
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Returning to portrait restores the rounded card, its dp10 side margins, the saved frame
        // height and the action bar.
        if (!fs) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            fsControlView.setVisibility(View.GONE);
            cardView.setRadius(getResources().getDimension(R.dimen.dp15));
            ((ViewGroup.MarginLayoutParams) cardView.getLayoutParams()).
                    setMargins(getResources().getDimensionPixelSize(R.dimen.dp10), 0,
                            getResources().getDimensionPixelSize(R.dimen.dp10), 0);
            // The frame width is set to the full screen width in pixels, not to the card's inset
            // width.
            videoView.getLayoutParams().width = dm.widthPixels;
            videoView.getLayoutParams().height = videoViewHeight;
            surfaceView.getLayoutParams().width
                    = ViewGroup.LayoutParams.MATCH_PARENT;
            surfaceView.getLayoutParams().height
                    = ViewGroup.LayoutParams.MATCH_PARENT;
            ((ViewGroup.MarginLayoutParams) tvRecord.getLayoutParams())
                    .setMargins(0, getResources().getDimensionPixelSize(R.dimen.dp10), 0, 0);
            getSupportActionBar().show();

            refreshControls();
        } else {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            getSupportActionBar().hide();
            fsControlView.setVisibility(View.VISIBLE);
            cardView.setRadius(0);
            ((ViewGroup.MarginLayoutParams) cardView.getLayoutParams()).
                    setMargins(0, 0, 0, 0);
            // The width and height are swapped because the metrics were read in the current
            // portrait orientation before the rotation happens. For example, 1080 × 1920 becomes a
            // 1920 × 1080 frame.
            videoView.getLayoutParams().width = dm.heightPixels;
            videoView.getLayoutParams().height = dm.widthPixels;
            surfaceView.getLayoutParams().width
                    = ViewGroup.LayoutParams.MATCH_PARENT;
            surfaceView.getLayoutParams().height
                    = ViewGroup.LayoutParams.MATCH_PARENT;
            ((ViewGroup.MarginLayoutParams) tvRecord.getLayoutParams())
                    .setMargins(0, getResources().getDimensionPixelSize(R.dimen.dp80), 0, 0);

            // Syncs the full-screen checkboxes, which may be out of date after toggles made on the
            // portrait set.
            refreshControls();
        }
    }

    private void stopPlaybackIfRunning() {
        if (playing) {
            stopPlayback();
        }
    }

    @Override
    @OnClick({R.id.fsBack, R.id.fsFullScreen, R.id.fsPhoto, R.id.cbStart, R.id.cbFsStart,
            R.id.imgFullScreen, R.id.btnBabyPhotoAlbum})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fsBack:
            case R.id.fsFullScreen:
                setFullScreen(false);
                break;
            case R.id.imgFullScreen:
                setFullScreen(true);
                break;
            case R.id.cbStart:
            case R.id.cbFsStart:
                // initLiveClient runs on every start or stop tap. If the token check fails, even a
                // stop tap does nothing.
                clientReady = initLiveClient();
                if (clientReady) {
                    if (playing) {
                        stopPlayback();
                    } else {
                        startPlayback();
                    }
                } else {
                    // CheckBox toggles itself before the click listener runs, so flipping it back
                    // restores the state it had before the failed tap.
                    if (v instanceof CheckBox) {
                        ((CheckBox) v).setChecked(
                                ((CheckBox) v).isChecked() ? false : true);
                    }
                }
                break;
            case R.id.fsPhoto:
            case R.id.btnBabyPhotoAlbum:
                PhotoAlbumActivity.launch(this);
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.cbRecordFs, R.id.cbRecord, R.id.fsScreenshot, R.id.tvScreenshot,
            R.id.imgVideoFormat, R.id.cbFsIntercom, R.id.cbIntercom, R.id.cbFsSoundSwitch, R
            .id.cbSoundSwitch})
    public void onClickControlView(View v) {
        switch (v.getId()) {
            case R.id.cbRecordFs:
            case R.id.cbRecord:
                // Recording needs an active stream. Without one, the automatic toggle is undone
                // and the tap is ignored.
                if (!playing && v instanceof CheckBox) {
                    ((CheckBox) v).setChecked(((CheckBox) v).isChecked() ? false : true);
                    return;
                }
                try {
                    if (recording) {
                        liveClient.stopRecord();
                    } else {
                        // Each start asks multimediaHelper for a new file and passes its canonical
                        // path to the client.
                        String filename = multimediaHelper.getNewRecordFile().getCanonicalPath();
                        liveClient.startRecord(filename);
                    }
                    // The flag flips only if the client call did not throw. In the catch block,
                    // the checkbox is reset to this unchanged value.
                    recording = !recording;
                } catch (Exception e) {
                    e.printStackTrace();
                    if (v instanceof CheckBox) {
                        ((CheckBox) v).setChecked(recording);
                    }
                }
                break;
            case R.id.fsScreenshot:
            case R.id.tvScreenshot:// screenshot
                if (playing && liveClient != null) {
                    // The frame arrives later through OnFrameCaptured, which saves it and plays
                    // the preview animation.
                    liveClient.captureFrame();
                }
                break;
            case R.id.imgVideoFormat://video format
                if (!playing) {
                    return;
                }
                // The popup opens pre-selected with the current format. A selection dismisses it,
                // updates the icon and asks the client for a new remote size.
                getVideoFormatPopup(clearFormat, new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        if (formatPopup != null) {
                            formatPopup.dismiss();
                        }
                        // clearFormat changes even without a client. The resolution below is only
                        // applied when a client exists.
                        clearFormat = (checkedId == R.id.rbVideoFormatClear);
                        imgVideoFormat.setImageResource(clearFormat ?
                                R.drawable.icon_video_clear : R.drawable.icon_video_clear_no);
                        if (liveClient != null) {
                            // Clear asks for 1280 × 720 and anything else asks for 640 × 480.
                            // OnVideoSizeUpdate later sets the icon again from the height actually
                            // received.
                            if (clearFormat) {
                                resolutionWidth = 1280;
                                resolutionHeight = 720;
                            } else {
                                resolutionWidth = 640;
                                resolutionHeight = 480;
                            }
                            liveClient.setRemoteVideoSize(resolutionWidth, resolutionHeight);
                        }
                    }
                }).showAtLocation(videoView, Gravity.RIGHT, 0, 0);
                break;
            case R.id.cbFsIntercom:
            case R.id.cbIntercom:
                // The field flips rather than reading the checkbox, so both twins share one state.
                // The other twin catches up when setFullScreen calls refreshControls.
                intercomEnabled = !intercomEnabled;
                if (liveClient != null) {
                    liveClient.setEnableAudioSend(intercomEnabled);
                }
                break;
            case R.id.cbFsSoundSwitch:
            case R.id.cbSoundSwitch:
                // Sound works like intercom: a shared flag, sent to the client only if one exists.
                soundEnabled = !soundEnabled;
                if (liveClient != null) {
                    liveClient.setEnableAudioPlay(soundEnabled);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Copies every state flag onto both control sets, null-checking each view because it may be
     * called before binding or after unbind.
     */
    private void refreshControls() {
        if (cbStart != null) {
            cbStart.setChecked(playing);
        }
        if (cbFsStart != null) {
            cbFsStart.setChecked(playing);
        }
        if (cbRecord != null) {
            cbRecord.setChecked(recording);
        }
        if (cbRecordFs != null) {
            cbRecordFs.setChecked(recording);
        }
        if (cbSoundSwitch != null) {
            cbSoundSwitch.setChecked(soundEnabled);
        }
        if (cbFsSoundSwitch != null) {
            cbFsSoundSwitch.setChecked(soundEnabled);
        }
        if (cbIntercom != null) {
            cbIntercom.setChecked(intercomEnabled);
        }
        if (cbFsIntercom != null) {
            cbFsIntercom.setChecked(intercomEnabled);
        }
        if (imgVideoFormat != null) {
            imgVideoFormat.setImageResource(clearFormat ? R.drawable
                    .icon_video_clear : R.drawable.icon_video_clear_no);
        }
    }

    /**
     * The popup is built once and cached in formatPopup. Each call only refreshes the selected
     * radio button and installs the listener passed in.
     */
    private synchronized PopupWindow getVideoFormatPopup(boolean clearFormat,
                                                         RadioGroup.OnCheckedChangeListener listener) {
        if (formatPopup == null) {
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            // The popup is dp150 wide and as tall as the shorter screen side, so it fits in either
            // orientation.
            int shortEdge = dm.widthPixels > dm.heightPixels ? dm.heightPixels : dm.widthPixels;
            View contentView = LayoutInflater.from(this).inflate(R.layout.video_pop_formate_select, null);
            PopupWindow popup = new PopupWindow(
                    contentView, getResources().getDimensionPixelSize(R.dimen.dp150),
                    shortEdge
            );
            popup.setAnimationStyle(R.style.video_format_popup_animation);
            popup.setOutsideTouchable(true);
            popup.setBackgroundDrawable(new BitmapDrawable());
            // Tapping the popup background outside the radio buttons also dismisses it.
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (formatPopup != null) {
                        formatPopup.dismiss();
                    }
                }
            });
            formatPopup = popup;
        }
        View contentView = formatPopup.getContentView();
        RadioButton rbClear = (RadioButton) contentView.findViewById(R.id.rbVideoFormatClear);
        RadioButton rbSmooth = (RadioButton) contentView.findViewById(R.id.rbVideoFormatSmooth);
        RadioGroup rgVideoFormat = (RadioGroup) contentView.findViewById(R.id.rgVideoFormat);
        // The listener is removed before pre-selecting, because setChecked would otherwise fire it
        // and reapply a format the user did not choose.
        rgVideoFormat.setOnCheckedChangeListener(null);
        if (clearFormat) {
            rbClear.setChecked(true);
        } else {
            rbSmooth.setChecked(true);
        }
        rgVideoFormat.setOnCheckedChangeListener(listener);
        return formatPopup;
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open format popup, then leaves full screen, and only then exits the
        // activity.
        if (formatPopup != null && formatPopup.isShowing()) {
            formatPopup.dismiss();
        } else {
            if (getResources().getConfiguration().orientation == Configuration
                    .ORIENTATION_LANDSCAPE) {
                setFullScreen(false);
            } else {
                super.onBackPressed();
            }
        }
    }

    private void showBigToast(final int resId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The custom toast is inflated once and reused, so repeated calls only change its
                // text.
                if (bigToast == null) {
                    View layout = LayoutInflater.from(VideoActivity.this).inflate(R.layout.toast_big_round, null);
                    bigToast = new Toast(VideoActivity.this);
                    bigToast.setDuration(Toast.LENGTH_SHORT);
                    bigToast.setView(layout);
                    bigToast.setGravity(Gravity.CENTER, 0, 0);
                }
                ((TextView) bigToast.getView().findViewById(R.id.tvContent)).setText(resId);
                bigToast.show();
            }
        });
    }

    @Override
    public void getVideoIdAndToken(VideoIdToken videoIdToken) {
        // Only stores the token. It is checked and used when the user next taps start, through
        // initLiveClient.
        idToken = videoIdToken;
        Log.d(TAG, "videoIdToken " + (idToken == null ? null : idToken.toString()));
    }
}
