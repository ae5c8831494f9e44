/*
 * Pages a list of users two at a time and lets one be chosen by tapping it. instantiateItem
 * inflates a page and adds a member view for each user index on it. Each member's check flag is
 * collected in chooseFlags so a tap can hide them all, show its own and store the user in
 * tranUser. The first user is chosen by default, and getTranUser returns the current choice.
 */
package com.minonix.rtoyapp.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.model.data.User;
import com.minonix.rtoyapp.utils.ImageLoadUtil;
import com.minonix.rtoyapp.utils.Util;
import com.minonix.rtoyapp.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ChangeManagerPagerAdapter extends PagerAdapter {

    private LayoutInflater inflater;
    /**
     * The caller's list is used directly; page count and contents read it on every call.
     */
    private List<User> users;
    private User tranUser;
    /**
     * Gains one flag per member view built and is never pruned, so it also holds flags from pages
     * the pager has destroyed.
     */
    private List<View> chooseFlags;

    public ChangeManagerPagerAdapter(Context context, List<User> users) {
        this.users = users;
        inflater = LayoutInflater.from(context);
        chooseFlags = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return Util.getCeilNum(users.size(), 2);
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(View container, int position) {
        // container is cast to ViewPager here and in destroyItem, so this adapter works only
        // inside a ViewPager.
        View pageView = inflater.inflate(R.layout.item_member_pager, null);
        LinearLayout layout = (LinearLayout) pageView.findViewById(R.id.layout_member);
        // two members per page
        for (int i = position * 2; i < position * 2 + 2; i++) {
            // Page 1 covers indices 2 and 3; with three users only index 2 exists, so the loop
            // stops after one member.
            if (i < users.size()) {
                User user = users.get(i);
                addMemberView(layout, user, i);
            } else {
                break;
            }
        }
        ((ViewPager) container).addView(pageView);
        return pageView;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    private void addMemberView(LinearLayout layout, final User user, final int position) {
        // A null user is skipped, leaving that half of the page empty.
        if (layout == null || user == null) return;
        View memberView = inflater.inflate(R.layout.item_change_member, null);
        View manager = memberView.findViewById(R.id.change_manager_user);
        final ImageView chooseFlag = (ImageView) memberView.findViewById(R.id.choose_flag);
        chooseFlags.add(chooseFlag);
        CircleImageView avatar = (CircleImageView) memberView.findViewById(R.id.avatar);
        TextView name = (TextView) memberView.findViewById(R.id.name);
        TextView phone = (TextView) memberView.findViewById(R.id.phone);
        ImageLoadUtil.showImageForUrl(user.getAvatar(), avatar, R.drawable.avatar_diy_a);
        name.setText(user.getName());
        phone.setText(user.getPhone());
        manager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped user becomes the choice, and every collected flag is hidden first so
                // only this member shows one.
                tranUser = user;
                hideChooseFlags();
                chooseFlag.setVisibility(View.VISIBLE);
            }
        });
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Weight 1 on both members splits the row's spare width evenly between them.
        layoutParams.weight = 1.0f;
        memberView.setLayoutParams(layoutParams);
        // Only the first user is preselected. A rebuilt page keeps the current choice and shows
        // its flag again.
        if (position == 0 && tranUser == null) {
            tranUser = user;
        }
        // A reference comparison, so the flag returns only for the same User object held in
        // tranUser.
        if (user == tranUser) {
            chooseFlag.setVisibility(View.VISIBLE);
        }
        layout.addView(memberView);
    }

    public User getTranUser() {
        return tranUser;
    }

    private void hideChooseFlags() {
        // Nothing to hide before any member view has been built.
        if (chooseFlags == null || chooseFlags.isEmpty()) return;
        for (View flag : chooseFlags) {
            flag.setVisibility(View.GONE);
        }
    }
}
