package app.persistence;

import com.torrirel.ActionStateUpdater;
import com.torrirel.data.ParameterValue;
import com.torrirel.data.ParameterValues;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.util.Stack;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;

/**
 * Reads and writes a ParameterValues model as XML. On load, SAX events build the object graph on
 * stacks. On save, tags and attributes are written by hand, one attribute per value.
 */
public class ParameterValuesSerializer extends XmlStatHandlerBase implements StatStore {
  /**
   * valueStack holds the ParameterValue elements that are open. valuesStack holds ParameterValues
   * containers with the innermost one on top.
   */
  private Stack valueStack = new Stack();
  private Stack valuesStack = new Stack();
  /**
   * ParameterValue objects from the current load, keyed by toKeyString(). A later element with an
   * equal key replaces the earlier map entry, but both objects stay added to their container.
   */
  private java.util.HashMap valuesByKey;
  // For text() of XML tags
  String text = "";

  /**
    * If true, object attributes are written even if they have default values.
    * By defualt every attribute is written.
    */
  public boolean writeDefaults = true;

  // Collects raw XML text while not null
  private String rawXml = null;
  /*
  * Class of root object of persistent model in XML file.
  */
  private Class rootClass;
  /*
  * Names of the currently open elements.
  */
  Stack elementStack = new Stack();
  /**
   * For example, the text of <b> inside <a> is stored under "a>b".
   */
  java.util.HashMap elementValues = new java.util.HashMap(); // Element text values by "parent>name" key
  /**
  * Each attribute in ParameterValue of ParameterValue will be written
  * in separate line and by deeper indentation.
  */
  public boolean multilineValueAttrs = true;
  /**
  * Each attribute in ParameterValues of ParameterValue will be written
  * in separate line and by deeper indentation.
  */
  public boolean multilineValuesAttrs = true;


  /**
  * Load the XML-stored model and return it as object graph.
  * @param pathName file name of XML file
  * @param rootClass - class of root object in persistent model
  * @return model after read from file
  */
  @Override
  public synchronized Object load(String pathName, Class rootClass,
                                  ActionStateUpdater parent) throws java.io.IOException,
                                                                       ParserConfigurationException,
                                                                       org.xml.sax.SAXException {
    // Delegates parsing to loadStream and returns its result unchanged, including null when
    // rootClass cannot be instantiated.
    FileInputStream fis = new FileInputStream(pathName);
    Object object = loadStream(fis, rootClass, parent);
    fis.close();
    return object;
  }

  /**
  * Load the XML-stored model from input stream and return it as object graph.
  * @param is input stream of XML content
  * @param rootClass - class of root object in persistent model
  * @return model after read from file
  */
  public synchronized Object loadStream(InputStream is, Class rootClass,
                                        ActionStateUpdater parent) throws java.io.IOException,
                                                                           ParserConfigurationException,
                                                                           org.xml.sax.SAXException {
    // rootClass needs an accessible no-argument constructor. Otherwise this method returns null
    // before any parsing starts.
    this.rootClass = rootClass;
    try {
      // This instance is the bottom of valuesStack. Each ParameterValues element pushes a fresh
      // instance above it, and ParameterValue elements attach to whichever one is on top.
      valuesStack.push(rootClass.newInstance());
    }
    catch (java.lang.InstantiationException e) {
      return null;
    }
    catch (java.lang.IllegalAccessException e) {
      return null;
    }
    // A fresh map per load, so keys from an earlier load are not carried into this one.
    valuesByKey = new java.util.HashMap();

    // Reset so that startElement builds objects instead of appending to a raw text buffer left
    // from an earlier load.
    rawXml = null;

    SAXParserFactory factory = SAXParserFactory.newInstance();
    // External entities are not resolved
    factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
    factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    SAXParser saxParser = factory.newSAXParser();
    // The parser calls back into this handler, and startElement, characters and endElement fill
    // the stacks.
    saxParser.parse(is, this);

    // The top of valuesStack: the last ParameterValues pushed while parsing, or the rootClass
    // instance pushed above if the document had none.
    return valuesStack.peek();
  }

  /**
  * Save the model as XML in given encoding into a file.
  * @param object - persistent model object graph
  */
  @Override
  public void save(Object object, String pathName,
                   Charset charset) throws java.io.IOException {
    FileOutputStream fos = new FileOutputStream(pathName);
    OutputStreamWriter out = new OutputStreamWriter(fos, charset); // Writer in the given encoding
    // The declared encoding comes from the same charset the writer uses, so a reader decodes the
    // bytes as they were written.
    out.write("<?xml version=\"1.0\" encoding=\"" + charset.toString() + "\"?>");
    // Throws ClassCastException when object is not a ParameterValues.
    writeParameterValues(out, "ParameterValues", (ParameterValues)object, 0);
    // Closing the writer flushes buffered output and closes the underlying file stream.
    out.close();
  }

  /**
  * Receive an object for locating the origin of SAX document events.
  *
  * @param locator An object that can return the location of
  *                any SAX document event
  */
  @Override
  public void setDocumentLocator(Locator locator) {}

