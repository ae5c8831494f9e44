package com.minonix.cloud;

/**
 * Stand-in for the robot cloud: a handler throws this to answer {result: code, msg}.
 */
public class Refusal extends Exception {
    public final int code;

    public Refusal(int code, String msg) {
        super(msg);
        this.code = code;
    }
}
