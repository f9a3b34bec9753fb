/*
 * Holds a single about text with the same copy, compare and key methods as the other data classes,
 * though none of those helpers reads the about field.
 */
package com.torrirel.data;

import com.torrirel.ActionStateUpdater;

public class HelpAbout
{
    //Properties
    private String about = "";
    
    public void setAbout(String about)
    {
        this.about = about;
    }
    
    public String getAbout()
    {
        return about;
    }
    
    /**
     * Builds a fresh instance and passes it through the static copy, so its about keeps the
     * constructor default.
     */
    public HelpAbout copy()
    {
        HelpAbout helpabout = new HelpAbout();
        copy(this, helpabout);
        return helpabout;
    }
    
    public static void copy (HelpAbout source, HelpAbout target)
    {
    }
    
    public boolean isequalObj(HelpAbout other)
    {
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
