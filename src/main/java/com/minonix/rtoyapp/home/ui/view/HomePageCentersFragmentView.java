/*
 * Marker view contract for the home centers fragment; it adds no callbacks beyond BaseView.
 */
package com.minonix.rtoyapp.home.ui.view;

import com.minonix.rtoyapp.common.base.BaseView;

public interface HomePageCentersFragmentView extends BaseView {

}
