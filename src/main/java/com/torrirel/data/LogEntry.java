/*
 * Holds one log record: a severity level, a date, a category, a message and a thrown text. The
 * level is an int from FATAL 0 to TRACE 5 that also indexes the static parallel arrays of
 * one-letter codes and labels. The string, label and int forms of the level therefore translate
 * through the same position. copy and isequalObj cover all five fields.
 */
package com.torrirel.data;

import com.torrirel.ActionStateUpdater;

import java.util.Date;

public class LogEntry
{
    //Properties
    private int level = 3;
    /**
     * The constants ascend from most to least severe and equal the positions in level_values and
     * level_labels.
     */
    public final static int LOGLEVEL_FATAL = 0;
    public final static int LOGLEVEL_ERROR = 1;
    public final static int LOGLEVEL_WARN = 2;
    public final static int LOGLEVEL_INFO = 3;
    public final static int LOGLEVEL_DEBUG = 4;
    public final static int LOGLEVEL_TRACE = 5;    
    /**
     * Parallel to level_labels by position, e.g. "w" and "Warnungen" both sit at 2, LOGLEVEL_WARN;
     * replacing either array needs the same length and order.
     */
    private static String[] level_values = {"f", "e", "w", "i", "d", "t"};
    private static String[] level_labels = {"Fataler Fehler", "Fehler", "Warnungen", "Informationen", "Debugging", "Trace"};
    private Date date = null;
    private String logcategory = "null";
    private String message = "";
    private String thrown = "";

    public static void setLevelValues(String[] level_values)
    {
        LogEntry.level_values = level_values;
    }
        
    public static void setLevelLabels(String[] level_labels)
    {
        LogEntry.level_labels = level_labels;
    }

    public static String[] getLevelValues()
    {
        return level_values;
    }
        
    public static String[] getLevelLabels()
    {
        return level_labels;
    }
    
    /**
     * An unmatched label sets level 0, which is LOGLEVEL_FATAL, not the default INFO.
     */
    public void setLevelLabel(String level_label)
    {
        for (int i = 0; i < level_labels.length; i++)
            if (level_labels[i].equals(level_label))
            {
                level = i;
                return;
            }
        level = 0;
    }
    
    public String getLevelLabel()
    {
        return level_labels[level];
    }

    /**
     * Gives -1 when the code is not in level_values.
     */
    public static int getLevelIndex(String level_value)
    {
        for (int i = 0; i< level_values.length; i++)
            if (level_values[i].equals(level_value))
                return i;
        return -1;
    }
    
    /**
     * Not range-checked; with the default arrays, anything outside 0 to 5 makes getLevelLabel and
     * the _asString and _asLabel getters throw ArrayIndexOutOfBoundsException.
     */
    public void setLevel(int level)
    {
        this.level = level;
    }

    public void setLevel_asPos(int level)
    {
        this.level = pos2enumLevel(level);
    }
    
    /**
     * Example: "d" matches at 4, so the level becomes LOGLEVEL_DEBUG and true is returned; an
     * unknown code sets FATAL and returns false.
     */
    public boolean setLevel_asString(String level)
    {
        for (int i = 0; i < level_values.length; i++)
            if (level_values[i].equals(level))
            {
                this.level = pos2enumLevel(i);
                return true;
            }
        this.level = pos2enumLevel(0);
        return false;
    }

    public boolean setLevel_asLabel(String level)
    {
        for (int i = 0; i < level_labels.length; i++)
            if (level_labels[i].equals(level))
            {
                this.level = pos2enumLevel(i);
                return true;
            }
        this.level = pos2enumLevel(0);
        return false;
    }

    /**
     * Identity mapping: each position is returned unchanged, so level ints and array positions
     * coincide.
     */
    public int pos2enumLevel(int i)
    {
        switch (i)
        {
        default: return i;
        }
    }

    public int enum2posLevel(int i)
    {
        switch (i)
        {
        default: return i;
        }
    }
    
    public int getLevel()
    {
        return level;
    }

    public int getLevel_asPos()
    {
        return enum2posLevel(level);
    }
    
    public String getLevel_asString()
    {
        return level_values[enum2posLevel(level)];
    }

    public String getLevel_asLabel()
    {
        return level_labels[enum2posLevel(level)];
    }
    
    /**
     * The isLevel tests compare against literals that equal the LOGLEVEL constants.
     */
    public boolean isLevelF()
    {
        return level == 0;
    }
    
    public boolean isLevelE()
    {
        return level == 1;
    }
    
    public boolean isLevelW()
    {
        return level == 2;
    }
    
    public boolean isLevelI()
    {
        return level == 3;
    }
    
    public boolean isLevelD()
    {
        return level == 4;
    }
    
    public boolean isLevelT()
    {
        return level == 5;
    }
    
    public void setDate(Date date)
    {
        this.date = date;
    }
    
    public Date getDate()
    {
        return date;
    }
    
    public void setLogcategory(String logcategory)
    {
        this.logcategory = logcategory;
    }
    
    public String getLogcategory()
    {
        return logcategory;
    }
    
    public void setMessage(String message)
    {
        this.message = message;
    }
    
    public String getMessage()
    {
        return message;
    }
    
    public void setThrown(String thrown)
    {
        this.thrown = thrown;
    }
    
    public String getThrown()
    {
        return thrown;
    }
    
    public LogEntry copy()
    {
        LogEntry logentry = new LogEntry();
        copy(this, logentry);
        return logentry;
    }
    
    /**
     * Assigns the Date reference, so source and copy share one mutable Date and setTime on either
     * shows in both.
     */
    public static void copy (LogEntry source, LogEntry target)
    {
        target.setLevel(source.getLevel());
        target.setDate(source.getDate());
        target.setLogcategory(source.getLogcategory());
        target.setMessage(source.getMessage());
        target.setThrown(source.getThrown());
    }
    
    /**
     * Date.equals compares the millisecond instant; each reference field counts as equal only when
     * both sides are null or equals holds.
     */
    public boolean isequalObj(LogEntry other)
    {
        if (getLevel() != other.getLevel())
            return false;
        if (getDate() == null^other.getDate() == null)
            return false;
        if (getDate() != null && !getDate().equals(other.getDate()))
            return false;
        if (getLogcategory() == null^other.getLogcategory() == null)
            return false;
        if (getLogcategory() != null && !getLogcategory().equals(other.getLogcategory()))
            return false;
        if (getMessage() == null^other.getMessage() == null)
            return false;
        if (getMessage() != null && !getMessage().equals(other.getMessage()))
            return false;
        if (getThrown() == null^other.getThrown() == null)
            return false;
        if (getThrown() != null && !getThrown().equals(other.getThrown()))
            return false;
        return true;
    }

    public String toKeyString()
    {
        StringBuffer buffer = new StringBuffer();
        return buffer.toString();
    }
    
    public void updateReferences(ActionStateUpdater source)
    {
        
    }
}
