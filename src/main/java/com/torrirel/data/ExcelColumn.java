/*
 * Describes one spreadsheet column by id, number format and position, starting with an empty id
 * and format and position -1 until set. copy transfers all three fields, and isequalObj compares
 * them, null-safely for the two strings.
 */
package com.torrirel.data;

import com.torrirel.ActionStateUpdater;

public class ExcelColumn {

  private String id;

  private String numberFormat;

  private int columnPosition;

  public ExcelColumn() {
    this.id = "";
    this.numberFormat = "";
    this.columnPosition = -1;
  }

  public void setId(String id) {
    this.id = id;
  }

  public String getId() {
    return id;
  }

  public void setNumberFormat(String aString) {
    this.numberFormat = aString;
  }

  public String getNumberFormat() {
    return this.numberFormat;
  }

  public void setColumnPosition(int anInt) {
    this.columnPosition = anInt;
  }

  public int getColumnPosition() {
    return this.columnPosition;
  }

  public ExcelColumn copy() {
    ExcelColumn lExcelColumn = new ExcelColumn();
    ExcelColumn.copy(this, lExcelColumn);
    return lExcelColumn;
  }

  public static void copy(ExcelColumn from, ExcelColumn to) {
    to.setId(from.getId());
    to.setNumberFormat(from.getNumberFormat());
    to.setColumnPosition(from.getColumnPosition());
  }

  /**
   * The XOR checks reject the case where exactly one side is null; two nulls count as equal.
   */
  public boolean isequalObj(ExcelColumn aExcelColumn) {
    if (getId() == null ^ aExcelColumn.getId() == null)
      return false;
    if (getId() != null && !getId().equals(aExcelColumn.getId()))
      return false;

    if (this.getNumberFormat() == null ^ aExcelColumn.getNumberFormat() == null)
      return false;
    if (this.getNumberFormat() != null) {
      if (!this.getNumberFormat().equals(aExcelColumn.getNumberFormat()))
        return false;
    }
    if (getColumnPosition() != aExcelColumn.getColumnPosition())
      return false;

    return true;
  }

  /**
   * Keyed by id alone, so columns differing only in format or position share a key.
   */
  public String toKeyString() {
    StringBuffer lStringBuffer = new StringBuffer();
    lStringBuffer.append(this.id);
    return lStringBuffer.toString();
  }


  public void updateReferences(ActionStateUpdater anActionStateUpdater) {
  }
}
