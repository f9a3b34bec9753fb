/*
 * Holds a help url and an optional HelpContent reference, with value-style copy and comparison
 * helpers. Copying and comparison cover the url only; the HelpContent reference takes no part in
 * either.
 */
package com.torrirel.data;

import com.torrirel.ActionStateUpdater;
import com.torrirel.help.HelpContent;

public class Help
{
    //Properties
    private String url = "null";
    private HelpContent help = null;
    
    public void setUrl(String url)
    {
        this.url = url;
    }
    
    public String getUrl()
    {
        return url;
    }
    
    public void setHelp(HelpContent help)
    {
        this.help = help;
    }
    
    public HelpContent getHelp()
    {
        return help;
    }
    
    public Help copy()
    {
        Help help = new Help();
        copy(this, help);
        return help;
    }
    
    /**
     * Only the url is assigned; the target's help reference keeps whatever it held before.
     */
    public static void copy (Help source, Help target)
    {
        target.setUrl(source.getUrl());
    }
    
    /**
     * A null url is equal only to another null; otherwise String.equals decides.
     */
    public boolean isequalObj(Help other)
    {
        if (getUrl() == null^other.getUrl() == null)
            return false;
        if (getUrl() != null && !getUrl().equals(other.getUrl()))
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
