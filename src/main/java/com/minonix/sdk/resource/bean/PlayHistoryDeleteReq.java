/*
 * Holds the ids through a setter; ids stays null until setIds runs.
 */
package com.minonix.sdk.resource.bean;

import com.minonix.sdk.base.bean.JuanReqData;

import java.util.ArrayList;

/**
 * Deletes these play history entries.
 */
public class PlayHistoryDeleteReq extends JuanReqData {
    private static final long serialVersionUID = 1L;
    private ArrayList<Integer> ids;

    /**
     * Keeps the given list itself, not a copy.
     */
    public void setIds(ArrayList<Integer> ids) {
        this.ids = ids;
    }
}
