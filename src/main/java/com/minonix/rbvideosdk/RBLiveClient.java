/*
 * Wraps a native live-video client: every instance method forwards the handle made in the
 * constructor, plus its arguments, to a matching native method. Static members set up library-wide
 * state with no handle, such as the log and auth callbacks, log level, camera device and context.
 * The int constants are the codes that travel in both directions, as setter arguments and in the
 * ClientObserver callbacks the native side calls. An instance is used by creating it, configuring
 * it, calling start and stop, and finally free.
 */
package com.minonix.rbvideosdk;

import android.graphics.Bitmap;

import com.minonix.rbvideosdk.videorender.VideoRenderer;

public class RBLiveClient {

	static {
		// Loading in the static initializer means the library is present before any native method
		// runs, static ones included; if it is missing, class initialization fails with
		// UnsatisfiedLinkError.
		System.loadLibrary("rbvideosdk_jni");
	}

	/**
	 * Camera index values; CAMERA_FRONT is 0 and CAMERA_BACK is 1.
	 */
	public final static int CAMERA_FRONT = 0;
	public final static int CAMERA_BACK = 1;

	// set work mode
	public final static int MODE_SERVER  = 1;
	/**
	 * Values for setWorkMode.
	 */
	public final static int MODE_CLIENT  = 2;

	/* 客户端回调事件 */

	// 启动客户端返回值
	public final static int CLIENT_START_SUCCESS = 0; //客户端启动成功, 触发OnClientStarted回调
	public final static int CLIENT_START_ERROR = 1;   //客户端启动失败, 触发OnClientStarted回调

	//通用回调事件
	public final static int CLIENT_EVENT = 2;      //通用事件回调, 触发OnEvent回调
	/**
	 * CLIENTEV_ codes arrive as the event argument of OnEvent when what equals CLIENT_EVENT.
	 */
	public final static int CLIENTEV_RECV_DATA_BEGIN = 1;  //服开始接收客户端数据
	public final static int CLIENTEV_REMOTE_BUSY = 2;      //目标设备繁忙
	public final static int CLIENTEV_REMOTE_HANGUP = 3;    //目标设备挂断
	public final static int CLIENTEV_REQUEST_MICROPHONE = 4;  //抢占麦克风权限
	public final static int CLIENTEV_RELEASE_MICROPHONE = 5;  //释放麦克风权限
	public final static int CLIENTEV_REQUEST_CAMERA = 6;      //抢占摄像头权限
	public final static int CLIENTEV_RELEASE_CAMERA = 7;      //释放摄像头权限
	public final static int CLIENTEV_CLIENTS_NUM_CHANGE = 8;  //相连设备数量改变(服务端触发)
	public final static int CLIENTEV_VIDEORES_LOCKED = 9;     //视频分辨率已锁定


	//录屏回调事件
	public final static int RECORDER_INIT_ERROR	    = 1;
	/**
	 * Codes repeat across groups: 1 is RECORDER_INIT_ERROR, RECORDER_UNKNOWN_ERROR, NET_EVENT and
	 * NETEV_LOGIN_FAIL at once, so a value has meaning only within the group it is read against.
	 */
	public final static int RECORDER_STARTED        = 2;
	public final static int RECORDER_STOPED         = 3;

	public final static int RECORDER_UNKNOWN_ERROR    = 1; //未知错误
	public final static int WAITING_VIDEO_TIMEOUT = 2;     //音视频数据超时，请重试
	public final static int VIDEO_STREAM_ERROR    = 3;     //视频流生成失败，请重试
	public final static int FILE_OUTPUT_ERROR     = 4;     //文件写入失败
	/**
	 * Same value as FILE_OUTPUT_ERROR, so a receiver cannot tell the two apart by number.
	 */
	public final static int CREATE_FILE_ERROR     = 4;


	//网络事件
	public final static int NET_EVENT                = 1;
	/**
	 * NETEV_ codes start at 0, while CLIENTEV_ codes start at 1.
	 */
	public final static int NETEV_LOGINED            = 0;  //登服成功
	public final static int NETEV_LOGIN_FAIL         = 1;  //登服失败
	public final static int NETEV_LOGIN_TIMEOUT      = 2;  //登服超时
	public final static int NETEV_DEVICE_OFFLINE     = 3;  //设备离线
	public final static int NETEV_UID_ERROR          = 4;  //无效的UID
	public final static int NETEV_CONNECTED          = 5;  //服务端连接建立(客户端实际连接)
	public final static int NETEV_DISCONNECTED       = 6;  //服务端连接断开(客户端实际连接)
	public final static int NETEV_NETWORK_ERROR      = 7;  //网络错误(客户端实际连接)
	public final static int NETEV_UNKOWN_ERROR       = 8;  //未知错误(客户端实际连接)

