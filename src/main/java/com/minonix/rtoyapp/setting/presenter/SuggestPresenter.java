package com.minonix.rtoyapp.setting.presenter;

import com.minonix.rtoyapp.common.base.Presenter;
import com.minonix.rtoyapp.setting.ui.view.SuggestView;

/**
 * Contract for sending user feedback text together with contact information.
 */
public interface SuggestPresenter extends Presenter<SuggestView> {
    /**
     * 添加反馈
     *
     * @param content 反馈内容
     * @param contact 联系方式
     */
    void addSuggestInfo(String content, String contact);
}
