package com.minonix.rtoyapp.bean;

import java.io.Serializable;

/**
 * The home answer as the operation popup names it; its category item is the home page's one.
 */
public class HomePageRsp implements Serializable {

    private static final long serialVersionUID = 1L;

    public static class HomePageCateItem extends com.minonix.rtoyapp.bean.HomePageCateItem {

        private static final long serialVersionUID = 1L;
    }
}
