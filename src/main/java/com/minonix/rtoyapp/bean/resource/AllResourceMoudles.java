package com.minonix.rtoyapp.bean.resource;

import com.minonix.rtoyapp.bean.HomePageMoudles;

/**
 * One module of the whole resource list: the same module that the home page lists.
 */
public class AllResourceMoudles extends HomePageMoudles {

    private static final long serialVersionUID = 1L;
}
