// Reads and writes a whole SqlJob (.sqj file) as XML: elements named after the classes, attributes after the fields;
// long texts (commands, descriptions) as attribute, escaped element or CDATA element as the job's format settings say.
package app.persistence;

import com.torrirel.ActionStateUpdater;
import com.torrirel.data.ColumnData;
import com.torrirel.data.Command;
import com.torrirel.data.CommandJob;
import com.torrirel.data.ExcelColumn;
import com.torrirel.data.ExportData;
import com.torrirel.data.Macro;
import com.torrirel.data.Output;
import com.torrirel.data.Parameter;
import com.torrirel.data.ParameterSelection;
import com.torrirel.data.ScanColumn;
import com.torrirel.data.SqlJob;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import java.util.function.BiConsumer;
import java.util.function.BooleanSupplier;
import java.util.function.Function;
import java.util.function.ObjIntConsumer;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.function.ToIntFunction;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Inherits charset, escape, unescape, indent, formatTime, parseTime and canEncode, used below; a
 * load keeps its parse state in fields, and load and parseStream are synchronized so one instance
 * parses one document at a time.
 */
public class SqlJobXmlHandler extends XmlStatHandlerBase implements StatStore {
	// Format settings, JobFormatter.applyFormats sets them from the job. Reading accepts every form.
	// ...Mode: 'A' = attribute, 'E' = child element with escaped text, 'C' = child element with CDATA
	public char sqlJobDescMode = 'A';
	public char parameterDescMode = 'A';
	public char parameterSelectionDescMode = 'A';
	public char macroBodyMode = 'A';
	public char macroDescMode = 'A';
	/**
	 * write() tests only for 'E' and 'C', so any other char, not just 'A', writes the field as an
	 * attribute.
	 */
	public char commandCmdMode = 'A';
	public char commandCmdCodeMode = 'A';
	public char commandCmdScriptMode = 'A';
	public char commandDescMode = 'A';
	// ...BreakAttrs: each attribute on a line of its own
	public boolean sqlJobBreakAttrs = true;
	/**
	 * When false, attributes are separated by a single space on the element's start line.
	 */
	public boolean parameterBreakAttrs = true;
	public boolean parameterSelectionBreakAttrs = true;
	public boolean macroBreakAttrs = true;
	public boolean commandBreakAttrs = true;
	public boolean scanColumnBreakAttrs = true;
	public boolean columnBreakAttrs = true;
	public boolean commandJobBreakAttrs = true;
	public boolean exportDataBreakAttrs = true;
	public boolean excelColumnBreakAttrs = true;
	public boolean outputBreakAttrs = true;
	/** write also the values that equal their defaults */
	public boolean writeAll = true;

	/**
	 * The job being read; the deferred reference resolvers look up commands and outputs in it, so
	 * it must stay set until the root element closes.
	 */
	private SqlJob job;
	/**
	 * Parallel stacks: kindStack holds the mapping of each open object element and objectStack the
	 * object being filled; open() pushes both and endElement pops both together.
	 */
	private final Stack<Kind<?>> kindStack = new Stack<>();
	private final Stack<Object> objectStack = new Stack<>();
	private final List<Runnable> references = new ArrayList<>(); // id references, resolved when the whole job is read
	private String textElement = null; // field element being read
	/**
	 * Collects the text of the current field element; cleared whenever a new one starts.
	 */
	private final StringBuilder text = new StringBuilder();

	/**
	 * A single ColumnData used only to translate between JDBC type codes and positions in
	 * ColumnData's type list.
	 */
	private static final ColumnData SQL_TYPES = new ColumnData();

	// The persisted classes; fields in the order of their copy(). Run state is kept too (copy() copies it),
	// only compiled caches and connections are left out.
	private final Kind<ParameterSelection> parameterSelectionKind = new Kind<ParameterSelection>("ParameterSelection", ParameterSelection::new, () -> parameterSelectionBreakAttrs)
			.str("id", ParameterSelection::getId, ParameterSelection::setId)
			.str("label", ParameterSelection::getLabel, ParameterSelection::setLabel)
			.text("desc", () -> parameterSelectionDescMode, ParameterSelection::getDesc, ParameterSelection::setDesc);

