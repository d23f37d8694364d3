/*
 * Plain constants for day, week and month, with no attached string values.
 */
package com.selbevo.infra.enums.jpush;

public enum JPushTimeUnit {
    DAY,

    WEEK,

    MONTH
}
