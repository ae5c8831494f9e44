package com.minonix.rtoyapp.update.ui.view;

import com.minonix.rtoyapp.bean.CheckUpdateRspData;
import com.minonix.rtoyapp.common.base.BaseView;

import java.util.List;

/**
 * 应用版本更新视图
 */
public interface UpdateAppView extends BaseView {

    /**
     * 检查版本异常
     * @param statusCode 状态码
     */
    void onCheckAppError(int statusCode);

    /**
     * 检查版本信息回调
     * @param data 将要升级的模块信息
     */
    void onCheckAppSuccess(List<CheckUpdateRspData> data);
}
