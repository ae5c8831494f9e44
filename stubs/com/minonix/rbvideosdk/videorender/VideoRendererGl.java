package com.minonix.rbvideosdk.videorender;

import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;

/**
 * Stand-in for the video SDK's GL renderer (a renderer, not rebuilt): it keeps the last frame
 * the client hands it as a plain bitmap, for the surface it was made for.
 */
public class VideoRendererGl implements VideoRenderer {

    private final GLSurfaceView surfaceView;
    private Bitmap frame;

    public VideoRendererGl(GLSurfaceView surfaceView) {
        this.surfaceView = surfaceView;
    }

    @Override
    public long nativeRenderer() {
        return System.identityHashCode(this);
    }

    public void renderFrame(Bitmap frame) {
        this.frame = frame;
        surfaceView.requestRender();
    }

    public Bitmap getFrame() {
        return frame;
    }

    public void release() {
        frame = null;
    }
}
