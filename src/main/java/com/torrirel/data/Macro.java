/*
 * Holds a named macro: an id, a command language defaulting to freemarker, an argument string, a
 * body and a description, all plain strings. copy carries every field across by reference, and
 * isequalObj compares them one by one, with a null equal only to a null. toKeyString identifies a
 * macro by its id.
 */
package com.torrirel.data;

import com.torrirel.ActionStateUpdater;

public class Macro
{
    //Properties
    private String id = "";
    private String cmdLang = "freemarker";
    private String args = "";
    private String body = "";
    private String desc = "";
    
    public void setId(String id)
    {
        this.id = id;
    }
    
    public String getId()
    {
        return id;
    }
    
    public void setCmdLang(String cmdLang)
    {
        this.cmdLang = cmdLang;
    }
    
    public String getCmdLang()
    {
        return cmdLang;
    }
    
    public void setArgs(String args)
    {
        this.args = args;
    }
    
    public String getArgs()
    {
        return args;
    }
    
    public void setBody(String body)
    {
        this.body = body;
    }
    
    public String getBody()
    {
        return body;
    }
    
    public void setDesc(String desc)
    {
        this.desc = desc;
    }
    
    public String getDesc()
    {
        return desc;
    }
    
    public Macro copy()
    {
        Macro macro = new Macro();
        copy(this, macro);
        return macro;
    }
    
    /**
     * Strings are immutable and the setters replace references, so sharing them with the target
     * cannot let a later edit on one macro show in the other.
     */
    public static void copy (Macro source, Macro target)
    {
        target.setId(source.getId());
        target.setCmdLang(source.getCmdLang());
        target.setArgs(source.getArgs());
        target.setBody(source.getBody());
        target.setDesc(source.getDesc());
    }
    
    /**
     * Fields are checked in declaration order and the first difference returns false; the XOR test
     * catches the case where one side is null before equals runs.
     */
    public boolean isequalObj(Macro other)
    {
        if (getId() == null^other.getId() == null)
            return false;
        if (getId() != null && !getId().equals(other.getId()))
            return false;
        if (getCmdLang() == null^other.getCmdLang() == null)
            return false;
        if (getCmdLang() != null && !getCmdLang().equals(other.getCmdLang()))
            return false;
        if (getArgs() == null^other.getArgs() == null)
            return false;
        if (getArgs() != null && !getArgs().equals(other.getArgs()))
            return false;
        if (getBody() == null^other.getBody() == null)
            return false;
        if (getBody() != null && !getBody().equals(other.getBody()))
            return false;
        if (getDesc() == null^other.getDesc() == null)
            return false;
        if (getDesc() != null && !getDesc().equals(other.getDesc()))
            return false;
        return true;
    }

    /**
     * Only the id forms the key, so macros that differ just in body or args share a key.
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
