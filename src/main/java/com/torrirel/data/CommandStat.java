/*
 * Pairs an id with a duration, which stays -1 until set, and offers the same copy, comparison and
 * key methods as the other data classes here.
 */
package com.torrirel.data;

import com.torrirel.ActionStateUpdater;

public class CommandStat {

  private String id;

  private int duration;

  public CommandStat() {
    this.id = "";
    this.duration = -1;
  }

  public void setId(String id) {
    this.id = id;
  }

  public String getId() {
    return id;
  }

  public void setDuration(int anInt) {
    this.duration = anInt;
  }

  public int getDuration() {
    return this.duration;
  }

  public CommandStat copy() {
    CommandStat lCommandStat = new CommandStat();
    CommandStat.copy(this, lCommandStat);
    return lCommandStat;
  }

  public static void copy(CommandStat from, CommandStat to) {
    to.setId(from.getId());
    to.setDuration(from.getDuration());
  }

  /**
   * Two null ids count as equal and exactly one null makes the objects differ; the duration is
   * compared after that.
   */
  public boolean isequalObj(CommandStat aCommandStat) {
    if (getId() == null ^ aCommandStat.getId() == null)
      return false;
    if (getId() != null && !getId().equals(aCommandStat.getId()))
      return false;

    if (getDuration() != aCommandStat.getDuration())
      return false;

    return true;
  }

  /**
   * Keyed by id alone; a null id appends as the text null.
   */
  public String toKeyString() {
    StringBuffer lStringBuffer = new StringBuffer();
    lStringBuffer.append(this.id);
    return lStringBuffer.toString();
  }

  public void updateReferences(ActionStateUpdater anActionStateUpdater) {
  }
}
