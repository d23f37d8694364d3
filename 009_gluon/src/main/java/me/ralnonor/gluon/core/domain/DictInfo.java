/*
 * Mutable, serializable dictionary category holding its own code and name, the parentCode of an
 * enclosing category, and its DictEntry items, so categories can form a tree linked by code. Every
 * field starts null, and nothing checks that parentCode names an existing category.
 */
package me.ralnonor.gluon.core.domain;

import java.io.Serializable;
import java.util.List;

/**
 * Dictionary (category) POJO.
 */
public class DictInfo implements Serializable {

  private static final long serialVersionUID = 1864375095413580271L;

  /**
   * 字典类别编码
   */
  private String code;

  /**
   * 字典类别名称
   */
  private String name;

  /**
   * 上级字典类别编码
   */
  private String parentCode;

  /**
   * 字典条目
   */
  private List<DictEntry> entries;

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

  public String getParentCode() {
    return parentCode;
  }

  public void setParentCode(String parentCode) {
    this.parentCode = parentCode;
  }

  public List<DictEntry> getEntries() {
    return entries;
  }

  /**
   * Keeps the caller's list reference rather than a copy, so later changes to that list show
   * through getEntries.
   */
  public void setEntries(List<DictEntry> entries) {
    this.entries = entries;
  }

}