  /**
  * Receive notification of the beginning of the document.
  */
  @Override
  public void startDocument() {}

  /**
  * Receive notification of the end of the document.
  */
  @Override
  public void endDocument() {}

  /**
  * Receive notification of the beginning of an element.
  *
  * @param uri The Namespace URI, or the empty string if the element has no Namespace URI or if Namespace processing is not being performed
  * @param localName The local name (without prefix), or the empty string if Namespace processing is not being performed
  * @param qName The qualified name (with prefix), or the empty string if qualified names are not available
  * @param attributes The attributes attached to the element.
  * If there are no attributes, it shall be an empty Attributes object.
  * The Attributes object must not be reused by the parser.
  * @see org.xml.sax.Attributes
  * @see org.xml.sax.helpers.AttributesImpl
  */
  @Override
  public void startElement(String uri, String localName, String qName,
                           Attributes attributes) {
    // Without namespace processing the parser may deliver an empty localName, so qName is used as
    // the element name.
    if (uri == null || uri.equals(""))localName = qName;

    // While rawXml is non-null, elements are appended to it as text and no objects are created.
    if (rawXml != null) {
      rawXml += "<" + localName;
      if (attributes != null) {
        for (int i = 0; i < attributes.getLength(); i++) {
          String name = attributes.getQName(i);
          String value = attributes.getValue(i);
          rawXml += " " + name + "=\"" + value + "\"";
        }
      }
      rawXml += ">";
      return;
    }

    // Pushed for every element, so endElement pops exactly one entry per element and can name the
    // parent.
    elementStack.push(localName);
    if (localName.equals("ParameterValues")) {
      ParameterValues parameterValues;
      try {
        parameterValues = (ParameterValues)rootClass.newInstance();
        parameterValues = readParameterValues(parameterValues, attributes);
        // If instantiation fails, nothing is pushed, and later ParameterValue elements attach to
        // the container below.
        valuesStack.push(parameterValues);
      }
      catch (java.lang.InstantiationException e) {
      }
      catch (java.lang.IllegalAccessException e) {
      }
    }
    else if (localName.equals("ParameterValue")) {
      // Attached to the innermost ParameterValues on valuesStack. The stack is never empty here
      // because loadStream pushes an instance first.
      ParameterValue parameterValue = new ParameterValue();
      parameterValue = readParameterValue(parameterValue, attributes);
      ((ParameterValues)valuesStack.peek()).addParameterValue(parameterValue);
      valueStack.push(parameterValue);
      valuesByKey.put(parameterValue.toKeyString(), parameterValue);
    }
    else { // Other elements of ParameterValues hierarchy
      // Starts a new text buffer, and characters() appends to it until this element ends.
      text = "";
    }
  }

  /**
  * Receive notification of the end of an element.
  *
  * @param uri The Namespace URI, or the empty string if the element has no Namespace URI or if Namespace processing is not being performed
  * @param localName The local name (without prefix), or the empty string if Namespace processing is not being performed
  * @param qName The qualified name (with prefix), or the empty string
  *              if qualified names are not available
  * @throws SAXException any SAX exception, possibly wrapping another exception
  */
  @Override
  public void endElement(String uri, String localName,
                         String qName) throws SAXException {
    // The same qName fallback as in startElement, for parsers that leave localName empty.
    if (localName == null || localName.equals(""))localName = qName;

    if (rawXml != null) {
      rawXml += "</" + localName + ">";
      return;
    }

    // Matches the push in startElement, keeping elementStack in step with element nesting.
    elementStack.pop();
    // The container stays on valuesStack so loadStream can return it after parsing.
    if (localName.equals("ParameterValues")) {
    }
    else if (localName.equals("ParameterValue")) {
      valueStack.pop();
    }
    else { // Other elements of ParameterValues hierarchy
      if (!elementStack.isEmpty()) {
        // The element itself is already popped, so the top is its parent. For example, <b> inside
        // <a> gives the key "a>b".
        String key = (String)elementStack.peek() + ">" + localName;
        // Check the value of previously read elements and attributes
        // of the same parent element and name
        if (elementValues.containsKey(key) &&
            elementValues.get(key) == null) {
          // Indicates that key belongs both to attribute and element
          throw new SAXException(key + " is defined twice: as attribute and element");
        }
        // A repeated element with the same parent and name overwrites the earlier text.
        elementValues.put(key, text);
      }
      // Cleared so that this element's text does not run into the text of the next element.
      text = "";
    }
  }

  /**
  * Begin the scope of a prefix-URI Namespace mapping.
  *
  * @param prefix The Namespace prefix being declared. An empty string is used for the default element namespace, which has no prefix.
  * @param uri The Namespace URI the prefix is mapped to
  */
  @Override
  public void startPrefixMapping(String prefix,
                                 String uri) {}

  /**
  * End the scope of a prefix-URI mapping.
  *
  * @param prefix The prefix that was being mapping. This is the empty string when a default mapping scope ends.
  */
  @Override
  public void endPrefixMapping(String prefix) {}

