/*
 * Callbacks for loading master info; the success call carries a flag telling whether the detail or
 * the list was fetched.
 */
package com.minonix.rtoyapp.home.ui.view;

import com.minonix.rtoyapp.common.base.BaseView;

public interface MasterInfoView extends BaseView {

    int FLAG_MASTER_DETAIL = 0x01;
    int FLAG_MASTER_LIST = 0x02;

    void getMasterInfoSuccess(int flag);

    void getMasterInfoError(int errorPos);

}
