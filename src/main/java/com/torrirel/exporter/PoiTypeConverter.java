/*
 * Writes one JDBC column value into an Apache POI cell. The cell value type comes from the Java
 * class of the object, or from the column's SQL type for dates and times. When enabled, it also
 * applies a number format: the caller's pattern, or a default built from the column's SQL type and
 * scale. obj2poi calls setNumberFormat before every value it writes. Styles are cached per
 * workbook and pattern, so cells with the same format share one style instead of each getting a
 * new one.
 */
package com.torrirel.exporter;

import com.torrirel.data.ColumnData;
import com.torrirel.log.LogHelper;
import com.torrirel.util.Util;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.DataFormat;
import org.apache.poi.ss.usermodel.Workbook;

/*
 * implements Apache Poi specific conversions and formatting
 */
public class PoiTypeConverter {

    /**
     * Cell style index per workbook and format pattern, so cells with the same format share one style.
     */
    private static final Map<Workbook, Map<String, Short>> STYLE_CACHE = new WeakHashMap<Workbook, Map<String, Short>>();

    /**
     * Apache POI: set cell format or not. Depends on preferences.
     */
    public static void setNumberFormat(Cell cell, Workbook wb, String format,ColumnData data, Boolean enabled){
    	// enabled is unboxed here, so it must not be null. When it is false, the cell keeps
    	// whatever style it already had.
    	if (enabled){                	           

            // A null or empty format falls back to the column default. For example, an INTEGER
            // column gets "#,##0" and a VARCHAR column gets "@".
            String pattern = (format == null || format.equals("")) ? getDefaultNumberFormat_poi(data) : format;
            CellStyle cs;
            // The lookup and the insert must happen together under one lock. Otherwise two threads
            // could each create a style for the same pattern, and neither WeakHashMap nor HashMap
            // is thread-safe.
            synchronized (STYLE_CACHE) {
                Map<String, Short> styles = STYLE_CACHE.get(wb);
                // Each workbook gets its own pattern map on first use. Because the workbook is a
                // weak key, its entry goes away once nothing else references that workbook.
                if (styles == null) {
                    styles = new HashMap<String, Short>();
                    STYLE_CACHE.put(wb, styles);
                }
                // Matching is on the exact pattern string, so "#,##0" and "#,##0.00" get separate
                // styles. Only the style's short index is kept, not the style object.
                Short idx = styles.get(pattern);
                if (idx == null) {
                    // getFormat returns the workbook's index for the pattern and registers the
                    // pattern if the workbook does not have it yet.
                    DataFormat excelFormat = wb.createDataFormat();
                    cs = wb.createCellStyle();
                    cs.setDataFormat(excelFormat.getFormat(pattern));
                    styles.put(pattern, Short.valueOf(cs.getIndex()));
                } else {
                    // The style is shared by every cell that used this pattern, so changing it
                    // would restyle all of them.
                    cs = wb.getCellStyleAt(idx.shortValue());
                }
            }

            // The cell's previous style is replaced completely, not merged with the format style.
            cell.setCellStyle(cs);
           
        }

    }
    
