/*
 * Code and message pair carried by ResponseModel. Both fields are set only by the constructor,
 * since the class has no setters and no no-argument constructor.
 */
package me.ralnonor.gluon.base.vo;

/**
 * 响应消息：响应码与内容。
 */
public class MessageVo extends BaseVo {

    private static final long serialVersionUID = -6953214440612203389L;

    private String code;
    private String message;

    public MessageVo(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
