/*
 * One name/value pair of a connection's session properties. copy, isequalObj, toKeyString and
 * updateReferences mirror SQLConnection's methods, so a connection copies and compares its list
 * one element at a time.
 */
package com.torrirel.data;

import com.torrirel.ActionStateUpdater;

public class SQLSessionProperty {

  private String id = "";

  private String value = "";

  public SQLSessionProperty() {
  }

  public SQLSessionProperty(String id, String value) {
    this.id = id;
    this.value = value;
  }

  public void setId(String id) {
    this.id = id;
  }

  public String getId() {
    return id;
  }

  public void setValue(String value) {
    this.value = value;
  }

  public String getValue() {
    return value;
  }

  public SQLSessionProperty copy() {
    return new SQLSessionProperty(id, value);
  }

  /**
   * The XOR tests reject a null on one side only: id null against null passes, while null against
   * "" fails. The value is then checked the same way.
   */
  public boolean isequalObj(SQLSessionProperty other) {
    if (getId() == null ^ other.getId() == null)
      return false;
    if (getId() != null && !getId().equals(other.getId()))
      return false;
    if (getValue() == null ^ other.getValue() == null)
      return false;
    if (getValue() != null && !getValue().equals(other.getValue()))
      return false;
    return true;
  }

  public String toKeyString() {
    return id;
  }

  /**
   * Does nothing; SQLConnection.updateReferences calls it for each property.
   */
  public void updateReferences(ActionStateUpdater anActionStateUpdater) {
  }
}
