/*
 * Holds the display options for chat rows: whether to show the avatar and the sender's nick, and
 * the bubble backgrounds for one's own and others' messages. Builder collects the values and
 * build() copies them into a new style. Options left unset on the builder stay false or null.
 */
package com.minonix.rtoyapp.chat.ui.widget.chatRow;

import android.graphics.drawable.Drawable;

/**
 * How the chat rows show: avatars, the sender's nick, and the bubble backgrounds of one's own and
 * the others' messages. Built with {@link Builder}.
 */
public class ChatMessageListItemStyle {

    private boolean showAvatar;
    private boolean showUserNick;
    private Drawable myBubbleBg;
    private Drawable otherBubbleBg;

    /**
     * Takes a one-time copy of the builder's fields, so later calls on the same builder do not
     * change a style that is already built.
     */
    private ChatMessageListItemStyle(Builder builder) {
        showAvatar = builder.showAvatar;
        showUserNick = builder.showUserNick;
        myBubbleBg = builder.myBubbleBg;
        otherBubbleBg = builder.otherBubbleBg;
    }

    public boolean isShowAvatar() {
        return showAvatar;
    }

    public boolean isShowUserNick() {
        return showUserNick;
    }

    /**
     * This is the only setter, so the nick flag can change after build(); the other options stay
     * as the builder set them.
     */
    public void setShowUserNick(boolean showUserNick) {
        this.showUserNick = showUserNick;
    }

    public Drawable getMyBubbleBg() {
        return myBubbleBg;
    }

    public Drawable getOtherBubbleBg() {
        return otherBubbleBg;
    }

    public static class Builder {
        private boolean showAvatar;
        private boolean showUserNick;
        private Drawable myBubbleBg;
        private Drawable otherBubbleBg;

        public Builder showAvatar(boolean showAvatar) {
            this.showAvatar = showAvatar;
            return this;
        }

        public Builder showUserNick(boolean showUserNick) {
            this.showUserNick = showUserNick;
            return this;
        }

        public Builder myBubbleBg(Drawable myBubbleBg) {
            this.myBubbleBg = myBubbleBg;
            return this;
        }

        /**
         * Sets otherBubbleBg even though the method is named otherBuddleBg.
         */
        public Builder otherBuddleBg(Drawable otherBubbleBg) {
            this.otherBubbleBg = otherBubbleBg;
            return this;
        }

        public ChatMessageListItemStyle build() {
            return new ChatMessageListItemStyle(this);
        }
    }
}
