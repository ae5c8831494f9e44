package com.minonix.basic.net;

/**
 * The request envelope: the server reads the method from action and its arguments from data.
 */
public class BaseHttp {
    private String action;
    private Object data;

    public BaseHttp(String action, Object data) {
        this.action = action;
        this.data = data;
    }

    public String getAction() {
        return action;
    }

    public Object getData() {
        return data;
    }
}
