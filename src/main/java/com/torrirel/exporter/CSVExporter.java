package com.torrirel.exporter;

import com.torrirel.SqlValueConverter;
import com.torrirel.data.ColumnData;
import com.torrirel.data.Command;
import com.torrirel.data.ExportData;
import com.torrirel.data.Preferences;
import com.torrirel.data.SqlJob;
import com.torrirel.kernel.KernelManager;
import com.torrirel.kernel.TorriRelCompiler;
import com.torrirel.log.LogHelper;
import com.torrirel.util.Util;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.ResultSet;
import java.util.Iterator;
import java.util.regex.Pattern;

import javax.script.Bindings;

/** Exports the column values of a command as CSV data
*
*/
public class CSVExporter implements ExporterInterface {

   File file;
   String fileName;
   FileWriter writer = null;
   /**
    * These defaults apply until setStartPosition replaces both with the values from the export
    * data.
    */
   String columnSeparator  = ";";
   String replaceSeparator = " ";
   Command command = null;
   boolean zipOutput = false;
   boolean hasError = false;
   Preferences preferences;
   boolean opened = false;
   
   public CSVExporter(File file, String fileName, boolean zipOutput, Preferences preferences) {
      this.file = file;
      this.fileName = fileName;
      this.zipOutput = zipOutput;
      this.preferences = preferences;
   }

   @Override
   public void open() {
      // This only arms the exporter. The file itself is created in openElement, and every write
      // method does nothing until open has been called.
      opened = true;
   }

   @Override
   public void close() {}
   
   @Override
   public void openElement(Command c) {
      // open file
      if (opened) {
         try {
            // FileWriter truncates the file, so each openElement starts it afresh; it writes in
            // the platform default encoding.
            writer = new FileWriter(file);
         }
         catch (IOException e) {
            LogHelper.logError(8, c, "FLE",
                               "Logger.FLE.error_io_save_command", c.getId(), file.toString(), e.getLocalizedMessage(), e);
            hasError = true;
         }
      }
   }
   
   @Override
   public void closeElement(Command c) {
      // close file
      if (opened) {
         try {
            if (writer != null) {
               writer.close();
               LogHelper.logInfo("FLE",
                                 "Logger.FLE.info_file_saved",
                                 Util.describeFile(file, fileName));
               // Zipping runs only after close, so the archive sees the flushed content.
               if (zipOutput) {
                  Util.zipFile(file, KernelManager.getInstance().getPreferences(), fileName);
               }
            }
         }
         catch (IOException e) {
            LogHelper.logError(9, c, "FLE",
                               "Logger.FLE.error_io_save_command", c.getId(), Util.describeFile(file, fileName), e.getLocalizedMessage(), e);
            hasError = true;
         }
      }
   }

   @Override
   public void setStartPosition(Command c, ExportData ed, TorriRelCompiler sqlCompiler, SqlJob extractedData, Pattern formPattern) {
      columnSeparator  = ed.getColumnSeparator();
      replaceSeparator = ed.getReplaceSeparator();
   }

   @Override
   public void writeHeader(Command c, boolean doWrite) {
      // write header line with concatinated column names
      if (opened && doWrite && !hasError) {
         try {
            String headerline = concatColumnNames(c, columnSeparator, replaceSeparator);
            writer.write(headerline + "\n");
         }
         catch (IOException e) {
            LogHelper.logError(10, c, "FLE",
                               "Logger.FLE.error_io_save_command",
                               c.getId(), file.toString(), e.getLocalizedMessage(), e);
            hasError = true;
         }
      }
   }

