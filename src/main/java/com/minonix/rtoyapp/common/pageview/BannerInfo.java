package com.minonix.rtoyapp.common.pageview;

/**
 * One page of the banner: the caller's data, handed back on load and click, and its title.
 */
public class BannerInfo {

    public Object data;

    public String title;

    public BannerInfo(Object data, String title) {
        this.data = data;
        this.title = title;
    }
}
