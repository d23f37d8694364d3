/*
 * Describes when a scheduled push fires: the trigger type and, for repeating triggers, the time
 * unit of the period. Both are plain enum-valued properties, and nothing checks that they agree
 * with each other.
 */
package com.selbevo.infra.dto.jpush;

import com.selbevo.infra.enums.jpush.JPushTimeUnit;
import com.selbevo.infra.enums.jpush.JPushTriggerType;

import java.io.Serializable;

/**
 * 定时消息的触发条件：单次（SINGLE）或周期（PERIODICAL，按 timeUnit 计）
 */
public class JPushTriggerDto implements Serializable {

    private static final long serialVersionUID = 2874316510903172647L;

    private JPushTriggerType triggerType;

    private JPushTimeUnit timeUnit;

    public JPushTriggerType getTriggerType() {
        return triggerType;
    }

    public void setTriggerType(JPushTriggerType triggerType) {
        this.triggerType = triggerType;
    }

    public JPushTimeUnit getTimeUnit() {
        return timeUnit;
    }

    public void setTimeUnit(JPushTimeUnit timeUnit) {
        this.timeUnit = timeUnit;
    }
}
