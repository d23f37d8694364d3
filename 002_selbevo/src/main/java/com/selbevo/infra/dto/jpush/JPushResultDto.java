/*
 * Serializable result of a push send: a message id held as a long and an int send count, both 0
 * until set.
 */
package com.selbevo.infra.dto.jpush;

import java.io.Serializable;

public class JPushResultDto implements Serializable {
    private static final long serialVersionUID = 8706776086803900082L;

    private long msgId;

    private int sendNum;

    public long getMsgId() {
        return msgId;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public int getSendNum() {
        return sendNum;
    }

    public void setSendNum(int sendNum) {
        this.sendNum = sendNum;
    }
}
