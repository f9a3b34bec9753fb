/*
 * Writes single values into spreadsheet cells through a COM Range, or builds script text that
 * fills cells from a string array. obj2zoom picks a branch by the value's runtime type, or by the
 * column's SQL type for date and time values. It sets the cell format through setNumberFormat and
 * then assigns the value with setFormulaR1C1. obj2zoomfast appends script lines for one column;
 * they read strList(n) and write to startCell.Offset(row, col). Each path has its own default
 * format table keyed by java.sql.Types code: getDefaultNumberFormat_Zoom for direct writes and
 * getDefaultNumberFormat_zoomfast for generated script.
 */
package com.torrirel.exporter;

import com.inzoom.comjni.Variant;
import com.torrirel.data.ColumnData;
import com.torrirel.log.LogHelper;
import com.torrirel.util.Util;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Date;

import jcw.ms.Excel.Range;

public class ExcelTypeConverter {

	/**
	 * The instanceof checks run before the column-type checks, so a String in a DATE column takes
	 * the String branch, and a date, time or timestamp object is cast according to cd.getType().
	 * When obj is null, or is an empty String, and fillEmpty is false, the cell gets neither a
	 * format nor a value.
	 */
	public static void obj2zoom(Object obj, ColumnData cd, Range range, String excelFormat, boolean poiFormat, boolean fillEmpty) {
		if (obj == null) {
			if (fillEmpty) {
				setNumberFormat(range, excelFormat, cd, poiFormat);
				range.setFormulaR1C1(new Variant(""));
			}
		} else if (obj instanceof String) {
			if (!((String) obj).equals("") || fillEmpty) {
				setNumberFormat(range, excelFormat, cd, poiFormat);
				range.setFormulaR1C1(new Variant((String) obj));
			}
		} else if (obj instanceof BigDecimal) {
			setNumberFormat(range, excelFormat, cd, poiFormat);
			// A negative scale keeps trailing zeros in the exponent, for example 1.2E+3 with scale
			// -2. toPlainString gives "1200", which is rebuilt as a scale-0 BigDecimal, so the
			// Variant receives 1200 in plain form.
			if (((BigDecimal) obj).scale() < 0) {
				BigInteger myBigInt = new BigInteger(((BigDecimal) obj).toPlainString());
				BigDecimal myBigDecimal = new BigDecimal(myBigInt, 0);
				range.setFormulaR1C1(new Variant(myBigDecimal, false));
			} else {
				range.setFormulaR1C1(new Variant((BigDecimal) obj, false));
			}
		} else if (obj instanceof Long) {
			setNumberFormat(range, excelFormat, cd, poiFormat);
			range.setFormulaR1C1(new Variant(((Long) obj).longValue()));
		} else if (obj instanceof Integer) {
			setNumberFormat(range, excelFormat, cd, poiFormat);
			range.setFormulaR1C1(new Variant(((Integer) obj).intValue()));
		} else if (obj instanceof Byte) {
			setNumberFormat(range, excelFormat, cd, poiFormat);
			// Byte is widened to int for the Variant, while Short keeps its own width in the next
			// branch.
			range.setFormulaR1C1(new Variant(((Byte) obj).intValue()));
		} else if (obj instanceof Short) {
			setNumberFormat(range, excelFormat, cd, poiFormat);
			range.setFormulaR1C1(new Variant(((Short) obj).shortValue()));
		} else if (obj instanceof Boolean) {
			setNumberFormat(range, excelFormat, cd, poiFormat);
			range.setFormulaR1C1(new Variant(((Boolean) obj).booleanValue()));
		} else if (obj instanceof Float) {
			setNumberFormat(range, excelFormat, cd, poiFormat);
			range.setFormulaR1C1(new Variant(((Float) obj).floatValue()));
		} else if (obj instanceof Double) {
			setNumberFormat(range, excelFormat, cd, poiFormat);
			range.setFormulaR1C1(new Variant(((Double) obj).doubleValue()));
		} else if (cd.getType() == java.sql.Types.DATE) {
			setNumberFormat(range, excelFormat, cd, poiFormat);
			range.setFormulaR1C1(new Variant((Date) obj));
		} else if (cd.getType() == java.sql.Types.TIME) {
			setNumberFormat(range, excelFormat, cd, poiFormat);
			range.setFormulaR1C1(new Variant((Time) obj));
		} else if (cd.getType() == java.sql.Types.TIMESTAMP) {
			setNumberFormat(range, excelFormat, cd, poiFormat);
			range.setFormulaR1C1(new Variant((Timestamp) obj));
		} else if (obj instanceof Blob) {
			setNumberFormat(range, excelFormat, cd, poiFormat);
			range.setFormulaR1C1(new Variant("TODO"));
		} else if (obj instanceof Clob) {
			setNumberFormat(range, excelFormat, cd, poiFormat);
			Clob clobData = (Clob) obj;
			try {
				// JDBC Clob positions start at 1, so this reads the whole text; the length is cast
				// to int, so the content must fit in an int.
				range.setFormulaR1C1(new Variant(clobData.getSubString(1L, (int) clobData.length())));
			} catch (SQLException e) {
				// A failed read is logged under the "obj2string" label and the cell is cleared
				// instead of ending the export.
				LogHelper.logWarn("SQL", "Logger.SQL.warn_type_not_supported", "obj2string", cd.getType_asString(), obj.getClass().toString(), cd.getId());
				range.setFormulaR1C1(new Variant(""));
			}

		} else {
			// Any other type is logged as unsupported and is still written as its toString() text.
			LogHelper.logWarn("SQL", "Logger.SQL.warn_type_not_supported", "obj2zoom", cd.getType_asString(), obj.getClass().toString(), cd.getId());
			setNumberFormat(range, excelFormat, cd, poiFormat);
			range.setFormulaR1C1(new Variant(obj.toString()));
		}
	}

