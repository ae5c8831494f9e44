package com.minonix.sdk.device.bean;

import com.minonix.sdk.base.bean.JuanReqData;

/**
 * One page of notice messages: count messages from start, newest first when reverse.
 */
public class GetNoticeMessageListReq extends JuanReqData {
    private static final long serialVersionUID = 1L;
    private int count;
    private boolean reverse;
    private int start;

    public void setCount(int count) {
        this.count = count;
    }

    public void setReverse(boolean reverse) {
        this.reverse = reverse;
    }

    public void setStart(int start) {
        this.start = start;
    }
}
