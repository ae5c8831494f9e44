/*
 * Screen that lists the members of the current master in a two-column grid and lets the user
 * invite, rename, remove or promote them. The member list comes from AccountUtil's cached master
 * detail and is drawn at once, then a network refresh is requested, and the result is drawn again.
 * Each cell opens a ManagerDialog, whose choices lead to confirm or input dialogs and then to
 * MemberManagerPresenter requests. The presenter reports back through the view callbacks at the
 * end. Those callbacks change masterDetail's user list, save it through AccountUtil and call
 * refreshMemberList, which rebuilds every row from scratch.
 */
package com.minonix.rtoyapp.member.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.minonix.appcommon.util.Toaster;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.base.PlusBaseActivity;
import com.minonix.rtoyapp.bean.Registed;
import com.minonix.rtoyapp.common.dialog.CustomDialog;
import com.minonix.rtoyapp.common.dialog.ManagerDialog;
import com.minonix.rtoyapp.home.presenter.MasterInfoPresenter;
import com.minonix.rtoyapp.home.presenter.MasterInfoPresenterImpl;
import com.minonix.rtoyapp.home.ui.view.MasterInfoView;
import com.minonix.rtoyapp.member.presenter.MemberManagerPresenter;
import com.minonix.rtoyapp.member.presenter.MemberManagerPresenterImpl;
import com.minonix.rtoyapp.member.ui.dialog.InputDialog;
import com.minonix.rtoyapp.member.ui.view.MemberManagerView;
import com.minonix.rtoyapp.model.data.LoginData;
import com.minonix.rtoyapp.model.data.MasterDetail;
import com.minonix.rtoyapp.model.data.User;
import com.minonix.rtoyapp.network.ErrorCodeData;
import com.minonix.rtoyapp.utils.AccountUtil;
import com.minonix.rtoyapp.utils.ImageLoadUtil;
import com.minonix.rtoyapp.utils.Util;
import com.minonix.rtoyapp.view.CircleImageView;

import java.util.ArrayList;
import java.util.LinkedList;

