/*
 * Popup that collects a phone number and invites that person as a family member. confirm validates
 * the number and asks for confirmation in a CustomDialog, whose confirm button calls doInvite.
 * doInvite disables both buttons and asks the presenter to send the invitation. The InviteUserView
 * callbacks then handle the answer: an unregistered number opens an SMS invitation and closes the
 * popup, a registered one goes to the SucListener, and errors become a toast.
 */
package com.minonix.rtoyapp.member.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.minonix.appcommon.util.Toaster;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.bean.Registed;
import com.minonix.rtoyapp.common.dialog.CustomDialog;
import com.minonix.rtoyapp.common.dialog.PopupFragment;
import com.minonix.rtoyapp.member.presenter.InviteUserPresenter;
import com.minonix.rtoyapp.member.presenter.InviteUserPresenterImpl;
import com.minonix.rtoyapp.member.ui.view.InviteUserView;
import com.minonix.rtoyapp.network.ErrorCodeData;
import com.minonix.rtoyapp.utils.Util;

public class InviteUserPopupFragment extends PopupFragment implements InviteUserView {

    /**
     * text for phone displayed
     */
    @Bind(R.id.phone)
    EditText mPhone;

    /**
     * invite user button
     */
    @Bind(R.id.confirm)
    Button confirm;

    /**
     * cancel button
     */
    @Bind(R.id.cancel)
    Button cancel;

    InviteUserPresenter presenter;

    /**
     * Must be set through setSucListener before an invitation succeeds for a registered number,
     * because inviteUserSuccess calls it directly.
     */
    private SucListener sucListener;

    MemberManagerActivity activity;
    private String masterId;
    private CustomDialog dialog = null;

    /**
     * Only the master id is stored in the arguments; the host activity is obtained again in
     * onCreate through getActivity.
     */
    public static InviteUserPopupFragment newInstance(String masterID, MemberManagerActivity mmActivity) {
        Bundle b = new Bundle();
        b.putString("masterId", masterID);
        InviteUserPopupFragment fragment = new InviteUserPopupFragment();
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public int onCreateTheme() {
        return R.style.AppTheme_Popup_Notification;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a MemberManagerActivity or this cast throws; it is later used to build
        // and word the confirmation dialog.
        activity = (MemberManagerActivity) getActivity();
        masterId = getArguments().getString("masterId");
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.dialog_invite_user_layout;
    }

    @Override
    protected void attachPresenter() {
        presenter = new InviteUserPresenterImpl(getActivity());
        presenter.attachView(this);
    }

    @Override
    protected void detachPresenter() {
        presenter.detachView();
        presenter = null;
    }

    @OnClick({R.id.confirm, R.id.cancel})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                cancel();
                break;
            case R.id.confirm:
                confirm();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void cancel() {
        dismissAllowingStateLoss();
    }

    public void confirm() {
        // An empty field shows a toast. A number that fails checkPhoneValid gets no further
        // handling here. A valid one opens a confirmation dialog that captures the phone for
        // doInvite.
        final String phone = mPhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            Toaster.show(R.string.empty_phone);
        } else if (Util.checkPhoneValid(phone)) {
            // An earlier confirmation dialog that is still showing is hidden before being
            // replaced, so repeated taps do not stack dialogs.
            if (dialog != null && dialog.isShowing()) {
                dialog.hide();
            }
            dialog = new CustomDialog(activity);
            dialog.setTitle(R.string.title_notify);
            dialog.setMessage(activity.getString(R.string.invite_mem_sure, phone));
            dialog.setCancel(R.string.butn_cancel, null);
            dialog.setConfirm(R.string.butn_confirm, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    doInvite(phone);
                }
            });
            dialog.show();
        }
    }

    public void setPhoneNum(String phone){
        mPhone.setText(phone);
    }

    private void doInvite(String phone) {
        if (dialog != null && dialog.isShowing()) {
            dialog.hide();
        }
        // presenter is null after detachPresenter, and then nothing is sent.
        if (presenter != null) {
            // Both buttons stay disabled until a success or error callback re-enables them, which
            // blocks duplicate invites and cancelling mid-request.
            if (confirm != null) {
                confirm.setEnabled(false);
            }
            if (cancel != null) {
                cancel.setEnabled(false);
            }
            // This popup supplies no user name, so an empty string is passed.
            presenter.inviteUser(phone, masterId, "");
        }

    }

    public void setSucListener(SucListener sucListener) {
        this.sucListener = sucListener;
    }

    @Override
    public void inviteUserSuccess(Registed registed, String phone) {
        if (confirm != null) {
            confirm.setEnabled(true);
        }
        if (cancel != null) {
            cancel.setEnabled(true);
        }
        // A Registed that reports not registered means the number has no account, so an SMS
        // invitation is opened and the popup closes. A registered or null result goes to
        // sucListener with the phone instead.
        if (registed != null && !registed.isRegisted()) {
            Toaster.show(R.string.invite_send_sms_tip);
            Util.openSms(Util.getPhone(phone), R.string.invite_content, getActivity());
            dismissAllowingStateLoss();
        } else {
            sucListener.success(phone);
        }
    }

    public interface SucListener {
        void success(String phone);
    }

    @Override
    public void inviteUserError(int errorPos) {
        if (confirm != null) {
            confirm.setEnabled(true);
        }
        if (cancel != null) {
            cancel.setEnabled(true);
        }
        // A message mapped from the error position is preferred; if it is empty, the generic
        // invite failure text is shown.
        String err = ErrorCodeData.getErrorMsg(errorPos);
        if (!TextUtils.isEmpty(err)) {
            Toaster.show(err);
        } else {
            Toaster.show(R.string.invite_user_failed);
        }
    }

    /**
     * Nothing is drawn for loading here; the disabled buttons act as the busy state, so the
     * presenter's showLoading and hideLoading calls have no visible effect.
     */
    @Override
    public void showLoading(String btnStr) {
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String err) {
        Toaster.show(err);
    }

    @Override
    public void showEmpty(String btnStr) {

    }
}
