/*
 * Image-gallery action menu whose visible entries depend on a source string given to the
 * constructor. initViews wires four menu views to item codes, then hides or shows entries
 * according to source. Each tap closes the dialog through onDismiss(int), which calls the listener
 * registered for that code with the code as its which argument.
 */
package com.minonix.rtoyapp.common.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.minonix.rtoyapp.R;

@SuppressLint("NewApi")
public class PuddingGalleryMenuDialog extends BaseDialog {

    /**
     * Item codes used both as onDismiss arguments and as the which value handed to listeners.
     */
    public static final int DIALOG_CLICK_ITEM1 = 101;
    public static final int DIALOG_CLICK_ITEM2 = 102;
    public static final int DIALOG_CLICK_ITEM3 = 103;
    public static final int DIALOG_CLICK_ITEM4 = 104;
    public static final int DIALOG_CLICK_ITEM5 = 105;

    View windowView;

    DialogInterface.OnClickListener item1Listener;
    DialogInterface.OnClickListener item2Listener;
    DialogInterface.OnClickListener item3Listener;
    DialogInterface.OnClickListener item4Listener;
    DialogInterface.OnClickListener item5Listener;

    /**
     * item21View is the view behind DIALOG_CLICK_ITEM5, and line2View is a divider shown and
     * hidden together with item2View.
     */
    private View item2View;
    private View item21View;
    private View item3View;
    private View item4View;
    private View line2View;

    private String source;


