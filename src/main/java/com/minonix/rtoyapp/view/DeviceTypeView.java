/*
 * Tile view that inflates view_device_type into itself and sets its background, icon and name
 * once, from the device styleable attributes given in XML; it exposes no setters to change them
 * later.
 */
package com.minonix.rtoyapp.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minonix.rtoyapp.R;

public class DeviceTypeView extends RelativeLayout {
    
    public DeviceTypeView(Context context) {
        this(context, null);
    }
    
    public DeviceTypeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public DeviceTypeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.view_device_type, this, true);
    
        // 获得这个控件对应的属性。
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.device);
        // Indices 0 background, 1 icon and 2 name must follow the order of the device styleable;
        // an absent attribute yields null, which clears that background, image or text.
        String deviceName = a.getString(2);
        Drawable iconDrawable = a.getDrawable(1);
        Drawable bgDrawable = a.getDrawable(0);
        a.recycle();
    
        // 初始化布局中的视图
        ImageView iconImage = (ImageView) view.findViewById(R.id.iv_icon);
        TextView tvDeviceName = (TextView) view.findViewById(R.id.tv_name);
        View bgRoot =  view.findViewById(R.id.view_root);
    
        bgRoot.setBackgroundDrawable(bgDrawable);
        iconImage.setImageDrawable(iconDrawable);
        tvDeviceName.setText(deviceName);
    }
    
}
