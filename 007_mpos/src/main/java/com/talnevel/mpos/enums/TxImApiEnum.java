/*
 * Lists the instant-messaging REST endpoints the program calls, each as a relative path with a
 * Chinese label. The paths carry no host and no leading slash, so a base address has to be put in
 * front of one before a request can be made. getPath returns that relative part and getDesc only
 * the label.
 */
package com.talnevel.mpos.enums;

/**
 * @Description 腾讯云im第三方通信接口枚举
 */
public enum TxImApiEnum {


    /**
     * v4/im_open_login_svc/account_import
     */
    ACCOUNT_IMPORT("v4/im_open_login_svc/account_import", "导入单个账号"),

    /**
     * v4/im_open_login_svc/account_delete
     */
    ACCOUNT_DELETE("v4/im_open_login_svc/account_delete", "删除账号"),

    /**
     * v4/im_open_login_svc/account_check
     */
    ACCOUNT_CHECK("v4/im_open_login_svc/account_check", "查询账号"),

    /**
     * v4/im_open_login_svc/kick
     */
    KICK("v4/im_open_login_svc/kick", "失效账号登录状态"),



    /**
     * v4/openim/query_online_status
     */
    QUERY_ONLINE_STATUS("v4/openim/query_online_status", "查询帐号在线状态"),

    /**
     * v4/openim/sendmsg
     */
    SENDMSG("v4/openim/sendmsg", "单发单聊消息"),

    /**
     * v4/openim/batchsendmsg
     */
    BATCHSENDMSG("v4/openim/batchsendmsg", "批量发单聊消息"),


    /**
     * v4/profile/portrait_set
     */
    PORTRAIT_SET("v4/profile/portrait_set", "设置资料"),

    /**
     * v4/sns/friend_add
     */
    FRIEND_ADD("v4/sns/friend_add", "添加好友"),

    /**
     * v4/sns/friend_import
     */
    FRIEND_IMPORT("v4/sns/friend_import", "导入好友"),

    /**
     * v4/sns/friend_delete
     */
    FRIEND_DELETE("v4/sns/friend_delete", "删除好友"),

    /**
     * v4/sns/friend_update
     */
    FRIEND_UPDATE("v4/sns/friend_update", "更新好友"),

    /**
     * v4/sns/black_list_check
     */
    BLACK_LIST_CHECK("v4/sns/black_list_check", "校验黑名单")
    ;

    /**
     * Relative endpoint such as v4/openim/sendmsg: the version segment v4, then the service group,
     * then the command; the constant's name is not part of it.
     */
    private String path;

    private String desc;

    TxImApiEnum(String path, String desc) {
        this.path = path;
        this.desc = desc;
    }

    public String getPath() {
        return path;
    }

    public String getDesc() {
        return desc;
    }
}
