/*
 * Robolectric runs these @Implementation methods in place of RBLiveClient's native ones. Most
 * setters only record their arguments in public fields, and the static calls do nothing except
 * nativeCreateClient, which returns 1. nativeStart posts to the main looper, so the observer hears
 * nothing until that looper runs. It then reports start success, and NETEV_UID_ERROR unless
 * VideoApi issued the client id; otherwise it reports login, connection, canal 0 opening, the
 * remote size and one solid bitmap drawn into the renderer when video play is on. Stop, capture
 * and recorder events are posted the same way, and nativeFree clearing the observer drops any
 * later callback.
 */
package com.minonix.videolink;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import com.minonix.cloud.VideoApi;
import com.minonix.rbvideosdk.RBLiveClient;
import com.minonix.rbvideosdk.videorender.VideoRendererGl;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stand-in for the video SDK's native library (librbvideosdk_jni, a device link): Robolectric
 * answers RBLiveClient's native calls from here (robolectric.properties). It keeps the settings
 * the app gives, and answers as a robot's link would, on the main thread: start logs in with the
 * client id (a video id the cloud stand-in gave out, else NETEV_UID_ERROR), connects, and draws
 * a frame (a plain bitmap of the remote size) into the renderer; captureFrame hands that frame
 * back; startRecord/stopRecord write the file.
 */
@Implements(RBLiveClient.class)
public class ShadowRBLiveClient {
    private static ShadowRBLiveClient last;

    public int workMode, width, height, bitrate;
    public String serverAddress, clientId, user, password, recordPath;
    public boolean audioSend, audioPlay, videoSend, videoPlay, hwEncode, hwDecode, mute, started;
    private RBLiveClient.ClientObserver observer;
    private long renderer;
    private Bitmap frame;
    private FileOutputStream record;
    private final Handler main = new Handler(Looper.getMainLooper());

    /** The link the app opened last, or null. */
    public static ShadowRBLiveClient last() {
        return last;
    }

    /** The renderer the app gave for the robot's video, or null. */
    public VideoRendererGl renderer() {
        return VideoRendererGl.forHandle(renderer);
    }

    /** Forgets the last link (Robolectric runs no resetter of a shadow named in the properties). */
    public static void reset() {
        last = null;
    }

    @Implementation protected static void nativeInit(Object context) { }
    @Implementation protected static void nativeSetLogLevel(int level) { }
    @Implementation protected static void nativeSetLogCallback(RBLiveClient.RBLogCallback c) { }
    @Implementation protected static void nativeSetAuthCallback(RBLiveClient.RBAuthCallback c) { }
    @Implementation protected static void nativeSetCameraDevice(int cameraIndex) { }
    @Implementation protected static long nativeCreateClient() { return 1; }

    @Implementation protected void nativeSetWorkMode(long c, int mode) { last = this; workMode = mode; }
    @Implementation protected void nativeSetServerAddress(long c, String addr) { serverAddress = addr; }
    @Implementation protected void nativeSetClientId(long c, String id) { clientId = id; }
    @Implementation protected void nativeSetUserAuth(long c, String name, String pw) { user = name; password = pw; }
    @Implementation protected void nativeSetVideoFormat(long c, int w, int h, int fps) { }
    @Implementation protected void nativeSetVideoBitrate(long c, int b) { bitrate = b; }
    @Implementation protected void nativeSetRemoteVideoSize(long c, int w, int h) { width = w; height = h; }
    @Implementation protected void nativeSetPreviewRenderer(long c, long r) { }
    @Implementation protected void nativeSetVideoRenderer(long c, int canal, long r) { renderer = r; }
    @Implementation protected void nativeSetEnableAudioSend(long c, boolean on) { audioSend = on; }
    @Implementation protected void nativeSetEnableAudioPlay(long c, boolean on) { audioPlay = on; }
    @Implementation protected void nativeSetEnableVideoSend(long c, boolean on) { videoSend = on; }
    @Implementation protected void nativeSetEnableVideoPlay(long c, boolean on) { videoPlay = on; }
    @Implementation protected void nativeSetEnableHwEncode(long c, boolean on) { hwEncode = on; }
    @Implementation protected void nativeSetEnableHwDecode(long c, boolean on) { hwDecode = on; }
    @Implementation protected void nativeSetMute(long c, boolean on) { mute = on; }
    @Implementation protected void nativeSetObserver(long c, RBLiveClient.ClientObserver o) { observer = o; }
    @Implementation protected void nativeStopCallMode(long c) { }
    @Implementation protected void nativeSwitchCamera(long c) { }
    @Implementation protected void nativeFree(long c) { observer = null; }

    @Implementation
    protected void nativeStart(long c) {
        started = true;
        main.post(() -> {
            if (observer == null) {
                return;
            }
            observer.OnClientStarted(RBLiveClient.CLIENT_START_SUCCESS);
            if (VideoApi.issued(clientId) == null) {
                observer.OnEvent(RBLiveClient.NET_EVENT, RBLiveClient.NETEV_UID_ERROR, 0);
                return;
            }
            observer.OnEvent(RBLiveClient.NET_EVENT, RBLiveClient.NETEV_LOGINED, 0);
            observer.OnEvent(RBLiveClient.NET_EVENT, RBLiveClient.NETEV_CONNECTED, 0);
            observer.OnVideoCanalOpen(0);
            observer.OnVideoSizeUpdate(0, width, height);
            frame = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
            frame.eraseColor(Color.rgb(40, 120, 200));
            VideoRendererGl target = VideoRendererGl.forHandle(renderer);
            if (target != null && videoPlay) {
                target.renderFrame(frame);
            }
        });
    }

    @Implementation
    protected void nativeStop(long c) {
        started = false;
        frame = null;
        main.post(() -> {
            if (observer != null) {
                observer.OnClientStoped();
            }
        });
    }

    @Implementation
    protected void nativeCaptureFrame(long c) {
        final Bitmap copy = frame == null ? null : frame.copy(Bitmap.Config.ARGB_8888, false);
        main.post(() -> {
            if (observer != null && copy != null) {
                observer.OnFrameCaptured(copy);
            }
        });
    }

    @Implementation
    protected void nativeStartRecord(long c, String path) {
        int what;
        int ext = 0;
        try {
            record = new FileOutputStream(new File(path));
            recordPath = path;
            what = RBLiveClient.RECORDER_STARTED;
        } catch (IOException e) {
            what = RBLiveClient.RECORDER_INIT_ERROR;
            ext = RBLiveClient.CREATE_FILE_ERROR;
        }
        report(what, ext);
    }

    @Implementation
    protected void nativeStopRecord(long c) {
        if (record == null) {
            return;
        }
        int what = RBLiveClient.RECORDER_STOPED;
        int ext = 0;
        try {
            record.write(("frames " + width + "x" + height + "\n").getBytes("UTF-8"));
            record.close();
        } catch (IOException e) {
            what = RBLiveClient.RECORDER_INIT_ERROR;
            ext = RBLiveClient.FILE_OUTPUT_ERROR;
        }
        record = null;
        report(what, ext);
    }

    private void report(final int what, final int ext) {
        main.post(() -> {
            if (observer != null) {
                observer.OnRecorderEvent(what, ext);
            }
        });
    }
}
