/*
 * Plays a sound resource once on the music stream and frees the MediaPlayer when playback ends,
 * after first calling the caller's optional completion listener.
 */
package com.minonix.rtoyapp.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

public class MediaUtil {

	public static void playSound(Context context, int resId,
			final MediaPlayer.OnCompletionListener onCompletionListener) {
		try {
			// If create fails it returns null, and the resulting NullPointerException on the next
			// line is caught below, so nothing plays.
			final MediaPlayer mediaPlayer = MediaPlayer.create(context, resId);
			mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					if (onCompletionListener != null) {
						onCompletionListener.onCompletion(mp);
					}
					// Release runs after the caller's listener, so that listener can still query
					// the player.
					mediaPlayer.release();
				}
			});
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.start();
		} catch (Exception e2) {
			e2.printStackTrace();
		}
	}
}
