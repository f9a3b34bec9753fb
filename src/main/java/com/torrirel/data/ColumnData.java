/*
 * Describes one result-set column by its label, its JDBC type code, its precision and its scale.
 * An instance can be built from ResultSetMetaData, from explicit values, or empty. The type is
 * stored as the java.sql.Types code, while two static string tables list lowercase names and
 * display labels by position. pos2enumType and enum2posType translate between a table position and
 * the code, and every string-based type setter and getter goes through them. copy and isequalObj
 * cover all four instance fields, and toKeyString keys a column by its id alone.
 */
package com.torrirel.data;

import com.torrirel.ActionStateUpdater;

import java.sql.ResultSetMetaData;
import java.sql.SQLException;

public class ColumnData {

	private String id;

	/**
	 * JDBC type code as returned by ResultSetMetaData.getColumnType, not a position in the tables
	 * below; 0 until set.
	 */
	private int type;
	/**
	 * These codes equal the java.sql.Types constants of the same name, and the position-mapping
	 * switches below hard-code the same numbers, so a change here must be mirrored there.
	 */
	public static final int DATATYPE_NULL = 0; // SQL NULL
	public static final int DATATYPE_CHAR = 1; // CHAR
	public static final int DATATYPE_NUMERIC = 2; // NUMERIC
	public static final int DATATYPE_DECIMAL = 3; // DECIMAL
	public static final int DATATYPE_INTEGER = 4; // INTEGER
	public static final int DATATYPE_SMALLINT = 5; // SMALLINT
	public static final int DATATYPE_FLOAT = 6; // FLOAT
	public static final int DATATYPE_REAL = 7; // REAL
	public static final int DATATYPE_DOUBLE = 8; // DOUBLE
	public static final int DATATYPE_VARCHAR = 12; // VARCHAR
	public static final int DATATYPE_BOOLEAN = 16; // BOOLEAN
	public static final int DATATYPE_DATALINK = 70; // DATALINK
	public static final int DATATYPE_DATE = 91; // DATE
	public static final int DATATYPE_TIME = 92; // TIME
	public static final int DATATYPE_TIMESTAMP = 93; // TIMESTAMP
	public static final int DATATYPE_LONGNVARCHAR = -16; // LONGNVARCHAR
	public static final int DATATYPE_NCHAR = -15; // NCHAR
	public static final int DATATYPE_NVARCHAR = -9; // NVARCHAR
	public static final int DATATYPE_ROWID = -8; // ROWID
	public static final int DATATYPE_BIT = -7; // BIT
	public static final int DATATYPE_TINYINT = -6; // TINYINT
	public static final int DATATYPE_BIGINT = -5; // BIGINT
	public static final int DATATYPE_LONGVARBINARY = -4; // LONGVARBINARY
	public static final int DATATYPE_VARBINARY = -3; // VARBINARY
	public static final int DATATYPE_BINARY = -2; // BINARY
	public static final int DATATYPE_LONGVARCHAR = -1; // LONGVARCHAR
	public static final int DATATYPE_OTHER = 1111; // OTHER
	public static final int DATATYPE_JAVA_OBJECT = 2000; // JAVA_OBJECT
	public static final int DATATYPE_DISTINCT = 2001; // DISTINCT
	public static final int DATATYPE_STRUCT = 2002; // STRUCT
	public static final int DATATYPE_ARRAY = 2003; // ARRAY
	public static final int DATATYPE_BLOB = 2004; // BLOB
	public static final int DATATYPE_CLOB = 2005; // CLOB
	public static final int DATATYPE_REF = 2006; // REF
	public static final int DATATYPE_SQLXML = 2009; // SQLXML
	public static final int DATATYPE_NCLOB = 2011; // NCLOB

