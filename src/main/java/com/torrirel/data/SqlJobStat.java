/*
 * Holds the statistics of one job run: a duration, a start and an end time, an ordered Vector of
 * CommandStat entries and a selected index into that Vector. Entries are found by id through a
 * linear scan, and findOrCreateCommandStatByKey can append a new one. copy fills a fresh object
 * through the static copy(s, d), which copies every CommandStat entry through its own copy()
 * method. isequalObj compares the scalar fields and then compares the entries pair by pair in
 * order. The selection index is kept apart from the list, and adding or removing entries leaves it
 * unchanged.
 */
package com.torrirel.data;

import java.util.Date;
import java.util.Iterator;
import java.util.Vector;

/** Holds the statistics of a SQL Surfer job run: duration, start and end time
 *  and the statistics of its commands.
 */
public class SqlJobStat {

   /**
    * Starts at -1 and keeps that value until setDuration is called.
    */
   private int      duration  = -1;
   private Date     startTime = null;
   private Date     endTime   = null;
   /**
    * getCommandStat() returns this Vector itself, and setCommandStat(Vector) stores the caller's
    * Vector, so changes made outside this class show up here.
    */
   private Vector   CommandStat = new Vector();
   /**
    * -1 means nothing is selected. Any other value is used as an index into CommandStat and is
    * never checked against its size.
    */
   private int      CommandStat_selection = -1;

   public SqlJobStat() {
   }

   public void setDuration(int aValue) {
      duration = aValue;
   }

   public int getDuration() {
      return duration;
   }

   public void setStartTime(Date aValue) {
      startTime = aValue;
   }

   public Date getStartTime() {
      return startTime;
   }

   public void setEndTime(Date aValue) {
      endTime = aValue;
   }

   public Date getEndTime() {
      return endTime;
   }


   public void addCommandStat(CommandStat aValue) {
      CommandStat.add(aValue);
   }

   public void addCommandStat(int index, CommandStat aValue) {
      CommandStat.add(index, aValue);
   }

   public void removeCommandStat(int index) {
      CommandStat.remove(index);
   }

   public CommandStat getCommandStat(int index) {
      return (CommandStat)CommandStat.get(index);
   }

   public Vector getCommandStat() {
      return CommandStat;
   }

   public int getCommandStatCount() {
      return CommandStat.size();
   }

   public void setCommandStat(int index, CommandStat aValue) {
      CommandStat.set(index, aValue);
   }

   /**
    * A null argument is replaced by an empty Vector, so this setter never leaves the field null.
    */
   public void setCommandStat(Vector commandstatvector) {
      if (commandstatvector == null) {
         CommandStat = new Vector();
      }
      else {
         CommandStat = commandstatvector;
      }
   }

   public void removeAllCommandStat() {
      CommandStat.removeAllElements();
   }

   /**
    * @return Returns the index of the selected CommandStat.
    */
   public int getCommandStatSelection() {
      return CommandStat_selection;
   }

   public CommandStat getCommandStatCurrent() {
      // Any value other than -1 goes straight to Vector.get. That throws an
      // ArrayIndexOutOfBoundsException if the index is out of range, for example after entries
      // were removed.
      return (CommandStat)((CommandStat_selection == -1) ? null : CommandStat.get(CommandStat_selection));
   }
   /**
    * @param set The index of the selected CommandStat.
    */
   public void setCommandStatSelection(int set) {
      CommandStat_selection = set;
   }

   public int findCommandStat(CommandStat element) {
      // Vector.indexOf matches with equals and returns -1 when the element is absent.
      return CommandStat.indexOf(element);
   }

   /**
    * Returns the CommandStat identified by the given id. If none is found and
    * 'createFlag' is set, a new one with this id is created and added.
    */
   public CommandStat findOrCreateCommandStatByKey(boolean createFlag, String id) {
      CommandStat result = null;
      
      if (id == null) {
         // no key provided
         return null;
      }

      // A linear scan where the first entry with a matching id wins if ids are duplicated.
      for (Iterator i = CommandStat.iterator(); i.hasNext(); ) {
         CommandStat current = (CommandStat) i.next();
         // Calling equals on the argument means an entry whose id is null simply does not match.
         if (id.equals(current.getId())) {
            result = current;
            break;
         }
      }
      
      // not found
      if ((result == null) && (createFlag)) {
         // Only reached when no entry matched and createFlag is true. The new entry is appended at
         // the end, so later lookups find it.
         result = new CommandStat();
         result.setId(id);
         CommandStat.add(result);
      }
      
      return result;
   }
   
   public SqlJobStat copy() {
      SqlJobStat result = new SqlJobStat();
      SqlJobStat.copy(this, result);
      return result;
   }
   
   /**
    * Duration and the Date references are assigned directly, so d shares the same Date objects as
    * s. The selection index is not copied.
    */
   public static void copy(SqlJobStat s, SqlJobStat d) {
      d.setDuration(s.getDuration());
      d.setStartTime(s.getStartTime());
      d.setEndTime(s.getEndTime());

      // d's old entries are dropped before the copies of s's entries are appended.
      d.removeAllCommandStat();
      for (Iterator i = s.getCommandStat().iterator(); i.hasNext(); ) {
         CommandStat current = (CommandStat) i.next();
         d.getCommandStat().add(current.copy());
      }
   }

   /**
    * Compares this SqlJobStat with another one.
    */
   public boolean isequalObj(SqlJobStat o) {
      // o must not be null. Each XOR check returns false when exactly one side is null, before
      // equals is ever called.
      if (getDuration() != o.getDuration()) return false;
      if (getStartTime() == null ^ o.getStartTime() == null) return false;
      if (getStartTime() != null && !getStartTime().equals(o.getStartTime())) return false;
      if (getEndTime() == null ^ o.getEndTime() == null) return false;
      if (getEndTime() != null && !getEndTime().equals(o.getEndTime())) return false;

      // Checking the sizes first keeps the index loop inside the bounds of o's Vector.
      if (CommandStat.size() != o.getCommandStat().size()) return false;
      for (int i = 0; i < CommandStat.size(); i++) {
         Vector result = o.getCommandStat();
         if (! ((CommandStat)CommandStat.get(i)).isequalObj((CommandStat)result.get(i))) return false;
      }

      return true;
   }

   public String toKeyString() {
      StringBuffer result = new StringBuffer();
      return result.toString();
   }
      
   /**
    * Finds an CommandStat by id.
    * 
    * @param id
    * @return CommandStat or null
    */
   public CommandStat findCommandStatById(String id) {
      if (id == null) {
         return null;
      }
      
      for (Iterator i = getCommandStat().iterator(); i.hasNext(); ) {
         CommandStat current = (CommandStat)i.next();
         // The comparison is called on each entry's id, so every entry must have a non-null id
         // here.
         if (current.getId().equals(id)) {
            // Command is found
            return current;
         }
      }
      
      return null;
   }
}