	/**
	 * Appends one column's fragment to sb; the fragment refers to strList, startCell, i and d, so
	 * it only runs inside a script that defines them. swap decides which Offset axis carries the
	 * loop counter i. With swap false, zoomRowOffset 2, colIndex 3 and rowIndex 0, the cell is
	 * Offset(i+0,5); with swap true it is Offset(2,i+3).
	 */
	public static void obj2zoomfast(ColumnData cd, StringBuffer sb, String excelFormat, boolean swap, int zoomRowOffset, int intList, int colIndex, int rowIndex, boolean poiFormat, boolean fillEmpty) {
		String colIdx = "";
		String rowIdx = "";

		if (swap) {
			colIdx = "i+" + colIndex;
			rowIdx = (zoomRowOffset + rowIndex) + "";
		} else {
			colIdx = (zoomRowOffset + colIndex) + "";
			rowIdx = "i+" + rowIndex;
		}

		// Without fillEmpty the whole fragment is wrapped in a test that skips empty entries, so
		// those cells stay untouched; the matching End if is appended at the end of the method.
		if (fillEmpty == false) {
			sb.append("  if strList(" + intList + ") <> \"\" then\n");
		}
		if (poiFormat == true) {
			if ((excelFormat != null) && !excelFormat.equals("")) {
				sb.append("  startCell.Offset(" + rowIdx + "," + colIdx + ").NumberFormat = \"" + excelFormat + "\"\n");
			} else {
				sb.append("  startCell.Offset(" + rowIdx + "," + colIdx + ").NumberFormat = \"" + getDefaultNumberFormat_zoomfast(cd) + "\"\n");
			}
		}

		switch (cd.getType()) {
		case java.sql.Types.LONGNVARCHAR:
		case java.sql.Types.LONGVARBINARY:
		case java.sql.Types.LONGVARCHAR:
		case java.sql.Types.CHAR:
		case java.sql.Types.VARCHAR:
		case java.sql.Types.CLOB:
			sb.append("  startCell.Offset(" + rowIdx + "," + colIdx + ").FormulaR1C1 = strList(" + intList + ")\n");
			break;
		case java.sql.Types.TINYINT:
		case java.sql.Types.BIGINT:
		case java.sql.Types.NUMERIC:
		case java.sql.Types.INTEGER:
		case java.sql.Types.SMALLINT:
			sb.append("  startCell.Offset(" + rowIdx + "," + colIdx + ").FormulaR1C1 = strList(" + intList + ")\n");
			break;
		case java.sql.Types.VARBINARY:
		case java.sql.Types.BINARY:
		case java.sql.Types.BLOB:
			sb.append("  startCell.Offset(" + rowIdx + "," + colIdx + ").FormulaR1C1 = strList(" + intList + ")\n");
			break;
		case java.sql.Types.NULL:
			sb.append("  startCell.Offset(" + rowIdx + "," + colIdx + ").FormulaR1C1 = strList(" + intList + ")\n");
			break;
		case java.sql.Types.DECIMAL:
		case java.sql.Types.FLOAT:
		case java.sql.Types.REAL:
		case java.sql.Types.DOUBLE:
			// The dot in the text is replaced by the application's decimal separator before CDbl
			// converts it, so the string must use "." as its separator.
			sb.append("  if strList(" + intList + ") <> \"\" then\n");
			sb.append("  startCell.Offset(" + rowIdx + "," + colIdx + ").FormulaR1C1 = CDbl(Replace(strList(" + intList + "), \".\", Application.International(xlDecimalSeparator)))\n");
			sb.append("  else\n");
			sb.append("    startCell.Offset(" + rowIdx + "," + colIdx + ").FormulaR1C1 = \"\"\n");
			sb.append("  End If\n");
			break;
		case java.sql.Types.DATE:
			// no script is generated for date cells
			break;
		case java.sql.Types.TIME:
			sb.append("  if strList(" + intList + ") <> \"\" then\n");
			// Mid reads the text at fixed positions: hours at characters 1-2, minutes at 4-5 and
			// seconds at 7-8.
			sb.append("    startCell.Offset(" + rowIdx + "," + colIdx + ").FormulaR1C1 = TimeSerial(Mid(strList(" + intList + "),1,2),Mid(strList(" + intList + "),4,2),Mid(strList(" + intList + "),7,2))\n");
			sb.append("  else\n");
			sb.append("    startCell.Offset(" + rowIdx + "," + colIdx + ").FormulaR1C1 = \"\"\n");
			sb.append("  End If\n");
			break;
		case java.sql.Types.TIMESTAMP:
			sb.append("  if strList(" + intList + ") <> \"\" then\n");
			// Fixed positions: month at characters 1-2, day at 4-5, year at 7-10, hour at 12-13,
			// minute at 15-16 and second at 18-19. The date part is built first, and the time
			// parts are added with DateAdd.
			sb.append("  d = DateSerial(Mid(strList(" + intList + "),7,4),Mid(strList(" + intList + "),1,2),Mid(strList(" + intList + "),4,2))\n");
			sb.append("  d = DateAdd(\"h\", Mid(strList(" + intList + "),12,2),d)\n");
			sb.append("  d = DateAdd(\"n\", Mid(strList(" + intList + "),15,2),d)\n");
			sb.append("  d = DateAdd(\"s\", Mid(strList(" + intList + "),18,2),d)\n");
			sb.append("  startCell.Offset(" + rowIdx + "," + colIdx + ").FormulaR1C1 = d\n");
			sb.append("  else\n");
			sb.append("    startCell.Offset(" + rowIdx + "," + colIdx + ").FormulaR1C1 = \"\"\n");
			sb.append("  End If\n");
			break;
		default:
			// Unsupported types get a warning and no assignment line; when fillEmpty is false, the
			// If/End if pair is still appended around nothing.
			LogHelper.logWarn("SQL", "Logger.SQL.warn_type_not_supported", "obj2zoomfast", cd.getType_asString(), "", cd.getId());
		}
		if (fillEmpty == false) {
			sb.append("  End if\n");
		}
	}