	// auth result
	public final static int AUTH_REJECT = 0;
	/**
	 * Declared values for the int that RBAuthCallback.OnCheckUserAuth returns.
	 */
	public final static int AUTH_GRANTED = 1;
	public final static int AUTH_BYPASS = 2;

	// log level
	public final static int LOG_LEVEL_NONE = -1;
	/**
	 * Levels for nativeSetLogLevel; NONE is -1, one below NORMAL.
	 */
	public final static int LOG_LEVEL_NORMAL = 0;
	public final static int LOG_LEVEL_DEBUG = 1;
	public final static int LOG_LEVEL_VERBOS = 2;

	/**
	 * Native object handle from nativeCreateClient, passed as the first argument to every instance
	 * native method. free does not reset it.
	 */
	private long nativeClient;

	/**
	 * Takes no handle, so the callback is registered with the library as a whole and not with one
	 * client.
	 */
	public static void setLogCallBack(RBLogCallback logCallBack) {
		nativeSetLogCallback(logCallBack);
	}
	
	public static void setAuthCallback(RBAuthCallback authCallBack) {
		nativeSetAuthCallback(authCallBack);
	}

	/**
	 * Counted on the Java side by CameraEnumerationAndroid, unlike the other camera calls, which
	 * go to native code.
	 */
	public static int getCameraCount() {
		return CameraEnumerationAndroid.getDeviceCount();
	}

	public static void setCameraDevice(int cameraIndex) {
		nativeSetCameraDevice(cameraIndex);
	}

	/**
	 * Public native entry that takes a context as a plain Object; nothing in this class calls it.
	 */
	public static native void nativeInit(Object context);

	public interface RBLogCallback {
		void OnNativeLog(String message);
	}
	
	public interface RBAuthCallback {
		/**
		 * The user and password given here are checked by the application; the result is an AUTH_
		 * code.
		 */
		int OnCheckUserAuth(String user, String password);
	}


	// listen client event
	public interface ClientObserver {
		/**
		 * ret is CLIENT_START_SUCCESS or CLIENT_START_ERROR.
		 */
		void OnClientStarted(int ret);
		void OnClientStoped();
		/**
		 * canal is the same channel number that setVideoRenderer takes, so a size update can be
		 * matched to its renderer.
		 */
		void OnVideoSizeUpdate(int canal, int width, int height);
		void OnVideoCanalOpen(int canal);
		void OnVideoCanalClose(int canal);
		/**
		 * what picks the code group, for example CLIENT_EVENT or NET_EVENT, and event is a code
		 * within that group.
		 */
		void OnEvent(int what, int event, int arg);
		void OnRecorderEvent(int what, int event);
		void OnFrameCaptured(Bitmap bitmap);
	}


	/**
	 * Each instance owns one native client, created here and released only through free.
	 */
	public RBLiveClient() {
		nativeClient = nativeCreateClient();
	}

	public void setWorkMode(int mode) {
		nativeSetWorkMode(nativeClient, mode);
	}

	public void setServerAddress(String addr) {
		nativeSetServerAddress(nativeClient, addr);
	}

	public void setClientId(String userToken) {
		nativeSetClientId(nativeClient, userToken);
	}

	public void setUserAuth(String user, String password){
		nativeSetUserAuth(nativeClient, user, password);
	}

	public void setObserver(ClientObserver observer) {
		nativeSetObserver(nativeClient, observer);
	}

	public void setVideoFormat(int width, int height, int fps){
		nativeSetVideoFormat(nativeClient, width, height, fps);
	}

	public void setVideoBitrate(int bitrate) {
		nativeSetVideoBitrate(nativeClient, bitrate);
	}

	public void setRemoteVideoSize(int width, int height) {
		nativeSetRemoteVideoSize(nativeClient, width, height);
	}

