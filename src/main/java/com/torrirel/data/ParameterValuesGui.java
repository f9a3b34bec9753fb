/*
 * Holds an ordered list of ParameterItem objects for editing, in a raw Vector with a selection
 * index where -1 means none. It offers the same list operations as the value list: positional add,
 * set and remove, deep copy via each item's copy(), in-order equality via each item's isequalObj,
 * and lookup by id; unlike the value list there is no create-on-miss lookup.
 */
package com.torrirel.data;

import app.jobview.ParameterItem;

import java.util.Vector;

public class ParameterValuesGui
{
	private Vector ParameterEdit = new java.util.Vector();
	public void addParameterEdit(ParameterItem ParameterEdit1)
	{
		this.ParameterEdit.add(ParameterEdit1);
	}
	public void addParameterEdit(int ndx, ParameterItem ParameterEdit1)
	{
		this.ParameterEdit.add(ndx,ParameterEdit1);
	}
	public void removeParameterEdit(int ndx)
	{
		this.ParameterEdit.remove(ndx);
	}
	public ParameterItem getParameterEdit(int ndx)
	{
		return (ParameterItem) this.ParameterEdit.get(ndx);
	}
	/**
	 * Exposes the internal Vector itself; copy and isequalObj read the other object's list through
	 * this getter.
	 */
	public java.util.Vector getParameterEdit()
	{
		return this.ParameterEdit;
	}
	public int getParameterEditCount()
	{
		return this.ParameterEdit.size();
	}
	public void setParameterEdit(int ndx, ParameterItem ParameterEdit1)
	{
		this.ParameterEdit.set(ndx,ParameterEdit1);
	}
	public void setParameterEdit(java.util.Vector ParameterEdit1)
	{
		if(ParameterEdit1==null)
		{
			this.ParameterEdit = new java.util.Vector();
		}
		else
		{
			this.ParameterEdit = ParameterEdit1;
		}
	}
	public void removeAllParameterEdit()
	{
		this.ParameterEdit.removeAllElements();
	}
	private int ParameterEdit_selection = -1;
	public int getParameterEditSelection()
	{
		return this.ParameterEdit_selection;
	}
	/**
	 * Returns null only for -1; any other index goes straight to Vector.get, which throws for
	 * out-of-range values.
	 */
	public ParameterItem getParameterEditCurrent()
	{
		if(this.ParameterEdit_selection==-1) {return null;}
		return (ParameterItem) this.ParameterEdit.get(this.ParameterEdit_selection);
	}
	public void setParameterEditSelection(int selection)
	{
		this.ParameterEdit_selection = selection;
	}
	public int findParameterEdit(ParameterItem ParameterEdit1)
	{
		return this.ParameterEdit.indexOf(ParameterEdit1);
	}
	public ParameterValuesGui copy()
	{
		ParameterValuesGui ret = new ParameterValuesGui();
		ParameterValuesGui.copy(this,ret);
		return ret;
	}
	public static void copy(ParameterValuesGui source,ParameterValuesGui dest)
	{
		dest.removeAllParameterEdit();
		java.util.Iterator it = source.getParameterEdit().iterator();
		while(it.hasNext())
		{
			dest.getParameterEdit().add(((ParameterItem) it.next()).copy());
		}
	}
	/**
	 * Lists of different length are unequal; otherwise items are compared pairwise at the same
	 * positions, so the same items in a different order count as different.
	 */
	public boolean isequalObj(ParameterValuesGui other)
	{
		if(this.ParameterEdit.size()!=other.getParameterEdit().size()) { return false; }
		for(int ano = 0; ano<this.ParameterEdit.size(); ano++)
		{
			if(!((ParameterItem) this.ParameterEdit.get(ano)).isequalObj((ParameterItem) other.getParameterEdit().get(ano))) { return false; }
		}
		return true;
	}
	public String toKeyString()
	{
		StringBuffer ret = new StringBuffer();
		return ret.toString();
	}
	/**
	 * Linear scan returning the first item whose getId() equals id, or null if none matches or id
	 * is null.
	 */
	public ParameterItem findParameterEditByKey(String id)
	{
		ParameterItem ret = null;
		if(id==null) { return null; }
		java.util.Iterator it=getParameterEdit().iterator();
		while(ret==null && it.hasNext())
		{
			ParameterItem test = (ParameterItem) it.next();
			if(test.getId().equals(id))
			{
				ret = test;
				break;
			}
		}
		return ret;
	}
}
