package com.minonix.rtoyapp.member.presenter;

import com.minonix.rtoyapp.common.base.Presenter;
import com.minonix.rtoyapp.member.ui.view.InviteUserView;

/**
 * 邀请成员Presenter接口
 *
 */

public interface InviteUserPresenter extends Presenter<InviteUserView> {
    /**
     * 邀请家庭成员（注册或未注册用户），
     */
    void inviteUser(String phone, String masterId, String userName);
}
