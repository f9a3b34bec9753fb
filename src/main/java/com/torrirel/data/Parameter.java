/*
 * Describes one input parameter: an id, a type constant, a value, a label, a description and an
 * ordered list of ParameterSelection entries with an optional current index. Class-wide value and
 * label arrays translate the type between its constant, string value and display label for every
 * instance. The selection command is evaluated with FreeMarker and cached per instance. copy
 * deep-copies the entries, and isequalObj compares them in order.
 */
package com.torrirel.data;

import com.torrirel.ActionStateUpdater;
import com.torrirel.kernel.TorriRelCompiler;

import java.util.Iterator;
import java.util.Vector;

public class Parameter {
	private String id = "";
	/**
	 * type holds a TYPE_ constant and is used as an index into type_values and type_labels, so it
	 * must stay within their length for the string and label getters.
	 */
	private int type = TYPE_STRING;
	public static final int TYPE_STRING = 0;
	public static final int TYPE_NUMBER = 1;
	public static final int TYPE_DATETIME = 2;
	public static final int TYPE_SINGLESEL = 3;
	private static String[] type_values = {
			"string",
			"number",
			"datetime",
			"singlesel"
	};
	private static String[] type_labels = {
			"String",
			"Number",
			"Zeitstempel",
			"Auswahl"
	};
	private String val = "";
	private String label = "";
	/**
	 * A raw Vector that holds only ParameterSelection objects; the getters cast each element, so
	 * any other type stored here fails with ClassCastException when read.
	 */
	private Vector ParameterSelection = new Vector();
	/**
	 * Index of the current entry in ParameterSelection, or -1 for none. It is not adjusted when
	 * entries are added or removed.
	 */
	private int ParameterSelection_selection = -1;
	private String selectionCmd = "";
	private String desc = "";
	
	private String compiledSelectionCmd = null;
	
