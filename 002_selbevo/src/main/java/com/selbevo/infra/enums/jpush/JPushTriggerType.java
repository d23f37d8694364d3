/*
 * Two plain constants, single and periodical, with no attached string values.
 */
package com.selbevo.infra.enums.jpush;

public enum JPushTriggerType {
    SINGLE,

    PERIODICAL
}
