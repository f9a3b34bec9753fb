/*
 * Describes one column of an import file: name, SQL type, precision, scale, number format and file
 * position. The type is stored as a type code, while lists and tables work with positions; the
 * _asPos methods convert between the two through one shared ColumnData, and the static methods
 * pass on ColumnData's value and label lists. copy, isequalObj, toKeyString and updateReferences
 * follow the same pattern as the other data classes.
 */
package com.torrirel.data;

import com.torrirel.ActionStateUpdater;

/** a column of an import file as found by Scan File; the datatypes are those of ColumnData */
public class ScanColumn {

  /**
   * One ColumnData instance serves every ScanColumn for the conversions between position and type
   * code.
   */
  private static final ColumnData types = new ColumnData();

  private String id = "";

  /** a java.sql.Types code */
  private int datatype = 0;

  private int precision = 0;

  private int scale = 0;

  private String numberFormat = "";

  /** 1-based position in the import file */
  private int columnPosition = -1;

  public void setId(String id) {
    this.id = id;
  }

  public String getId() {
    return id;
  }

  public static String[] getDatatypeValues() {
    return ColumnData.getTypeValues();
  }

  public static String[] getDatatypeLabels() {
    return ColumnData.getTypeLabels();
  }

  public void setDatatype(int datatype) {
    this.datatype = datatype;
  }

  public int getDatatype() {
    return datatype;
  }

  /**
   * The position indexes the lists returned by getDatatypeValues and getDatatypeLabels; the code
   * that ColumnData gives for that position is what gets stored.
   */
  public void setDatatype_asPos(int pos) {
    this.datatype = types.pos2enumType(pos);
  }

  /**
   * Maps the stored code back to a list position; ScanColumnTableLabelProvider indexes the label
   * array with it.
   */
  public int getDatatype_asPos() {
    return types.enum2posType(datatype);
  }

  public void setPrecision(int precision) {
    this.precision = precision;
  }

  public int getPrecision() {
    return precision;
  }

  public void setScale(int scale) {
    this.scale = scale;
  }

  public int getScale() {
    return scale;
  }

  public void setNumberFormat(String numberFormat) {
    this.numberFormat = numberFormat;
  }

  public String getNumberFormat() {
    return numberFormat;
  }

  public void setColumnPosition(int columnPosition) {
    this.columnPosition = columnPosition;
  }

  public int getColumnPosition() {
    return columnPosition;
  }

  public ScanColumn copy() {
    ScanColumn target = new ScanColumn();
    ScanColumn.copy(this, target);
    return target;
  }

  /**
   * Every field is carried over, and the type moves as its raw code, so no position conversion
   * takes place.
   */
  public static void copy(ScanColumn from, ScanColumn to) {
    to.setId(from.getId());
    to.setDatatype(from.getDatatype());
    to.setPrecision(from.getPrecision());
    to.setScale(from.getScale());
    to.setNumberFormat(from.getNumberFormat());
    to.setColumnPosition(from.getColumnPosition());
  }

  /**
   * Id and number format are compared null-safely. Type code, precision, scale and column position
   * must then all be equal, so the same column at another file position counts as different.
   */
  public boolean isequalObj(ScanColumn other) {
    if (getId() == null ^ other.getId() == null)
      return false;
    if (getId() != null && !getId().equals(other.getId()))
      return false;
    if (getNumberFormat() == null ^ other.getNumberFormat() == null)
      return false;
    if (getNumberFormat() != null && !getNumberFormat().equals(other.getNumberFormat()))
      return false;
    return getDatatype() == other.getDatatype() && getPrecision() == other.getPrecision()
        && getScale() == other.getScale() && getColumnPosition() == other.getColumnPosition();
  }

  public String toKeyString() {
    return id;
  }

  public void updateReferences(ActionStateUpdater anActionStateUpdater) {
  }
}
