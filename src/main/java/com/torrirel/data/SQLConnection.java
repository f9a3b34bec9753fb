/*
 * Holds one database connection's settings from the preferences: id, driver, url, user, passwords,
 * pool size and an ordered list of named session properties. copy builds a new connection with
 * fresh property objects, isequalObj compares the stored settings field by field, and
 * updateReferences hands the updater on to each property.
 */
package com.torrirel.data;

import com.torrirel.ActionStateUpdater;

import java.util.Vector;

public class SQLConnection {

  private String id = "";

  private String driver = "";

  private String url = "";

  private String user = "";

  private String passwd = "";

  /** held in clear in memory, encrypted by PreferencesSerializer in the file */
  private String passwdCrypt = "";

  /**
   * Defaults to 1 and is copied and compared, but nothing here checks its range.
   */
  private int maxConnections = 1;

  /** result of the last connection test, not stored */
  private String status = "";

  /**
   * Holds SQLSessionProperty objects; it is never null, because the initializer and
   * setSessionProperty both put a Vector in place.
   */
  private Vector sessionProperty = new Vector();

  /**
   * Defaults to -1; it has no getter, is carried over by copy and is left out of isequalObj.
   */
  private int sessionPropertySelection = -1;

  public void setId(String id) {
    this.id = id;
  }

  public String getId() {
    return id;
  }

  public void setDriver(String driver) {
    this.driver = driver;
  }

  public String getDriver() {
    return driver;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  public String getUrl() {
    return url;
  }

  public void setUser(String user) {
    this.user = user;
  }

  public String getUser() {
    return user;
  }

  public void setPasswd(String passwd) {
    this.passwd = passwd;
  }

  public String getPasswd() {
    return passwd;
  }

  public void setPasswdCrypt(String passwdCrypt) {
    this.passwdCrypt = passwdCrypt;
  }

  public String getPasswdCrypt() {
    return passwdCrypt;
  }

  public void setMaxConnections(int maxConnections) {
    this.maxConnections = maxConnections;
  }

  public int getMaxConnections() {
    return maxConnections;
  }

  public void setStatus(String status) {
    this.status = status;
  }

  public String getStatus() {
    return status;
  }

  public void setSessionProperty(Vector sessionProperty) {
    // A null argument becomes an empty Vector, so the count, get and add methods need no null
    // check.
    this.sessionProperty = sessionProperty == null ? new Vector() : sessionProperty;
  }

  public Vector getSessionProperty() {
    return sessionProperty;
  }

  public SQLSessionProperty getSessionProperty(int index) {
    // The element is cast, so anything other than an SQLSessionProperty in the list, or an index
    // outside 0..count-1, throws.
    return (SQLSessionProperty) sessionProperty.get(index);
  }

  public int getSessionPropertyCount() {
    return sessionProperty.size();
  }

  public void addSessionProperty(SQLSessionProperty property) {
    sessionProperty.add(property);
  }

  public void setSessionPropertySelection(int selection) {
    this.sessionPropertySelection = selection;
  }

  public SQLConnection copy() {
    SQLConnection target = new SQLConnection();
    SQLConnection.copy(this, target);
    return target;
  }

  /**
   * Strings are shared, but the property list is a new Vector of copied properties, so editing the
   * target's properties leaves the source's untouched.
   */
  public static void copy(SQLConnection from, SQLConnection to) {
    to.setId(from.getId());
    to.setDriver(from.getDriver());
    to.setUrl(from.getUrl());
    to.setUser(from.getUser());
    to.setPasswd(from.getPasswd());
    to.setPasswdCrypt(from.getPasswdCrypt());
    to.setMaxConnections(from.getMaxConnections());
    to.setStatus(from.getStatus());
    Vector properties = new Vector();
    for (int i = 0; i < from.getSessionPropertyCount(); i++)
      properties.add(from.getSessionProperty(i).copy());
    to.setSessionProperty(properties);
    // Read from the field directly because the selection has no getter.
    to.setSessionPropertySelection(from.sessionPropertySelection);
  }

  /**
   * Status and the property selection are not compared, so connections that differ only in their
   * last test result count as equal. Properties must match position by position: the same two
   * properties in swapped order make the connections unequal.
   */
  public boolean isequalObj(SQLConnection other) {
    if (!same(getId(), other.getId()) || !same(getDriver(), other.getDriver())
        || !same(getUrl(), other.getUrl()) || !same(getUser(), other.getUser())
        || !same(getPasswd(), other.getPasswd()) || !same(getPasswdCrypt(), other.getPasswdCrypt()))
      return false;
    if (getMaxConnections() != other.getMaxConnections())
      return false;
    if (getSessionPropertyCount() != other.getSessionPropertyCount())
      return false;
    for (int i = 0; i < getSessionPropertyCount(); i++)
      if (!getSessionProperty(i).isequalObj(other.getSessionProperty(i)))
        return false;
    return true;
  }

  /**
   * Two nulls are equal, but null and "" are not.
   */
  private static boolean same(String a, String b) {
    return a == null ? b == null : a.equals(b);
  }

  public String toKeyString() {
    return id;
  }

  /**
   * Each session property receives the same updater, in list order.
   */
  public void updateReferences(ActionStateUpdater anActionStateUpdater) {
    for (int i = 0; i < getSessionPropertyCount(); i++)
      getSessionProperty(i).updateReferences(anActionStateUpdater);
  }
}
