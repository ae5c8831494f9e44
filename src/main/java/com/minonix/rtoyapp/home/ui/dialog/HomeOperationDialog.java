/*
 * Shows a single popup instance, found by TAG in the fragment manager, that pages through
 * operation images read from serialized storage for the given type and is placed a given offset
 * below the top of the screen. showOperationDialog is the entry point: it stores the type and
 * offset through showInternal before the framework shows the dialog, and onStart then sizes the
 * window and fills the pager. Touches and the back key play a collapse-and-fade animation before
 * dismissing. Dismiss, cancel, a page click and a failed show each reach notifyCancelled, which
 * informs a host activity that implements OperationCancelled.
 */
package com.minonix.rtoyapp.home.ui.dialog;

import android.content.DialogInterface;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.bean.HomePageOperateData;
import com.minonix.rtoyapp.bean.HomePageOperateImg;
import com.minonix.rtoyapp.common.dialog.PopupFragment;
import com.minonix.rtoyapp.common.view.WrapContentViewPage;
import com.minonix.rtoyapp.home.other.OperationUtil;
import com.minonix.rtoyapp.home.ui.adapter.HomeOperationAdapter;
import com.minonix.rtoyapp.utils.SerialUtil;
import com.minonix.rtoyapp.utils.Util;

import java.util.List;