	/**
	 * Declared after parameterSelectionKind because child() stores the Kind object itself and
	 * field initializers run in textual order; a Kind declared further down would still be null
	 * here.
	 */
	private final Kind<Parameter> parameterKind = new Kind<Parameter>("Parameter", Parameter::new, () -> parameterBreakAttrs)
			.str("id", Parameter::getId, Parameter::setId)
			.str("type", Parameter::getType_asString, Parameter::setType_asString)
			.str("val", Parameter::getVal, Parameter::setVal)
			.str("label", Parameter::getLabel, Parameter::setLabel)
			.child(parameterSelectionKind, Parameter::getParameterSelection, Parameter::addParameterSelection)
			.str("selectionCmd", Parameter::getSelectionCmd, Parameter::setSelectionCmd)
			.text("desc", () -> parameterDescMode, Parameter::getDesc, Parameter::setDesc);

	/**
	 * The mode suppliers read the public mode fields on each write, so settings changed after
	 * construction take effect.
	 */
	private final Kind<Macro> macroKind = new Kind<Macro>("Macro", Macro::new, () -> macroBreakAttrs)
			.str("id", Macro::getId, Macro::setId)
			.str("cmdLang", Macro::getCmdLang, Macro::setCmdLang)
			.str("args", Macro::getArgs, Macro::setArgs)
			.text("body", () -> macroBodyMode, Macro::getBody, Macro::setBody)
			.text("desc", () -> macroDescMode, Macro::getDesc, Macro::setDesc);

	// JDBC type codes: ColumnData's names, where it has one (its _asString methods fail on codes it doesn't know)
	private final Kind<ScanColumn> scanColumnKind = new Kind<ScanColumn>("ScanColumn", ScanColumn::new, () -> scanColumnBreakAttrs)
			.str("id", ScanColumn::getId, ScanColumn::setId)
			.str("datatype", c -> sqlTypeName(c.getDatatype()), (c, v) -> c.setDatatype(sqlType(v)))
			.num("precision", ScanColumn::getPrecision, ScanColumn::setPrecision)
			.num("scale", ScanColumn::getScale, ScanColumn::setScale)
			.str("numberFormat", ScanColumn::getNumberFormat, ScanColumn::setNumberFormat)
			.num("columnPosition", ScanColumn::getColumnPosition, ScanColumn::setColumnPosition);

	/**
	 * Same name-or-number scheme as ScanColumn's datatype: an unknown code such as 9999 is written
	 * as "9999" and read back through Integer.parseInt.
	 */
	private final Kind<ColumnData> columnDataKind = new Kind<ColumnData>("ColumnData", ColumnData::new, () -> columnBreakAttrs)
			.str("id", ColumnData::getId, ColumnData::setId)
			.str("type", c -> sqlTypeName(c.getType()), (c, v) -> c.setType(sqlType(v)))
			.num("precision", ColumnData::getPrecision, ColumnData::setPrecision)
			.num("scale", ColumnData::getScale, ColumnData::setScale);

	/**
	 * predecessors and successors are written as elements like <predecessors ref="c2"/> holding
	 * command ids and resolved only after the whole job is read, since a command may name one that
	 * comes later in the file.
	 */
	private final Kind<CommandJob> commandJobKind = new Kind<CommandJob>("CommandJob", CommandJob::new, () -> commandJobBreakAttrs)
			.str("status", CommandJob::getStatus_asString, CommandJob::setStatus_asString)
			.num("duration", CommandJob::getDuration, CommandJob::setDuration)
			.time("startTime", CommandJob::getStartTime, CommandJob::setStartTime)
			.time("endTime", CommandJob::getEndTime, CommandJob::setEndTime)
			.ref("predecessors", CommandJob::getPredecessors, CommandJob::addPredecessors)
			.ref("successors", CommandJob::getSuccessors, CommandJob::addSuccessors);

