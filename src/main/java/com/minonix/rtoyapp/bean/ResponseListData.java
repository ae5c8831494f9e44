package com.minonix.rtoyapp.bean;

import java.io.Serializable;

/**
 * An entry of the question and answer lists that AccountUtil caches per key; nothing reads its
 * fields.
 */
public class ResponseListData implements Serializable {

    private static final long serialVersionUID = 1L;
}
