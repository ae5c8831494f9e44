package com.minonix.rtoyapp.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a module's categories, with the total count of the module.
 */
public class HomeCatModluesData implements Serializable {

    private static final long serialVersionUID = 1L;

    private int total;

    private List<HomePageCateItem> categories;

    public int getTotal() {
        return total;
    }

    public List<HomePageCateItem> getCategories() {
        return categories;
    }
}
