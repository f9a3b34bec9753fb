package com.torrirel;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Deutsche Meldungstexte aus com/torrirel/messages.properties.
 * Die Texte sind MessageFormat-Muster; die Werte setzt der Aufrufer (LogHelper) ein.
 */
public final class Messages {

	private static final String BUNDLE_NAME = "com.torrirel.messages";

	private Messages() {
	}

	/** Text zum Schluessel; ein unbekannter Schluessel wird unveraendert zurueckgegeben. */
	public static String translate(String key) {
		try {
			return ResourceBundle.getBundle(BUNDLE_NAME).getString(key);
		} catch (MissingResourceException e) {
			return key;
		}
	}
}
