/*
 * Mutable, serializable dictionary entry that pairs a code with a display name. The no-argument
 * constructor leaves both fields null for later setters, while the two-argument one fills both at
 * once.
 */
package me.ralnonor.gluon.core.domain;

import java.io.Serializable;

/**
 * Dictionary Entry POJO.
 */
public class DictEntry implements Serializable {

  private static final long serialVersionUID = -6418271957311430467L;

  /**
   * 字典条目 key
   */
  private String code;

  /**
   * 字典条目名称
   */
  private String name;

  public DictEntry() {
  }

  public DictEntry(String code, String name) {
    this.code = code;
    this.name = name;
  }

  public String getCode() {
    return code;
  }

  public void setCode(String code) {
    this.code = code;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

}