	private final Kind<ExcelColumn> excelColumnKind = new Kind<ExcelColumn>("ExcelColumn", ExcelColumn::new, () -> excelColumnBreakAttrs)
			.str("id", ExcelColumn::getId, ExcelColumn::setId)
			.str("numberFormat", ExcelColumn::getNumberFormat, ExcelColumn::setNumberFormat)
			.num("columnPosition", ExcelColumn::getColumnPosition, ExcelColumn::setColumnPosition);

	/**
	 * outputRef is stored as the output's id; reading only queues the lookup, because Output
	 * elements are written after all commands and may not have been read yet.
	 */
	private final Kind<ExportData> exportDataKind = new Kind<ExportData>("ExportData", ExportData::new, () -> exportDataBreakAttrs)
			.str("outputRef", e -> e.getOutputRef() == null ? null : e.getOutputRef().getId(),
					(e, id) -> references.add(() -> e.setOutputRef(job.findOrCreateOutputByKey(true, id))))
			.bool("fillVBAModul", ExportData::getFillVBAModul, ExportData::setFillVBAModul)
			.str("sheet", ExportData::getSheet, ExportData::setSheet)
			.str("templateSheet", ExportData::getTemplateSheet, ExportData::setTemplateSheet)
			.bool("deleteTemplateSheet", ExportData::getDeleteTemplateSheet, ExportData::setDeleteTemplateSheet)
			.bool("fillFormat", ExportData::getFillFormat, ExportData::setFillFormat)
			.bool("fillEmpty", ExportData::getFillEmpty, ExportData::setFillEmpty)
			.str("startCell", ExportData::getStartCell, ExportData::setStartCell)
			.str("rowResort", ExportData::getRowResort, ExportData::setRowResort)
			.bool("transpose", ExportData::getTranspose, ExportData::setTranspose)
			.child(excelColumnKind, ExportData::getExcelColumn, ExportData::addExcelColumn)
			.bool("viewHeader", ExportData::getViewHeader, ExportData::setViewHeader)
			.str("columnSeparator", ExportData::getColumnSeparator, ExportData::setColumnSeparator)
			.str("replaceSeparator", ExportData::getReplaceSeparator, ExportData::setReplaceSeparator)
			.str("vbaModulName", ExportData::getVbaModulName, ExportData::setVbaModulName)
			.str("vbaModulCall", ExportData::getVbaModulCall, ExportData::setVbaModulCall)
			.bool("vbaModuleDelete", ExportData::getVbaModuleDelete, ExportData::setVbaModuleDelete)
			.str("tableName", ExportData::getTableName, ExportData::setTableName)
			.bool("tableCreate", ExportData::getTableCreate, ExportData::setTableCreate)
			.bool("tableClear", ExportData::getTableClear, ExportData::setTableClear)
			.num("commitAfterRows", ExportData::getCommitAfterRows, ExportData::setCommitAfterRows);

