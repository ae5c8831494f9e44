/*
 * Holds chat error code constants; FILE_INVALID, -401, is the only one.
 */
package com.minonix.rtoyapp.chat;

public class ChatError {

    public static final int FILE_INVALID = -401;

}
