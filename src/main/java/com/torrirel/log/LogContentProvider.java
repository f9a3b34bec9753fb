/*
 * Gives the table the contents of a Vector input as an array; any other input type throws
 * ClassCastException.
 */
package com.torrirel.log;

import com.torrirel.VectorContentProvider;

import java.util.Vector;

public class LogContentProvider extends VectorContentProvider {

  public LogContentProvider() {
    super();
  }

  public Object[] getElements(Object inputElement) {
    Vector v = (Vector) inputElement;
    return v.toArray();
  }

}
