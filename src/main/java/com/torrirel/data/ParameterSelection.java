/*
 * Holds one selectable choice of a parameter, with an id, a label and a description. Parameter
 * uses its copy and null-aware equality check when it copies and compares its entries.
 */
package com.torrirel.data;

import com.torrirel.ActionStateUpdater;

public class ParameterSelection {
	private String id = "";
	private String label = "";
	private String desc = "";
	
	public ParameterSelection() {
		// do nothing...
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getId() {
		return id;
	}	
	
	public void setLabel(String label) {
		this.label = label;
	}
	public String getLabel() {
		return label;
	}	
	
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public String getDesc() {
		return desc;
	}	
	
	
	public ParameterSelection copy() {
		ParameterSelection clone = new ParameterSelection();
		copy(this, clone);
		return clone;
	}
	public static void copy(ParameterSelection orig, ParameterSelection clone) {
		clone.setId(orig.getId());
		clone.setLabel(orig.getLabel());
		clone.setDesc(orig.getDesc());
	}
	/**
	 * obj must be non-null. The id, label and desc must each be either both null or equal.
	 */
	public boolean isequalObj(ParameterSelection obj) {
		// All equal -> true
		// one (but not both) null -> false
		if (getId() == null ^ obj.getId() == null) return false;
		if (getId() != null && !getId().equals(obj.getId())) return false;
		if (getLabel() == null ^ obj.getLabel() == null) return false;
		if (getLabel() != null && !getLabel().equals(obj.getLabel())) return false;
		if (getDesc() == null ^ obj.getDesc() == null) return false;
		if (getDesc() != null && !getDesc().equals(obj.getDesc())) return false;
		return true;
	}
	
	public String toKeyString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append(id);
		return buffer.toString();
	}
	public void updateReferences(ActionStateUpdater actionStateUpdater) {	
	}
}
