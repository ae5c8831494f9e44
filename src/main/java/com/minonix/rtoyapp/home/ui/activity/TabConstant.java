/*
 * Fixed integer identifiers from 0 to 3 for the message, cloud, video and baby tabs.
 */
package com.minonix.rtoyapp.home.ui.activity;

public class TabConstant {

    public static final int TAB_MESSAGE = 0;
    public static final int TAB_CLOUD = 1;
    public static final int TAB_VIDEO = 2;
    public static final int TAB_BABY = 3;


}
