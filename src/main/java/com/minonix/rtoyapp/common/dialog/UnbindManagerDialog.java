/*
 * Lists every member of the current robot except the signed-in user, one radio button each.
 * getTranUser maps the checked button back to a member. Because the dialog cannot be closed,
 * confirm leaves it open, while cancel is wrapped so that it always dismisses.
 */
package com.minonix.rtoyapp.common.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.model.data.User;
import com.minonix.rtoyapp.utils.AccountUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets a manager who unbinds the robot pick the member who becomes its manager. Confirm leaves
 * the dialog open (the caller hides it once a member is picked); cancel closes it.
 */
public class UnbindManagerDialog extends CustomDialog {

    /**
     * Members in the order getUsers returns them; button ids are tied to this order.
     */
    private final List<User> others = new ArrayList<>();
    private RadioGroup usersView;

    public UnbindManagerDialog(Context context) {
        super(context);
        // This blocks back and outside taps, and stops CustomDialog from dismissing after a button
        // click.
        setCannotClose(true);
        for (User user : AccountUtil.getCurrentMaster().getUsers()) {
            if (!user.getUserId().equals(AccountUtil.getUserId())) {
                others.add(user);
            }
        }
    }

    @Override
    public int getContentResourceId() {
        return R.layout.dialog_unbind_manager;
    }

    @Override
    public void initViews() {
        // The layout must also contain the title, message, confirm and cancel ids that
        // CustomDialog looks up.
        super.initViews();
        usersView = (RadioGroup) findViewById(R.id.users);
        for (int i = 0; i < others.size(); i++) {
            RadioButton button = new RadioButton(getContext());
            // Ids start at 1 because getCheckedRadioButtonId returns -1 when no button is checked.
            // The third member (i = 2) gets id 3 and is read back as others.get(2).
            button.setId(i + 1);
            button.setText(others.get(i).getName());
            usersView.addView(button);
        }
    }

    @Override
    public void setCancel(CharSequence text, final DialogInterface.OnClickListener listener) {
        super.setCancel(text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    listener.onClick(dialog, which);
                }
                // Dismissed here because cannotClose stops the base class from dismissing.
                dismiss();
            }
        });
    }

    /**
     * The member picked, or null while none is.
     */
    public User getTranUser() {
        // usersView is null before the dialog is first shown, and that is treated as no member
        // picked.
        int checked = usersView == null ? -1 : usersView.getCheckedRadioButtonId();
        return checked > 0 ? others.get(checked - 1) : null;
    }
}
