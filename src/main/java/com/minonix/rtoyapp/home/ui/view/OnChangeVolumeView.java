/*
 * Result callbacks for a volume change request: success, or failure with an error position.
 */
package com.minonix.rtoyapp.home.ui.view;

import com.minonix.rtoyapp.common.base.BaseView;

public interface OnChangeVolumeView extends BaseView {

    void onChangeVolumeSuccess();

    void onChangeVolumeFailure(int errorPos);
}
