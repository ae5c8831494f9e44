package com.minonix.rtoyapp.model.data;

import java.io.Serializable;

/**
 * A message-centre entry: its id and message, and the lines its row shows.
 */
public class MsgData implements Serializable {
    private static final long serialVersionUID = 1L;
    private int msgId;
    private Msg msg;
    private boolean showTopLine;
    private boolean showBottomLine;

    public int getMsgId() {
        return msgId;
    }

    public Msg getMsg() {
        return msg;
    }

    public boolean isShowTopLine() {
        return showTopLine;
    }

    public void setShowTopLine(boolean showTopLine) {
        this.showTopLine = showTopLine;
    }

    public boolean isShowBottomLine() {
        return showBottomLine;
    }

    public void setShowBottomLine(boolean showBottomLine) {
        this.showBottomLine = showBottomLine;
    }

    /**
     * The message-centre rows set the message under this name.
     */
    public void setMsgs(Msg msg) {
        this.msg = msg;
    }
}
