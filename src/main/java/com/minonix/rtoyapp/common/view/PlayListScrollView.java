/*
 * Extends ScrollView to pass each scroll-position change to one optional listener, after the
 * default handling. It passes the new and old horizontal and vertical offsets.
 */
package com.minonix.rtoyapp.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class PlayListScrollView extends ScrollView {
    private OnScrollChangedListener scrollListener;

    public PlayListScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // With no listener set, changes are handled only by ScrollView.
        if(scrollListener != null){
            scrollListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener){
        this.scrollListener = listener;
    }

    public interface OnScrollChangedListener{
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }
}
