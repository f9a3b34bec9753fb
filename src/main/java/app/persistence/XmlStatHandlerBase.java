// Common base of the project's SAX readers/writers (jobs, job statistics, preferences, parameter values):
// indentation, XML escaping, date text.
package app.persistence;

import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.xml.sax.helpers.DefaultHandler;

public class XmlStatHandlerBase extends DefaultHandler {
	private static final String TIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";

	/** encoding of the file being written; characters it can't hold are written as character references. null: all can be written */
	protected Charset charset = null;
	private CharsetEncoder encoder = null;

	/** 2 spaces a level */
	protected static String indent(int level) {
		return "  ".repeat(Math.max(level, 0));
	}

	/**
	 * Text for an attribute value or element content: markup characters as entities, newline, carriage return and tab
	 * as character references (so attribute values keep them), characters the charset can't hold as character references.
	 */
	protected String escape(String s) {
		if (s == null) return "";
		StringBuilder b = new StringBuilder(s.length() + 16);
		for (int i = 0; i < s.length();) {
			int c = s.codePointAt(i);
			i += Character.charCount(c);
			switch (c) {
			case '&':
				b.append("&amp;");
				break;
			case '<':
				b.append("&lt;");
				break;
			case '>':
				b.append("&gt;");
				break;
			case '"':
				b.append("&quot;");
				break;
			case '\n':
			case '\r':
			case '\t':
				b.append("&#").append(c).append(';');
				break;
			default:
				if (canEncode(c)) b.appendCodePoint(c);
				else b.append("&#").append(c).append(';');
			}
		}
		return b.toString();
	}

	/**
	 * escape() writes only entities and character references, which the parser already decodes;
	 * so there is nothing left to undo (decoding again would spoil values that contain e.g. "&amp;lt;").
	 */
	protected String unescape(String s) {
		return s;
	}

	/** true if the current charset (if any) can hold the character */
	protected boolean canEncode(int codePoint) {
		if (charset == null) return true;
		if (encoder == null || !encoder.charset().equals(charset)) encoder = charset.newEncoder();
		return Character.isBmpCodePoint(codePoint) ? encoder.canEncode((char) codePoint) : encoder.canEncode(new String(Character.toChars(codePoint)));
	}

	/** null gives "" */
	protected static String formatTime(Date time) {
		return time == null ? "" : new SimpleDateFormat(TIME_FORMAT).format(time);
	}

	/** "" (or text that isn't a time) gives null */
	protected static Date parseTime(String text) {
		if (text == null || text.trim().equals("")) return null;
		try {
			return new SimpleDateFormat(TIME_FORMAT).parse(text.trim());
		} catch (ParseException e) {
			return null;
		}
	}
}
