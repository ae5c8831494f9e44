package com.minonix.rtoyapp.update.ui.view;

import com.minonix.rtoyapp.common.base.BaseView;

/**
 * 主服更新对话框视图
 */
public interface UpgradeDialogActivityView extends BaseView {
}
