/*
 * Lays out a horizontal bar of equal-width tabs, each inflated from custom_tab_item and built from
 * one TabInfo. Each tab view carries a TabHolder as its tag, which links its icon, text, prompt
 * badge and TabInfo. Click handling and prompt updates both find their tab through that tag. Tabs
 * exist only after initTab, and each call replaces the previous set.
 */
package com.minonix.rtoyapp.common.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minonix.rtoyapp.R;

import java.util.List;

public class CustomTabView extends LinearLayout implements View.OnClickListener {
    private onTabClickListener tabClickListener;

    public CustomTabView(Context context) {
        this(context, null);
    }

    public CustomTabView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.setOrientation(HORIZONTAL);
    }

    public void initTab(List<TabInfo> tabInfoList, onTabClickListener listener) {
        // Clears the old tabs, so calling initTab again replaces them instead of adding more.
        removeAllViews();
        if (tabInfoList != null && tabInfoList.size() > 0) {
            for (TabInfo item : tabInfoList) {
                addTab(item);
            }
        }
        this.tabClickListener = listener;
    }

    private void addTab(TabInfo tabInfo) {
        // The layout is inflated with no parent, so its root layout params are dropped, and addTab
        // supplies its own params when adding the view.
        View tab = LayoutInflater.from(getContext()).inflate(R.layout.custom_tab_item, null);
        TabHolder holder = new TabHolder();
        holder.icon = (ImageView) tab.findViewById(R.id.tab_icon);
        holder.icon.setImageResource(tabInfo.drawableId);
        holder.text = (TextView) tab.findViewById(R.id.tab_text);
        holder.text.setText(tabInfo.tabText);
        holder.prompt = tab.findViewById(R.id.tab_prompt);
        holder.info = tabInfo;
        // The tag lets onClick and setTabPromptVisibility get back to this tab's TabInfo and child
        // views.
        tab.setTag(holder);
        tab.setOnClickListener(this);
        // A width of 0 with weight 1 splits the bar evenly, so with 4 tabs each one takes a
        // quarter of the width.
        LayoutParams layoutParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        this.addView(tab, layoutParams);
    }

    /**
     * Matches on TabInfo.id, not on position. Every tab with that id is updated, and an id with no
     * match changes nothing.
     */
    public void setTabPromptVisibility(int id, int visibility) {
        for (int i = 0; i < getChildCount(); i++) {
            TabHolder holder = (TabHolder) getChildAt(i).getTag();
            // Children without a TabHolder tag are skipped.
            if (holder != null) {
                if (holder.info.id == id) {
                    holder.prompt.setVisibility(visibility);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Assumes the clicked view is a tab built by addTab, because only those views have this
        // listener and a holder tag.
        TabHolder holder = (TabHolder) v.getTag();
        Log.d("CustomTabView", "onClick:" + holder.info.tabText + ":" + holder.info.id);
        if (tabClickListener != null) {
            tabClickListener.onTabClick(holder.info);
        }
    }

    public static class TabInfo {
        /**
         * A caller-chosen key that setTabPromptVisibility searches for, and nothing here requires
         * it to be unique.
         */
        public int id;
        public int drawableId;
        public String tabText;

        public TabInfo(int id, int drawableId, String tabText) {
            this.id = id;
            this.drawableId = drawableId;
            this.tabText = tabText;
        }
    }

    static class TabHolder {
        ImageView icon;
        TextView text;
        View prompt;
        TabInfo info;
    }

    public interface onTabClickListener {
        void onTabClick(TabInfo tabInfo);
    }

}
