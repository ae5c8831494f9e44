/*
 * Presenter contract for an AllResourceSelectView. It loads paged resource lists either by a
 * module or album id or by a category id.
 */
package com.minonix.rtoyapp.resource.presenter;

import com.minonix.rtoyapp.common.base.Presenter;
import com.minonix.rtoyapp.resource.ui.view.AllResourceSelectView;

public interface AllResourceSelectPresenter extends Presenter<AllResourceSelectView> {
    void getCateOrModulesResourceData(final int moudlesId,final String versions, final int start, final int end);
    void getModulesData(int moudlesId);
    void getCateResource( int cateId, int pageStart, int pageSize);
}
