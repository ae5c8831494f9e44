/*
 * Carries out family member requests (delete, invite, remark change, name change, manager
 * transfer) and relays each result to the attached MemberManagerView. Every method follows one
 * pattern: show loading, issue one asynchronous call on AccountManager or LoginManager, then in
 * the listener hide loading and call the matching success or error method. Each listener passes
 * back the arguments the view needs to update its list. Listeners check for a view first because
 * it can be detached while a request is in flight. Only transManager also changes local state,
 * rewriting manager flags in the MasterDetail and storing it through AccountUtil.
 */
package com.minonix.rtoyapp.member.presenter;

import android.content.Context;

import com.minonix.rtoyapp.CommonResultListener;
import com.minonix.rtoyapp.bean.Registed;
import com.minonix.rtoyapp.common.base.BasePresenter;
import com.minonix.rtoyapp.member.ui.view.MemberManagerView;
import com.minonix.rtoyapp.model.data.MasterDetail;
import com.minonix.rtoyapp.model.data.User;
import com.minonix.rtoyapp.utils.AccountUtil;
import com.minonix.sdk.account.AccountManager;
import com.minonix.sdk.account.LoginManager;

/**
 * 成员管理Presenter实现类
 *
 */

public class MemberManagerPresenterImpl extends BasePresenter<MemberManagerView> implements MemberManagerPresenter {

    private AccountManager accountManager;
    private LoginManager loginManager;

    /**
     * Name changes go through LoginManager; every other request goes through AccountManager.
     */
    public MemberManagerPresenterImpl(Context context) {
        this.accountManager = new AccountManager(context);
        this.loginManager = new LoginManager(context);
    }

    @Override
    public void deleteUser(final User user, MasterDetail masterDetail) {
        getActivityView().showLoading("");
        // The User object is captured so the view can remove that exact entry on success or
        // identify it on error; only its id is sent.
        accountManager.deleteUser(user.getUserId(), new CommonResultListener<String>() {
            @Override
            public void onResultSuccess(String s) {
                handleDeleteSuccess(s);
            }

            public void handleDeleteSuccess(String s) {
                if (getActivityView() != null) {
                    getActivityView().hideLoading();
                    getActivityView().deleteUserSuccess(user);
                }
            }

            @Override
            public void onResultFailed(int errorPos) {
                if (getActivityView() != null) {
                    getActivityView().hideLoading();
                    getActivityView().deleteUserError(errorPos, user);
                }
            }
        });
    }

    @Override
    public void inviteUser(final String phone, String masterId) {
        getActivityView().showLoading("");
        accountManager.inviteUser(phone, new CommonResultListener<Registed>() {
            @Override
            public void onResultSuccess(Registed registed) {
                handleInviteSuccess(registed);
            }

            public void handleInviteSuccess(Registed registed) {
                if (getActivityView() != null) {
                    getActivityView().hideLoading();
                    // A null Registed still clears loading but produces no success callback, so in
                    // that case the view hears neither success nor error.
                    if (registed != null) {
                        getActivityView().inviteUserSuccess(registed, phone);
                    }
                }
            }

            @Override
            public void onResultFailed(int errorPos) {
                if (getActivityView() != null) {
                    getActivityView().hideLoading();
                    getActivityView().inviteUserError(errorPos);
                }
            }
        });
    }

    @Override
    public void updateUserRemark(final User user, final String newRemark, final MasterDetail masterDetail) {
        getActivityView().showLoading("");
        // The new remark is kept by the closure and handed back on success, so the view can show
        // it without reloading.
        accountManager.updateUserRemark(user.getUserId(), newRemark, new CommonResultListener<String>() {
            @Override
            public void onResultSuccess(String s) {
                handleRemarkSuccess(s);
            }

            public void handleRemarkSuccess(String s) {
                if (getActivityView() != null) {
                    getActivityView().hideLoading();
                    getActivityView().updateUserRemarkSuccess(user, newRemark);
                }
            }

            @Override
            public void onResultFailed(int errorPos) {
                if (getActivityView() != null) {
                    getActivityView().hideLoading();
                    getActivityView().updateUserRemarkError(errorPos);
                }
            }
        });
    }

    @Override
    public void updateUserName(final User familyUser, final String newName) {
        getActivityView().showLoading("");
        // Only the new name is sent, with no user id; familyUser is kept solely to tell the view
        // which entry to update.
        loginManager.updateUserName(newName, new CommonResultListener<String>() {
            @Override
            public void onResultSuccess(String s) {
                handleNameSuccess(s);
            }

            public void handleNameSuccess(String s) {
                if (getActivityView() != null) {
                    getActivityView().hideLoading();
                    getActivityView().updateUserNameSuccess(familyUser, newName);
                }
            }

            @Override
            public void onResultFailed(int errorPos) {
                if (getActivityView() != null) {
                    getActivityView().hideLoading();
                    getActivityView().updateUserNameError(errorPos);
                }
            }
        });
    }

    @Override
    public void transManager(final User newManager, final MasterDetail masterDetail) {
        getActivityView().showLoading("");
        // masterDetail must hold the member list. It is modified in place on success, so the
        // caller's object reflects the new roles.
        accountManager.changeManager(newManager.getUserId(), new CommonResultListener<String>() {

            @Override
            public void onResultSuccess(String s) {
                handleTransferSuccess(s);
            }

            public void handleTransferSuccess(String s) {
                if (getActivityView() != null) {
                    getActivityView().hideLoading();
                    // Swaps the manager flags in the cached member list: the current user loses
                    // the flag, newManager gains it, and the others are left as they are. If
                    // newManager is the current user, the first branch matches and the flag ends
                    // up false. For example, with members A (current, manager), B and C,
                    // transferring to B leaves only B marked.
                    for (User member : masterDetail.getUsers()) {
                        if (AccountUtil.getUserId().equals(member.getUserId())) {
                            member.setManager(false);
                        } else if (newManager.getUserId().equals(member.getUserId())) {
                            member.setManager(true);
                        }
                    }
                    // 1. 更新本地的masterDetail信息
                    AccountUtil.setMasterDetail(masterDetail);
                    // 2. 更新UI
                    getActivityView().transManagerSuccess();
                }
            }

            @Override
            public void onResultFailed(int errorPos) {
                if (getActivityView() != null) {
                    getActivityView().hideLoading();
                    // On failure masterDetail is left unchanged, and newManager is passed back so
                    // the view can refer to the intended member.
                    getActivityView().transManagerError(errorPos, newManager);
                }
            }
        });
    }

}
