/*
 * Reads and writes job statistics as XML. load and parseStream run a SAX parse with this object as
 * the handler. startElement builds a SqlJobStat from rootClass, attaches each CommandStat to the
 * job on top of objectStack and indexes it by key. Text of any other element is stored in
 * elementValues under "parent>child". save writes a declaration, then the job and its commands,
 * with indentation and attribute layout set by the public flags. Parse state lives in fields, and
 * the parse entry methods are synchronized on the instance.
 */
package app.persistence;

import com.torrirel.ActionStateUpdater;
import com.torrirel.data.CommandStat;
import com.torrirel.data.SqlJobStat;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Stack;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;

public class XmlStatStore extends XmlStatHandlerBase implements StatStore {
	/**
	 * Its bottom holds the instance created in parseStream; each SqlJobStat element pushes a fresh
	 * job on top, which receives later commands and is what parseStream returns.
	 */
	private Stack objectStack = new Stack();
	private Stack commandStack = new Stack();
	/**
	 * Rebuilt on every parse; a later command with the same key replaces the earlier map entry,
	 * though both stay in the job.
	 */
	private HashMap commandStatsByKey;
	/**
	 * Collects character data of the current plain element; reset when such an element starts and
	 * after it ends.
	 */
	String text = "";
	/**
	 * When true, attributes are written even at their unset values: duration -1, null times, empty
	 * id.
	 */
	public boolean alwaysWrite = true;
	
	/**
	 * While non-null, tags and text are appended here verbatim instead of being interpreted;
	 * parseStream resets it to null.
	 */
	private String rawContent = null;
	private Class rootClass; 
	Stack elementPath = new Stack();
	/**
	 * Maps "parent>child" element paths to their text content.
	 */
	HashMap elementValues = new HashMap();

	/**
	 * When true, each attribute goes on its own line, one level deeper than its tag; otherwise
	 * attributes are separated by single spaces.
	 */
	public boolean multilineJobAttrs = true;
	public boolean multilineCommandAttrs = true;

	public synchronized Object load(String fname, Class jobBaseClass, ActionStateUpdater actionStateUpdater) throws IOException,
			ParserConfigurationException, SAXException {

		FileInputStream fis = new FileInputStream(fname);
		Object result = parseStream(fis, jobBaseClass, actionStateUpdater);
		fis.close();
		return result;
	}

	public synchronized Object parseStream(InputStream is, Class jobBaseClass, ActionStateUpdater actionStateUpdater) throws IOException,
			ParserConfigurationException, SAXException {

		rootClass = jobBaseClass;
		try {
			// The class needs an accessible no-arg constructor; if instantiation fails, null is
			// returned before any parsing.
			objectStack.push(jobBaseClass.newInstance());
		} catch (InstantiationException e1) {
			return null;
		} catch (IllegalAccessException e1) {
			return null;
		}
		commandStatsByKey = new HashMap();
		rawContent = null;


		SAXParserFactory factory = SAXParserFactory.newInstance();
		// external entities and DTDs are not resolved
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);

		SAXParser saxParser = factory.newSAXParser();

		// This object receives the SAX callbacks, which fill the stacks and maps declared above.
		saxParser.parse(is, this);
		
