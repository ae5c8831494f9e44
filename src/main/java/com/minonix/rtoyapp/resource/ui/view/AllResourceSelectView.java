/*
 * View callbacks for resource selection: setData delivers loaded module data, and two error
 * callbacks pass failure codes for module loading and per-category resource loading.
 */
package com.minonix.rtoyapp.resource.ui.view;

import com.minonix.rtoyapp.bean.HomeCatModluesData;
import com.minonix.rtoyapp.common.base.BaseView;

public interface AllResourceSelectView extends BaseView {
    void setData(HomeCatModluesData data);

    /**
     * 获取剧资源失败
     */
    void getModulesError(int code);

    /**
     * 从模型的某个分类中 获取剧资源失败
     * @param code
     */
    void getResourceError(int code);
}