	/**
	 * Format codes for the script path use comma grouping and a dot before the decimals;
	 * text-like, binary and unknown types all fall back to "@" (text).
	 */
	private static String getDefaultNumberFormat_zoomfast(ColumnData cd) {
		switch (cd.getType()) {
		case java.sql.Types.LONGNVARCHAR:
		case java.sql.Types.NCHAR:
		case java.sql.Types.NVARCHAR:
		case java.sql.Types.ROWID:
		case java.sql.Types.NULL:
		case java.sql.Types.DATALINK:
		case java.sql.Types.OTHER:
		case java.sql.Types.JAVA_OBJECT:
		case java.sql.Types.DISTINCT:
		case java.sql.Types.STRUCT:
		case java.sql.Types.ARRAY:
		case java.sql.Types.REF:
		case java.sql.Types.NCLOB:
			return "@";
		case java.sql.Types.BIT:
		case java.sql.Types.BOOLEAN:
			return "@";
		case java.sql.Types.TINYINT:
			return "#,##0";
		case java.sql.Types.BIGINT:
			return "#,##0";
		case java.sql.Types.LONGVARBINARY:
		case java.sql.Types.VARBINARY:
		case java.sql.Types.BINARY:
		case java.sql.Types.BLOB:
			return "@";
		case java.sql.Types.LONGVARCHAR:
		case java.sql.Types.CHAR:
		case java.sql.Types.VARCHAR:
		case java.sql.Types.SQLXML:
			return "@";
		case java.sql.Types.NUMERIC:
		case java.sql.Types.DECIMAL:
			// A scale of 0 or less gives a whole-number format; a positive scale appends, after
			// the decimal point, a suffix built by Util.padRight from the scale.
			if (cd.getScale() <= 0) {
				return "#,##0";
			} else {
				return "#,##0." + Util.padRight("","0",cd.getScale());
			}
		case java.sql.Types.INTEGER:
		case java.sql.Types.SMALLINT:
			return "#,##0";
		case java.sql.Types.FLOAT:
		case java.sql.Types.REAL:
		case java.sql.Types.DOUBLE:
			if (cd.getScale() <= 0) {
				return "#,##0";
			} else {
				return "#,##0." + Util.padRight("","0",cd.getScale());
			}
		case java.sql.Types.DATE:
			return "m/d/yyyy";
		case java.sql.Types.TIME:
			return "[$-F400]h:mm:ss AM/PM";
		case java.sql.Types.TIMESTAMP:
			return "d/m/yy h:mm;@";
		case java.sql.Types.CLOB:
			return "@";
		default:
			return "@";
		}

	}

