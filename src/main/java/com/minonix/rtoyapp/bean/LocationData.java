package com.minonix.rtoyapp.bean;

import java.io.Serializable;

/**
 * Where the phone is, for the update check; nothing fills it, so the request sends none.
 */
public class LocationData implements Serializable {
    private static final long serialVersionUID = 1L;
}
