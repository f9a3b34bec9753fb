package com.torrirel.importer;

public class ImportCell {

    /**
     * CSVImporter sets only text, so the other fields stay null for CSV rows. ExcelImporter.scan
     * fills all seven from the Excel range properties of the same names.
     */
    String text=null;
    /**
     * ExcelImporter.readNextLine calls equals on value, so for Excel cells it must not be null.
     */
    String value; 
    String value2;
    String numberFormat;
    String numberFormatLocal;
    String formulaR1C1;
    String formulaR1C1Local;
        
    
    
    /**
	 * @return Returns the text.
	 */
	public String getText() {
		return text;
	}
	/**
	 * @param text The text to set.
	 */
	public void setText(String text) {
		this.text = text;
	}
	/**
	 * @return Returns the value.
	 */
	public String getValue() {
		return value;
	}
	/**
	 * @param value The value to set.
	 */
	public void setValue(String value) {
		this.value = value;
	}
	/**
	 * @return Returns the value2.
	 */
	public String getValue2() {
		return value2;
	}
	/**
	 * @param value2 The value2 to set.
	 */
	public void setValue2(String value2) {
		this.value2 = value2;
	}
	/**
	 * @return Returns the numberFormat.
	 */
	public String getNumberFormat() {
		return numberFormat;
	}
	/**
	 * @param numberFormat The numberFormat to set.
	 */
	public void setNumberFormat(String numberFormat) {
		this.numberFormat = numberFormat;
	}
	/**
	 * @return Returns the numberFormatLocal.
	 */
	public String getNumberFormatLocal() {
		return numberFormatLocal;
	}
	/**
	 * @param numberFormatLocal The numberFormatLocal to set.
	 */
	public void setNumberFormatLocal(String numberFormatLocal) {
		this.numberFormatLocal = numberFormatLocal;
	}
	/**
	 * @return Returns the formulaR1C1.
	 */
	public String getFormulaR1C1() {
		return formulaR1C1;
	}
	/**
	 * @param formulaR1C1 The formulaR1C1 to set.
	 */
	public void setFormulaR1C1(String formulaR1C1) {
		this.formulaR1C1 = formulaR1C1;
	}
	/**
	 * @return Returns the formulaR1C1Local.
	 */
	public String getFormulaR1C1Local() {
		return formulaR1C1Local;
	}
	/**
	 * @param formulaR1C1Local The formulaR1C1Local to set.
	 */
	public void setFormulaR1C1Local(String formulaR1C1Local) {
		this.formulaR1C1Local = formulaR1C1Local;
	}
	
}
