package com.minonix.rtoyapp.member.presenter;

import com.minonix.rtoyapp.common.base.Presenter;
import com.minonix.rtoyapp.member.ui.view.MemberManagerView;
import com.minonix.rtoyapp.model.data.MasterDetail;
import com.minonix.rtoyapp.model.data.User;

/**
 * 成员管理Presenter接口
 *
 */

public interface MemberManagerPresenter extends Presenter<MemberManagerView> {
    /**
     * 成员删除家庭成员
     */
    void deleteUser(final User user, MasterDetail masterDetail);

    /**
     * 邀请家庭成员（需要确认是否有已经注册）
     */
    void inviteUser(String phone, String masterId);

    /**
     * 修改成员备注信息
     */
    void updateUserRemark(final User user, final String newRemark, MasterDetail masterDetail);

    /**
     * 修改成员昵称
     */
    void updateUserName(final User familyUser, final String newName);

    /**
     * 管理员转交角色的接口
     */
    void transManager(final User newManager, final MasterDetail masterDetail);
}
