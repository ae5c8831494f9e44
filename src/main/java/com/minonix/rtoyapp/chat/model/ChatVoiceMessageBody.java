/*
 * Voice message body with file path, length and local flag; the format checks look only at the
 * path's case-sensitive suffix and return false for a null path.
 */
package com.minonix.rtoyapp.chat.model;

/**
 * 语音消息实体
 *
 */
public class ChatVoiceMessageBody extends BaseMessageBody {

	private int length;

	private String path;

	private boolean local;

	public ChatVoiceMessageBody(String path, int length, boolean isLocal) {
		this.length = length;
		this.path = path;
		this.local = isLocal;
	}

	public int getLength() {
		return length;
	}

	public String getPath() {
		return path;
	}

	public boolean isLocal() {
		return local;
	}

	public boolean isMP3() {
		return path != null && path.endsWith(".mp3");
	}

	public boolean isPCM() {
		return path != null && path.endsWith(".pcm");
	}

	public boolean isAMR() {
		return path != null && path.endsWith(".amr");
	}
	
}