	/**
	 * The single CommandJob is written as a list of zero or one element; on reading, each
	 * CommandJob element is passed to setCommandJob.
	 */
	private final Kind<Command> commandKind = new Kind<Command>("Command", Command::new, () -> commandBreakAttrs)
			.str("tab", Command::getTab_asString, Command::setTab_asString)
			.str("id", Command::getId, Command::setId)
			.str("type", Command::getType_asString, Command::setType_asString)
			.str("cmdLang", Command::getCmdLang, Command::setCmdLang)
			.text("cmdCode", () -> commandCmdCodeMode, Command::getCmdCode, Command::setCmdCode)
			.text("cmdScript", () -> commandCmdScriptMode, Command::getCmdScript, Command::setCmdScript)
			.text("cmd", () -> commandCmdMode, Command::getCmd, Command::setCmd)
			.file("cmdFile", Command::getCmdFile, Command::setCmdFile)
			.str("envVariables", Command::getEnvVariables, Command::setEnvVariables)
			.str("scriptCall", Command::getScriptCall, Command::setScriptCall)
			.str("scriptName", Command::getScriptName, Command::setScriptName)
			.str("envOS", Command::getEnvOS, Command::setEnvOS)
			.str("sqlConnection", Command::getSqlConnection, Command::setSqlConnection)
			.str("maxFetchedRows", Command::getMaxFetchedRows, Command::setMaxFetchedRows)
			.ref("predecessors", Command::getPredecessors, Command::addPredecessors)
			.str("execCond", Command::getExecCond, Command::setExecCond)
			.str("cmdTemplate", Command::getCmdTemplate, Command::setCmdTemplate)
			.str("cmdTemplateParam", Command::getCmdTemplateParam, Command::setCmdTemplateParam)
			.file("importFile", Command::getImportFile, Command::setImportFile)
			.num("maxScanLines", Command::getMaxScanLines, Command::setMaxScanLines)
			.str("fileformat", Command::getFileformat_asString, Command::setFileformat_asString)
			.str("sheet", Command::getSheet, Command::setSheet)
			.str("startCell", Command::getStartCell, Command::setStartCell)
			.bool("readHeader", Command::getReadHeader, Command::setReadHeader)
			.str("readTypes", Command::getReadTypes_asString, Command::setReadTypes_asString)
			.str("importencoding", Command::getImportencoding_asString, Command::setImportencoding_asString)
			.str("lineSeparator", Command::getLineSeparator, Command::setLineSeparator)
			.child(scanColumnKind, Command::getScanColumn, Command::addScanColumn)
			.str("columnMode", Command::getColumnMode_asString, Command::setColumnMode_asString)
			.str("columncountcheck", Command::getColumncountcheck_asString, Command::setColumncountcheck_asString)
			.str("columnSeparator", Command::getColumnSeparator, Command::setColumnSeparator)
			.str("columnMarker", Command::getColumnMarker, Command::setColumnMarker)
			.str("columnMarkerQuoting", Command::getColumnMarkerQuoting, Command::setColumnMarkerQuoting)
			.str("error", Command::getError, Command::setError)
			.str("calculateEngine", Command::getCalculateEngine, Command::setCalculateEngine)
			.str("calculate", Command::getCalculate, Command::setCalculate)
			.child(columnDataKind, Command::getColumn, Command::addColumn)
			.str("result", Command::getResult, Command::setResult)
			.num("currentFetchedRows", Command::getCurrentFetchedRows, Command::setCurrentFetchedRows)
			.child(commandJobKind, c -> c.getCommandJob() == null ? List.of() : List.of(c.getCommandJob()), Command::setCommandJob)
			.child(exportDataKind, Command::getExportData, Command::addExportData)
			.text("desc", () -> commandDescMode, Command::getDesc, Command::setDesc);

	private final Kind<Output> outputKind = new Kind<Output>("Output", Output::new, () -> outputBreakAttrs)
			.str("id", Output::getId, Output::setId)
			.str("mode", Output::getMode_asString, Output::setMode_asString)
			.bool("directExecute", Output::getDirectExecute, Output::setDirectExecute)
			.bool("viewResult", Output::getViewResult, Output::setViewResult)
			.file("outFile", Output::getOutFile, Output::setOutFile)
			.file("templateFile", Output::getTemplateFile, Output::setTemplateFile)
			.str("exportConnection", Output::getExportConnection, Output::setExportConnection);

