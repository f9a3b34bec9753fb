/*
 * Holds one id/value string pair, both empty by default, with copy and field-by-field equality
 * helpers. The key string is the id alone, so two pairs with the same id but different values
 * share a key.
 */
package com.torrirel.data;

import com.torrirel.ActionStateUpdater;

public class ParameterValue
{
	private String id = "";
	private String val = "";
	public void setId(String id)
	{
		this.id=id;
	}
	public String getId()
	{
		return this.id;
	}
	public void setVal(String val)
	{
		this.val=val;
	}
	public String getVal()
	{
		return this.val;
	}
	public ParameterValue copy()
	{
		ParameterValue ret = new ParameterValue();
		ParameterValue.copy(this,ret);
		return ret;
	}
	public static void copy(ParameterValue source,ParameterValue dest)
	{
		dest.setId(source.getId());
		dest.setVal(source.getVal());
	}
	/**
	 * Treats two nulls as equal and a null against a non-null as different, for both id and value.
	 */
	public boolean isequalObj(ParameterValue other)
	{
		if(this.getId()==null ^ other.getId()==null) { return false; }
		if(this.getId()!=null && !this.getId().equals(other.getId())) { return false; }
		if(this.getVal()==null ^ other.getVal()==null) { return false; }
		if(this.getVal()!=null && !this.getVal().equals(other.getVal())) { return false; }
		return true;
	}
	public String toKeyString()
	{
		StringBuffer ret = new StringBuffer();
		ret.append(id);
		return ret.toString();
	}
	public void updateReferences(ActionStateUpdater upd)
	{
	}
}