    /**
     * Gives default format if no value set in preferences
     * @param data
     * @return
     */
    private static String getDefaultNumberFormat_poi(ColumnData data) {
        // Integral types get grouping with no decimals. Fractional types depend on scale. Every
        // type not listed, and every text, binary, LOB or object type, gets "@", the text format.
        switch(data.getType()){
            case java.sql.Types.ARRAY:  return "@";
            case java.sql.Types.BIGINT: return "#,##0"; 
            case java.sql.Types.BINARY: return "@";                                
            case java.sql.Types.BIT: return "@";
            case java.sql.Types.BLOB: return "@";
            case java.sql.Types.BOOLEAN: return "@";
            case java.sql.Types.CHAR: return "@";
            case java.sql.Types.CLOB: return "@";                
            case java.sql.Types.DATALINK: return "@";
            case java.sql.Types.DATE: return "d/m/yyyy";
            // A scale of zero or less gives "#,##0". A positive scale adds a decimal point
            // followed by a decimal part that Util.padRight builds from the scale.
            case java.sql.Types.DECIMAL: return ((data.getScale()<=0)?"#,##0":"#,##0."+ Util.padRight("","0",data.getScale()) );
            case java.sql.Types.DISTINCT: return "@";
            case java.sql.Types.DOUBLE: return ((data.getScale()<=0)?"#,##0":"#,##0."+ Util.padRight("","0",data.getScale()) );
            case java.sql.Types.FLOAT: return ((data.getScale()<=0)?"#,##0":"#,##0."+ Util.padRight("","0",data.getScale()) );
            case java.sql.Types.INTEGER: return "#,##0";                
            case java.sql.Types.JAVA_OBJECT: return "@";
            case java.sql.Types.LONGNVARCHAR: return "@";
            case java.sql.Types.LONGVARBINARY: return "@";
            case java.sql.Types.LONGVARCHAR: return "@";
            case java.sql.Types.NCHAR: return "@";
            case java.sql.Types.NCLOB: return "@";                
            case java.sql.Types.NUMERIC: return ((data.getScale()<=0)?"#,##0":"#,##0."+ Util.padRight("","0",data.getScale()) );
            case java.sql.Types.NVARCHAR: return "@";
            case java.sql.Types.OTHER: return "@";
            case java.sql.Types.REAL: return ((data.getScale()<=0)?"#,##0":"#,##0."+ Util.padRight("","0",data.getScale()) );
            case java.sql.Types.REF: return "@";
            case java.sql.Types.ROWID: return "@";
            case java.sql.Types.SMALLINT: return "#,##0";
            case java.sql.Types.SQLXML: return "@";
            // TIME shows hours and minutes only, with no seconds. TIMESTAMP joins the date and
            // time patterns.
            case java.sql.Types.TIME: return "h:mm";
            case java.sql.Types.TIMESTAMP: return "d/m/yyyy h:mm";                
            case java.sql.Types.TINYINT: return "#,##0";
            case java.sql.Types.VARBINARY: return "@";
            case java.sql.Types.VARCHAR: return "@";                
            default:  return "@";	            
        }

    }
    
    
    /**
     * Apache Poi. Apply SQL Surfer specific conversions.
     * Export SQL data to Excel. 
     * 
     * @param obj
     * @param data
     * @param cell Excel
     * @param wb Excel
     * @param format Excel
     * @param number_format true if setting number_format is enabled in preferences
     * @param empty_text_cells_too write empty text cells too
     */
    public static void  obj2poi(Object obj,ColumnData data,Cell cell, Workbook wb,String format, boolean number_format,boolean empty_text_cells_too){        
        // find out type of object and use conversion to store java object the way to excel cell.
        if (obj == null){   // empty cells are written only if requested
            // A null value is written as an empty string, with format, only when requested.
            // Otherwise the cell is left untouched and unstyled.
            if (empty_text_cells_too){
            	PoiTypeConverter.setNumberFormat(cell, wb, format,data,number_format);
                cell.setCellValue("");
            }
        }else if ( obj instanceof java.lang.String ){
            // An empty string is treated like null. Any other string is written as text even if
            // the column is numeric.
            if (!((String)obj).equals("") || empty_text_cells_too){
            	PoiTypeConverter.setNumberFormat(cell, wb, format,data,number_format);

                cell.setCellValue((String)obj);
            }
        }else if (obj instanceof java.math.BigDecimal ){
        	PoiTypeConverter.setNumberFormat(cell, wb, format,data,number_format);

        	// The value is narrowed to double, so digits beyond double precision (about 15 to 17
        	// significant digits) are rounded.
        	cell.setCellValue(((BigDecimal)obj).doubleValue()   );

        }else if (obj instanceof java.lang.Long ){
        	PoiTypeConverter.setNumberFormat(cell, wb, format,data,number_format);

        	// The long is widened to POI's double. Magnitudes above 2^53 (9007199254740992) lose
        	// their lowest digits.
        	cell.setCellValue(((Long)obj).longValue()   );
        }else if (obj instanceof java.lang.Integer ){
        	PoiTypeConverter.setNumberFormat(cell, wb, format,data,number_format);

        	cell.setCellValue(((Integer)obj).intValue()   );
        }else if (obj instanceof java.lang.Short ){
        	PoiTypeConverter.setNumberFormat(cell, wb, format,data,number_format);

        	cell.setCellValue(((Short)obj).shortValue()   );
        }else if (obj instanceof java.lang.Byte ){
        	PoiTypeConverter.setNumberFormat(cell, wb, format,data,number_format);
       	
        	cell.setCellValue(((Byte)obj).byteValue()   );
        }else if (obj instanceof java.lang.Boolean ){
        	PoiTypeConverter.setNumberFormat(cell, wb, format,data,number_format);
   
        	// Booleans become real boolean cells, not text.
        	cell.setCellValue(((Boolean)obj).booleanValue()   );
        }else if (obj instanceof java.lang.Float ){
        	PoiTypeConverter.setNumberFormat(cell, wb, format,data,number_format);
   
        	cell.setCellValue(((Float)obj).floatValue()   );
        }else if (obj instanceof java.lang.Double ){
        	PoiTypeConverter.setNumberFormat(cell, wb, format,data,number_format);

        	cell.setCellValue(((Double)obj).doubleValue()   );
        }else if (data.getType() == java.sql.Types.DATE ){
        	PoiTypeConverter.setNumberFormat(cell, wb, format,data,number_format);

        	// Time and Timestamp both extend java.util.Date, so all three branches store a date
        	// serial number. The format set above decides how it is displayed.
        	cell.setCellValue((Date)obj);     
        }else if (data.getType() == java.sql.Types.TIME ){
        	PoiTypeConverter.setNumberFormat(cell, wb, format,data,number_format);

        	cell.setCellValue((java.sql.Time)obj);
        }else if (data.getType() == java.sql.Types.TIMESTAMP ){
        	PoiTypeConverter.setNumberFormat(cell, wb, format,data,number_format);
            cell.setCellValue((java.sql.Timestamp)obj);
   
        }else if (obj instanceof java.sql.Blob){
        	PoiTypeConverter.setNumberFormat(cell, wb, format,data,number_format);

        	cell.setCellValue("TODO");
        }else if (obj instanceof java.sql.Clob){
            java.sql.Clob clob=(java.sql.Clob)obj;
            try {
            	PoiTypeConverter.setNumberFormat(cell, wb, format,data,number_format);

				// Clob positions start at 1, so this reads the whole CLOB from its first character
				// as one string.
				cell.setCellValue(clob.getSubString(1,(int)clob.length()));
			} catch (SQLException e) {
			    LogHelper.logWarn("SQL", "Logger.SQL.warn_type_not_supported","obj2poi", data.getType_asString(), obj.getClass().toString(), data.getId());
	        	// A null string makes the POI cell blank, but the style applied before the
	        	// exception stays on the cell.
	        	cell.setCellValue((String)null);
			}
        }else{
		    // For any other class, a type warning is logged and the value is written as its
		    // toString text.
		    LogHelper.logWarn("SQL", "Logger.SQL.warn_type_not_supported","obj2poi", data.getType_asString(), obj.getClass().toString(), data.getId());
        	PoiTypeConverter.setNumberFormat(cell, wb, format,data,number_format);
            cell.setCellValue(obj.toString());
        }

    }



}