	/**
	 * The root element: parseStream requires it as the document element and save writes it at
	 * indent 0; its children are written as parameters, macros, commands, then outputs.
	 */
	private final Kind<SqlJob> jobKind = new Kind<SqlJob>("SqlJob", SqlJob::new, () -> sqlJobBreakAttrs)
			.str("tab", SqlJob::getTab_asString, SqlJob::setTab_asString)
			.str("id", SqlJob::getId, SqlJob::setId)
			.str("runname", SqlJob::getRunname, SqlJob::setRunname)
			.str("rundir", SqlJob::getRundir, SqlJob::setRundir)
			.bool("exportCmds", SqlJob::getExportCmds, SqlJob::setExportCmds)
			.bool("exportLog", SqlJob::getExportLog, SqlJob::setExportLog)
			.file("paramFile", SqlJob::getParamFile, SqlJob::setParamFile)
			.file("zipFile", SqlJob::getZipFile, SqlJob::setZipFile)
			.child(parameterKind, SqlJob::getParameter, SqlJob::addParameter)
			.child(macroKind, SqlJob::getMacro, SqlJob::addMacro)
			.child(commandKind, SqlJob::getCommand, SqlJob::addCommand)
			.child(outputKind, SqlJob::getOutput, SqlJob::addOutput)
			.text("desc", () -> sqlJobDescMode, SqlJob::getDesc, SqlJob::setDesc)
			.str("cmdformat", SqlJob::getCmdformat_asString, SqlJob::setCmdformat_asString)
			.str("descformat", SqlJob::getDescformat_asString, SqlJob::setDescformat_asString)
			.str("attrformat", SqlJob::getAttrformat_asString, SqlJob::setAttrformat_asString)
			.str("defaultformat", SqlJob::getDefaultformat_asString, SqlJob::setDefaultformat_asString)
			.str("encoding", SqlJob::getEncoding_asString, SqlJob::setEncoding_asString)
			.str("status", SqlJob::getStatus_asString, SqlJob::setStatus_asString)
			.time("startTime", SqlJob::getStartTime, SqlJob::setStartTime)
			.time("endTime", SqlJob::getEndTime, SqlJob::setEndTime)
			.num("duration", SqlJob::getDuration, SqlJob::setDuration)
			.str("error", SqlJob::getError, SqlJob::setError);

	public SqlJobXmlHandler() {
	}

	/**
	 * try-with-resources closes the file even when parsing throws.
	 */
	public synchronized Object load(String fname, Class jobBaseClass, ActionStateUpdater actionStateUpdater) throws IOException,
			ParserConfigurationException, SAXException {
		try (FileInputStream fis = new FileInputStream(fname)) {
			return parseStream(fis, jobBaseClass, actionStateUpdater);
		}
	}

	public synchronized Object parseStream(InputStream is, Class jobBaseClass, ActionStateUpdater actionStateUpdater) throws IOException,
			ParserConfigurationException, SAXException {
		try {
			// jobBaseClass must have a no-argument constructor and yield a SqlJob; a reflective
			// failure returns null, while a class of another type throws ClassCastException.
			job = (SqlJob) jobBaseClass.getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			return null;
		}
		// Clears state left by an earlier call, including one that stopped midway with an
		// exception.
		kindStack.clear();
		objectStack.clear();
		references.clear();
		textElement = null;

		SAXParserFactory factory = SAXParserFactory.newInstance();
		// external entities and DTDs are not resolved
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		// This object is the SAX handler: startElement, characters and endElement fill job as the
		// parser calls them.
		factory.newSAXParser().parse(is, this);
		return job;
	}

	public void save(Object s, String fname, Charset charSet) throws IOException {
		// The charset is kept in the inherited field and named in the XML declaration, so the
		// declared and the actual encoding agree.
		charset = charSet;
		StringWriter doc = new StringWriter(); // the whole document first, so a failure leaves the old file alone
		doc.write("<?xml version=\"1.0\" encoding=\"" + charSet.name() + "\"?>");
		// write() begins every element with a newline, so the declaration stays alone on the first
		// line and the root starts on the second.
		write(doc, jobKind, s, 0);
		doc.write("\n");
		// FileOutputStream truncates the old file only here, after the whole text is ready.
		try (Writer out = new OutputStreamWriter(new FileOutputStream(fname), charSet)) {
			out.write(doc.toString());
		}
	}

