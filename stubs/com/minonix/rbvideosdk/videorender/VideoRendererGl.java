package com.minonix.rbvideosdk.videorender;

import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the video SDK's GL renderer (a renderer, not rebuilt): it keeps the last frame
 * the client hands it as a plain bitmap, for the surface it was made for.
 */
public class VideoRendererGl implements VideoRenderer {

    /** The renderers by the handle the live client knows them by. */
    private static final Map<Long, VideoRendererGl> byHandle = new ConcurrentHashMap<>();

    private final GLSurfaceView surfaceView;
    private Bitmap frame;

    public VideoRendererGl(GLSurfaceView surfaceView) {
        this.surfaceView = surfaceView;
    }

    @Override
    public long nativeRenderer() {
        long handle = System.identityHashCode(this);
        byHandle.put(handle, this);
        return handle;
    }

    public static VideoRendererGl forHandle(long handle) {
        return byHandle.get(handle);
    }

    /** Keeps the frame; the surface has no GL thread here, so it is only invalidated. */
    public void renderFrame(Bitmap frame) {
        this.frame = frame;
        surfaceView.postInvalidate();
    }

    public Bitmap getFrame() {
        return frame;
    }

    public void release() {
        byHandle.remove((long) System.identityHashCode(this));
        frame = null;
    }
}
