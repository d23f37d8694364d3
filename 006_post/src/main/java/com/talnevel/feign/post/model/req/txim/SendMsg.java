/*
 * Builds a message send request whose fastjson keys follow the IM names, such as From_Account and
 * MsgBody. The numeric options are boxed Integers, so each can stay null. The message body is a
 * list of untyped maps whose entries the class does not check.
 */
package com.talnevel.feign.post.model.req.txim;

import com.alibaba.fastjson.annotation.JSONField;
import java.util.List;
import java.util.Map;

/**
 * 单发/批量发消息；单发时 To_Account 为字符串，批量发时为数组。
 */
public class SendMsg {

    /**
     * 是否同步到发送方
     */
    @JSONField(name = "SyncOtherMachine")
    private Integer syncOtherMachine;

    /**
     * 发送方
     */
    @JSONField(name = "From_Account")
    private String fromAccount;

    /**
     * 接收方
     */
    @JSONField(name = "To_Account")
    private Object toAccount;

    /**
     * 离线保存时间（秒）
     */
    @JSONField(name = "MsgLifeTime")
    private Integer msgLifeTime;

    /**
     * 消息随机数
     */
    @JSONField(name = "MsgRandom")
    private Integer msgRandom;

    /**
     * 消息体，每项含 MsgType 和 MsgContent
     */
    @JSONField(name = "MsgBody")
    private List<Map<String,Object>> msgBody;

    public Integer getSyncOtherMachine() {
        return syncOtherMachine;
    }

    public void setSyncOtherMachine(Integer syncOtherMachine) {
        this.syncOtherMachine = syncOtherMachine;
    }

    public String getFromAccount() {
        return fromAccount;
    }

    public void setFromAccount(String fromAccount) {
        this.fromAccount = fromAccount;
    }

    public Object getToAccount() {
        return toAccount;
    }

    /**
     * Declared as Object, so the setter takes any value unchecked, and fastjson writes it in its
     * own JSON form: a String as a string and a List as an array.
     */
    public void setToAccount(Object toAccount) {
        this.toAccount = toAccount;
    }

    public Integer getMsgLifeTime() {
        return msgLifeTime;
    }

    public void setMsgLifeTime(Integer msgLifeTime) {
        this.msgLifeTime = msgLifeTime;
    }

    public Integer getMsgRandom() {
        return msgRandom;
    }

    /**
     * Holds any int value, negative included; the class picks no random number itself.
     */
    public void setMsgRandom(Integer msgRandom) {
        this.msgRandom = msgRandom;
    }

    public List<Map<String,Object>> getMsgBody() {
        return msgBody;
    }

    public void setMsgBody(List<Map<String,Object>> msgBody) {
        this.msgBody = msgBody;
    }
}