	public void startElement(String uri, String localName, String qName, Attributes atts) throws SAXException {
		// An empty stack means this is the document element; anything but <SqlJob> aborts the
		// parse.
		if (kindStack.isEmpty()) {
			if (!qName.equals(jobKind.element)) throw new SAXException("<" + qName + "> is not a " + jobKind.element);
			// The root's attributes go to the job created in parseStream, not to a new object.
			open(jobKind, job, atts);
			return;
		}
		Kind<?> kind = kindStack.peek();
		Object parent = objectStack.peek();
		// Child kinds are tried in declaration order; the new object is added to its parent before
		// open() sets its attributes.
		for (Child c : kind.children) {
			if (c.kind().element.equals(qName)) {
				Object child = c.kind().create.get();
				c.add().accept(parent, child);
				open(c.kind(), child, atts);
				return;
			}
		}
		// A ref element such as <predecessors ref="c2"/> queues the lookup of command c2 for the
		// end of the parse; one without a ref attribute is ignored.
		Ref ref = kind.refs.get(qName);
		if (ref != null) {
			String id = atts.getValue("ref");
			if (id != null) references.add(() -> ref.add().accept(parent, job.findOrCreateCommandByKey(true, id)));
			return;
		}
		// Any other element is taken as a field written in 'E' or 'C' mode and its text is
		// gathered until the end tag; unknown names also land here and are dropped in set().
		textElement = qName;
		text.setLength(0);
	}

	public void endElement(String uri, String localName, String qName) throws SAXException {
		if (textElement != null) {
			// The collected text becomes a field of the object on top of the stack, the same path
			// attributes take.
			if (qName.equals(textElement)) set(kindStack.peek(), objectStack.peek(), qName, text.toString());
			textElement = null;
		} else if (!kindStack.isEmpty() && qName.equals(kindStack.peek().element)) {
			kindStack.pop();
			objectStack.pop();
			// When the root closes, every queued reference runs, now that all commands and outputs
			// exist.
			if (kindStack.isEmpty()) {
				for (Runnable r : references) r.run();
				references.clear();
			}
		}
	}

	public void characters(char[] ch, int start, int length) {
		// SAX may deliver one text in several pieces, so they are appended; text outside field
		// elements, such as indentation, is ignored.
		if (textElement != null) text.append(ch, start, length);
	}

	private void open(Kind<?> kind, Object obj, Attributes atts) throws SAXException {
		// Attributes are set before the push, so set() works on the given object; the push then
		// makes it the parent for nested elements.
		for (int i = 0; i < atts.getLength(); i++) set(kind, obj, atts.getQName(i), atts.getValue(i));
		kindStack.push(kind);
		objectStack.push(obj);
	}

	private void set(Kind<?> kind, Object obj, String name, String value) throws SAXException {
		Field f = kind.fields.get(name);
		// Unknown fields are skipped.
		if (f == null) return; // unknown fields are skipped
		try {
			// The value passes through the inherited unescape before the setter sees it.
			f.set().accept(obj, unescape(value));
		} catch (RuntimeException e) {
			// A setter failure, e.g. Integer.parseInt on "abc" for a num field, becomes a
			// SAXException naming the element, the field and the value.
			throw new SAXException(kind.element + " " + name + "=\"" + value + "\": " + e, e);
		}
	}

