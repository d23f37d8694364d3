/*
 * Root of the outward response models. It holds only a MessageVo with the code and text, which
 * stays null until set; subclasses add the result itself.
 */
package me.ralnonor.gluon.base.model;

import java.io.Serializable;

import me.ralnonor.gluon.base.vo.MessageVo;

/**
 * 对外响应模型的基类：携带消息（响应码与内容）。
 */
public class ResponseModel implements Serializable {

    private static final long serialVersionUID = -2305436924457066314L;

    private MessageVo message;

    public MessageVo getMessage() {
        return message;
    }

    public void setMessage(MessageVo message) {
        this.message = message;
    }
}
