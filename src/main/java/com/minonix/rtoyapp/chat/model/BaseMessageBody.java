package com.minonix.rtoyapp.chat.model;

/**
 * Message body
 *
 */
public abstract class BaseMessageBody {
}
