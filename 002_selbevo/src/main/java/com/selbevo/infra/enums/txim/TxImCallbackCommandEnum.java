/*
 * Maps callback command strings to a Chinese description and an implementation name string, both
 * exposed through getters. Each constant's three strings are fixed at declaration and never
 * change.
 */
package com.selbevo.infra.enums.txim;

public enum TxImCallbackCommandEnum {

    CALLBACK_FRIEND_ADD("Sns.CallbackFriendAdd", "添加好友之后回调", "txImAddFriendAfterServiceImpl"),
    CALLBACK_FRIEND_DELETE("Sns.CallbackFriendDelete", "删除好友之后回调", "txImDeleteFriendAfterServiceImpl"),
    CALLBACK_BLACKLIST_ADD("Sns.CallbackBlackListAdd", "添加黑名单之后回调", "txImAddBlackListAfterServiceImpl");

    private String code;
    private String desc;
    private String impl;


    TxImCallbackCommandEnum(String code, String desc, String impl) {
        this.code = code;
        this.desc = desc;
        this.impl = impl;
    }

    /**
     * Scans the constants in declaration order with an exact, case-sensitive equals on each code.
     * An unknown or null code matches none and returns null, so callers must check for null.
     */
    public static TxImCallbackCommandEnum getByCode(String code){
        for(TxImCallbackCommandEnum txImCallbackCommandEnum: TxImCallbackCommandEnum.values()) {
            if(txImCallbackCommandEnum.getCode().equals(code))
            {
                return txImCallbackCommandEnum;
            }
        }
        return null;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public String getImpl() {
        return impl;
    }
}
