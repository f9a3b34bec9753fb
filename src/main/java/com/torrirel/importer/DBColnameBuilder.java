package com.torrirel.importer;

/**
 * builds database column names from the header texts of an import file
 */
public class DBColnameBuilder {

	/**
	 * Returns the header text as an unquoted SQL column name: every character that is
	 * not a letter, digit or underscore (spaces too) becomes '_', a name not starting
	 * with a letter gets the prefix "Spalte_". The case of the header is kept.
	 * An empty header gives "Spalte_" + position.
	 *
	 * @param header header text of the column, may be null
	 * @param position position of the column, counted from 1
	 */
	public String buildColumnName(String header, int position) {
		String text = (header == null) ? "" : header.trim();
		StringBuilder name = new StringBuilder();
		boolean onlyUnderscores = true;
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (Character.isLetterOrDigit(c)) {
				name.append(c);
				onlyUnderscores = false;
			} else {
				name.append('_');
			}
		}
		if (onlyUnderscores) {
			return "Spalte_" + position;
		}
		if (!Character.isLetter(name.charAt(0))) {
			name.insert(0, "Spalte_");
		}
		return name.toString();
	}
}
