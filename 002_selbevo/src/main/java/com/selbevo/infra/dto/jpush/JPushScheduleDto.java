/*
 * Describes a scheduled push as a system code, schedule id and name, plus the message to send and
 * the trigger that fires it, held as nested objects. Because the class is Serializable, Java
 * serialization fails with NotSerializableException unless the nested message and trigger objects
 * are serializable too.
 */
package com.selbevo.infra.dto.jpush;

import java.io.Serializable;

/**
 * 定时消息
 */
public class JPushScheduleDto implements Serializable {
    /**
     * A fixed version id; changing it makes instances serialized earlier fail to deserialize.
     */
    private static final long serialVersionUID = -1260374161691119747L;

    private String systemCode;

    private String scheduleId;

    private String name;

    private JPushMsgDto pushMessage;

    private JPushTriggerDto pushTrigger;

    public String getSystemCode() {
        return systemCode;
    }

    public void setSystemCode(String systemCode) {
        this.systemCode = systemCode;
    }

    public String getScheduleId() {
        return scheduleId;
    }

    public void setScheduleId(String scheduleId) {
        this.scheduleId = scheduleId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public JPushMsgDto getPushMessage() {
        return pushMessage;
    }

    public void setPushMessage(JPushMsgDto pushMessage) {
        this.pushMessage = pushMessage;
    }

    public JPushTriggerDto getPushTrigger() {
        return pushTrigger;
    }

    public void setPushTrigger(JPushTriggerDto pushTrigger) {
        this.pushTrigger = pushTrigger;
    }
}
