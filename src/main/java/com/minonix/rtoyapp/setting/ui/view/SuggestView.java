/*
 * Tells the feedback screen that a suggestion was sent, or gives its error code.
 */
package com.minonix.rtoyapp.setting.ui.view;

import com.minonix.rtoyapp.common.base.BaseView;

/**
 * 意见反馈视图
 */
public interface SuggestView extends BaseView {

    void addSuggestSuccess();

    void addSuggestError(int code);
}