public class MemberManagerActivity extends PlusBaseActivity
                                    implements MasterInfoView, MemberManagerView{
    private final static String TAG = MemberManagerActivity.class.getSimpleName();

    @Bind(R.id.layout_member)
    LinearLayout mLayoutMember;

    private MasterInfoPresenter masterInfoPresenter;
    private MemberManagerPresenter memberManagerPresenter;

    /**
     * Local copy of the current master. The callbacks edit its user list in place and save it back
     * through AccountUtil, so the drawn grid and the stored master stay in step.
     */
    private MasterDetail masterDetail;

    /**
     * Only one manager dialog is kept, so a new tap first closes any dialog still showing.
     */
    private ManagerDialog managerDialog;
    /**
     * Set inside refreshMemberList when the current user's entry is reached. It decides whether
     * the invite cell is drawn and which options the ManagerDialog offers.
     */
    private boolean currentUserManager;

    /**
     * Starts the screen with a plain intent and no extras; all data is read from AccountUtil in
     * onCreate.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, MemberManagerActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        masterDetail = AccountUtil.getCurrentMaster();

        // With no current master there is nothing to list, and refreshMemberList would fail on
        // masterDetail.getUsers(), so the screen closes instead.
        if(masterDetail==null){
            //当前如果主控不存在，就关闭当前页面
            finish();
        }else{
            initTitle();
            //先刷新本地的
            refreshMemberList();
            //然后刷新网络的
            masterInfoPresenter.getMasterDetailFromNet();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new launch while the screen is already open only fetches the master again; the cached
        // list stays as drawn until the reply arrives.
        masterInfoPresenter.getMasterDetailFromNet();
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.act_member_manager;
    }

    /**
     * Both presenters get this activity as their view, so their results come back through the
     * MasterInfoView and MemberManagerView callbacks below.
     */
    @Override
    protected void attachPresenter() {
        masterInfoPresenter = new MasterInfoPresenterImpl(this);
        masterInfoPresenter.attachView(this);

        memberManagerPresenter = new MemberManagerPresenterImpl(this);
        memberManagerPresenter.attachView(this);
    }

    @Override
    protected void detachPresenter() {
        masterInfoPresenter.detachView();
        masterInfoPresenter = null;

        memberManagerPresenter.detachView();
        memberManagerPresenter = null;
    }

    private void initTitle() {
        setActionBarTitle(R.string.setting_member);
    }

    /**
     * Kept in a field so the success listener can dismiss the same fragment it was set on.
     */
    InviteUserPopupFragment inviteFragment;
    /**
     * 刷新布局
     */
    private final void refreshMemberList(){
        LinearLayout rowLayout = null;
        boolean isLast = false;
        // The grid is rebuilt from nothing on each call, so callers only need to update
        // masterDetail first. The order is the manager, then the current user, then everyone else.
        // For example, with 3 members the rows are [manager, me] and [other, add-or-blank]. With 4
        // members they are two full rows plus a row of [add, blank], which appears only when the
        // current user is the manager.
        mLayoutMember.removeAllViews();
        try {

            ArrayList<User> users = masterDetail.getUsers();
            // An empty or missing list returns inside the try, but the finally block still runs
            // with isLast false. It may then add the invite row.
            if(null == users) return;
            if(users.isEmpty()) return;
            LinkedList<User> orderUsers = new LinkedList<>();
            User manager = null;
            User currentUser = null;

            for(User u : users){

                if(null == u) continue;
                if(TextUtils.isEmpty(u.getUserId())) continue;

                // The current user is matched first, so a current user who is also the manager is
                // taken here and manager stays null. In that case the current user heads the list.
                if(u.getUserId().equals(AccountUtil.getUserId())){
                    currentUser = u;
                    continue;
                }

                if(u.isManager()){
                    manager = u;
                    continue;
                }

                orderUsers.add(u);

            }

            // addFirst is called twice, so the manager ends up ahead of the current user.
            orderUsers.addFirst(currentUser);
            if(null != manager) orderUsers.addFirst(manager);

            for(int i = 0; i<orderUsers.size(); i++){
                //每两个创建一个行
                try {
                    // A new row starts whenever the previous one holds an even number of cells, so
                    // each row takes two cells.
                    if(null == rowLayout || rowLayout.getChildCount() % 2 == 0) {
                        rowLayout = new LinearLayout(this);
                        rowLayout.setPadding(0, 0, 0, Util.dip2pxInt(20.0f));
                        mLayoutMember.addView(rowLayout);
                    }

                    User u = orderUsers.get(i);
                    View addView = createUserView(u);

                    // The flag is read from the user's own entry, not from a separate lookup.
                    if(AccountUtil.getUserId().equals(u.getUserId())){
                        currentUserManager = u.isManager();
                    }

                    // Each cell sits in its own try, so one bad user is skipped without losing the
                    // rest of the grid.
                    rowLayout.addView(addView);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs in finally so it is set even when the last cell failed. It is true only
                    // when the last row holds a single cell and so has one free slot.
                    if(i == orderUsers.size()-1){
                        isLast = rowLayout.getChildCount()==1 ?true : false;
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        } finally {
            //无论成员列表是否有效，都补上添加按钮所在的行
            try {
                // When isLast is true the last row has one child, so this rarely creates a row.
                // The free slot of that row is filled below.
                if(isLast && (null == rowLayout || rowLayout.getChildCount() % 2 == 0)){
                    rowLayout = new LinearLayout(this);
                    rowLayout.setPadding(0, 0, 0, Util.dip2pxInt(20.0f));
                    mLayoutMember.addView(rowLayout);
                }

                // The odd slot gets the invite button for a manager and an invisible placeholder
                // for others. This keeps the lone member at half width instead of filling the row.
                if(isLast){
                    if(currentUserManager) {
                        rowLayout.addView(createAddView());
                    }else{
                        rowLayout.addView(createPlaceholderView());
                    }
                }else{
                    // With a full last row, or no members, only a manager gets an extra row: the
                    // add button beside a placeholder, with 50dp bottom padding instead of 20dp.
                    if(currentUserManager){
                        LinearLayout rowLayout1 = new LinearLayout(this);
                        rowLayout1.setPadding(0, 0, 0, Util.dip2pxInt(50.0f));
                        mLayoutMember.addView(rowLayout1);
                        rowLayout1.addView(createAddView());
                        rowLayout1.addView(createPlaceholderView());
                    }
                }

            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * 创建用户视图；
     */
    private View createUserView(final User user){
        // Builds one grid cell for the user. It returns null if anything throws, and the caller's
        // per-cell catch then skips that cell.
        View userView = null;
        try {

            boolean isCurrent = AccountUtil.getUserId().equals(user.getUserId());

            // Width 0 with weight 1 makes the two cells of a row share its width equally.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.weight = 1.0f;

            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // It is inflated without a parent, so the layout params are set by hand on the next
            // lines.
            userView = inflater.inflate(R.layout.item_member, null);

            userView.setLayoutParams(lp);
            UserHolder userHolder = new UserHolder(userView);
            // The holder is stored as the view's tag, and it also records which user the cell
            // shows.
            userView.setTag(userHolder);
            userHolder.user = user;

            ImageLoadUtil.showImageForUrl(user.getAvatar(),userHolder.userAvatar,R.drawable.avatar_default);

            userHolder.userName.setText(user.getName());
            if(isCurrent){
                userHolder.myself.setVisibility(View.VISIBLE);
            }
            if(user.isManager()){
                userHolder.manager.setVisibility(View.VISIBLE);
            }

            final boolean isSelf = isCurrent;

            userHolder.layoutItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(managerDialog!=null && managerDialog.isShowing()){
                        managerDialog.dismiss();
                        managerDialog = null;
                    }

                    // The dialog gets the viewer's manager flag and whether the cell is the
                    // viewer's own, so it can adjust its options. Listeners are attached after
                    // show.
                    managerDialog = new ManagerDialog(MemberManagerActivity.this,currentUserManager,isSelf);

                    managerDialog.show();

                    // An empty master name falls back to the default name string in the confirm
                    // message.
                    managerDialog.setChangeManager(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // 弹出确认弹窗，确认转让管理员身份；
                            showConfirmDialog(TRANSFER_MANAGER,user,TextUtils.isEmpty(masterDetail.getName()) ? getString(R.string.master_default_name) : masterDetail.getName());
                        }
                    });

                    managerDialog.setChangeName(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //生成输入框，获取备注名；
                            showRenameDialog(user, isSelf);
                        }
                    });

                    managerDialog.setDeleteMem(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            showConfirmDialog(REMOVE_MEMBER,user,TextUtils.isEmpty(masterDetail.getName()) ? getString(R.string.master_default_name) : masterDetail.getName());
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            userView = null;
        }

        return userView;
    }

    /**
     * 创建占位视图；
     */
    private View createPlaceholderView() {
        // An invisible TextView still takes its weighted space, unlike a gone view. So the cell
        // beside it keeps half the row's width.
        View placeholderView = null;
        TextView textView = new TextView(this);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        placeholderView = textView;
        lp.weight = 1.0f;
        textView.setVisibility(View.INVISIBLE);
        placeholderView.setLayoutParams(lp);
        return placeholderView;
    }
    /**
     * The invite cell uses the same weighted width as a member cell. Tapping it opens the invite
     * popup for this master's id.
     */
    private View createAddView() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View addView = inflater.inflate(R.layout.item_mem_add,null);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.weight = 1.0f;
        addView.setLayoutParams(lp);
        addView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                try {

                    inviteFragment = InviteUserPopupFragment.newInstance(masterDetail.getId(),MemberManagerActivity.this);
                    inviteFragment.setSucListener(new InviteUserPopupFragment.SucListener() {
                        @Override
                        public void success(String tips) {
                            Toaster.show(R.string.invite_user_succeed);
                            // dismissAllowingStateLoss lets the popup close even if the activity's
                            // state was already saved.
                            inviteFragment.dismissAllowingStateLoss();
                            // An invite that succeeds reloads the master from the network, and
                            // getMasterInfoSuccess then redraws the grid with the new member.
                            masterInfoPresenter.getMasterDetailFromNet();
                        }
                    });
                    inviteFragment.show(getSupportFragmentManager(),"invite");
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        return addView;
    }

    /**
     * These two codes only select between the transfer and remove paths in showConfirmDialog. Any
     * other value gives a dialog with no message whose confirm does nothing.
     */
    private static final int TRANSFER_MANAGER = 0x69;//转让管理员
    private static final int REMOVE_MEMBER = 106;//删除成员
    /**
     * 显示确认对话框；
     */
    private void showConfirmDialog(final int action,final User user,String masterName) {
        // Both message and confirm action are chosen by the same action code, so what the dialog
        // says matches what confirming it does.
        if (user == null) return;
        try {
            final CustomDialog tipDialog = new CustomDialog(this);
            tipDialog.setTitle(R.string.title_notify);
            if(TRANSFER_MANAGER == action){
                tipDialog.setMessage(getString(R.string.trans_manager_msg, user.getName()));
            }else if(REMOVE_MEMBER == action){
                tipDialog.setMessage(getString(R.string.del_user_msg, user.getName(),masterName));
            }

            tipDialog.setCancel(R.string.butn_cancel, null);
            tipDialog.setConfirm(R.string.butn_confirm, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if(TRANSFER_MANAGER == action){
                        transferManager(user);
                    }else if(REMOVE_MEMBER == action){
                        deleteMember(user);
                    }
                }
            });
            tipDialog.show();
        } catch (Exception e) {

        }
    }
    /**
     * 显示设置备注名对话框；
     */
    private void showRenameDialog(final User user,final boolean isSelf){
        try {

            // The old name is captured so that confirming without a change sends no request.
            final String currentName = user.getName();
            final InputDialog dialog = new InputDialog(MemberManagerActivity.this);

            dialog.setCancel(R.string.butn_cancel, null);
            dialog.setInput(currentName);
            dialog.setTitle(R.string.remark_dialog_title);
            dialog.setHint(R.string.remark_dialog_hint);
            dialog.setConfirm(R.string.butn_confirm, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogI, int which) {

                    String inputText = dialog.getInputText();

                    // Input that is empty or only whitespace is refused with a toast, and no
                    // request is made.
                    if(TextUtils.isEmpty(inputText) || TextUtils.isEmpty(inputText.trim())){
                        Toaster.show(R.string.name_can_not_null);
                    }else{
                        // Text is compared exactly, so adding only spaces around the old name
                        // still counts as a change.
                        if(inputText.equals(currentName)){
                            return;
                        }else{
                            // Renaming yourself changes your account name; renaming another member
                            // sets a remark stored against this master.
                            if(isSelf){
                                updateName(user,inputText);
                            }else{
                                updateRemark(user, inputText);
                            }
                        }
                    }
                }
            });

            dialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateRemark(User user, String tmpName) {
        memberManagerPresenter.updateUserRemark(user,tmpName,masterDetail);
    }

    private void updateName(final User user, final String tmpName) {
        memberManagerPresenter.updateUserName(user,tmpName);
    }

    /**
     * Holds the views of one inflated item_member cell. With a null view every field stays null.
     */
    public static class UserHolder{
        public View layoutItem;
        public View layoutUserAvatar;
        public CircleImageView userAvatar;
        public TextView userName;
        public View myself;
        public View manager;

        public User user;

        public UserHolder(View view){
            if(view!=null){
                layoutItem = view.findViewById(R.id.layout_item);
                layoutUserAvatar = view.findViewById(R.id.layout_user_avatar);
                userAvatar = (CircleImageView)view.findViewById(R.id.user_avater);
                userName = (TextView)view.findViewById(R.id.user_name);
                manager = view.findViewById(R.id.manager);
                myself = view.findViewById(R.id.myself);
            }
        }
    }

    /**
     * 替换列表中的用户并刷新
     */
    private void replaceUserInList(User user){
        try {

            ArrayList<User> users = masterDetail.getUsers();
            // indexOf uses User.equals, so the passed user replaces the stored entry equal to it.
            // An unknown user changes nothing.
            int index = users.indexOf(user);
            if(index < 0) {
                return;
            }

            // remove drops the first equal entry, which is the one at index. Reinserting at the
            // same index keeps the grid order, for example index 2 stays at 2.
            users.remove(user);
            users.add(index, user);
            masterDetail.setUsers(users);
            // The edited master is written back through AccountUtil so a later getCurrentMaster
            // sees the change.
            AccountUtil.setMasterDetail(masterDetail);

            refreshMemberList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 移除用户
     */
    private void removeUserFromList(User user){
        try {
            // Removes by User.equals, saves, and redraws. A null user list throws, and the catch
            // below hides it.
            ArrayList<User> users = masterDetail.getUsers();
            users.remove(user);
            masterDetail.setUsers(users);
            AccountUtil.setMasterDetail(masterDetail);

            refreshMemberList();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除用户
     * @param tUser
     */
    private void deleteMember(final User tUser){
        //验证当前用户是不是要操作的用户

        if(AccountUtil.getUserId().equals(tUser.getUserId())){
            // Removing yourself is refused quietly, with no request and no message.
            return;
        }

        // The result comes back through deleteUserSuccess or deleteUserError.
        memberManagerPresenter.deleteUser(tUser,masterDetail);
    }

    /**
     * 转换管理员
     * @param tUser
     */
    private void transferManager(final User tUser){
        memberManagerPresenter.transManager(tUser, masterDetail);
    }

    @Override
    public void transManagerSuccess() {
        // Only redraws from the local masterDetail. Unlike an invite, no new fetch is started
        // here.
        Toaster.show(R.string.trans_succussed);
        refreshMemberList();
    }

    @Override
    public void transManagerError(int action, User user) {
        // A message from ErrorCodeData wins. The -312 check runs only when no such message exists,
        // and in that case the user is also dropped from the local list.
        String error = ErrorCodeData.getErrorMsg(action);
        if(!TextUtils.isEmpty(error)){
            Toaster.show(error);
        }else{
            if (-312 == action) {
                Toaster.show(R.string.trans_failed_for_not_bind);
                removeUserFromList(user);
            } else {
                Toaster.show(R.string.trans_failed);
            }
        }
    }

    @Override
    public void getMasterInfoSuccess(int code) {
        // Only code 1 counts as fresh data. The detail is read again through AccountUtil rather
        // than taken from the callback, then drawn.
        if(1 == code){
            masterDetail = AccountUtil.getCurrentMaster();
            refreshMemberList();
        }
    }

    @Override
    public void getMasterInfoError(int code) {

    }

    @Override
    public void deleteUserSuccess(User user) {
        // The removed user is dropped locally and saved, so no new fetch is needed.
        removeUserFromList(user);
    }

    @Override
    public void deleteUserError(int action, User user) {
        //更新这个UI的东西
        if (-312 == action) {
            // This code is handled like a success: the user disappears from the local list and no
            // error message is shown.
            removeUserFromList(user);
        } else {
            // Falls back to a generic failure toast when ErrorCodeData has no text for the code.
            String error = ErrorCodeData.getErrorMsg(action);
            if(TextUtils.isEmpty(error)){
                Toaster.show(R.string.delete_user_failed);
            }else{
                Toaster.show(error);
            }
        }
    }

    @Override
    public void inviteUserSuccess(Registed info, String phoneNum) {
        // An invitee without an account gets an SMS invite, sent to the phone number after
        // Util.getPhone processes it. For a registered invitee the master is fetched again so the
        // new member shows up.
        if (!info.isRegisted()) {
            Toaster.show(R.string.invite_send_sms_tip);
            String phone = Util.getPhone(phoneNum);
            Util.openSms(phone, R.string.invite_content, this);
        }else{
            masterInfoPresenter.getMasterDetailFromNet();
        }
    }

    @Override
    public void inviteUserError(int action) {
        // A known error code shows its own text, and any other code shows the generic invite
        // failure.
        String error = ErrorCodeData.getErrorMsg(action);
        if(!TextUtils.isEmpty(error)){
            Toaster.show(error);
        }else{
            Toaster.show(R.string.invite_user_failed);
        }
    }

    @Override
    public void updateUserRemarkSuccess(User user, String newName) {
        Toaster.show(R.string.update_succeed);
        // The name is changed on the same User object the list holds. replaceUserInList then saves
        // it and redraws the cell.
        user.setName(newName);
        //更新视图！
        replaceUserInList(user);
    }

    @Override
    public void updateUserRemarkError(int action) {
        // -302 and -2 get their own messages, and every other code shows the generic remark
        // failure.
        if (-302 == action) {
            Toaster.show(R.string.update_failed_for_short_two_char);
        } else if (-2 == action) {
            Toaster.show(R.string.update_error);
        } else {
            Toaster.show(R.string.update_remark_failed);
        }
    }

    @Override
    public void updateUserNameSuccess(User user, String newName) {
        // Besides updating the member list, your own name is also written into the stored login
        // data so other screens read the new name.
        user.setName(newName);
        //更新视图！
        replaceUserInList(user);
        LoginData loginData = AccountUtil.getLoginData();
        loginData.setName(newName);
        AccountUtil.setLoginData(loginData);
    }

    @Override
    public void updateUserNameError(int action) {
        // Only -302 has its own message here; every other code shows the general update error.
        if (-302 == action) {
            Toaster.show(R.string.update_failed_for_short_two_char);
        } else {
            Toaster.show(R.string.update_error);
        }
    }
}