		// Returns the job from the last SqlJobStat element, or the bare root instance if the
		// document had none.
		return objectStack.peek();
	}

	public void save(Object result, String fname, Charset charSet) throws IOException {
		FileOutputStream fos = new FileOutputStream(fname);
		OutputStreamWriter out = new OutputStreamWriter(fos, charSet);
		out.write("<?xml version=\"1.0\" encoding=\"" + charSet.toString() + "\"?>");
		// Only a SqlJobStat can be saved; any other type throws ClassCastException here.
		SqlJobStat j = (SqlJobStat) result;
		writeJob(out, "SqlJobStat", j, 0);
		out.close();
	}

	public void setDocumentLocator(Locator locator) {

	}

	public void startDocument() {

	}

	public void endDocument() {
	}

	public void startElement(String namespaceURI, String localName, String qName, Attributes atts) {
		// A parser without namespace processing supplies an empty URI, so the qualified name is
		// used as the element name.
		if (namespaceURI == null || namespaceURI.equals("")) localName = qName;
		if (rawContent != null) {
			rawContent += '<' + localName;
			if (atts != null)
				for (int i = 0; i < atts.getLength(); i++) {
					String attrName = atts.getQName(i);
					String attrValue = atts.getValue(i);
					rawContent += ' ' + attrName + "=\"" + attrValue + "\"";
				}
			rawContent += '>';
			return;
		}

		// The name is pushed for every element, so the pop in endElement always has a matching
		// entry.
		elementPath.push(localName);
		if (localName.equals("SqlJobStat")) {
			try {
				// rootClass must be a SqlJobStat type or the cast fails; instantiation errors are
				// ignored, which leaves the previous top in place.
				objectStack.push(readJobAttributes((SqlJobStat) rootClass.newInstance(), atts));
			} catch (InstantiationException e1) {
			} catch (IllegalAccessException e1) {
			}

		} else if (localName.equals("CommandStat")) {
			CommandStat stat = readCommandAttributes(new CommandStat(), atts);
			((SqlJobStat) objectStack.peek()).addCommandStat(stat);
			commandStack.push(stat);
			// Indexed by toKeyString so that commands can be found by key after the parse.
			commandStatsByKey.put(stat.toKeyString(), stat);
		} else
			text = "";

	}

	public void endElement(String namespaceURI, String localName, String qName) throws SAXException {
		if (localName == null || localName.equals("")) localName = qName;
		if (rawContent != null) {
			rawContent += "</" + localName + '>';
			return;
		}
		elementPath.pop();
		if (localName.equals("SqlJobStat")) {
		} else if (localName.equals("CommandStat")) {
			commandStack.pop();

		} else {
			// After the pop, the top is the parent; e.g. <Foo><Bar>x</Bar></Foo> stores "Foo>Bar"
			// -> "x", while a root-level element is not stored.
			if (!elementPath.isEmpty()) {
				String key = elementPath.peek() + ">" + localName;
				// A key already present with a null value makes the parse fail.
				if (elementValues.containsKey(key) && elementValues.get(key) == null) throw new SAXException("" + key + " is defined twice: as attribute and element");
				elementValues.put(key, text);
			}
			text = "";
		}
	}

	public void startPrefixMapping(String prefix, String uri) {
	}

	public void endPrefixMapping(String prefix) {
	}

	public void skippedEntity(String name) {
	}

	public void characters(char[] ch, int start, int length) {
		if (rawContent != null) {
			rawContent += new String(ch, start, length);
			return;
		}
		// SAX may split one text node across several calls, so the chunks are concatenated.
		if (length > 0) text += new String(ch, start, length);
	}

	public void ignorableWhitespace(char[] ch, int start, int length) {
	}

	public void processingInstruction(String target, String data) {

	}

	private final SqlJobStat readJobAttributes(SqlJobStat job, Attributes atts) {

		if (atts != null) {
			for (int i = 0; i < atts.getLength(); i++) {
				String val = atts.getValue(i);
				String attrName = atts.getQName(i);

				if (attrName.equals("duration")) {
					// Integer.parseInt throws NumberFormatException on non-numeric text; unknown
					// attributes are ignored.
					job.setDuration(Integer.parseInt(val));
				} else if (attrName.equals("startTime")) {
					job.setStartTime(parseTime(val));
				} else if (attrName.equals("endTime")) {
					job.setEndTime(parseTime(val));
				}
			}
		}
		return job;
	}

	private final CommandStat readCommandAttributes(CommandStat cmd, Attributes atts) {

		if (atts != null) {

			for (int i = 0; i < atts.getLength(); i++) {
				String val = atts.getValue(i);
				String attrName = atts.getQName(i);

				if (attrName.equals("id")) {
					cmd.setId(unescape(val));
				} else if (attrName.equals("duration")) {
					cmd.setDuration(Integer.parseInt(val));
				}
			}
		}
		return cmd;
	}
		private final void writeJob(Writer out, String name, SqlJobStat job, int indentation) throws IOException {
			out.write("\n" + indent(indentation) + "<" + name + "");
			// E.g. at indentation 0 with multiline on, each attribute starts on a new line at
			// indent level 1.
			String prefix = multilineJobAttrs ? "\n" + indent(indentation + 1) : " ";
			if (alwaysWrite || job.getDuration() != -1)
				out.write(prefix + "duration=\"" + job.getDuration() + "\"");
			if (alwaysWrite || job.getStartTime() != null)
				out.write(prefix + "startTime=\"" + formatTime(job.getStartTime()) + "\"");
			if (alwaysWrite || job.getEndTime() != null)
				out.write(prefix + "endTime=\"" + formatTime(job.getEndTime()) + "\"");
			// A job with commands gets its command children at one deeper level and a closing tag;
			// an empty job is self-closed.
			if (job.getCommandStatCount() > 0) {
				out.write(">");
				for (int i = 0; i < job.getCommandStatCount(); i++) {
					writeCommand(out, "CommandStat", job.getCommandStat(i), indentation + 1);
				}
				out.write("\n" + indent(indentation) + "</" + name + ">");
			} else {
				out.write("/>");
			}	
		}

		private final void writeCommand(Writer out, String name, CommandStat cmd, int indentation) throws IOException {
			out.write("\n" + indent(indentation) + "<" + name + "");
			String prefix = multilineCommandAttrs ? "\n" + indent(indentation + 1) : " ";
			// The id is escaped here and unescaped by readCommandAttributes, so the two must stay
			// symmetric.
			if (alwaysWrite || !cmd.getId().equals(""))	out.write(prefix + "id=\"" + escape(cmd.getId()) + "\"");
			if (alwaysWrite || cmd.getDuration() != -1) out.write(prefix + "duration=\"" + cmd.getDuration() + "\"");
			out.write("/>");
		}
}
