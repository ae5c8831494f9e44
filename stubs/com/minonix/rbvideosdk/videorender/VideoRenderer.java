package com.minonix.rbvideosdk.videorender;

/**
 * Stand-in for the video SDK's renderer interface (its native library is not available): what
 * the live client draws the robot's frames into, known to the native side by a handle.
 */
public interface VideoRenderer {

    long nativeRenderer();
}
