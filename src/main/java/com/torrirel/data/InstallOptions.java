/*
 * Holds installer choices: a target directory and three on/off flags for a start menu entry, a
 * desktop icon and a file association. Each flag has static parallel value and label arrays whose
 * values are the strings "true" and "false". The label getters turn the boolean into one of those
 * strings, find its position among the values and return the label at that position, while the
 * _asLabel setters walk the other way. The arrays are static and shared by all instances, and copy
 * and isequalObj treat the directory and flags as one value.
 */
package com.torrirel.data;

import com.torrirel.ActionStateUpdater;

import java.io.File;

public class InstallOptions
{
    //Properties
    private static String[] installDir_values = new String[0];
    private static String[] installDir_labels = new String[0];
    private File installDir = new File("");
    /**
     * Values and labels are matched by position, so index 0 is the off choice and index 1 the on
     * choice; a replacement pair must keep the same length and alignment.
     */
    private static String[] menu_values = new String[] {"false", "true"};
    private static String[] menu_labels = new String[] {"Kein Eintrag im Startmen\u00fc", "Die Applikation ins Startmen\u00fc eintragen"};
    private boolean menu = true;
    private static String[] icon_values = new String[] {"false", "true"};
    private static String[] icon_labels = new String[] {"Kein Icon auf dem Desktop", "Ein Icon auf dem Desktop anlegen"};
    private boolean icon = true;
    private static String[] fileAssociation_values = new String[] {"false", "true"};
    private static String[] fileAssociation_labels = new String[] {"Keine Dateiverkn\u00fcfung", "TorriRel mit .sqj verkn\u00fcpfen"};
    private boolean fileAssociation = true;
    
    public static void setInstallDirValues(String[] installDir_values)
    {
        InstallOptions.installDir_values = installDir_values;
    }
        
    public static void setInstallDirLabels(String[] installDir_labels)
    {
        InstallOptions.installDir_labels = installDir_labels;
    }

    public static String[] getInstallDirValues()
    {
        return installDir_values;
    }
        
    public static String[] getInstallDirLabels()
    {
        return installDir_labels;
    }
    
    public String getInstallDirLabel()
    {
        for (int i = 0; i < installDir_values.length; i++)
            if (installDir_values[i].equals(installDir))
                return installDir_labels[i];
        return null;
    }
    
    public void setInstallDir(File installDir)
    {
        this.installDir = installDir;
    }
    
    public File getInstallDir()
    {
        return installDir;
    }

    public static void setMenuValues(String[] menu_values)
    {
        InstallOptions.menu_values = menu_values;
    }
        
    public static void setMenuLabels(String[] menu_labels)
    {
        InstallOptions.menu_labels = menu_labels;
    }

    public static String[] getMenuValues()
    {
        return menu_values;
    }
        
    public static String[] getMenuLabels()
    {
        return menu_labels;
    }
    
    /**
     * Example: with menu true the search string is "true", found at position 1, so the second
     * label is returned; null comes back if the values array holds no such string.
     */
    public String getMenuLabel()
    {
        for (int i = 0; i < menu_values.length; i++)
            if (menu_values[i].equals(menu ? "true" : "false"))
                return menu_labels[i];
        return null;
    }
    
    /**
     * A label not in the table leaves the flag unchanged, unlike FileAssociation.setTypeLabel,
     * which resets to its first entry.
     */
    public void setMenu_asLabel(String menu)
    {
        for (int i = 0; i < menu_labels.length; i++)
            if (menu_labels[i].equals(menu))
            {
                // The flag is derived from the value at the matched position, not from the
                // position itself, so reordered arrays still give the right boolean.
                this.menu = menu_values[i].equals("true");
                return;
            }
    }
    
    public void setMenu(boolean menu)
    {
        this.menu = menu;
    }
    
    public boolean getMenu()
    {
        return menu;
    }

    public static void setIconValues(String[] icon_values)
    {
        InstallOptions.icon_values = icon_values;
    }
        
    public static void setIconLabels(String[] icon_labels)
    {
        InstallOptions.icon_labels = icon_labels;
    }

    public static String[] getIconValues()
    {
        return icon_values;
    }
        
    public static String[] getIconLabels()
    {
        return icon_labels;
    }

    /**
     * Same lookup as getMenuLabel, applied to the icon flag and the icon arrays.
     */
    public String getIconLabel()
    {
        for (int i = 0; i < icon_values.length; i++)
            if (icon_values[i].equals(icon ? "true" : "false"))
                return icon_labels[i];
        return null;
    }

    /**
     * An unknown label leaves the icon flag as it was.
     */
    public void setIcon_asLabel(String icon)
    {
        for (int i = 0; i < icon_labels.length; i++)
            if (icon_labels[i].equals(icon))
            {
                this.icon = icon_values[i].equals("true");
                return;
            }
    }
    
    public void setIcon(boolean icon)
    {
        this.icon = icon;
    }
    
    public boolean getIcon()
    {
        return icon;
    }

    public static void setFileAssociationValues(String[] fileAssociation_values)
    {
        InstallOptions.fileAssociation_values = fileAssociation_values;
    }
        
    public static void setFileAssociationLabels(String[] fileAssociation_labels)
    {
        InstallOptions.fileAssociation_labels = fileAssociation_labels;
    }

    public static String[] getFileAssociationValues()
    {
        return fileAssociation_values;
    }
        
    public static String[] getFileAssociationLabels()
    {
        return fileAssociation_labels;
    }

    /**
     * Same lookup as getMenuLabel over the file association arrays.
     */
    public String getFileAssociationLabel()
    {
        for (int i = 0; i < fileAssociation_values.length; i++)
            if (fileAssociation_values[i].equals(fileAssociation ? "true" : "false"))
                return fileAssociation_labels[i];
        return null;
    }
    
    /**
     * An unknown label leaves the flag as it was; a match sets it from the paired value string.
     */
    public void setFileAssociation_asLabel(String fileAssociation)
    {
        for (int i = 0; i < fileAssociation_labels.length; i++)
            if (fileAssociation_labels[i].equals(fileAssociation))
            {
                this.fileAssociation = fileAssociation_values[i].equals("true");
                return;
            }
    }
    
    public void setFileAssociation(boolean fileAssociation)
    {
        this.fileAssociation = fileAssociation;
    }
    
    public boolean getFileAssociation()
    {
        return fileAssociation;
    }
    
    public InstallOptions copy()
    {
        InstallOptions installoptions = new InstallOptions();
        copy(this, installoptions);
        return installoptions;
    }
    
    /**
     * The directory File reference is shared with the target; the three flags are primitives and
     * are copied by value.
     */
    public static void copy (InstallOptions source, InstallOptions target)
    {
        target.setInstallDir(source.getInstallDir());
        target.setMenu(source.getMenu());
        target.setIcon(source.getIcon());
        target.setFileAssociation(source.getFileAssociation());
    }
    
    /**
     * Directory equality holds when both are null or File.equals agrees; the flags are compared
     * directly.
     */
    public boolean isequalObj(InstallOptions other)
    {
        if (getInstallDir() == null^other.getInstallDir() == null)
            return false;
        if (getInstallDir() != null && !getInstallDir().equals(other.getInstallDir()))
            return false;
        if (getMenu() != other.getMenu())
            return false;
        if (getIcon() != other.getIcon())
            return false;
        if (getFileAssociation() != other.getFileAssociation())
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
