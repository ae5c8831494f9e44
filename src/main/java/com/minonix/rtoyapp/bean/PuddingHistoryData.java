/*
 * One list of PuddingHistory entries together with a boolean that Gson fills from the JSON key
 * is_more.
 */
package com.minonix.rtoyapp.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PuddingHistoryData implements Serializable {

    @SerializedName("is_more")
    private boolean isMore;

    private List<PuddingHistory> list;

    public boolean isMore() {
        return isMore;
    }

    /**
     * Named setMore, not setIsMore, to pair with the isMore getter as the bean property more.
     */
    public void setMore(boolean isMore) {
        this.isMore = isMore;
    }

    public List<PuddingHistory> getList() {
        return list;
    }

    public void setList(List<PuddingHistory> list) {
        this.list = list;
    }
}
