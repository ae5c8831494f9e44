/*
 * Authorization failure; a NetError that carries only a message.
 */
package com.minonix.basic.error;

/**
 * 授权错误
 */
public class AuthFailureError extends NetError {
    public AuthFailureError(String message) {
        super(message);
    }
}