	public void setPreviewRenderer(VideoRenderer renderer) {
		// A null renderer is sent as handle 0; otherwise the renderer's own native handle is
		// passed.
		nativeSetPreviewRenderer(nativeClient, renderer!=null? renderer.nativeRenderer() : 0);
	}

	public void setVideoRenderer(int canal, VideoRenderer renderer) {
		nativeSetVideoRenderer(nativeClient, canal, renderer!=null? renderer.nativeRenderer() : 0);
	}

	public void setEnableAudioSend(boolean enable) {
		nativeSetEnableAudioSend(nativeClient, enable);
	}

	public void setEnableAudioPlay(boolean enable) {
		nativeSetEnableAudioPlay(nativeClient, enable);
	}

	public void setEnableVideoSend(boolean enable) {
		nativeSetEnableVideoSend(nativeClient, enable);
	}

	public void setEnableVideoPlay(boolean enable) {
		nativeSetEnableVideoPlay(nativeClient, enable);
	}

	public void setEnableHwEncode(boolean enable) {
		nativeSetEnableHwEncode(nativeClient, enable);
	}

	public void setEnableHwDecode(boolean enable) {
		nativeSetEnableHwDecode(nativeClient, enable);
	}

	public void setMute(boolean mute) {
		nativeSetMute(nativeClient, mute);
	}

	public void stopCallMode() {
		nativeStopCallMode(nativeClient);
	}

	public void captureFrame() {
		nativeCaptureFrame(nativeClient);
	}

	public void switchCamera() {
		nativeSwitchCamera(nativeClient);
	}

	/**
	 * Progress and failures are reported through OnRecorderEvent with the RECORDER_ codes.
	 */
	public void startRecord(String outputFilePath) {
		nativeStartRecord(nativeClient, outputFilePath);
	}

    public void stopRecord() {
		nativeStopRecord(nativeClient);
	}

	public void start() {
		nativeStart(nativeClient);
	}

	public void stop() {
		nativeStop(nativeClient);
	}

	/**
	 * Releases the native client; the nativeClient field keeps its old value afterwards.
	 */
	public void free() {
		nativeFree(nativeClient);
	}

	/**
	 * Public and called directly, since no Java wrapper exists for it.
	 */
	public static native void nativeSetLogLevel(int level);
	private static native void nativeSetLogCallback(RBLogCallback logCallback);
	private static native void nativeSetAuthCallback(RBAuthCallback authCallback);
	private static native long nativeCreateClient();

	private static native void nativeSetCameraDevice(int cameraIndex);

	/**
	 * Although these methods are non-static, each one takes the handle explicitly instead of
	 * reading the field on the native side.
	 */
	private native void nativeSetWorkMode(long nativeObject, int mode);
	private native void nativeSetServerAddress(long nativeObject, String addr);
	private native void nativeSetClientId(long nativeObject, String userToken);
	private native void nativeSetUserAuth(long nativeObject, String name, String password);
	private native void nativeSetVideoFormat(long nativeObject, int width, int height, int fps);
	private native void nativeSetVideoBitrate(long nativeObject, int bitrate);
	private native void nativeSetRemoteVideoSize(long nativeObject, int width, int height);
	private native void nativeSetPreviewRenderer(long nativeObject, long nativeRenderer);
	private native void nativeSetVideoRenderer(long nativeObject, int canal, long nativeRenderer);
	private native void nativeSetEnableAudioSend(long nativeObject, boolean send);
	private native void nativeSetEnableAudioPlay(long nativeObject, boolean play);
	private native void nativeSetEnableVideoSend(long nativeObject, boolean send);
	private native void nativeSetEnableVideoPlay(long nativeObject, boolean play);
	private native void nativeSetEnableHwEncode(long nativeObject, boolean enable);
	private native void nativeSetEnableHwDecode(long nativeObject, boolean enable);
	private native void nativeSetMute(long nativeObject, boolean mute);
	private native void nativeSetObserver(long nativeObject, ClientObserver observer);

	private native void nativeStopCallMode(long nativeObject);
	private native void nativeStart(long nativeObject);
	private native void nativeStop(long nativeObject);
	private native void nativeFree(long nativeObject);

	private native void nativeSwitchCamera(long nativeObject);
	private native void nativeCaptureFrame(long nativeObject);
	private native void nativeStartRecord(long nativeObject, String outputFilePath);
	private native void nativeStopRecord(long nativeObject);
}
