package com.minonix.rtoyapp.common.pageview;

import java.util.ArrayList;

public interface OnBannerItemClickListener {

    /**
     * @param index the page tapped, an index into list
     */
    void onBannerClick(int index, ArrayList<BannerInfo> list);
}
