/*
 * Describes one editable parameter for a form: id, label, description, a string value with an
 * integer companion, a value type and a value-source selector. Type and selector are each stored
 * as an int code backed by two shared static arrays, one of machine values and one of display
 * labels, indexed by position. The setters translate between strings, labels, positions and codes,
 * falling back to position 0 when a lookup fails. Copy and equality cover every instance field.
 */
package com.torrirel.data;

import com.torrirel.ActionStateUpdater;

public class ParameterValueGui
{
	// StructEnumType
	private String id = "";
	private String label = "";
	public void setId(String id)
	{
		this.id=id;
	}
	public String getId()
	{
		return this.id;
	}
	public void setLabel(String label)
	{
		this.label=label;
	}
	public String getLabel()
	{
		return this.label;
	}
	// EnumType1
	private int type = TYPE_STRING;
	/**
	 * Type codes equal their array positions, so pos2enumType and enum2posType return their
	 * argument unchanged for 0..3 and pass any other number through as well.
	 */
	public final static int TYPE_STRING = 0;
	public final static int TYPE_NUMBER = 1;
	public final static int TYPE_DATETIME = 2;
	public final static int TYPE_SINGLESEL = 3;
	/**
	 * Static and shared by every instance; replacing them through setTypeValues or setTypeLabels
	 * changes lookups for all objects, and replacement arrays have to keep positions aligned with
	 * the codes above.
	 */
	private static String[] type_values =  {"string","number","datetime","singlesel"};
	private static String[] type_labels =  {"String" ,"Number","Zeitstempel","Auswahl"};
	public static void setTypeValues(String[] values)
	{
		type_values = values;
	}
	public static void setTypeLabels(String[] labels)
	{
		type_labels = labels;
	}
	public static String[] getTypeValues()
	{
		return(type_values);
	}
	public static String[] getTypeLabels()
	{
		return(type_labels);
	}
	/**
	 * Stores the matching array index directly as the code and falls back to 0 (string) when the
	 * label is not found; for example the label "Number" sets type 1.
	 */
	public void setTypeLabel(String label)
	{
		for(int i=0; i<type_labels.length; i++)
		{
			if(type_labels[i].equals(label))
			{
				this.type = i;
				return;
			}
		}
		this.type = 0;
	}
	public String getTypeLabel()
	{
		return(type_labels[this.type]);
	}
	/**
	 * Returns -1 for an unknown id instead of a default, unlike setType_asString, which selects
	 * position 0.
	 */
	public static int getTypeIndex(String id)
	{
		for(int i=0; i<type_values.length; i++)
		{
			if(type_values[i].equals(id))
			{
				return(i);
			}
		}
		return(-1);
	}
	public void setType(int type)
	{
		this.type = type;
	}
	public void setType_asPos(int pos)
	{
		this.type = pos2enumType(pos);
	}
	/**
	 * Returns true on a match; otherwise sets the type to position 0 and returns false, so callers
	 * can detect unknown input while the object keeps a usable type.
	 */
	public boolean setType_asString(String id)
	{
		for(int i=0; i<type_values.length; i++)
		{
			if(type_values[i].equals(id))
			{
				this.type = pos2enumType(i);
				return true;
			}
		}
		this.type = pos2enumType(0);
		return false;
	}
	public boolean setType_asLabel(String label)
	{
		for(int i=0; i<type_labels.length; i++)
		{
			if(type_labels[i].equals(label))
			{
				this.type = pos2enumType(i);
				return true;
			}
		}
		this.type = pos2enumType(0);
		return false;
	}
	public int pos2enumType(int pos)
	{
		switch(pos)
		{
			case 0: return(TYPE_STRING);
			case 1: return(TYPE_NUMBER);
			case 2: return(TYPE_DATETIME);
			case 3: return(TYPE_SINGLESEL);
			default: return(pos);
		}
	}
	public int enum2posType(int val)
	{
		switch(val)
		{
			case TYPE_STRING: return(0);
			case TYPE_NUMBER: return(1);
			case TYPE_DATETIME: return(2);
			case TYPE_SINGLESEL: return(3);
			default: return(val);
		}
	}
	public int getType()
	{
		return(this.type);
	}
	public int getType_asPos()
	{
		return(enum2posType(this.type));
	}
	/**
	 * Indexes the static value array through the position of the current code, so a code outside
	 * the array's range throws ArrayIndexOutOfBoundsException.
	 */
	public String getType_asString()
	{
		return(this.type_values[enum2posType(this.type)]);
	}
	public String getType_asLabel()
	{
		return(this.type_labels[enum2posType(this.type)]);
	}
	public boolean isTypeString()
	{
		return(this.type==TYPE_STRING);
	}
	public boolean isTypeNumber()
	{
		return(this.type==TYPE_NUMBER);
	}
	public boolean isTypeDatetime()
	{
		return(this.type==TYPE_DATETIME);
	}
	public boolean isTypeSinglesel()
	{
		return(this.type==TYPE_SINGLESEL);
	}
	// StructDepends.depend
	private String val = "";
	public void setVal(String val)
	{
		this.val=val;
	}
	public String getVal()
	{
		return this.val;
	}
	/**
	 * Numeric companion to val; copied and compared alongside it but never derived from it here.
	 */
	private int valNum = 0;
	public void setValNum(int num)
	{
		this.valNum=num;
	}
	public int getValNum()
	{
		return this.valNum;
	}
	// EnumType1
	private int valSel = SEL_SQLQUERY;
	/**
	 * Same position-equals-code scheme as the type constants; the default selector is SEL_SQLQUERY
	 * (0).
	 */
	public final static int SEL_SQLQUERY = 0;
	public final static int SEL_SQLEXEC = 1;
	public final static int SEL_SCRIPT = 2;
	public final static int SEL_NONE = 3;
	/**
	 * Keep both arrays the same length, since label and value lookups share index positions with
	 * the SEL_ codes.
	 */
	private static String[] valSel_values =  {"sqlquery","sqlexec","script","none"};
	private static String[] valSel_labels =  {"SQL-Abfrage","SQL-Kommando","Shell-Kommando","Direkt\u00fcbernahme"};
	public static void setValSelValues(String[] values)
	{
		valSel_values = values;
	}
	public static void setValSelLabels(String[] labels)
	{
		valSel_labels = labels;
	}
	public static String[] getValSelValues()
	{
		return(valSel_values);
	}
	public static String[] getValSelLabels()
	{
		return(valSel_labels);
	}
	public void setValSelLabel(String label)
	{
		for(int i=0; i<valSel_labels.length; i++)
		{
			if(valSel_labels[i].equals(label))
			{
				this.valSel = i;
				return;
			}
		}
		this.valSel = 0;
	}
	public String getValSelLabel()
	{
		return(valSel_labels[this.valSel]);
	}
	public static int getValSelIndex(String id)
	{
		for(int i=0; i<valSel_values.length; i++)
		{
			if(valSel_values[i].equals(id))
			{
				return(i);
			}
		}
		return(-1);
	}
	public void setValSel(int valSel)
	{
		this.valSel = valSel;
	}
	public void setValSel_asPos(int pos)
	{
		this.valSel = pos2enumValSel(pos);
	}
	/**
	 * Returns false and falls back to SEL_SQLQUERY when the id is unknown; "script" for example
	 * yields code 2.
	 */
	public boolean setValSel_asString(String id)
	{
		for(int i=0; i<valSel_values.length; i++)
		{
			if(valSel_values[i].equals(id))
			{
				this.valSel = pos2enumValSel(i);
				return true;
			}
		}
		this.valSel = pos2enumValSel(0);
		return false;
	}
	public boolean setValSel_asLabel(String label)
	{
		for(int i=0; i<valSel_labels.length; i++)
		{
			if(valSel_labels[i].equals(label))
			{
				this.valSel = pos2enumValSel(i);
				return true;
			}
		}
		this.valSel = pos2enumValSel(0);
		return false;
	}
	public int pos2enumValSel(int pos)
	{
		switch(pos)
		{
			case 0: return(SEL_SQLQUERY);
			case 1: return(SEL_SQLEXEC);
			case 2: return(SEL_SCRIPT);
			case 3: return(SEL_NONE);
			default: return(pos);
		}
	}
	public int enum2posValSel(int val)
	{
		switch(val)
		{
			case SEL_SQLQUERY: return(0);
			case SEL_SQLEXEC: return(1);
			case SEL_SCRIPT: return(2);
			case SEL_NONE: return(3);
			default: return(val);
		}
	}
	public int getValSel()
	{
		return(this.valSel);
	}
	public int getValSel_asPos()
	{
		return(enum2posValSel(this.valSel));
	}
	public String getValSel_asString()
	{
		return(this.valSel_values[enum2posValSel(this.valSel)]);
	}
	public String getValSel_asLabel()
	{
		return(this.valSel_labels[enum2posValSel(this.valSel)]);
	}
	public boolean isValSelSqlquery()
	{
		return(this.valSel==SEL_SQLQUERY);
	}
	public boolean isValSelSqlexec()
	{
		return(this.valSel==SEL_SQLEXEC);
	}
	public boolean isValSelScript()
	{
		return(this.valSel==SEL_SCRIPT);
	}
	public boolean isValSelNone()
	{
		return(this.valSel==SEL_NONE);
	}
	// StructDesc
	private String desc = "";
	public void setDesc(String desc)
	{
		this.desc=desc;
	}
	public String getDesc()
	{
		return this.desc;
	}
	public ParameterValueGui copy()
	{
		ParameterValueGui ret = new ParameterValueGui();
		ParameterValueGui.copy(this,ret);
		return ret;
	}
	/**
	 * Copies every instance field but none of the static value/label arrays, which both objects
	 * already share.
	 */
	public static void copy(ParameterValueGui source,ParameterValueGui dest)
	{
		dest.setId(source.getId());
		dest.setLabel(source.getLabel());
		dest.setType(source.getType());
		dest.setVal(source.getVal());
		dest.setValNum(source.getValNum());
		dest.setValSel(source.getValSel());
		dest.setDesc(source.getDesc());
	}
	/**
	 * Compares strings null-safely (both null counts as equal) and the ints type, valNum and
	 * valSel by value.
	 */
	public boolean isequalObj(ParameterValueGui other)
	{
		if(this.getId()==null ^ other.getId()==null) { return false; }
		if(this.getId()!=null && !this.getId().equals(other.getId())) { return false; }
		if(this.getLabel()==null ^ other.getLabel()==null) { return false; }
		if(this.getLabel()!=null && !this.getLabel().equals(other.getLabel())) { return false; }
		if(this.getType()!=other.getType()) { return false; }
		if(this.getVal()==null ^ other.getVal()==null) { return false; }
		if(this.getVal()!=null && !this.getVal().equals(other.getVal())) { return false; }
		if(this.getValNum()!=other.getValNum()) { return false; }
		if(this.getValSel()!=other.getValSel()) { return false; }
		if(this.getDesc()==null ^ other.getDesc()==null) { return false; }
		if(this.getDesc()!=null && !this.getDesc().equals(other.getDesc())) { return false; }
		return true;
	}
	/**
	 * The key is the id only, so entries with equal ids give the same key even if other fields
	 * differ.
	 */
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
