package com.minonix.rtoyapp.common.swipelist;

/**
 * Fills the menu of a row; called once for each row view that the list builds.
 */
public interface SwipeMenuCreator {

    void create(SwipeMenu menu);
}
