/*
 * Copies a job's numeric format settings into an XML handler's mode and line-break fields. All
 * command-body fields share one mode char and all description fields share another. The
 * attribute-break flags follow two thresholds.
 */
package app.persistence;

import com.torrirel.data.SqlJob;

public class JobFormatter {
	public static void applyFormats(SqlJobXmlHandler handler, SqlJob job) {

		// Codes 0, 1 and 2 map to 'A', 'E' and 'C'; any other code keeps the default 'A'.
		char cmdformat = 'A';
		switch (job.getCmdformat()) {
		case 0:
			cmdformat = 'A';
			break;
		case 1:
			cmdformat = 'E';
			break;
		case 2:
			cmdformat = 'C';
			break;
		}

		handler.commandCmdMode = cmdformat;
		handler.commandCmdCodeMode = cmdformat;
		handler.commandCmdScriptMode = cmdformat;
		handler.macroBodyMode = cmdformat;
		char descformat = 'A';
		switch (job.getDescformat()) {
		case 0:
			descformat = 'A';
			break;
		case 1:
			descformat = 'E';
			break;
		case 2:
			descformat = 'C';
			break;
		}
		handler.commandDescMode = descformat;
		handler.macroDescMode = descformat;
		handler.parameterDescMode = descformat;
		handler.parameterSelectionDescMode = descformat;
		handler.sqlJobDescMode = descformat;
		// Attribute format 0 sets every break flag. Format 1 leaves these eight false but sets the
		// three below true, and format 2 clears all eleven.
		handler.columnBreakAttrs = job.getAttrformat() == 0;
		handler.commandJobBreakAttrs = job.getAttrformat() == 0;
		handler.excelColumnBreakAttrs = job.getAttrformat() == 0;
		handler.exportDataBreakAttrs = job.getAttrformat() == 0;
		handler.outputBreakAttrs = job.getAttrformat() == 0;
		handler.parameterBreakAttrs = job.getAttrformat() == 0;
		handler.parameterSelectionBreakAttrs = job.getAttrformat() == 0;
		handler.scanColumnBreakAttrs = job.getAttrformat() == 0;
		handler.commandBreakAttrs = job.getAttrformat() != 2;
		handler.sqlJobBreakAttrs = job.getAttrformat() != 2;
		handler.macroBreakAttrs = job.getAttrformat() != 2;
		handler.writeAll = job.getDefaultformat() == 1;
	}
}
