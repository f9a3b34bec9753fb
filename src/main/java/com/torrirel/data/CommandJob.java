/*
 * Holds the run state of one job: a status code from init to ready, a duration, start and end
 * times, and lists of predecessor and successor Command objects. The status is an int used
 * directly as index into two static tables of names and labels, since pos2enumStatus and
 * enum2posStatus return their argument unchanged. copy puts the two lists into new Vectors, while
 * isequalObj compares status, duration, times and list contents. A CommandStat reference and a
 * cycle state sit beside these fields but are neither copied nor compared.
 */
package com.torrirel.data;

import java.util.Date;
import java.util.Iterator;
import java.util.Vector;

public class CommandJob {

  /**
   * Status code 0 to 4, which doubles as the index into status_values and status_labels.
   */
  private int status;
  public static final int STATUS_INIT = 0; // not yet a job
  public static final int STATUS_COMPILED = 1; // compile ok - ready for run
  public static final int STATUS_READYFORRUN = 2; // have all predecessors 
  public static final int STATUS_RUN = 3; // executing
  public static final int STATUS_READY = 4; // finished

  /**
   * Names in status-code order; getStatusIndex searches here, and the index it returns equals the
   * status code.
   */
  private static String[] status_values = {
    "init", // not yet a job
    "compiled", // compile ok - ready for run
    "readyforrun", // have all predecessors
    "run", // executing
    "ready"}; // finished

  /**
   * Display labels in the same order as status_values.
   */
  private static String[] status_labels = {
    "Initialisiert", // not yet a job
    "Übersetzt", // compile ok - ready for run
    "Rechenbereit", // have all predecessors
    "Rechnend", // executing
    "Fertig"}; // finished

  /**
   * -1 until a duration is set.
   */
  private int duration;

  private Date startTime;

  private Date endTime;

  /**
   * Raw Vector of Command objects; getPredecessors hands out this live list, so a caller adding to
   * it changes this job.
   */
  private Vector predecessors;

  private Vector successors;

  public CommandJob() {
    this.status = 0;
    this.duration = -1;
    this.startTime = null;
    this.endTime = null;
    this.predecessors = new Vector();
    this.successors = new Vector();
  }

  public static void setStatusValues(String[] status_values) {
    CommandJob.status_values = status_values;
  }

  public static void setStatusLabels(String[] status_labels) {
    CommandJob.status_labels = status_labels;
  }

  public static String[] getStatusValues() {
    return status_values;
  }

  public static String[] getStatusLabels() {
    return status_labels;
  }

  /**
   * Exact-match search; an unknown or null label resets the status to 0, init.
   */
  public void setStatusLabel(String aLabel) {
    for (int i = 0; i < status_labels.length; i++) {
      if (status_labels[i].equals(aLabel)) {
        this.status = i;
        return;
      }
    }
    this.status = 0;
    return;
  }

  /**
   * Indexes the table directly, so the status must lie within 0 to 4.
   */
  public String getStatusLabel() {
    return status_labels[this.status];
  }

  /**
   * Returns the status code for a name, e.g. "run" gives 3, or -1 when the name is not found.
   */
  public static int getStatusIndex(String s) {
    for (int i = 0; i < status_values.length; i++)
      if (status_values[i].equals(s))
        return i;
    return -1;
  }

  public void setStatus(int anInt) {
    this.status = anInt;
  }

  public void setStatus_asPos(int value) {
    this.status = pos2enumStatus(value);
  }

  /**
   * On no match the status falls back to init and false is returned.
   */
  public boolean setStatus_asString(String aValue) {
    for (int i = 0; i < status_values.length; i++) {
      if (status_values[i].equals(aValue)) {
        this.status = pos2enumStatus(i);
        return (true);
      }
    }
    this.status = pos2enumStatus(0);
    return (false);
  }

  public boolean setStatus_asLabel(String aLabel) {
    for (int i = 0; i < status_labels.length; i++) {
      if (status_labels[i].equals(aLabel)) {
        this.status = pos2enumStatus(i);
        return (true);
      }
    }
    this.status = pos2enumStatus(0);
    return (false);
  }

  /**
   * No cases remap anything, so position and status code are the same number.
   */
  public int pos2enumStatus(int pos) {
    switch (pos) {
    }
    return (pos);
  }

  public int enum2posStatus(int aValue) {
    switch (aValue) {
    }
    return (aValue);
  }

  public int getStatus() {
    return this.status;
  }

  public int getStatus_asPos() {
    return enum2posStatus(this.status);
  }

  public String getStatus_asString() {
    return status_values[enum2posStatus(this.status)];
  }

  public String getStatus_asLabel() {
    return status_labels[enum2posStatus(this.status)];
  }

