/*
 * Serializable bean holding three string values (an entry code, a name override and a version
 * code) with plain getters and setters and no validation, so any of them may stay null.
 */
package me.ralnonor.gluon.core.domain;

import java.io.Serializable;

/**
 * Programmatic version Dictionary Entry POJO.
 *
 */
public class DictVerEntry implements Serializable {

  /**
   * Fixed so that serialized forms stay readable after the class is recompiled.
   */
  private static final long serialVersionUID = 3744048115838452698L;

  private String entryCode;
  private String nameOverride;

  private String versionCode;

  public String getEntryCode() {
    return entryCode;
  }

  public void setEntryCode(String entryCode) {
    this.entryCode = entryCode;
  }

  public String getNameOverride() {
    return nameOverride;
  }

  public void setNameOverride(String nameOverride) {
    this.nameOverride = nameOverride;
  }

  public String getVersionCode() {
    return versionCode;
  }

  public void setVersionCode(String versionCode) {
    this.versionCode = versionCode;
  }

}