	private void write(Writer out, Kind<?> kind, Object obj, int ind) throws IOException {
		// With breakAttrs each attribute goes on its own line, one level deeper than the tag;
		// otherwise a single space separates them.
		String sep = kind.breakAttrs.getAsBoolean() ? "\n" + indent(ind + 1) : " ";
		// 'E' and 'C' fields, refs and children are gathered in body first, so the start tag can
		// be closed with /> when there are none.
		StringWriter body = new StringWriter();
		out.write("\n" + indent(ind) + "<" + kind.element);
		for (Field f : kind.fields.values()) {
			String value = f.get().apply(obj);
			// Null values are never written; with writeAll false, a value equal to the same field
			// of a freshly created object is left out too, e.g. a boolean still at its default.
			if (value == null || !writeAll && value.equals(f.get().apply(kind.defaults))) continue;
			char mode = f.mode().get();
			if (mode == 'E') body.write("\n" + indent(ind + 1) + "<" + f.name() + ">" + escapeText(value) + "</" + f.name() + ">");
			else if (mode == 'C') body.write("\n" + indent(ind + 1) + "<" + f.name() + ">" + cdata(value) + "</" + f.name() + ">");
			else out.write(sep + f.name() + "=\"" + escape(value) + "\"");
		}
		for (Ref r : kind.refs.values()) {
			// Each referenced object is cast to Command and written by its id, which the reader
			// resolves again with findOrCreateCommandByKey.
			for (Object c : r.list().apply(obj)) body.write("\n" + indent(ind + 1) + "<" + r.element() + " ref=\"" + escape(((Command) c).getId()) + "\"/>");
		}
		for (Child c : kind.children) {
			// Children are written recursively into body, one indent level deeper.
			for (Object child : c.list().apply(obj)) write(body, c.kind(), child, ind + 1);
		}
		// A Macro with only attribute fields ends as <Macro .../>; one with a 'C' body gets a
		// start tag, the CDATA element and </Macro> on its own line.
		if (body.getBuffer().length() == 0) out.write("/>");
		else out.write(">" + body + "\n" + indent(ind) + "</" + kind.element + ">");
	}

	/** element text: newlines and tabs can stay as they are */
	private String escapeText(String value) {
		// Where escape() produces &#10; or &#9;, they are turned back into a newline or a tab,
		// which element text may hold literally.
		return escape(value).replace("&#10;", "\n").replace("&#9;", "\t");
	}

	/** CDATA; "]]>", carriage returns (the parser makes them newlines) and characters the charset can't hold go between sections */
	private String cdata(String value) {
		StringBuilder b = new StringBuilder("<![CDATA[");
		// Walks code points rather than chars, so a supplementary character is copied whole or
		// written as one character reference.
		for (int i = 0; i < value.length();) {
			int c = value.codePointAt(i);
			i += Character.charCount(c);
			// With "]]" already copied, the '>' is written outside the section as &gt;, so "a]]>b"
			// becomes <![CDATA[a]]]]>&gt;<![CDATA[b]]>; a carriage return or a character canEncode
			// rejects becomes a decimal reference between sections, e.g. "x\r" gives
			// <![CDATA[x]]>&#13;.
			if (c == '>' && i >= 3 && value.startsWith("]]>", i - 3)) b.append("]]>&gt;<![CDATA[");
			else if (c == '\r' || !canEncode(c)) b.append("]]>&#").append(c).append(";<![CDATA[");
			else b.appendCodePoint(c);
		}
		// A value ending in a reference leaves an empty section open, which is cut off rather than
		// closed; an empty value, at length 9, gives <![CDATA[]]>.
		if (b.length() > 9 && b.toString().endsWith("<![CDATA[")) b.setLength(b.length() - 9); // no empty section at the end
		else b.append("]]>");
		return b.toString();
	}

	private static String sqlTypeName(int type) {
		int pos = SQL_TYPES.enum2posType(type);
		String[] names = ColumnData.getTypeValues();
		// The name is used only when the position lies in range and maps back to the same code;
		// otherwise the number itself is written.
		return pos >= 0 && pos < names.length && SQL_TYPES.pos2enumType(pos) == type ? names[pos] : Integer.toString(type);
	}

	private static int sqlType(String name) {
		int pos = ColumnData.getTypeIndex(name);
		// A name ColumnData does not list must be a number; any other text throws
		// NumberFormatException, which set() reports as a SAXException.
		return pos >= 0 ? SQL_TYPES.pos2enumType(pos) : Integer.parseInt(name.trim());
	}