	public Parameter() {
		// do nothing...
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getId() {
		return id;
	}	
	
	
	public static void setTypeValues(String[] value) {
		type_values = value;
	}
	public static void setTypeLabels(String[] label) {
		type_labels = label;
	}
	public static String[] getTypeValues() {
		return type_values;
	}
	public static String[] getTypeLabels() {
		return type_labels;
	}
	/**
	 * Stores the matching position; an unknown label silently becomes TYPE_STRING.
	 */
	public void setTypeLabel(String type) {
		for (int i = 0; i < type_labels.length; i++) {
			if (type_labels[i].equals(type)) {
				this.type = i;
				return;
			}
		}
		this.type = pos2enumType(0);
	}
	public String getTypeLabel() {
		return type_labels[type];
	}
	
	/**
	 * Returns -1 when not found; for example, "datetime" gives 2 and "date" gives -1.
	 */
	public static int getTypeIndex(String value) {
		for (int i = 0; i < type_values.length; i++) {
			if (type_values[i].equals(value)) {
				return i;
			}
		}
		return -1;
	}
	
	public void setType(int type) {
		this.type = type;
	}
	public void setType_asPos(int type) {
		this.type = pos2enumType(type);
	}
	/**
	 * For an unknown value, falls back to TYPE_STRING and returns false.
	 */
	public boolean setType_asString(String type) {
		for (int i = 0; i < type_values.length; i++) {
			if (type_values[i].equals(type)) {
				this.type = pos2enumType(i);
				return true;
			}
		}
		this.type = pos2enumType(0);
		return false;
	}
	public boolean setType_asLabel(String type) {
		for (int i = 0; i < type_labels.length; i++) {
			if (type_labels[i].equals(type)) {
				this.type = pos2enumType(i);
				return true;
			}
		}
		this.type = pos2enumType(0);
		return false;
	}
	/**
	 * The switch has no cases, so positions and TYPE_ constants coincide and both mappings return
	 * their argument.
	 */
	public int pos2enumType(int pos) {
		switch (pos) {
		}
		return pos;
	}
	public int enum2posType(int type) {
		switch (type) {
		}
		return type;
	}
	public int getType() {
		return type;
	}
	public int getType_asPos() {
		return enum2posType(type);
	}
	public String getType_asString() {
		return type_values[enum2posType(type)];
	}
	public String getType_asLabel() {
		return type_labels[enum2posType(type)];
	}
	public boolean isTypeString() {
		return (type == TYPE_STRING);
	}
	public boolean isTypeNumber() {
		return (type == TYPE_NUMBER);
	}
	public boolean isTypeDatetime() {
		return (type == TYPE_DATETIME);
	}
	public boolean isTypeSinglesel() {
		return (type == TYPE_SINGLESEL);
	}
	
	
	public void setVal(String val) {
		this.val = val;
	}
	public String getVal() {
		return val;
	}	
	
	public void setLabel(String label) {
		this.label = label;
	}
	public String getLabel() {
		return label;
	}	
	
	public void addParameterSelection(ParameterSelection ParameterSelection) {
		this.ParameterSelection.add(ParameterSelection);
	}	
	public void addParameterSelection(int index, ParameterSelection ParameterSelection) {
		this.ParameterSelection.add(index, ParameterSelection);
	}	
	public void removeParameterSelection(int index) {
		this.ParameterSelection.remove(index);
	}	
	public ParameterSelection getParameterSelection(int index) {
		return (ParameterSelection)this.ParameterSelection.get(index);
	}
	public Vector getParameterSelection() {
		return ParameterSelection;
	}	
	public int getParameterSelectionCount() {
		return ParameterSelection.size();
	}	
	public void setParameterSelection(int index, ParameterSelection ParameterSelection) {
		this.ParameterSelection.set(index, ParameterSelection);
	}
	/**
	 * Keeps the caller's Vector itself, so later changes through either reference show in both. A
	 * null argument becomes a new empty Vector.
	 */
	public void setParameterSelection(Vector ParameterSelection) {
		if (ParameterSelection == null) {
			this.ParameterSelection = new Vector();
		} else {
			this.ParameterSelection = ParameterSelection;
		}
	}
	public void removeAllParameterSelection() {
		this.ParameterSelection.removeAllElements();
	}
	public int getParameterSelectionSelection() {
		return ParameterSelection_selection;
	}
	/**
	 * Vector.get throws if the stored index is out of range, for instance after
	 * removeParameterSelection has shortened the list.
	 */
	public ParameterSelection getParameterSelectionCurrent() {
		if (ParameterSelection_selection == -1) {
			return null;
		} else {
			return (ParameterSelection)this.ParameterSelection.get(ParameterSelection_selection);
		}
	}
	public void setParameterSelectionSelection(int selection) {
		this.ParameterSelection_selection = selection;
	}
	/**
	 * ParameterSelection has no equals override, so indexOf matches only the same instance and
	 * returns -1 if it is absent.
	 */
	public int findParameterSelection(ParameterSelection obj) {
		return ParameterSelection.indexOf(obj);
	}
	/**
	 * A null id gives null without creating anything. Otherwise the first entry with that id is
	 * returned; only when none exists and create is true is a new entry with that id appended. For
	 * example, "A" on an empty list with create true leaves one entry.
	 */
	public ParameterSelection findOrCreateParameterSelectionByKey(boolean create, String id) {
		ParameterSelection returnObj = null;
		if (id == null) {
			return null;
		}
		for (Iterator iter = ParameterSelection.iterator(); iter.hasNext();) {
			ParameterSelection obj = (ParameterSelection)iter.next();
			if (id.equals(obj.getId())) {
				returnObj = obj;
				break;
			}
		}
		if (returnObj == null && create) {
			returnObj = new ParameterSelection();
			returnObj.setId(id);
			ParameterSelection.add(returnObj);
		}
		return returnObj;
	}
	
	public void setSelectionCmd(String selectionCmd) {
		this.selectionCmd = selectionCmd;
	}
	public String getSelectionCmd() {
		return selectionCmd;
	}	
	
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public String getDesc() {
		return desc;
	}	
	
	
	public Parameter copy() {
		Parameter clone = new Parameter();
		copy(this, clone);
		return clone;
	}
	/**
	 * Clears the clone's list first, then adds a copy of each entry, so clone and orig share no
	 * ParameterSelection objects. The current selection index and the compiled command are not
	 * copied.
	 */
	public static void copy(Parameter orig, Parameter clone) {
		clone.setId(orig.getId());
		clone.setType(orig.getType());
		clone.setVal(orig.getVal());
		clone.setLabel(orig.getLabel());
		clone.removeAllParameterSelection();
		for (Iterator iter = orig.getParameterSelection().iterator(); iter.hasNext();) {
			clone.getParameterSelection().add(((ParameterSelection)iter.next()).copy());		
		}
		clone.setSelectionCmd(orig.getSelectionCmd());
		clone.setDesc(orig.getDesc());
	}
	/**
	 * obj must be non-null. Selection entries must match in the same order, and the current
	 * selection index is not compared.
	 */
	public boolean isequalObj(Parameter obj) {
		// All equal -> true
		// one (but not both) null -> false
		if (getId() == null ^ obj.getId() == null) return false;
		if (getId() != null && !getId().equals(obj.getId())) return false;
		if (getType() != obj.getType()) return false;
		if (getVal() == null ^ obj.getVal() == null) return false;
		if (getVal() != null && !getVal().equals(obj.getVal())) return false;
		if (getLabel() == null ^ obj.getLabel() == null) return false;
		if (getLabel() != null && !getLabel().equals(obj.getLabel())) return false;
		//ParameterSelection
		if (ParameterSelection.size() != obj.getParameterSelection().size()) return false;
		for (int i = 0; i < ParameterSelection.size(); i++) {
			Vector objVector = obj.getParameterSelection();
			ParameterSelection obj_pos = (ParameterSelection)objVector.get(i);
			if (((ParameterSelection)ParameterSelection.get(i)).isequalObj(obj_pos) == false) return false;
		}
		if (getSelectionCmd() == null ^ obj.getSelectionCmd() == null) return false;
		if (getSelectionCmd() != null && !getSelectionCmd().equals(obj.getSelectionCmd())) return false;
		if (getDesc() == null ^ obj.getDesc() == null) return false;
		if (getDesc() != null && !getDesc().equals(obj.getDesc())) return false;
		return true;
	}
	
	public String toKeyString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append(id);
		return buffer.toString();
	}
	
