/*
 * Row widget with a left icon and label, a right text and a right arrow icon. It is configured
 * from XML attributes at inflation and can be adjusted afterwards through setters and through
 * getters for the inner views.
 */
package com.minonix.rtoyapp.baby.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minonix.rtoyapp.R;

public class InfoSummaryView extends RelativeLayout{
    private ImageView iconView;
    private ImageView rightIconView;
    private TextView leftTextView;
    private TextView rightTextView;

    public InfoSummaryView(Context context) {
        this(context, null);
    }

    public InfoSummaryView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InfoSummaryView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_info_summary, this, true);
        iconView = (ImageView) findViewById(R.id.iv_left);
        rightIconView = (ImageView) findViewById(R.id.iv_right);
        leftTextView = (TextView) findViewById(R.id.tv_left);
        rightTextView = (TextView) findViewById(R.id.tv_right);
        // Attributes are read by position in the InfoSummaryView styleable array, so reordering
        // its declaration changes which value lands where.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.InfoSummaryView);
        Drawable drawable = typedArray.getDrawable(0);
        String leftText = typedArray.getString(1);
        String rightText = typedArray.getString(2);
        // An icon size of 0, the default, keeps the size given by the layout; only a positive size
        // overrides width and height.
        float iconSize = typedArray.getDimension(4, 0f);
        // The arrow is shown unless the attribute says false; hiding uses INVISIBLE, so the arrow
        // keeps its space in the layout.
        boolean arrowVisible = typedArray.getBoolean(3, true);
        if(iconSize > 0){
            ViewGroup.LayoutParams iconLp = iconView.getLayoutParams();
            iconLp.width = (int) iconSize;
            iconLp.height = (int) iconSize;
            iconView.setLayoutParams(iconLp);
        }
        iconView.setImageDrawable(drawable);
        leftTextView.setText(leftText);
        rightIconView.setVisibility(arrowVisible?VISIBLE:INVISIBLE);
        rightTextView.setText(rightText);
        // Recycled only after every value is read, since the TypedArray cannot be used afterwards.
        typedArray.recycle();
    }

    public void setLeftText(String leftText) {
        leftTextView.setText(leftText);
    }

    public void setRightText(String rightText) {
        rightTextView.setText(rightText);
    }
    /**
     * Sets width and height in pixels to the same value, giving a square icon.
     */
    public void setIconSize(int iconSize){
        ViewGroup.LayoutParams layoutParams = iconView.getLayoutParams();
        layoutParams.width = iconSize;
        layoutParams.height = iconSize;
        iconView.setLayoutParams(layoutParams);
    }
    public ImageView getIconImageView(){
        return iconView;
    }

    public TextView getLeftTextView(){
        return leftTextView;
    }
    public TextView getRightTextView(){
        return rightTextView;
    }
}