	/** one field: its name and its value as text; mode 'A', 'E' or 'C' */
	private record Field(String name, Function<Object, String> get, BiConsumer<Object, String> set, Supplier<Character> mode) {
	}

	/** child objects of one class */
	private record Child(Kind<?> kind, Function<Object, Collection<?>> list, BiConsumer<Object, Object> add) {
	}

	/** a list of commands, stored by their ids */
	private record Ref(String element, Function<Object, Collection<?>> list, BiConsumer<Object, Command> add) {
	}

	/** How one class is stored: its element, fields, child objects and references to commands */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private final class Kind<T> {
		final String element;
		// Makes new objects while reading; the constructor also calls it once to get defaults.
		final Supplier<T> create;
		final T defaults; // writeAll == false leaves out the values equal to these
		final BooleanSupplier breakAttrs;
		// LinkedHashMap keeps declaration order, which is the order fields are written; putting a
		// name a second time would replace the field but keep its original position.
		final Map<String, Field> fields = new LinkedHashMap<>();
		// Keyed by element name, so startElement finds a ref element by a map lookup.
		final Map<String, Ref> refs = new LinkedHashMap<>();
		// A list, not a map: startElement scans it in order and takes the first kind whose element
		// matches.
		final List<Child> children = new ArrayList<>();

		Kind(String element, Supplier<T> create, BooleanSupplier breakAttrs) {
			this.element = element;
			this.create = create;
			this.defaults = create.get();
			this.breakAttrs = breakAttrs;
		}

		Kind<T> text(String name, Supplier<Character> mode, Function<T, String> get, BiConsumer<T, String> set) {
			// The raw casts let one Field type hold the getters and setters of any class; each
			// Kind is only ever given objects of its own class.
			fields.put(name, new Field(name, (Function) get, (BiConsumer) set, mode));
			return this;
		}

		Kind<T> str(String name, Function<T, String> get, BiConsumer<T, String> set) {
			// Plain attributes always use mode 'A', whatever the format settings say.
			return text(name, () -> 'A', get, set);
		}

		Kind<T> bool(String name, Predicate<T> get, BiConsumer<T, Boolean> set) {
			// Written as "true" or "false"; reading trims and uses Boolean.valueOf, so any other
			// text, e.g. "yes", becomes false.
			return str(name, o -> String.valueOf(get.test(o)), (o, v) -> set.accept(o, Boolean.valueOf(v.trim())));
		}

		Kind<T> num(String name, ToIntFunction<T> get, ObjIntConsumer<T> set) {
			// Reading trims first, so " 42 " gives 42; text that is not a number throws
			// NumberFormatException, reported by set().
			return str(name, o -> String.valueOf(get.applyAsInt(o)), (o, v) -> set.accept(o, Integer.parseInt(v.trim())));
		}

		Kind<T> file(String name, Function<T, File> get, BiConsumer<T, File> set) {
			// A null file is written as an empty attribute, which reads back as new File("")
			// rather than null.
			return str(name, o -> get.apply(o) == null ? "" : get.apply(o).getPath(), (o, v) -> set.accept(o, new File(v)));
		}

		Kind<T> time(String name, Function<T, Date> get, BiConsumer<T, Date> set) {
			// Dates go through the inherited formatTime and parseTime; if formatTime returns null,
			// write() leaves the field out.
			return str(name, o -> formatTime(get.apply(o)), (o, v) -> set.accept(o, parseTime(v)));
		}

		<C> Kind<T> child(Kind<C> kind, Function<T, Collection<?>> list, BiConsumer<T, C> add) {
			// Children are kept in call order, which is both the write order and the match order
			// while reading.
			children.add(new Child(kind, (Function) list, (BiConsumer) add));
			return this;
		}

		Kind<T> ref(String element, Function<T, Collection<?>> list, BiConsumer<T, Command> add) {
			// Ref lists must hold Command objects, since write() casts each entry to Command to
			// get its id.
			refs.put(element, new Ref(element, (Function) list, (BiConsumer) add));
			return this;
		}
	}
}