  /**
  * Receive notification of a entity reference that's been skipped.
  *
  * @param name - the name of the skipped entity
  */
  @Override
  public void skippedEntity(String name) {}

  /**
  * Receive notification of character data.
  * IMPORTANT: this method can be called several times for one tag text
  * @param ch The characters from the XML document.
  * @param start The start position in the array.
  * @param length The number of characters to read from the array.
  */
  @Override
  public void characters(char[] ch, int start,
                         int length) {
    if (rawXml != null) {
      rawXml += new String(ch, start, length);
    }
    else { // Other elements of ParameterValues hierarchy
      // Appends rather than assigns, because one text node may arrive in several chunks. The
      // buffer is reset at element boundaries.
      if (length > 0)this.text += new String(ch, start, length);
    }
  }

  /**
  * Receive notification of ignorable whitespace in element content.
  *
  * @param ch The whitespace characters.
  * @param start The start position in the array.
  * @param length The number of characters to read from the array.
  */
  @Override
  public void ignorableWhitespace(char[] ch, int start,
                                  int length) {}

  /**
  * Receive notification of a processing instruction.
  *
  * @param target The processing instruction target
  * @param data The processing instruction data, or null if none was supplied. The data does not include any whitespace separating it from the target
  */
  @Override
  public void processingInstruction(String target,
                                    String data) {}


  /**
  * Read ParameterValue hierarchy lement from attributes.
  * @param parameterValue object to fill
  * @param attributes source of values
  * @return the filled object
  */
  private final ParameterValue readParameterValue(ParameterValue parameterValue,
                                                  Attributes attributes) {
    // Only id and val are read, both unescaped. Other attribute names are ignored.
    if (attributes != null) {
      for (int i = 0; i < attributes.getLength(); i++) {
        String value = attributes.getValue(i);
        String name = attributes.getQName(i);
        if (name.equals("id")) {
          parameterValue.setId(unescape(value));
        }
        else if (name.equals("val")) {
          parameterValue.setVal(unescape(value));
        }
      }
    }
    return parameterValue;
  }

  /**
  * Read ParameterValues hierarchy lement from attributes.
  * @param parameterValues object to fill
  * @param attributes source of values
  * @return the filled object
  */
  private final ParameterValues readParameterValues(ParameterValues parameterValues,
                                                    Attributes attributes) {
    if (attributes != null) {
      for (int i = 0; i < attributes.getLength(); i++) {
        attributes.getValue(i);
        attributes.getQName(i);
      }
    }
    return parameterValues;
  }

  /**
  * Write object to XML file. Only attributes will be written. The object
  * must not have elements description.
  * @param out XML stream to write into
  * @param name tag name of the object
  * @param parameterValue object to write
  * @param ind indent level
  */
  private final void writeParameterValue(java.io.Writer out, String name,
                                         ParameterValue parameterValue,
                                         int ind) throws java.io.IOException {
    // The tag stays open so attributes can follow, and "/>" closes it at the end.
    out.write("\n" + indent(ind) + "<" + name + "");
    String attindstr = "";
    // Multiline mode puts each attribute on its own line, one indent level deeper than the tag.
    // Otherwise attributes are separated by a single space.
    if (multilineValueAttrs) {
      attindstr = "\n" + indent(ind + 1);
    }
    else {
      attindstr = " ";
    }
    // When writeDefaults is false, an empty id or val is omitted, and on reading the setter is not
    // called for it.
    if (writeDefaults || !parameterValue.getId().equals("")) {
      out.write(attindstr + "id" + "=" + "\"" + escape(parameterValue.getId()) +
                "\"");
    }
    if (writeDefaults || !parameterValue.getVal().equals("")) {
      out.write(attindstr + "val" + "=" + "\"" + escape(parameterValue.getVal()) +
                "\"");
    }
    out.write("/>");
  }

  /**
  * Write object to XML file with its ParameterValue children.
  * @param out XML stream to write into
  * @param name tag name of the object
  * @param parameterValues object to write
  * @param ind indent level
  */
  private final void writeParameterValues(java.io.Writer out, String name,
                                          ParameterValues parameterValues,
                                          int ind) throws java.io.IOException {
    out.write("\n" + indent(ind) + "<" + name + "");
    String attindstr = "";
    if (multilineValuesAttrs) {
      attindstr = "\n" + indent(ind + 1);
    }
    else {
      attindstr = " ";
    }
    // An empty container is written as a self-closing tag. Otherwise its children go one level
    // deeper, and the closing tag goes on its own line at the container's indent.
    if (parameterValues.getParameterValueCount() > 0) {
      out.write(">");
      for (int i = 0; i < parameterValues.getParameterValueCount(); i++) {
        writeParameterValue(out, "ParameterValue", parameterValues.getParameterValue(i),
                            ind + 1);
      }
      out.write("\n" + indent(ind) + "</" + name + ">");
    }
    else {
      out.write("/>");
    }
  }
}
