/*
 * Prints, for four NumberFormat kinds, each country-specific locale's pattern, how -1234.56 is
 * formatted, and that text parsed back.
 */
package com.torrirel.test;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;

/** Example illustrating the DecimalFormat class */
public class DecimalFormatExample 
{
	/** method called when the application runs */
	public static void main( String[] args ) {
		Locale locales[] = NumberFormat.getAvailableLocales();
		double myNumber = -1234.56;
		NumberFormat form;

		// j picks the kind of format: 0 general, 1 integer, 2 currency, and 3 percent through the
		// default branch.
		for ( int j = 0; j < 4; ++j ) {
			System.out.println( "FORMAT" );
			for ( int i = 0; i < locales.length; ++i ) {
				if ( locales[i].getCountry().length() == 0 )
					continue; // Skip language-only locales
				System.out.print( locales[i].getDisplayName() );
				switch ( j ) {
				case 0:
					form = NumberFormat.getInstance( locales[i] );
					break;
				case 1:
					form = NumberFormat.getIntegerInstance( locales[i] );
					break;
				case 2:
					form = NumberFormat.getCurrencyInstance( locales[i] );
					break;
				default:
					form = NumberFormat.getPercentInstance( locales[i] );
					break;
				}
				// Only DecimalFormat exposes toPattern, so other NumberFormat types print just
				// their results.
				if ( form instanceof DecimalFormat ) {
					System.out.print( ": " + ( (DecimalFormat) form )
							.toPattern() );
				}
				System.out.print( " -> " + form.format( myNumber ) );
				// Parsing shows what formatting lost; the integer format rounds the number to
				// -1235. A ParseException leaves the line without its newline.
				try {
					System.out.println( " -> " + form.parse( form
							.format( myNumber ) ) );
				} catch ( ParseException e ) {
				}
			}
		}
	}
}
