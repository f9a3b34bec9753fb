package app.persistence;

import com.torrirel.ActionStateUpdater;
import com.torrirel.data.FileAssociation;
import com.torrirel.data.Preferences;
import com.torrirel.data.SQLConnection;
import com.torrirel.data.SQLSessionProperty;
import com.torrirel.util.PasswordCipher;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.util.Stack;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;

/**
 * Reads and writes the Preferences model as XML. Preferences is the root and holds SqlConnection
 * and fileAssociation children, and each SqlConnection holds SessionProperty children.
 */
public class PreferencesSerializer extends XmlStatHandlerBase implements StatStore {
  /**
   * One stack per element type holds the elements that are open. The top of connectionStack is the
   * parent of any SessionProperty being read.
   */
  private Stack preferencesStack = new Stack();
  private Stack connectionStack = new Stack();
  private Stack propertyStack = new Stack();
  private Stack associationStack = new Stack();
  /**
   * Objects read in the current load, keyed by toKeyString(). A duplicate key replaces the map
   * entry, but both objects stay attached to their parent.
   */
  private java.util.HashMap connectionsByKey;
  private java.util.HashMap associationsByKey;
  private java.util.HashMap propertiesByKey;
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
  * Each attribute of Preferences will be written
  * in separate line and by deeper indentation.
  */
  public boolean multilinePreferencesAttrs = true;
  /**
  * Each attribute of SqlConnection will be written
  * in separate line and by deeper indentation.
  */
  public boolean multilineConnectionAttrs = true;
  /**
  * Each attribute of SessionProperty will be written
  * in separate line and by deeper indentation.
  */
  public boolean multilinePropertyAttrs = true;
  /**
  * Each attribute of FileAssociation will be written
  * in separate line and by deeper indentation.
  */
  public boolean multilineAssociationAttrs = true;


  /**
  * Load the XML-stored model and return it as object graph.
  * @param pathName file name of XML file
  * @param rootClass - class of root object in persistent model
  * @return model after read from file
  */
  @Override
  public synchronized Object load(String pathName, Class rootClass,
                                  ActionStateUpdater parent) throws java.io.IOException {
    // Delegates parsing to loadStream. Parser exceptions reach the caller unchanged even though
    // only IOException is declared.
    FileInputStream fis = new FileInputStream(pathName);
    Object object = loadStream(fis, rootClass, parent);
    fis.close();
    return object;
  }

