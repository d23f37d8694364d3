/*
 * Serializable holder for a scheduled push's message content; it declares no fields.
 */
package com.selbevo.infra.dto.jpush;

import java.io.Serializable;

/**
 * 推送消息内容（定时消息 JPushScheduleDto 的 pushMessage）
 */
public class JPushMsgDto implements Serializable {

    private static final long serialVersionUID = -6795381934069316281L;

}