  public boolean isStatusInit() {
    return this.status == 0;
  }

  public boolean isStatusCompiled() {
    return this.status == 1;
  }

  public boolean isStatusReadyforrun() {
    return this.status == 2;
  }

  public boolean isStatusRun() {
    return this.status == 3;
  }

  public boolean isStatusReady() {
    return this.status == 4;
  }

  public void setDuration(int anInt) {
    this.duration = anInt;
  }

  public int getDuration() {
    return this.duration;
  }

  public void setStartTime(Date aDate) {
    this.startTime = aDate;
  }

  public Date getStartTime() {
    return this.startTime;
  }

  public void setEndTime(Date aDate) {
    this.endTime = aDate;
  }

  public Date getEndTime() {
    return this.endTime;
  }

  /**
   * Duplicates are kept, and removePredecessors drops only the first equal entry, as Vector.remove
   * does.
   */
  public void addPredecessors(Command aCommand) {
    this.predecessors.add(aCommand);
  }

  public void removePredecessors(Command aCommand) {
    this.predecessors.remove(aCommand);
  }

  public Vector getPredecessors() {
    return this.predecessors;
  }

  public void setPredecessors(Vector aVector) {
    this.predecessors = aVector;
  }

  public int getPredecessorsCount() {
    return this.predecessors.size();
  }

  public void addSuccessors(Command aCommand) {
    this.successors.add(aCommand);
  }

  public void removeSuccessors(Command aCommand) {
    this.successors.remove(aCommand);
  }

  public Vector getSuccessors() {
    return this.successors;
  }

  public void setSuccessors(Vector aVector) {
    this.successors = aVector;
  }

  public int getSuccessorsCount() {
    return this.successors.size();
  }

  public CommandJob copy() {
    CommandJob lCommandJob = new CommandJob();
    CommandJob.copy(this, lCommandJob);
    return lCommandJob;
  }

  /**
   * The lists go into fresh Vectors holding the same Command objects, so adding to the copy's
   * lists leaves the source alone; the Date objects are shared, not duplicated.
   */
  public static void copy(CommandJob from, CommandJob to) {
    to.setStatus(from.getStatus());
    to.setDuration(from.getDuration());
    to.setStartTime(from.getStartTime());
    to.setEndTime(from.getEndTime());
    to.setPredecessors(new Vector(from.getPredecessors()));
    to.setSuccessors(new Vector(from.getSuccessors()));
  }

  /**
   * Dates are compared null-safely, by XOR then equals; lists are compared by size and by
   * membership via equals, so their order does not matter.
   */
  public boolean isequalObj(CommandJob aCommandJob) {

    if (this.getStatus() != aCommandJob.getStatus())
      return false;

    if (this.getDuration() != aCommandJob.getDuration())
      return false;

    if (this.getStartTime() == null ^ aCommandJob.getStartTime() == null)
      return false;
    if (this.getStartTime() != null) {
      if (!this.getStartTime().equals(aCommandJob.getStartTime()))
        return false;
    }

    if (this.getEndTime() == null ^ aCommandJob.getEndTime() == null)
      return false;
    if (this.getEndTime() != null) {
      if (!this.getEndTime().equals(aCommandJob.getEndTime()))
        return false;
    }

    if (this.predecessors.size() != aCommandJob.getPredecessors().size())
      return false;
    for (Iterator it = this.predecessors.iterator(); it.hasNext();) {
      if (!aCommandJob.getPredecessors().contains(it.next()))
        return false;
    }

    if (this.successors.size() != aCommandJob.getSuccessors().size())
      return false;
    for (Iterator it = this.successors.iterator(); it.hasNext();) {
      if (!aCommandJob.getSuccessors().contains(it.next()))
        return false;
    }
    return true;
  }

  public String toKeyString() {
    StringBuffer lStringBuffer = new StringBuffer();
    return lStringBuffer.toString();
  }

  /**
   * Statistics attached to this job; copy and isequalObj leave it out.
   */
  CommandStat commandStat = null;

  public CommandStat getCommandStat() {
    return this.commandStat;
  }

  public void setCommandStat(CommandStat aCommandStat) {
    this.commandStat = aCommandStat;
  }

  /**
   * One of the Cycle_State values below, starting at not started; also left out of copy and
   * isequalObj.
   */
  int cycleState = Cycle_State_not_started;

  public static int Cycle_State_not_started = 0;

  public static int Cycle_State_running = 1;

  public static int Cycle_State_finnished = 2;

  public int getCycleState() {
    return this.cycleState;
  }

  public void setCycleState(int anInt) {
    this.cycleState = anInt;
  }
}