	/**
	 * Uses the same type grouping as getDefaultNumberFormat_zoomfast, but the codes use a dot for
	 * grouping, a comma before the decimals and TT/MM/JJJJ letters for dates. These codes are
	 * written straight to the Range by setNumberFormat.
	 */
	private static String getDefaultNumberFormat_Zoom(ColumnData cd) {
		switch (cd.getType()) {
		case java.sql.Types.LONGNVARCHAR:
		case java.sql.Types.NCHAR:
		case java.sql.Types.NVARCHAR:
		case java.sql.Types.ROWID:
		case java.sql.Types.NULL:
		case java.sql.Types.DATALINK:
		case java.sql.Types.OTHER:
		case java.sql.Types.JAVA_OBJECT:
		case java.sql.Types.DISTINCT:
		case java.sql.Types.STRUCT:
		case java.sql.Types.ARRAY:
		case java.sql.Types.REF:
		case java.sql.Types.NCLOB:
			return "@";
		case java.sql.Types.BIT:
		case java.sql.Types.BOOLEAN:
			return "@";
		case java.sql.Types.TINYINT:
			return "#.##0";
		case java.sql.Types.BIGINT:
			return "#.##0";
		case java.sql.Types.LONGVARBINARY:
		case java.sql.Types.VARBINARY:
		case java.sql.Types.BINARY:
		case java.sql.Types.BLOB:
			return "@";
		case java.sql.Types.LONGVARCHAR:
		case java.sql.Types.CHAR:
		case java.sql.Types.VARCHAR:
		case java.sql.Types.SQLXML:
			return "@";
		case java.sql.Types.NUMERIC:
		case java.sql.Types.DECIMAL:
			if (cd.getScale() <= 0) {
				return "#.##0";
			} else {
				return "#.##0," + Util.padRight("","0",cd.getScale());
			}
		case java.sql.Types.INTEGER:
		case java.sql.Types.SMALLINT:
			return "#.##0";
		case java.sql.Types.FLOAT:
		case java.sql.Types.REAL:
		case java.sql.Types.DOUBLE:
			if (cd.getScale() <= 0) {
				return "#.##0";
			} else {
				return "#.##0," + Util.padRight("","0",cd.getScale());
			}
		case java.sql.Types.DATE:
			return "TT.MM.JJJJ";
		case java.sql.Types.TIME:
			return "h:mm";
		case java.sql.Types.TIMESTAMP:
			return "TT.MM.JJJJ HH:mm:ss";
		case java.sql.Types.CLOB:
			return "@";
		default:
			return "@";
		}

	}

	/**
	 * A format is applied only when poiFormat is true, and a non-empty excelFormat takes
	 * precedence over the type default. poiFormat must not be null, since the comparison unboxes
	 * it.
	 */
	public static void setNumberFormat(Range range, String excelFormat, ColumnData cd, Boolean poiFormat) {
		if (poiFormat == true) {
			if ((excelFormat != null) && !excelFormat.equals("")) {
				range.setNumberFormat(new Variant(excelFormat));
			} else {
				range.setNumberFormat(new Variant(getDefaultNumberFormat_Zoom(cd)));
			}
		}
	}
}
