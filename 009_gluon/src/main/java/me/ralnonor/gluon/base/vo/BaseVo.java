/*
 * Abstract serializable root with no members, used as the bound for response result types.
 */
package me.ralnonor.gluon.base.vo;

import java.io.Serializable;

/**
 * 值对象（VO）的根类型。
 */
public abstract class BaseVo implements Serializable {

    private static final long serialVersionUID = 2592465403624357105L;
}
