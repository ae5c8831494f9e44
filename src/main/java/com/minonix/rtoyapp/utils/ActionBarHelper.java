/*
 * Builds a custom title view and places it in the centre of a support ActionBar. CustomViewBase
 * holds the action bar and a centred layout of wrap-content width and match-parent height; a
 * subclass must call setCustomView before addToTarget installs the view. CustomViewTitle inflates
 * custom_view_title and exposes its title text and an optional right-hand image button.
 */
package com.minonix.rtoyapp.utils;

import android.content.Context;
import android.support.v7.app.ActionBar;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.minonix.rtoyapp.R;

public class ActionBarHelper {
    public static class CustomViewBase {
        ActionBar actionBar;
        View customView;
        ViewGroup.LayoutParams layoutParams;

        public CustomViewBase(Context mContext, ActionBar actionBar) {
            this.actionBar = actionBar;
            ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            // The layout params are built as ActionBar.LayoutParams, which lets addToTarget cast
            // them back for setCustomView.
            layoutParams.gravity = Gravity.CENTER;
            this.layoutParams = layoutParams;
        }

        protected void setCustomView(View customView) {
            this.customView = customView;
        }

        public void addToTarget() {
            if (actionBar == null) {
                return;
            }
            // Custom display has to be switched on, or the bar does not show the view that is set
            // next.
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setCustomView(customView, (ActionBar.LayoutParams) layoutParams);
        }
    }

    public static class CustomViewTitle extends CustomViewBase {
        private TextView titleView;
        private ImageView rightButton;
        private Context context;

        public CustomViewTitle(Context mContext, ActionBar actionBar) {
            super(mContext, actionBar);
            View view = View.inflate(mContext, R.layout.custom_view_title, null);
            titleView = (TextView) view.findViewById(R.id.title);
            rightButton = (ImageView) view.findViewById(R.id.iv_right_button);
            setCustomView(view);
            this.context = mContext;
        }

        public void setTitle(int resId) {
            titleView.setText(resId);
        }

        public void setTitle(String title) {
            titleView.setText(title);
        }

        public void setTitle(String title, int color) {
            // color is a color resource id, and it is applied only when positive; 0 keeps the
            // current text color.
            if (color > 0) {
                titleView.setTextColor(context.getResources().getColor(color));
            }
            titleView.setText(title);
        }

        public void setRightButton(int resId) {
            // The button is shown only for a positive resource id, and nothing here hides it
            // again.
            if (resId > 0) {
                rightButton.setVisibility(View.VISIBLE);
                rightButton.setImageResource(resId);
            }
        }

        public ImageView getRightBtn() {
            return rightButton;
        }
    }
}