public class HomeOperationDialog extends PopupFragment implements
        HomeOperationAdapter.onClickOperationListener {
    public static final String TAG = HomeOperationDialog.class.getSimpleName();
    /**
     * Selects which serialized data set is read (1 versus any other value), and is also passed to
     * updateArrows as a page position.
     */
    private int dialogType;
    /**
     * Vertical offset in pixels, applied as the window's y position under top gravity.
     */
    private float offsetY;
    private HomeOperationAdapter adapter;

    @Bind(R.id.iv_head)
    ImageView ivHead;
    @Bind(R.id.vp_picture)
    WrapContentViewPage vpPicture;
    @Bind(R.id.ll_index)
    LinearLayout llIndex;
    @Bind(R.id.ll_content)
    RelativeLayout llContent;
    @Bind(R.id.iv_left)
    ImageView ivLeft;
    @Bind(R.id.iv_right)
    ImageView ivRight;

    public interface OperationCancelled {
        /**
         * 弹框被关闭
         */
        void cancelled();
    }

    /**
     * Reuses the fragment stored under TAG, so at most one instance is shown. OperationUtil is
     * told whether the type is 1 even when the dialog is already added.
     */
    public static void showOperationDialog(FragmentManager fm, int type,
            float topOffset) {
        HomeOperationDialog d = (HomeOperationDialog) fm
                .findFragmentByTag(TAG);
        if (d == null)
            d = new HomeOperationDialog();
        try {
            if (!d.isAdded()) {
                d.showInternal(fm, TAG, type, topOffset);
            }
            OperationUtil.setOperationAnimationTiems(type == 1);
        } catch (Exception ex) {
            // An exception while showing is reported to the host as a cancellation instead of
            // being propagated.
            d.notifyCancelled();
        }
    }

    /**
     * Calls onDismiss directly with a null dialog, so no exit animation plays.
     */
    public static void dismissOperationDialog(FragmentManager fm) {
        HomeOperationDialog d = (HomeOperationDialog) fm
                .findFragmentByTag(TAG);
        if (d != null) {
            d.onDismiss(null);
        }
    }

    @Override
    public int onCreateTheme() {
        return R.style.ThemeOperation;
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.dialog_home_operation;
    }

    @Override
    protected void attachPresenter() {

    }

    @Override
    protected void detachPresenter() {

    }

    @Override
    public void onStart() {
        super.onStart();
        setupWindow();
        setupViews();
    }

    /**
     * The public show does nothing, so that type and offset are always set before the dialog
     * appears; only showInternal reaches the superclass show.
     */
    @Override
    public void show(FragmentManager fm, String tag) {
        // should not be called
    }

    private void showInternal(FragmentManager fm, String tag, int type,
                              float topOffset) {
        this.dialogType = type;
        this.offsetY = topOffset;
        super.show(fm, tag);
    }

    /**
     * Goes through onDismiss so the host is notified; this is also the path the exit animation
     * takes when it ends.
     */
    @Override
    public void dismiss() {
        onDismiss(null);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        notifyCancelled();
    }

    /**
     * If the framework calls both onCancel and onDismiss, the host is notified twice.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        notifyCancelled();
    }

    /**
     * Called only once, from setupViews with dialogType, and never on page changes. The arrows
     * therefore reflect the type: for 0 the left arrow shows, and for any other value the right
     * arrow shows.
     */
    private void updateArrows(int position) {
        ivHead.setImageResource(R.drawable.pudding_popup_body_on);
        ivLeft.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        ivRight.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Returns null when nothing is stored, which the adapter treats as zero pages.
     */
    private List<HomePageOperateImg> readOperationImages() {
        HomePageOperateData popupData = SerialUtil
                .readHomePageOperateData(dialogType == 1);
        List<HomePageOperateImg> list = popupData != null ? popupData
                .getImgs() : null;
        return list;
    }

    private void setupWindow() {
        Window win = getDialog().getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        // Matches the adapter's page width of 85% of the screen.
        lp.width = (int) (Util.getDisplayMetrics().widthPixels * 0.85);
        // Every touch that reaches the decor view is consumed, and only an up event starts the
        // exit animation.
        win.getDecorView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    animateDismiss();
                }
                return true;
            }
        });

        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                // Back is consumed for both the down and the up event, so animateDismiss runs
                // twice. The running-animation check in animateDismiss drops the second call
                // because the first animation has not ended.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    animateDismiss();
                    return true;
                }
                return false;

            }
        });

        lp = win.getAttributes();
        win.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        // Applied together with the 85% width set above in the single setAttributes call that
        // follows.
        lp.y = (int) offsetY;
        win.setAttributes(lp);
    }

    /**
     * onStart runs on every start, so the adapter and page listener are created only once. The
     * data, dots and entry animation are refreshed each time.
     */
    private void setupViews() {
        updateArrows(dialogType);

        if (vpPicture.getAdapter() == null) {
            adapter = new HomeOperationAdapter(getActivity());
            adapter.setOnClickOperationListener(this);
            vpPicture.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    updateDots(position);
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            vpPicture.setAdapter(adapter);
        }
        adapter.setData(readOperationImages());
        // Passing -1 rebuilds the dots from scratch for the new data and marks the first page.
        updateDots(-1);
        AnimationSet d = new AnimationSet(true);
        // Grows vertically from 0 to full height while fading in over 300 ms.
        d.addAnimation(new ScaleAnimation(1.0f, 1.0f, 0.0f, 1.0f));
        d.addAnimation(new AlphaAnimation(0.0f, 1.0f));
        d.setDuration(300);
        llContent.startAnimation(d);
    }

    private void updateDots(int position) {
        // Zero or one page gets no dot update, and any existing dots are left as they are.
        if (adapter == null || adapter.getCount() <= 1) {
            return;
        }
        // A negative position clears all dots and selects page 0. Otherwise the existing dot views
        // are reused and only their images change.
        if (position < 0) {
            llIndex.removeAllViews();
            position = 0;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            ImageView iw;
            if (llIndex.getChildAt(i) != null) {
                iw = (ImageView) llIndex.getChildAt(i);
            } else {
                // Missing dots are created with wrap-content width and a height of dip2px(25).
                iw = new ImageView(getActivity());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        (int) Util.dip2px(25.0F));
                iw.setLayoutParams(lp);
                llIndex.addView(iw);
            }

            if (i == position) {
                iw.setImageResource(R.drawable.dot_home_selected);
            } else {
                iw.setImageResource(R.drawable.dot_home_unselected);
            }
        }
    }

    private void animateDismiss() {
        // Skips when the content view is gone or when an entry or exit animation is still running,
        // so repeated touches or keys start only one exit.
        if (llContent != null
                && !(llContent.getAnimation() != null && !llContent.getAnimation()
                .hasEnded())) {
            AnimationSet d = new AnimationSet(true);
            d.addAnimation(new ScaleAnimation(1.0f, 1.0f, 1.0f, 0.0f));
            d.addAnimation(new AlphaAnimation(1.0f, 0.0f));
            d.setDuration(300);
            d.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Dismissal waits until the 300 ms collapse has finished.
                    dismiss();
                }
            });
            llContent.startAnimation(d);
        }
    }

    private void notifyCancelled() {
        // Nothing is sent when the fragment is detached or the activity is finishing. Only a host
        // that implements OperationCancelled is told.
        if (getActivity() != null && !getActivity().isFinishing()
                && getActivity() instanceof OperationCancelled) {
            ((OperationCancelled) getActivity()).cancelled();
        }
    }

    /**
     * A page click closes the dialog immediately, without the exit animation.
     */
    @Override
    public void onClickOperationListener() {
        onDismiss(null);
    }

}
