/*
 * Callbacks a member management screen receives for transferring the manager role, deleting a
 * user, renaming, setting a remark and inviting. Each action has a success method and an error
 * method, several of them carrying the affected user.
 */
package com.minonix.rtoyapp.member.ui.view;

import com.minonix.rtoyapp.bean.Registed;
import com.minonix.rtoyapp.common.base.BaseView;
import com.minonix.rtoyapp.model.data.User;

public interface MemberManagerView extends BaseView {

    void transManagerSuccess();
    void transManagerError(int onlyCode, User user);

    void deleteUserSuccess(User user);
    void deleteUserError(int onlyCode, User user);

    void updateUserNameSuccess(User user, String newName);
    void updateUserNameError(int onlyCode);

    void updateUserRemarkSuccess(User user, String newRemark);
    void updateUserRemarkError(int onlyCode);

    void inviteUserSuccess(Registed invite, String inviteAccount);
    void inviteUserError(int onlyCode);
}
