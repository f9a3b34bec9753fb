// Stand-in for the Office COM bridge (com.inzoom.comjni): a COM VARIANT that simply holds a Java value;
// its text is the one a German Office gives.
package com.inzoom.comjni;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Variant {

	private final Object value;

	public Variant() {
		value = null;
	}

	public Variant(String value) {
		this.value = value;
	}

	public Variant(int value) {
		this.value = value;
	}

	public Variant(long value) {
		this.value = value;
	}

	public Variant(short value) {
		this.value = value;
	}

	public Variant(float value) {
		this.value = value;
	}

	public Variant(double value) {
		this.value = value;
	}

	public Variant(boolean value) {
		this.value = value;
	}

	// the flag asks COM for a currency value; the stand-in keeps the number as it is
	public Variant(BigDecimal value, boolean currency) {
		this.value = value;
	}

	public Variant(Date value) {
		this.value = value;
	}

	public Variant(Object value) {
		this.value = value;
	}

	// The held Java value (a wrapped Office object, or a plain value); null for an empty Variant.
	public Object getDispatch() {
		return value;
	}

	public boolean getBoolean() {
		if (value instanceof Boolean) {
			return (Boolean) value;
		}
		if (value instanceof Number) {
			return ((Number) value).doubleValue() != 0;
		}
		// Only the texts "true" and "-1" give true here; COM's own conversion takes any nonzero
		// number text, such as "1", as true.
		if (value instanceof String) {
			return ((String) value).equalsIgnoreCase("true") || ((String) value).equals("-1");
		}
		return false;
	}

	public void release() {
	}

	@Override
	public String toString() {
		if (value == null) {
			return "";
		}
		if (value instanceof Double || value instanceof Float) {
			double d = ((Number) value).doubleValue();
			if (d == Math.rint(d) && Math.abs(d) < 1e15) {
				return Long.toString((long) d);
			}
			// a German Office: a decimal comma, no grouping
			return new BigDecimal(value.toString()).toPlainString().replace('.', ',');
		}
		if (value instanceof BigDecimal) {
			return ((BigDecimal) value).toPlainString().replace('.', ',');
		}
		if (value.getClass() == Date.class) {
			String time = new SimpleDateFormat(" HH:mm:ss").format((Date) value);
			return new SimpleDateFormat("dd.MM.yyyy").format((Date) value) + (time.equals(" 00:00:00") ? "" : time);
		}
		return value.toString();
	}
}