   /** writes a data row (multiple columns) into the output.
     * only one of the data inputs 'resultSet', 'stringArray' or 'bindingValues' can be set, the others have to be null.
     * If 'bindingValues' is set (not null), it is used for the data values.
     * If 'resultSet' is set (not null), it is used for the data values.
     * If 'stringArray' is set (not null), it is used for the data values.
     * @param c Command to export, including exporter definition, column definitions
     * @param resultset current result row, can be null if 'bindingValues' is set
     * @param stringArray values provided as string array, can be null if 'resultSet" or "bindingValues" are set
     * @param bindingValues values providesd as Bindings map, column names are used as binding names
     */
   @Override
   public void writeData(Command c, ResultSet resultset, String[] stringArray, Bindings bindingValues) {
      // write single row values into file
      if (!opened) {
         return;
      }

      if (hasError) {
         return;
      }
      // When stringArray is the data source, it is indexed by column position without a bound
      // check, so it needs at least one entry per column.
      int idx = 0;
      // The loop stops at the first write error, leaving that row unfinished and without its
      // newline.
      for (Iterator i = c.getColumn().iterator(); (i.hasNext()) && (!hasError); ) {
         String valueString = null;
         ColumnData col = (ColumnData) i.next();

         // get the next column value
         if (bindingValues != null) {
            // use column names as binding variables
            valueString = SqlValueConverter.objectToCsv(bindingValues.get(col.getId()), col);
         }
         else if (resultset == null) {
            // no resultSet is set, use string array
            // build binding value
            valueString = SqlValueConverter.objectToCsv(SqlValueConverter.stringToObject(stringArray[idx], col), col);
         }
         else {
            // resultSet is set, and used as input
            valueString = SqlValueConverter.objectToCsv(SqlValueConverter.getResultValue(resultset, col), col);
         }
         // Values are not quoted. Null becomes "", separators become replaceSeparator and newlines
         // become a backslash followed by n. With the defaults, a;b, a newline, then c is written
         // as a b\nc. Backslashes are not escaped, so the change cannot be undone.
         if (valueString == null) {
            valueString = "";
         }

         // replace delimiters
         valueString = valueString.replace(columnSeparator, replaceSeparator);

         // replace new line
         valueString = valueString.replace("\n", "\\n");

         try {
            // There is no separator before the first column and one before each later column.
            if (idx == 0) {
               writer.write(valueString);
            }
            else {
               writer.write(columnSeparator + valueString);
            }
         }
         catch (IOException e) {
            LogHelper.logError(11, c, "FLE",
                               "Logger.FLE.error_io_save_command",
                               c.getId(), file.toString(), e.getLocalizedMessage(), e);
            hasError = true;
         }

         idx++;
      }
      if (!hasError) {
         try {
            // Rows always end with "\n", whatever the platform.
            writer.write("\n");
         }
         catch (IOException e) {
            LogHelper.logError(12, c, "FLE",
                               "Logger.FLE.error_io_save_command",
                               c.getId(), file.toString(), e.getLocalizedMessage(), e);
            hasError = true;
         }
      }
   }

   
   /**
    * Collects the column names of a Command and concenates them by seperator.
    * If a column name contains the sperator string, it is replaced by the replacedByString.
    * @param c
    * @param seperator
    * @param replacedByString
    * @return
    */
   public static String concatColumnNames(Command c, String seperator, String replacedByString) {
      StringBuffer result = new StringBuffer();
      int idx = 0;
      for (Iterator i = c.getColumn().iterator(); i.hasNext(); ) {
         ColumnData col = (ColumnData)i.next();
         // Column ids must be non-null. DBExporter calls this with "," and "", which strips commas
         // from the names.
         String name = col.getId();
         name = name.replace(seperator, replacedByString);
         // replace new line
         name = name.replace("\n", "\\n");
         if (idx == 0) {
            result.append(name);
         }
         else {
            result.append(seperator + name);
         }
         idx++;
      }
      return result.toString();
   }
   
   /**
    * @inheritDoc
    */
   @Override
   public boolean allocateResources(Command c) {
      boolean result = false;
      // One command owns the exporter at a time, compared by identity. The first caller claims it
      // and the owner may claim it again; any other command gets false until the owner
      // deallocates.
      if (command == null) {
         command = c;
         result = true;
      }
      else if (command == c) {
         result = true;
      }
      return result;
   }
   
   @Override
   public void deallocateResources(Command c) {
      // Calls from a command that does not own the exporter are ignored.
      if (command == c) {
         command = null;
      }
   }
   
   @Override
   public void release() {}
}
