/*
 * Holds an amount rounded to two decimals together with an optional currency code, and converts
 * both to and from one edit string made of amount, space and currency. Every path that sets the
 * amount applies the same HALF_DOWN scaling to 2 decimals, so isequalObj can compare amounts with
 * BigDecimal.equals, which also checks scale.
 */
package com.torrirel.data;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

public class Currency {

  private BigDecimal value;
  private String currency;

  public Currency(BigDecimal pValue, String pCurrency) {
    // HALF_DOWN rounds ties toward zero: 1.005 becomes 1.00, while 1.006 becomes 1.01.
    this.value = pValue == null ? null : pValue.setScale(2, RoundingMode.HALF_DOWN);
    this.currency = pCurrency;
  }

  public Currency() {
    setAsEditString(null);
  }

  public Currency(String pEditValue) {
    setAsEditString(pEditValue);
  }

  public BigDecimal getValue() {
    return (this.value);
  }

  public void setValue(BigDecimal pValue) {
    this.value = pValue == null ? null : pValue.setScale(2, RoundingMode.HALF_DOWN);
}

  public String getCurrrency() {
    return currency;
  }

  public void setCurrrency(String pCurrency) {
    this.currency = pCurrency;
  }

  /**
   * Uses the default-locale DecimalFormat, which groups digits and drops trailing zeros, so
   * 1234.50 with EUR may read 1,234.5 EUR; a null value leaves only a space and the currency.
   */
  public String toViewString() {
    DecimalFormat lDecimalFormat2 = new DecimalFormat();
    String lResult = "";
    if (this.value != null)
      lResult = lResult + lDecimalFormat2.format(this.value);
    if (this.currency != null)
      lResult = lResult + " " + this.currency;
    return (lResult);
  }


  /**
   * toPlainString keeps the scale and avoids exponent form, so 12.50 with EUR gives 12.50 EUR,
   * which setAsEditString reads back; a null value yields an empty result even when a currency is
   * set.
   */
  public String toEditString() {
    if (value == null){
      return ("");
    }
    String lResult = this.value == null ? "" : this.value.toPlainString();
    if (this.currency != null)
      lResult = lResult + " " + this.currency;
    return (lResult);
  }

  public void setAsEditString(String anEditString) {
    if (anEditString == null) {
      this.value = null;
      this.currency = null;
      return;
    }
    // Splits at the first space only, e.g. 3.2 EUR gives value 3.20 and currency EUR; without a
    // space the whole text is the amount and the currency becomes null.
    int i = anEditString.indexOf(" ");
    String lString = null;
    if (i == -1 || anEditString.length() == i) {
      lString = anEditString;
      this.currency = null;
    }
    else {
      lString = anEditString.substring(0, i);
      this.currency = anEditString.substring(i + 1, anEditString.length());
    }
    try {
      this.value = new BigDecimal(lString);
      this.value = this.value.setScale(2, RoundingMode.HALF_DOWN);

    }
    catch (NumberFormatException e) {
      // An unparsable amount leaves the value null but keeps any currency already split off, e.g.
      // abc EUR keeps EUR.
      this.value = null;
    }
  }


  /**
   * Accepts any object; value and currency are each compared null-safely, two nulls counting as
   * equal.
   */
  public boolean isequalObj(Object anObject) {
    if (anObject == null || !(anObject instanceof Currency))
      return false;
    Currency lCurrency = (Currency) anObject;

    if (this.getValue() == null ^ lCurrency.getValue() == null)
      return false;
    if (this.getValue() != null) {
      if (!this.getValue().equals(lCurrency.getValue()))
        return false;
    }
    if (this.getCurrrency() == null ^ lCurrency.getCurrrency() == null)
      return false;
    if (this.getCurrrency() != null) {
      if (!this.getCurrrency().equals(lCurrency.getCurrrency()))
        return false;
    }
    return true;
  }

}