	/**
	 * Lowercase names indexed by position, not by code: positions 0 to 8 hold codes 0 to 8, and
	 * positions 9 to 35 follow pos2enumType, e.g. position 9 is VARCHAR with code 12. The array is
	 * static, so all instances share it.
	 */
	private static String[] type_values = { 
		"null", // SQL NULL
		"char", // CHAR
		"numeric", // NUMERIC
		"decimal", // DECIMAL
		"integer", // INTEGER
		"smallint", // SMALLINT
		"float", // FLOAT
		"real", // REAL
		"double", // DOUBLE
		"varchar", // VARCHAR
		"boolean", // BOOLEAN
		"datalink", // DATALINK
		"date", // DATE
		"time", // TIME
		"timestamp", // TIMESTAMP
		"longnvarchar", // LONGNVARCHAR
		"nchar", // NCHAR
		"nvarchar", // NVARCHAR
		"rowid", // ROWID
		"bit", // BIT
		"tinyint", // TINYINT
		"bigint", // BIGINT
		"longvarbinary", // LONGVARBINARY
		"varbinary", // VARBINARY
		"binary", // BINARY
		"longvarchar", // LONGVARCHAR
		"other", // OTHER
		"java_object", // JAVA_OBJECT
		"distinct", // DISTINCT
		"struct", // STRUCT
		"array", // ARRAY
		"blob", // BLOB
		"clob", // CLOB
		"ref", // REF
		"sqlxml", // SQLXML
		"nclob"}; // NCLOB

	/**
	 * Display labels in the same position order as type_values; both arrays must keep equal length
	 * and order for the name and label lookups to agree.
	 */
	private static String[] type_labels = { 
		"Null", // SQL NULL
		"Char", // CHAR
		"Numeric", // NUMERIC
		"Decimal", // DECIMAL
		"Integer", // INTEGER
		"SmallInt", // SMALLINT
		"Float", // FLOAT
		"Real", // REAL
		"Double", // DOUBLE
		"Varchar", // VARCHAR
		"Boolean", // BOOLEAN
		"Datalink", // DATALINK
		"Date", // DATE
		"Time", // TIME
		"Timestamp", // TIMESTAMP
		"LongnVarChar", // LONGNVARCHAR
		"Nchar", // NCHAR
		"Nvarchar", // NVARCHAR
		"Rowid", // ROWID
		"Bit", // BIT
		"TinyInt", // TINYINT
		"BigInt", // BIGINT
		"LongVarBinary", // LONGVARBINARY
		"Varbinary", // VARBINARY
		"Binary", // BINARY
		"Longvarchar", // LONGVARCHAR
		"Other", // OTHER
		"Java_Object", // JAVA_OBJECT
		"Distinct", // DISTINCT
		"Struct", // STRUCT
		"Array", // ARRAY
		"Blob", // BLOB
		"Clob", // CLOB
		"Ref", // REF
		"Sqlxml", // SQLXML
		"NClob"}; // NCLOB

	/**
	 * Either the declared precision or, when the driver reports 0, the column display size.
	 */
	private int precision;

	private int scale;

	public ColumnData() {
		this.id = "";
		this.type = 0;
		this.precision = 0;
		this.scale = 0;
	}

