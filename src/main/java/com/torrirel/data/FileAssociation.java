/*
 * Holds one file association record: an id, a type chosen from a small label/value table, a file
 * and a command string. The type is kept as an int that indexes the static type_values and
 * type_labels arrays. The string and label accessors translate through that same position, with
 * pos2enumType and enum2posType mapping between position and stored int. The static arrays are
 * shared by every instance, and copy, isequalObj and toKeyString give the record value-style
 * copying, comparison and keying by id.
 */
package com.torrirel.data;

import com.torrirel.ActionStateUpdater;

import java.io.File;

public class FileAssociation
{
    //Properties
    private String id = "";
    /**
     * Index into type_values and type_labels; 0 matches TYPE_SYSTEM and 1 matches TYPE_EXPICIT.
     */
    private int type = 0;
    public final static int TYPE_SYSTEM = 0;
    public final static int TYPE_EXPICIT = 1;    
    /**
     * Value and label arrays are parallel: position i of one names the same type as position i of
     * the other, so replacing one through its static setter needs the other kept the same length
     * and order.
     */
    private static String[] type_values = {"system", "explicit"};
    private static String[] type_labels = {"Vom System", "Explizite Angabe"};
    private static String[] file_values = new String[] {"*.exe"};
    private static String[] file_labels = new String[] {"Ausf\u00fchrbare Datei (*.exe)"};
    private File file = new File("");
    private String cmd = "%0 %1";
    
    public void setId(String id)
    {
        this.id = id;
    }
    
    public String getId()
    {
        return id;
    }

    public static void setTypeValues(String[] type_values)
    {
        FileAssociation.type_values = type_values;
    }
        
    public static void setTypeLabels(String[] type_labels)
    {
        FileAssociation.type_labels = type_labels;
    }

    public static String[] getTypeValues()
    {
        return type_values;
    }
        
    public static String[] getTypeLabels()
    {
        return type_labels;
    }
    
    /**
     * An unknown label falls back to 0, the system type, so the previous type is never left in
     * place; e.g. "Explizite Angabe" sets 1 and "x" sets 0.
     */
    public void setTypeLabel(String type_label)
    {
        for (int i = 0; i < type_labels.length; i++)
            if (type_labels[i].equals(type_label))
            {
                type = i;
                return;
            }
        type = 0;
    }
    
    public String getTypeLabel()
    {
        return type_labels[type];
    }

    /**
     * Returns -1 when no value matches, so callers must check the result before using it as an
     * index.
     */
    public static int getTypeIndex(String type_value)
    {
        for (int i = 0; i< type_values.length; i++)
            if (type_values[i].equals(type_value))
                return i;
        return -1;
    }
    
    /**
     * Stored unchecked; a value outside the array range makes getTypeLabel, getType_asString and
     * getType_asLabel throw ArrayIndexOutOfBoundsException.
     */
    public void setType(int type)
    {
        this.type = type;
    }

    public void setType_asPos(int type)
    {
        this.type = pos2enumType(type);
    }
    
    /**
     * Returns whether the value was found; on a miss the type is reset to position 0 rather than
     * kept. Example: "explicit" matches at 1, the type becomes 1 and isTypeExplicit returns true.
     */
    public boolean setType_asString(String type)
    {
        for (int i = 0; i < type_values.length; i++)
            if (type_values[i].equals(type))
            {
                this.type = pos2enumType(i);
                return true;
            }
        this.type = pos2enumType(0);
        return false;
    }

    public boolean setType_asLabel(String type)
    {
        for (int i = 0; i < type_labels.length; i++)
            if (type_labels[i].equals(type))
            {
                this.type = pos2enumType(i);
                return true;
            }
        this.type = pos2enumType(0);
        return false;
    }

    /**
     * Every position maps to itself, so the stored int and the array position are the same number.
     */
    public int pos2enumType(int i)
    {
        switch (i)
        {
        default: return i;
        }
    }

    public int enum2posType(int i)
    {
        switch (i)
        {
        default: return i;
        }
    }
    
    public int getType()
    {
        return type;
    }

    public int getType_asPos()
    {
        return enum2posType(type);
    }
    
    public String getType_asString()
    {
        return type_values[enum2posType(type)];
    }

    public String getType_asLabel()
    {
        return type_labels[enum2posType(type)];
    }
    
    public boolean isTypeSystem()
    {
        return type == 0;
    }
    
    public boolean isTypeExplicit()
    {
        return type == 1;
    }

    public static void setFileValues(String[] file_values)
    {
        FileAssociation.file_values = file_values;
    }
        
    public static void setFileLabels(String[] file_labels)
    {
        FileAssociation.file_labels = file_labels;
    }

    public static String[] getFileValues()
    {
        return file_values;
    }
        
    public static String[] getFileLabels()
    {
        return file_labels;
    }
    
    public String getFileLabel()
    {
        for (int i = 0; i < file_values.length; i++)
            if (file_values[i].equals(file))
                return file_labels[i];
        return null;
    }
    
    public void setFile(File file)
    {
        this.file = file;
    }
    
    public File getFile()
    {
        return file;
    }
    
    public void setCmd(String cmd)
    {
        this.cmd = cmd;
    }
    
    public String getCmd()
    {
        return cmd;
    }
    
    public FileAssociation copy()
    {
        FileAssociation fileassociation = new FileAssociation();
        copy(this, fileassociation);
        return fileassociation;
    }
    
    /**
     * Assigns references, so the target shares the source's File and String objects.
     */
    public static void copy (FileAssociation source, FileAssociation target)
    {
        target.setId(source.getId());
        target.setType(source.getType());
        target.setFile(source.getFile());
        target.setCmd(source.getCmd());
    }
    
    /**
     * Each reference field counts as equal only if both sides are null or equals holds; the XOR
     * rejects one-null pairs before equals is called.
     */
    public boolean isequalObj(FileAssociation other)
    {
        if (getId() == null^other.getId() == null)
            return false;
        if (getId() != null && !getId().equals(other.getId()))
            return false;
        if (getType() != other.getType())
            return false;
        if (getFile() == null^other.getFile() == null)
            return false;
        if (getFile() != null && !getFile().equals(other.getFile()))
            return false;
        if (getCmd() == null^other.getCmd() == null)
            return false;
        if (getCmd() != null && !getCmd().equals(other.getCmd()))
            return false;
        return true;
    }

    /**
     * The key is the id alone, so two associations with the same id yield the same key.
     */
    public String toKeyString()
    {
        StringBuffer buffer = new StringBuffer();
        buffer.append(id);
        return buffer.toString();
    }
    
    public void updateReferences(ActionStateUpdater source)
    {
        
    }
}