	/**
	 * Evaluates the selection command with FreeMarker; the result is cached
	 * after the first call.
	 */
	public String getCompiledSelectionCmd(TorriRelCompiler compiler, SqlJob sqlJob) {
		// The cache is filled once per object; a copy starts with an empty cache and evaluates the
		// command again.
		if (compiledSelectionCmd == null) {
			compiledSelectionCmd = compiler.evalFreeMarker(selectionCmd, "", sqlJob);
		}		
		return compiledSelectionCmd;
	}
	public void updateReferences(ActionStateUpdater actionStateUpdater) {	
	}
	/**
	 * Returns the first entry whose id equals value, or null. An entry with a null id throws
	 * NullPointerException here.
	 */
	public ParameterSelection findParameterSelection(String value) {
		for (Iterator iter = getParameterSelection().iterator(); iter.hasNext();) {
			ParameterSelection entry = (ParameterSelection)iter.next();
			if (entry.getId().equals(value)) {
				return entry;
			}
		}
		return null;
	}
	/**
	 * Uses the same search but returns the label, and "" rather than null when no id matches.
	 */
	public String findParameterSelectionLabel(String id) {
		for (Iterator iter = getParameterSelection().iterator(); iter.hasNext();) {
			ParameterSelection entry = (ParameterSelection)iter.next();
			if (entry.getId().equals(id)) {
				return entry.getLabel();
			}
		}
		return "";
	}
}