    public PuddingGalleryMenuDialog(Context mContext, String source) {
        super(mContext);
        this.mContext = mContext;
        this.source = source;
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public int getContentResourceId() {
        return R.layout.dialog_pudding_gallery_menu;
    }

    @Override
    public void initViews() {
        windowView = findViewById(R.id.window);
        item2View = findViewById(R.id.menu_item2);
        item21View = findViewById(R.id.menu_item21);
        item3View = findViewById(R.id.menu_item3);
        item4View = findViewById(R.id.menu_item4);
        line2View = findViewById(R.id.menu_line2);
        // Backdrop and back key pass 3, which matches no item, so the dialog closes without any
        // callback.
        windowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDismiss(3);
            }
        });
        item2View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDismiss(DIALOG_CLICK_ITEM2);
            }
        });
        item21View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDismiss(DIALOG_CLICK_ITEM5);
            }
        });
        item3View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDismiss(DIALOG_CLICK_ITEM3);
            }
        });

        item4View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDismiss(DIALOG_CLICK_ITEM4);
            }
        });


        // Source is compared ignoring case, and a null source falls to the last branch. Video
        // snapshot hides item2 and item5; cloud gallery hides item5; message centre hides item3
        // and item5; homepage shows item2 and hides item3 and item5; anything else shows item2 and
        // hides item5. Entries not named keep their layout visibility, and the DIALOG_CLICK_ITEM1
        // calls change nothing because setMenuItemVisible has no branch for it.
        if ("EXTRA_FROM_VIDEO_SNAPSHOT".equalsIgnoreCase(source)) {//视频截屏进去的
            setMenuItemVisible(DIALOG_CLICK_ITEM1, View.GONE);
            setMenuItemVisible(DIALOG_CLICK_ITEM2, View.GONE);
            setMenuItemVisible(DIALOG_CLICK_ITEM5, View.GONE);
        } else if ("EXTRA_FROM_CLOUD_GALLERY".equalsIgnoreCase(source)) {//从云相册进去的
            setMenuItemVisible(DIALOG_CLICK_ITEM1, View.GONE);
            setMenuItemVisible(DIALOG_CLICK_ITEM5, View.GONE);
        } else if ("EXTRA_FROM_MSGCENTER".equalsIgnoreCase(source)) {//消息中心进去的
            setMenuItemVisible(DIALOG_CLICK_ITEM1, View.GONE);
            setMenuItemVisible(DIALOG_CLICK_ITEM3, View.GONE);
            setMenuItemVisible(DIALOG_CLICK_ITEM5, View.GONE);
        } else if ("EXTRA_FROM_HOMEPAGE".equalsIgnoreCase(source)) {//从首页进去的
            setMenuItemVisible(DIALOG_CLICK_ITEM1, View.VISIBLE);
            setMenuItemVisible(DIALOG_CLICK_ITEM2, View.VISIBLE);
            setMenuItemVisible(DIALOG_CLICK_ITEM3, View.GONE);
            setMenuItemVisible(DIALOG_CLICK_ITEM5, View.GONE);
        } else {
            setMenuItemVisible(DIALOG_CLICK_ITEM1, View.VISIBLE);
            setMenuItemVisible(DIALOG_CLICK_ITEM2, View.VISIBLE);
            setMenuItemVisible(DIALOG_CLICK_ITEM5, View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        onDismiss(3);
    }

    /**
     * There is no once-only flag here, so each call dismisses and fires its listener;
     * DIALOG_CLICK_ITEM1 is reached only when a caller passes it directly, since no view in this
     * dialog sends it.
     */
    public void onDismiss(int which) {
        dismiss();
        if (which == DIALOG_CLICK_ITEM1) {
            if (item1Listener != null) {
                item1Listener.onClick(this, DIALOG_CLICK_ITEM1);
            }
        } else if (which == DIALOG_CLICK_ITEM2) {
            if (item2Listener != null) {
                item2Listener.onClick(this, DIALOG_CLICK_ITEM2);
            }
        } else if (which == DIALOG_CLICK_ITEM3) {
            if (item3Listener != null) {
                item3Listener.onClick(this, DIALOG_CLICK_ITEM3);
            }
        } else if (which == DIALOG_CLICK_ITEM4) {
            if (item4Listener != null) {
                item4Listener.onClick(this, DIALOG_CLICK_ITEM4);
            }
        } else if (which == DIALOG_CLICK_ITEM5) {
            if (item5Listener != null) {
                item5Listener.onClick(this, DIALOG_CLICK_ITEM5);
            }
        }

    }

    public DialogInterface.OnClickListener getMenuItem1Listener() {
        return item1Listener;
    }

    public void setMenuItem1Listener(DialogInterface.OnClickListener item1Listener) {
        this.item1Listener = item1Listener;
    }

    public DialogInterface.OnClickListener getMenuItem2Listener() {
        return item2Listener;
    }

    public void setMenuItem2Listener(DialogInterface.OnClickListener item2Listener) {
        this.item2Listener = item2Listener;
    }


    public DialogInterface.OnClickListener getMenuItem3Listener() {
        return item3Listener;
    }

    public void setMenuItem3Listener(DialogInterface.OnClickListener item3Listener) {
        this.item3Listener = item3Listener;
    }

    public DialogInterface.OnClickListener getMenuItem4Listener() {
        return item4Listener;
    }

    public void setMenuItem4Listener(DialogInterface.OnClickListener item4Listener) {
        this.item4Listener = item4Listener;
    }

    public DialogInterface.OnClickListener getmMenuItem5Listener() {
        return item5Listener;
    }

    public void setmMenuItem5Listener(DialogInterface.OnClickListener item5Listener) {
        this.item5Listener = item5Listener;
    }

    /**
     * Codes without a branch are ignored; each view is null-checked, so calls made before
     * initViews do nothing.
     */
    public void setMenuItemVisible(int item, int visibility) {

        if (item == DIALOG_CLICK_ITEM2) {
            if (null != item2View) {
                item2View.setVisibility(visibility);
            }

            if (null != line2View) {
                line2View.setVisibility(visibility);
            }
        } else if (item == DIALOG_CLICK_ITEM3) {
            if (null != item3View) {
                item3View.setVisibility(visibility);
            }
        } else if (item == DIALOG_CLICK_ITEM4) {
            if (null != item4View) {
                item4View.setVisibility(visibility);
            }
        } else if (item == DIALOG_CLICK_ITEM5) {
            if (null != item21View) {
                item21View.setVisibility(visibility);
            }
        }
    }

}
