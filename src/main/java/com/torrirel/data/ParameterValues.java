/*
 * Keeps an ordered list of ParameterValue entries in a raw Vector, plus a selection index where -1
 * means nothing is selected. Entries are looked up by id through a linear scan, optionally
 * appending a new entry when none matches; copy builds a deep copy and equality compares element
 * by element in order.
 */
package com.torrirel.data;

import java.util.Vector;

public class ParameterValues
{
	private Vector ParameterValue = new java.util.Vector();
	public void addParameterValue(ParameterValue ParameterValue1)
	{
		this.ParameterValue.add(ParameterValue1);
	}
	public void addParameterValue(int ndx, ParameterValue ParameterValue1)
	{
		this.ParameterValue.add(ndx,ParameterValue1);
	}
	public void removeParameterValue(int ndx)
	{
		this.ParameterValue.remove(ndx);
	}
	public ParameterValue getParameterValue(int ndx)
	{
		return (ParameterValue) this.ParameterValue.get(ndx);
	}
	/**
	 * Returns the live Vector, not a copy, so changes by the caller affect this list directly.
	 */
	public java.util.Vector getParameterValue()
	{
		return this.ParameterValue;
	}
	public int getParameterValueCount()
	{
		return this.ParameterValue.size();
	}
	public void setParameterValue(int ndx, ParameterValue ParameterValue1)
	{
		this.ParameterValue.set(ndx,ParameterValue1);
	}
	/**
	 * A null argument resets to an empty list; otherwise the given Vector is adopted and shared
	 * with the caller.
	 */
	public void setParameterValue(java.util.Vector ParameterValue1)
	{
		if(ParameterValue1==null)
		{
			this.ParameterValue = new java.util.Vector();
		}
		else
		{
			this.ParameterValue = ParameterValue1;
		}
	}
	public void removeAllParameterValue()
	{
		this.ParameterValue.removeAllElements();
	}
	/**
	 * Add and remove leave this index unchanged, so it is not kept in step with list changes.
	 */
	private int ParameterValue_selection = -1;
	public int getParameterValueSelection()
	{
		return this.ParameterValue_selection;
	}
	public ParameterValue getParameterValueCurrent()
	{
		if(this.ParameterValue_selection==-1) {return null;}
		return (ParameterValue) this.ParameterValue.get(this.ParameterValue_selection);
	}
	public void setParameterValueSelection(int selection)
	{
		this.ParameterValue_selection = selection;
	}
	public int findParameterValue(ParameterValue ParameterValue1)
	{
		return this.ParameterValue.indexOf(ParameterValue1);
	}
	/**
	 * Returns the first entry whose id equals the given one; with create true and no match it
	 * appends a new entry with that id and an empty value, e.g. looking up "x" in an empty list
	 * adds one element and returns it. A null id returns null without creating anything.
	 */
	public ParameterValue findOrCreateParameterValueByKey(boolean create,String id)
	{
		ParameterValue ret = null;
		if(id==null) { return null; }
		java.util.Iterator it=this.ParameterValue.iterator();
		while(ret==null && it.hasNext())
		{
			ParameterValue test = (ParameterValue) it.next();
			if(id.equals(test.getId()))
			{
				ret = test;
			}
		}
		if(ret==null && create)
		{
			ret = new ParameterValue();
			ret.setId(id);
			this.ParameterValue.add(ret);
		}
		return ret;
	}
	public ParameterValues copy()
	{
		ParameterValues ret = new ParameterValues();
		ParameterValues.copy(this,ret);
		return ret;
	}
	/**
	 * Clears dest first, then appends a copy of each source entry, so dest ends with the same
	 * count and order as source.
	 */
	public static void copy(ParameterValues source,ParameterValues dest)
	{
		dest.removeAllParameterValue();
		java.util.Iterator it = source.getParameterValue().iterator();
		while(it.hasNext())
		{
			dest.getParameterValue().add(((ParameterValue) it.next()).copy());
		}
	}
	public boolean isequalObj(ParameterValues other)
	{
		if(this.ParameterValue.size()!=other.getParameterValue().size()) { return false; }
		for(int ano = 0; ano<this.ParameterValue.size(); ano++)
		{
			if(!((ParameterValue) this.ParameterValue.get(ano)).isequalObj((ParameterValue) other.getParameterValue().get(ano))) { return false; }
		}
		return true;
	}
	public String toKeyString()
	{
		StringBuffer ret = new StringBuffer();
		return ret.toString();
	}
	public ParameterValue findParameterValueByKey(String id)
	{
		ParameterValue ret = null;
		if(id==null) { return null; }
		java.util.Iterator it=getParameterValue().iterator();
		while(ret==null && it.hasNext())
		{
			ParameterValue test = (ParameterValue) it.next();
			if(test.getId().equals(id))
			{
				ret = test;
				break;
			}
		}
		return ret;
	}
}