  /**
  * Load the XML-stored model from input stream and return it as object graph.
  * Parser exceptions are passed on to the caller unwrapped.
  * @param is input stream of XML content
  * @param rootClass - class of root object in persistent model
  * @return model after read from file
  */
  public synchronized Object loadStream(InputStream is, Class rootClass,
                                        ActionStateUpdater parent) {
    // rootClass needs an accessible no-argument constructor. Otherwise this method returns null
    // before any parsing starts.
    this.rootClass = rootClass;
    try {
      // This instance is the bottom of preferencesStack. A Preferences element pushes another
      // instance above it.
      preferencesStack.push(rootClass.newInstance());
    }
    catch (java.lang.InstantiationException e) {
      return null;
    }
    catch (java.lang.IllegalAccessException e) {
      return null;
    }
    // Fresh maps per load, so keys from an earlier load are not carried into this one.
    connectionsByKey = new java.util.HashMap();
    associationsByKey = new java.util.HashMap();
    propertiesByKey = new java.util.HashMap();

    // Reset so that startElement builds objects instead of appending to a raw text buffer left
    // from an earlier load.
    rawXml = null;

    SAXParserFactory factory = SAXParserFactory.newInstance();
    SAXParser saxParser;
    try {
      // External entities are not resolved
      factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      saxParser = factory.newSAXParser();
      saxParser.parse(is, this);
    }
    catch (Exception ex) {
      // Checked exceptions such as SAXException and ParserConfigurationException are rethrown as
      // they are, without being wrapped. rethrow never returns, and the throw keyword only tells
      // the compiler that this branch ends.
      throw rethrow(ex);
    }

    // The top of preferencesStack: the last Preferences pushed while parsing, or the rootClass
    // instance if the document had none.
    return preferencesStack.peek();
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
    // The declared encoding matches the charset of the writer, so a reader decodes the bytes as
    // they were written.
    out.write("<?xml version=\"1.0\" encoding=\"" + charset.toString() + "\"?>");
    // Throws ClassCastException when object is not a Preferences.
    writePreferences(out, "Preferences", (Preferences)object, 0);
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
    // Names are matched case-sensitively against the tag names the write methods produce. For
    // example, fileAssociation starts with a lowercase letter.
    if (localName.equals("Preferences")) {
      Preferences preferences;
      try {
        preferences = (Preferences)rootClass.newInstance();
        preferences = readPreferences(preferences, attributes);
        // If instantiation fails, nothing is pushed, and children attach to the Preferences below.
        preferencesStack.push(preferences);
      }
      catch (java.lang.InstantiationException e) {
      }
      catch (java.lang.IllegalAccessException e) {
      }
    }
    else if (localName.equals("SqlConnection")) {
      // Attached to the innermost Preferences on preferencesStack, which loadStream fills before
      // parsing.
      SQLConnection connection = new SQLConnection();
      connection = readConnection(connection, attributes);
      ((Preferences)preferencesStack.peek()).addSqlConnection(connection);
      connectionStack.push(connection);
      connectionsByKey.put(connection.toKeyString(), connection);
    }
    else if (localName.equals("fileAssociation")) {
      FileAssociation fileAssociation = new FileAssociation();
      fileAssociation = readFileAssociation(fileAssociation, attributes);
      ((Preferences)preferencesStack.peek()).addFileAssociation(fileAssociation);
      associationStack.push(fileAssociation);
      associationsByKey.put(fileAssociation.toKeyString(), fileAssociation);
    }
    else if (localName.equals("SessionProperty")) {
      // Attached to the innermost open SqlConnection. Outside any SqlConnection, connectionStack
      // is empty and peek() throws EmptyStackException.
      SQLSessionProperty property = new SQLSessionProperty();
      property = readSessionProperty(property, attributes);
      ((SQLConnection)connectionStack.peek()).addSessionProperty(property);
      propertyStack.push(property);
      propertiesByKey.put(property.toKeyString(), property);
    }
    else { // Other elements of Preferences hierarchy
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
    // The Preferences instance stays on the stack so loadStream can return it.
    if (localName.equals("Preferences")) {
    }
    else if (localName.equals("SqlConnection")) {
      connectionStack.pop();
    }
    else if (localName.equals("fileAssociation")) {
      associationStack.pop();
    }
    else if (localName.equals("SessionProperty")) {
      propertyStack.pop();
    }
    else { // Other elements of Preferences hierarchy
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
    else { // Other elements of Preferences hierarchy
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
  * Read Preferences hierarchy lement from attributes.
  * @param preferences object to fill
  * @param attributes source of values
  * @return the filled object
  */
  private final Preferences readPreferences(Preferences preferences,
                                            Attributes attributes) {
    // Attributes with names not listed here are ignored. Values go to the setters as the parser
    // delivers them, without unescape.
    if (attributes != null) {
      for (int i = 0; i < attributes.getLength(); i++) {
        String value = attributes.getValue(i);
        String name = attributes.getQName(i);
        if (name.equals("tmpDir")) {
          preferences.setTmpDir(new File(value));
        }
        else if (name.equals("maxExecThreads")) {
          // Integer.parseInt throws NumberFormatException on a non-numeric value. Nothing here
          // catches it, so the parse ends.
          preferences.setMaxExecThreads(Integer.parseInt(value)); // Integer
        }
        else if (name.equals("log_sql")) {
          // Each log level is set through its _asString setter, which takes the same textual form
          // the matching _asString getter writes.
          preferences.setLog_sql_asString(value);
        }
        else if (name.equals("log_con")) {
          preferences.setLog_con_asString(value);
        }
        else if (name.equals("log_sch")) {
          preferences.setLog_sch_asString(value);
        }
        else if (name.equals("log_apl")) {
          preferences.setLog_apl_asString(value);
        }
        else if (name.equals("log_prg")) {
          preferences.setLog_prg_asString(value);
        }
        else if (name.equals("log_fle")) {
          preferences.setLog_fle_asString(value);
        }
        else if (name.equals("log_sta")) {
          preferences.setLog_sta_asString(value);
        }
        else if (name.equals("log_imp")) {
          preferences.setLog_imp_asString(value);
        }
        else if (name.equals("log_exp")) {
          preferences.setLog_exp_asString(value);
        }
        else if (name.equals("log_cpl")) {
          preferences.setLog_cpl_asString(value);
        }
        else if (name.equals("log_shl")) {
          preferences.setLog_shl_asString(value);
        }
        else if (name.equals("log_api")) {
          preferences.setLog_api_asString(value);
        }
        else if (name.equals("licenseFile")) {
          preferences.setLicenseFile(new File(value));
        }
      }
    }
    return preferences;
  }

  /**
  * Read SqlConnection hierarchy lement from attributes.
  * @param connection object to fill
  * @param attributes source of values
  * @return the filled object
  */
  private final SQLConnection readConnection(SQLConnection connection,
                                             Attributes attributes) {
    // Text fields are unescaped, passwdCrypt is decrypted, and maxConnections is parsed as an
    // integer.
    if (attributes != null) {
      for (int i = 0; i < attributes.getLength(); i++) {
        String value = attributes.getValue(i);
        String name = attributes.getQName(i);
        if (name.equals("id")) {
          connection.setId(unescape(value));
        }
        else if (name.equals("driver")) {
          connection.setDriver(unescape(value));
        }
        else if (name.equals("url")) {
          connection.setUrl(unescape(value));
        }
        else if (name.equals("user")) {
          connection.setUser(unescape(value));
        }
        else if (name.equals("passwd")) {
          connection.setPasswd(unescape(value));
        }
        else if (name.equals("passwdCrypt")) {
          // The value in the file is decrypted with the shared PasswordCipher, so the model holds
          // the decrypted form.
          connection.setPasswdCrypt(PasswordCipher.getInstance().decrypt(value));
        }
        else if (name.equals("maxConnections")) {
          // A non-numeric value throws NumberFormatException out of the parse.
          connection.setMaxConnections(Integer.parseInt(value)); // Integer
        }
      }
    }
    return connection;
  }

  /**
  * Read SessionProperty hierarchy lement from attributes.
  * @param property object to fill
  * @param attributes source of values
  * @return the filled object
  */
  private final SQLSessionProperty readSessionProperty(SQLSessionProperty property,
                                                       Attributes attributes) {
    if (attributes != null) {
      for (int i = 0; i < attributes.getLength(); i++) {
        String value = attributes.getValue(i);
        String name = attributes.getQName(i);
        if (name.equals("id")) {
          property.setId(unescape(value));
        }
        else if (name.equals("value")) {
          property.setValue(unescape(value));
        }
      }
    }
    return property;
  }

  /**
  * Read FileAssociation hierarchy lement from attributes.
  * @param fileAssociation object to fill
  * @param attributes source of values
  * @return the filled object
  */
  private final FileAssociation readFileAssociation(FileAssociation fileAssociation,
                                                    Attributes attributes) {
    if (attributes != null) {
      for (int i = 0; i < attributes.getLength(); i++) {
        String value = attributes.getValue(i);
        String name = attributes.getQName(i);
        if (name.equals("id")) {
          fileAssociation.setId(unescape(value));
        }
        else if (name.equals("type")) {
          // type is set through its textual form, without unescape. writeFileAssociation writes it
          // with getType_asString.
          fileAssociation.setType_asString(value); // Integer
        }
        else if (name.equals("file")) {
          fileAssociation.setFile(new File(value));
        }
        else if (name.equals("cmd")) {
          fileAssociation.setCmd(unescape(value));
        }
      }
    }
    return fileAssociation;
  }


  /**
  * Write object to XML file with its SqlConnection and fileAssociation children.
  * @param out XML stream to write into
  * @param name tag name of the object
  * @param preferences object to write
  * @param ind indent level
  */
  private final void writePreferences(java.io.Writer out, String name,
                                      Preferences preferences,
                                      int ind) throws java.io.IOException {
    out.write("\n" + indent(ind) + "<" + name + "");
    String attindstr = "";
    if (multilinePreferencesAttrs) {
      attindstr = "\n" + indent(ind + 1);
    }
    else {
      attindstr = " ";
    }
    // getTmpDir() is dereferenced even when writeDefaults is true, so it must be non-null for
    // saving.
    if (writeDefaults || !preferences.getTmpDir().toString().equals("")) {
      out.write(attindstr + "tmpDir" + "=" + "\"" +
                escape(preferences.getTmpDir().toString()) + "\"");
    }
    // When writeDefaults is false, maxExecThreads is omitted only when it is 1, and each log level
    // only when it is 3. These are the values treated as defaults here.
    if (writeDefaults || preferences.getMaxExecThreads() != 1) {
      out.write(attindstr + "maxExecThreads" + "=" + "\"" +
                preferences.getMaxExecThreads() + "\""); // Integer
    }
    if (writeDefaults || preferences.getLog_sql() != 3) {
      out.write(attindstr + "log_sql" + "=" + "\"" +
                escape(preferences.getLog_sql_asString()) + "\"");
    }
    if (writeDefaults || preferences.getLog_con() != 3) {
      out.write(attindstr + "log_con" + "=" + "\"" +
                escape(preferences.getLog_con_asString()) + "\"");
    }
    if (writeDefaults || preferences.getLog_sch() != 3) {
      out.write(attindstr + "log_sch" + "=" + "\"" +
                escape(preferences.getLog_sch_asString()) + "\"");
    }
    if (writeDefaults || preferences.getLog_apl() != 3) {
      out.write(attindstr + "log_apl" + "=" + "\"" +
                escape(preferences.getLog_apl_asString()) + "\"");
    }
    if (writeDefaults || preferences.getLog_prg() != 3) {
      out.write(attindstr + "log_prg" + "=" + "\"" +
                escape(preferences.getLog_prg_asString()) + "\"");
    }
    if (writeDefaults || preferences.getLog_fle() != 3) {
      out.write(attindstr + "log_fle" + "=" + "\"" +
                escape(preferences.getLog_fle_asString()) + "\"");
    }
    if (writeDefaults || preferences.getLog_sta() != 3) {
      out.write(attindstr + "log_sta" + "=" + "\"" +
                escape(preferences.getLog_sta_asString()) + "\"");
    }
    if (writeDefaults || preferences.getLog_imp() != 3) {
      out.write(attindstr + "log_imp" + "=" + "\"" +
                escape(preferences.getLog_imp_asString()) + "\"");
    }
    if (writeDefaults || preferences.getLog_exp() != 3) {
      out.write(attindstr + "log_exp" + "=" + "\"" +
                escape(preferences.getLog_exp_asString()) + "\"");
    }
    if (writeDefaults || preferences.getLog_cpl() != 3) {
      out.write(attindstr + "log_cpl" + "=" + "\"" +
                escape(preferences.getLog_cpl_asString()) + "\"");
    }
    if (writeDefaults || preferences.getLog_shl() != 3) {
      out.write(attindstr + "log_shl" + "=" + "\"" +
                escape(preferences.getLog_shl_asString()) + "\"");
    }
    if (writeDefaults || preferences.getLog_api() != 3) {
      out.write(attindstr + "log_api" + "=" + "\"" +
                escape(preferences.getLog_api_asString()) + "\"");
    }
    // getLicenseFile() is dereferenced even when writeDefaults is true, so it must be non-null for
    // saving.
    if (writeDefaults ||
        !preferences.getLicenseFile().toString().equals("")) {
      out.write(attindstr + "licenseFile" + "=" + "\"" +
                escape(preferences.getLicenseFile().toString()) + "\"");
    }
    // All connections are written before all associations, whatever order they were read in. The
    // tag is self-closing only when both lists are empty.
    if (preferences.getSqlConnectionCount() > 0 || preferences.getFileAssociationCount() > 0) {
      out.write(">");
      for (int i = 0; i < preferences.getSqlConnectionCount(); i++) {
        writeConnection(out, "SqlConnection", preferences.getSqlConnection(i),
                        ind + 1);
      }
      for (int i = 0; i < preferences.getFileAssociationCount(); i++) {
        writeFileAssociation(out, "fileAssociation",
                             preferences.getFileAssociation(i), ind + 1);
      }
      out.write("\n" + indent(ind) + "</" + name + ">");
    }
    else {
      out.write("/>");
    }
  }

  /**
  * Write object to XML file with its SessionProperty children.
  * @param out XML stream to write into
  * @param name tag name of the object
  * @param connection object to write
  * @param ind indent level
  */
  private final void writeConnection(java.io.Writer out, String name,
                                     SQLConnection connection,
                                     int ind) throws java.io.IOException {
    out.write("\n" + indent(ind) + "<" + name + "");
    String attindstr = "";
    if (multilineConnectionAttrs) {
      attindstr = "\n" + indent(ind + 1);
    }
    else {
      attindstr = " ";
    }
    // When writeDefaults is false, empty strings are omitted, and on reading the setter is not
    // called for them.
    if (writeDefaults || !connection.getId().equals("")) {
      out.write(attindstr + "id" + "=" + "\"" + escape(connection.getId()) + "\"");
    }
    if (writeDefaults || !connection.getDriver().equals("")) {
      out.write(attindstr + "driver" + "=" + "\"" +
                escape(connection.getDriver()) + "\"");
    }
    if (writeDefaults || !connection.getUrl().equals("")) {
      out.write(attindstr + "url" + "=" + "\"" + escape(connection.getUrl()) + "\"");
    }
    if (writeDefaults || !connection.getUser().equals("")) {
      out.write(attindstr + "user" + "=" + "\"" +
                escape(connection.getUser()) + "\"");
    }
    if (writeDefaults || !connection.getPasswd().equals("")) {
      out.write(attindstr + "passwd" + "=" + "\"" +
                escape(connection.getPasswd()) + "\"");
    }
    // passwdCrypt is written on every save regardless of writeDefaults. It is encrypted with
    // PasswordCipher and placed on its own line with a fixed four-space indent.
    out.write("\n    passwdCrypt" + "=" + "\"" +
              PasswordCipher.getInstance().encrypt(connection.getPasswdCrypt()) + "\"");
    // maxConnections is omitted only when writeDefaults is false and its value is 1.
    if (writeDefaults || connection.getMaxConnections() != 1) {
      out.write(attindstr + "maxConnections" + "=" + "\"" +
                connection.getMaxConnections() + "\""); // Integer
    }
    // Session properties go one level deeper than the connection. With none, the tag is
    // self-closing.
    if (connection.getSessionPropertyCount() > 0) {
      out.write(">");
      for (int i = 0; i < connection.getSessionPropertyCount(); i++) {
        writeSessionProperty(out, "SessionProperty",
                             connection.getSessionProperty(i), ind + 1);
      }
      out.write("\n" + indent(ind) + "</" + name + ">");
    }
    else {
      out.write("/>");
    }
  }

  /**
  * Write object to XML file. Only attributes will be written. The object
  * must not have elements description.
  * @param out XML stream to write into
  * @param name tag name of the object
  * @param property object to write
  * @param ind indent level
  */
  private final void writeSessionProperty(java.io.Writer out, String name,
                                          SQLSessionProperty property,
                                          int ind) throws java.io.IOException {
    out.write("\n" + indent(ind) + "<" + name + "");
    String attindstr = "";
    if (multilinePropertyAttrs) {
      attindstr = "\n" + indent(ind + 1);
    }
    else {
      attindstr = " ";
    }
    if (writeDefaults || !property.getId().equals("")) {
      out.write(attindstr + "id" + "=" + "\"" + escape(property.getId()) + "\"");
    }
    if (writeDefaults || !property.getValue().equals("")) {
      out.write(attindstr + "value" + "=" + "\"" +
                escape(property.getValue()) + "\"");
    }
    out.write("/>");
  }

  /**
  * Write object to XML file. Only attributes will be written. The object
  * must not have elements description.
  * @param out XML stream to write into
  * @param name tag name of the object
  * @param fileAssociation object to write
  * @param ind indent level
  */
  private final void writeFileAssociation(java.io.Writer out, String name,
                                          FileAssociation fileAssociation,
                                          int ind) throws java.io.IOException {
    out.write("\n" + indent(ind) + "<" + name + "");
    String attindstr = "";
    if (multilineAssociationAttrs) {
      attindstr = "\n" + indent(ind + 1);
    }
    else {
      attindstr = " ";
    }
    if (writeDefaults || !fileAssociation.getId().equals("")) {
      out.write(attindstr + "id" + "=" + "\"" +
                escape(fileAssociation.getId()) + "\"");
    }
    // type 0 counts as the default and is omitted only when writeDefaults is false.
    if (writeDefaults || fileAssociation.getType() != 0) {
      out.write(attindstr + "type" + "=" + "\"" +
                escape(fileAssociation.getType_asString()) + "\""); // Integer
    }
    // getFile() is dereferenced even when writeDefaults is true, so it must be non-null for
    // saving.
    if (writeDefaults || !fileAssociation.getFile().toString().equals("")) {
      out.write(attindstr + "file" + "=" + "\"" +
                escape(fileAssociation.getFile().toString()) + "\"");
    }
    // "%0 %1" counts as the default command and is omitted only when writeDefaults is false.
    if (writeDefaults || !fileAssociation.getCmd().equals("%0 %1")) {
      out.write(attindstr + "cmd" + "=" + "\"" +
                escape(fileAssociation.getCmd()) + "\"");
    }
    out.write("/>");
  }

  /**
  * Throw the given exception unchanged, also a checked one, without declaring it.
  */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The cast to T is erased at run time, so the original throwable propagates unchanged. The
    // RuntimeException return type lets callers write "throw rethrow(ex)", so the compiler sees
    // that branch end.
    throw (T)thrown;
  }
}