	/**
	 * Reads column i, 1-based as JDBC numbers columns; an SQLException from the driver propagates
	 * out of the constructor.
	 */
	public ColumnData(ResultSetMetaData metaData, int i) throws SQLException {
		this.setId(metaData.getColumnLabel(i));
		this.setType(metaData.getColumnType(i));
		metaData.getColumnTypeName(i);
		// A precision of 0 means the driver gives none for this column, so the display width is
		// stored instead, e.g. precision 0 with display size 20 ends as precision 20.
		if (metaData.getPrecision(i) == 0) {
			this.setPrecision(metaData.getColumnDisplaySize(i));
		}
		else{
			this.setPrecision(metaData.getPrecision(i));
		}
		this.setScale(metaData.getScale(i));
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	/**
	 * Replaces the shared table for every instance; the new array must keep the position order
	 * that pos2enumType and enum2posType assume.
	 */
	public static void setTypeValues(String[] type_values) {
		ColumnData.type_values = type_values;
	}

	public static void setTypeLabels(String[] type_labels) {
		ColumnData.type_labels = type_labels;
	}

	public static String[] getTypeValues() {
		return type_values;
	}

	public static String[] getTypeLabels() {
		return type_labels;
	}

	/**
	 * Matches aLabel exactly and case-sensitively against type_labels and converts the found
	 * position to a code; an unknown or null label resets the type to 0, the NULL code.
	 */
	public void setTypeLabel(String aLabel) {
		for (int i = 0; i < type_labels.length; i++) {
			if (type_labels[i].equals(aLabel)) {
				this.type = pos2enumType(i);
				return;
			}
		}
		this.type = 0;
		return;
	}

	/**
	 * Converts the code to a position before indexing, so this works only for codes listed in the
	 * constants above.
	 */
	public String getTypeLabel() {
		return type_labels[enum2posType(this.type)];
	}

	/**
	 * Returns the table position of a lowercase name, not the JDBC code, or -1 when absent; e.g.
	 * "varchar" gives 9 although its code is 12.
	 */
	public static int getTypeIndex(String s) {
		for (int i = 0; i < type_values.length; i++)
			if (type_values[i].equals(s))
				return i;
		return -1;
	}

	/**
	 * Stores a raw JDBC code without checking it against the constants.
	 */
	public void setType(int anInt) {
		this.type = anInt;
	}

	/**
	 * Takes a table position, e.g. 21 stores BIGINT's code -5.
	 */
	public void setType_asPos(int value) {
		this.type = pos2enumType(value);
	}

	/**
	 * Like setTypeLabel but on the lowercase names, and reports success; on no match it stores
	 * position 0, which maps to code 0.
	 */
	public boolean setType_asString(String aValue) {
		for (int i = 0; i < type_values.length; i++) {
			if (type_values[i].equals(aValue)) {
				this.type = pos2enumType(i);
				return (true);
			}
		}
		this.type = pos2enumType(0);
		return (false);
	}

	/**
	 * Same lookup as setTypeLabel, with a boolean telling whether the label was found.
	 */
	public boolean setType_asLabel(String aLabel) {
		for (int i = 0; i < type_labels.length; i++) {
			if (type_labels[i].equals(aLabel)) {
				this.type = pos2enumType(i);
				return (true);
			}
		}
		this.type = pos2enumType(0);
		return (false);
	}

	/**
	 * Positions 0 to 8 fall through unchanged because their codes equal their positions; positions
	 * 9 to 35 are remapped, e.g. 25 gives -1 for LONGVARCHAR. Any other number is returned as is.
	 */
	public int pos2enumType(int pos) {
		switch (pos) {
		case 9:   return (12);
		case 10:   return (16);
		case 11:   return (70);
		case 12:   return (91);
		case 13:   return (92);
		case 14:   return (93);
		case 15:   return (-16);
		case 16:   return (-15);
		case 17:   return (-9);
		case 18:   return (-8);
		case 19:   return (-7);
		case 20:   return (-6);
		case 21:   return (-5);
		case 22:   return (-4);
		case 23:   return (-3);
		case 24:   return (-2);
		case 25:   return (-1);
		case 26:   return (1111);
		case 27:   return (2000);
		case 28:   return (2001);
		case 29:   return (2002);
		case 30:   return (2003);
		case 31:   return (2004);
		case 32:   return (2005);
		case 33:   return (2006);
		case 34:   return (2009);
		case 35:   return (2011);
		}
		return (pos);
	}

	/**
	 * Inverse of pos2enumType: e.g. code 2004 for BLOB gives position 31, while codes 0 to 8 and
	 * any unlisted value come back unchanged, so getType_asString and getType_asLabel index the
	 * tables correctly only for listed codes.
	 */
	public int enum2posType(int aValue) {
		switch (aValue) {
		case 12:   return (9);
		case 16:   return (10);
		case 70:   return (11);
		case 91:   return (12);
		case 92:   return (13);
		case 93:   return (14);
		case -16:   return (15);
		case -15:   return (16);
		case -9:   return (17);
		case -8:   return (18);
		case -7:   return (19);
		case -6:   return (20);
		case -5:   return (21);
		case -4:   return (22);
		case -3:   return (23);
		case -2:   return (24);
		case -1:   return (25);
		case 1111:   return (26);
		case 2000:   return (27);
		case 2001:   return (28);
		case 2002:   return (29);
		case 2003:   return (30);
		case 2004:   return (31);
		case 2005:   return (32);
		case 2006:   return (33);
		case 2009:   return (34);
		case 2011:   return (35);
		}
		return (aValue);
	}

	public int getType() {
		return this.type;
	}

	public int getType_asPos() {
		return enum2posType(this.type);
	}

	public String getType_asString() {
		return type_values[enum2posType(this.type)];
	}

	public String getType_asLabel() {
		return type_labels[enum2posType(this.type)];
	}

	/**
	 * Each isType check compares the stored code with one of the constants above.
	 */
	public boolean isTypeNull() {
		return this.type == 0;
	}

	public boolean isTypeChar() {
		return this.type == 1;
	}

	public boolean isTypeNumeric() {
		return this.type == 2;
	}

	public boolean isTypeDecimal() {
		return this.type == 3;
	}

	public boolean isTypeInteger() {
		return this.type == 4;
	}

	public boolean isTypeSmallint() {
		return this.type == 5;
	}

	public boolean isTypeFloat() {
		return this.type == 6;
	}

	public boolean isTypeReal() {
		return this.type == 7;
	}

	public boolean isTypeDouble() {
		return this.type == 8;
	}

	public boolean isTypeVarchar() {
		return this.type == 12;
	}

	public boolean isTypeBoolean() {
		return this.type == 16;
	}

	public boolean isTypeDatalink() {
		return this.type == 70;
	}

	public boolean isTypeDate() {
		return this.type == 91;
	}

	public boolean isTypeTime() {
		return this.type == 92;
	}

	public boolean isTypeTimestamp() {
		return this.type == 93;
	}

	public boolean isTypeLongnvarchar() {
		return this.type == -16;
	}

	public boolean isTypeNchar() {
		return this.type == -15;
	}

	public boolean isTypeNvarchar() {
		return this.type == -9;
	}

	public boolean isTypeRowid() {
		return this.type == -8;
	}

	public boolean isTypeBit() {
		return this.type == -7;
	}

	public boolean isTypeTinyint() {
		return this.type == -6;
	}

	public boolean isTypeBigint() {
		return this.type == -5;
	}

	public boolean isTypeLongvarbinary() {
		return this.type == -4;
	}

	public boolean isTypeVarbinary() {
		return this.type == -3;
	}

	public boolean isTypeBinary() {
		return this.type == -2;
	}

	public boolean isTypeLongvarchar() {
		return this.type == -1;
	}

	public boolean isTypeOther() {
		return this.type == 1111;
	}

	public boolean isTypeJava_object() {
		return this.type == 2000;
	}

	public boolean isTypeDistinct() {
		return this.type == 2001;
	}

	public boolean isTypeStruct() {
		return this.type == 2002;
	}

	public boolean isTypeArray() {
		return this.type == 2003;
	}

	public boolean isTypeBlob() {
		return this.type == 2004;
	}

	public boolean isTypeClob() {
		return this.type == 2005;
	}

	public boolean isTypeRef() {
		return this.type == 2006;
	}
	
	public boolean isTypeSqlxml() {
		return this.type == 2009;
	}

	public boolean isTypeNclob() {
		return this.type == 2011;
	}

	public void setPrecision(int anInt) {
		this.precision = anInt;
	}

	public int getPrecision() {
		return this.precision;
	}

	public void setScale(int anInt) {
		this.scale = anInt;
	}

	public int getScale() {
		return this.scale;
	}

	/**
	 * The new object holds the same id string and the same numeric values, so later setter calls
	 * on either object leave the other unchanged.
	 */
	public ColumnData copy() {
		ColumnData lColumnData = new ColumnData();
		ColumnData.copy(this, lColumnData);
		return lColumnData;
	}

	public static void copy(ColumnData from, ColumnData to) {
		to.setId(from.getId());
		to.setType(from.getType());
		to.setPrecision(from.getPrecision());
		to.setScale(from.getScale());
	}

	/**
	 * Null-safe on id: the XOR rejects the case where exactly one id is null, and two null ids
	 * count as equal; the type is compared as a code.
	 */
	public boolean isequalObj(ColumnData aColumnData) {
		if (getId() == null ^ aColumnData.getId() == null)
			return false;
		if (getId() != null && !getId().equals(aColumnData.getId()))
			return false;

		if (getType() != aColumnData.getType())
			return false;

		if (getPrecision() != aColumnData.getPrecision())
			return false;

		if (getScale() != aColumnData.getScale())
			return false;

		return true;
	}

	/**
	 * The key is the id alone, so columns of different type but equal id share a key; a null id
	 * appends as the text null.
	 */
	public String toKeyString() {
		StringBuffer lStringBuffer = new StringBuffer();
		lStringBuffer.append(this.id);
		return lStringBuffer.toString();
	}
	public void updateReferences(ActionStateUpdater anActionStateUpdater){
	}

	/**
	 * Stores the values as given; pType is a JDBC code, not a table position.
	 */
	public ColumnData(String pId, int pType, int pPrecision, int pScale) {
		this.id = pId;
		this.type = pType;
		this.precision = pPrecision;
		this.scale = pScale;
	}

}
