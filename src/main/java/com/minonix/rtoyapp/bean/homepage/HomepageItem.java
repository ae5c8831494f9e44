package com.minonix.rtoyapp.bean.homepage;

/**
 * One row or cell of the home grid: its view type (HomePageCentersAdapter.TYPE_*) and the data
 * that the type's holder shows.
 */
public class HomepageItem {

    private int type;

    private Object data;

    private String id;

    private int starTotal;

    public HomepageItem(int type, Object data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public Object getData() {
        return data;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setStarTotal(int starTotal) {
        this.starTotal = starTotal;
    }
}
