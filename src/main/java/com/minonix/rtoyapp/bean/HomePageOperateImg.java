package com.minonix.rtoyapp.bean;

import java.io.Serializable;

/**
 * One picture of the home operation popup: its size, its url, and the web page or native page it
 * opens.
 */
public class HomePageOperateImg implements Serializable {

    private static final long serialVersionUID = 1L;

    private String pic;

    private int width;

    private int height;

    private String url;

    private OperationType nativePage;

    public String getPic() {
        return pic;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getUrl() {
        return url;
    }

    public OperationType getNativePage() {
        return nativePage;
    }
}
