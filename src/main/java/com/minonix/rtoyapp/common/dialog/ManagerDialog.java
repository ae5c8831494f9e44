/*
 * Action menu shown for a group member, offering change-manager, rename and remove-member entries.
 * The constructor's isManager and isSelf flags decide in initViews which entries are visible and
 * what the rename label says. Each entry and each dismiss path goes through dismissWithResult,
 * which closes the dialog once and then calls the listener matching the code it was given.
 */
package com.minonix.rtoyapp.common.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.minonix.rtoyapp.R;

@SuppressLint("NewApi")
public class ManagerDialog extends BaseDialog {

    /**
     * Passed both as dismissWithResult codes and as the which argument to the matching listener,
     * in place of the DialogInterface button constants.
     */
    public static final int DIALOG_CLICK_CHANGE_MANAGER = 101;
    public static final int DIALOG_CLICK_CHANGE_NAME = 102;
    public static final int DIALOG_CLICK_DEL_MEMBER = 103;

    View windowView;

    DialogInterface.OnClickListener cancelListener;
    DialogInterface.OnClickListener changeManagerListener;
    DialogInterface.OnClickListener changeNameListener;
    DialogInterface.OnClickListener deleteMemListener;

    /**
     * Set on the first dismissWithResult and never reset, so only the first exit of this instance
     * fires a listener.
     */
    boolean dismissed = false;
    private View changeManagerView;
    private TextView changeNameView;

    private View deleteMemView;

    private View cancelView;

    private boolean isManager;
    private boolean isSelf;

    public ManagerDialog(Context mContext, boolean isManager, boolean isSelf) {
        super(mContext);
        this.mContext = mContext;
        this.isManager = isManager;
        this.isSelf = isSelf;
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public int getContentResourceId() {
        return R.layout.dialog_manager_view;
    }

    @Override
    public void initViews() {
        windowView = findViewById(R.id.window);
        changeManagerView = findViewById(R.id.change_manager);
        changeNameView = (TextView) findViewById(R.id.change_name);
        deleteMemView = findViewById(R.id.delete_mem);
        cancelView = findViewById(R.id.cancel);

        // Rename's visibility is never changed here; when the target is the current user its label
        // switches to change_my_name.
        if (isSelf) {//管理员或普通成员点击自己
            setChangeNameText(R.string.change_my_name);
        }

        // Only a manager looking at another member sees change-manager and delete; e.g. isManager
        // true with isSelf false shows all three entries, and every other combination hides those
        // two.
        if (isManager) {//当前用户是管理员
            if (isSelf) {//点击的是自己
                changeManagerView.setVisibility(View.GONE);
                deleteMemView.setVisibility(View.GONE);
            } else {
                changeManagerView.setVisibility(View.VISIBLE);
                deleteMemView.setVisibility(View.VISIBLE);
            }
        } else {//当前用户是普通成员
            changeManagerView.setVisibility(View.GONE);
            deleteMemView.setVisibility(View.GONE);
        }

        windowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissWithResult(3);
            }
        });
        // The cancel entry passes 3 like the backdrop and back key, so cancelListener fires on it
        // only when mDismissIsCancel is set.
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissWithResult(3);
            }
        });

        changeManagerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissWithResult(DIALOG_CLICK_CHANGE_MANAGER);
            }
        });

        changeNameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissWithResult(DIALOG_CLICK_CHANGE_NAME);
            }
        });

        deleteMemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissWithResult(DIALOG_CLICK_DEL_MEMBER);
            }
        });
    }

    @Override
    public void onBackPressed() {
        dismissWithResult(3);
    }

    // 2 = cancel, DIALOG_CLICK_* = menu items, anything else = plain dismiss
    private void dismissWithResult(int which) {
        if (!dismissed) {
            dismissed = true;
            dismiss();
            if (which == 2) {
                if (cancelListener != null) {
                    cancelListener.onClick(this, DialogInterface.BUTTON_NEGATIVE);
                }
            } else if (which == DIALOG_CLICK_CHANGE_MANAGER) {
                if (changeManagerListener != null) {
                    changeManagerListener.onClick(this, DIALOG_CLICK_CHANGE_MANAGER);
                }
            } else if (which == DIALOG_CLICK_CHANGE_NAME) {
                if (changeNameListener != null) {
                    changeNameListener.onClick(this, DIALOG_CLICK_CHANGE_NAME);
                }
            } else if (which == DIALOG_CLICK_DEL_MEMBER) {
                if (deleteMemListener != null) {
                    deleteMemListener.onClick(this, DIALOG_CLICK_DEL_MEMBER);
                }
            } else if (mDismissIsCancel && cancelListener != null) {
                cancelListener.onClick(this, DialogInterface.BUTTON_NEGATIVE);
            }
        }
    }

    public void setCancel(DialogInterface.OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
    }


    /**
     * Listeners are read only when an entry is tapped, so they may be set before or after the
     * dialog is shown.
     */
    public void setChangeManager(DialogInterface.OnClickListener changeManagerListener) {
        this.changeManagerListener = changeManagerListener;
    }

    public void setChangeName(DialogInterface.OnClickListener changeNameListener) {
        this.changeNameListener = changeNameListener;
    }

    public void setDeleteMem(DialogInterface.OnClickListener deleteMemListener) {
        this.deleteMemListener = deleteMemListener;
    }

    /**
     * Needs initViews to have run, since changeNameView is found there and is null before.
     */
    public void setChangeNameText(int resID) {
        changeNameView.setText(resID);
    }
}
