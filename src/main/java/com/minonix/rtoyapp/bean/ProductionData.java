package com.minonix.rtoyapp.bean;

import java.io.Serializable;

/**
 * One product module in a robot update check (CheckMasterReq); nothing fills it yet.
 */
public class ProductionData implements Serializable {
    private static final long serialVersionUID = 1L;
}
