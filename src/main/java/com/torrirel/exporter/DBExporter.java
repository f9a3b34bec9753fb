/*
 * Exports the rows of a command into a database table, or into an SQL script file of statements
 * joined by statementSeparator. allocateResources claims the exporter for one command and, unless
 * writeToFile is set, takes a pooled connection; writeToFile mode leaves connection null, so every
 * database branch is skipped. open prepares the file writer, setStartPosition loads the table
 * settings and resets the counters, and writeHeader drops, creates or clears the table and
 * prepares a batch insert. writeData binds and executes each row and writes it to the file,
 * closeElement commits and closes the batch, and close and deallocateResources release the file
 * and the connection. firstRow, writeFailed and errorCount are shared by all of these steps.
 */
package com.torrirel.exporter;

import com.torrirel.SqlValueConverter;
import com.torrirel.data.ColumnData;
import com.torrirel.data.Command;
import com.torrirel.data.ExportData;
import com.torrirel.data.SqlJob;
import com.torrirel.kernel.KernelManager;
import com.torrirel.kernel.TorriRelCompiler;
import com.torrirel.log.LogHelper;
import com.torrirel.util.Util;
import com.torrirel.util.ConnectionDriverException;
import com.torrirel.util.ConnectionNotFoundException;
import com.torrirel.util.ConnectionException;

import com.torrirel.kernel.SqlStatements.BatchPreparedStatement;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.regex.Pattern;

import javax.script.Bindings;

/** Holds all relevant data for exporting all extracted data
 *  into a table in a database.
 */
public class DBExporter implements ExporterInterface {

   /**
    * Written before every statement except the first one in the file, and after each statement in
    * the script text, so statements come out as "a\n/\nb".
    */
   private static String statementSeparator = "\n/\n";
   
   Connection connection = null;
   String     connectionClassName = null;
   String     connectionName = null;
   Command command = null;
   File   file;
   String fileName;
   FileWriter writer     = null;
   String   tableName;
   boolean  tableCreate;
   boolean  tableClear;
   boolean  zipOutput;
   boolean  writeToFile;
   int      commitAfterRows;
   /**
    * Stays true until the first statement is written to the file, so no separator comes before it.
    * open resets it.
    */
   boolean  firstRow = true;
   /**
    * Set after any IOException on the file; from then on no method writes to the file.
    */
   boolean  writeFailed = false;
   /**
    * Counts SQL errors. Database work in closeElement, writeHeader's insert preparation and
    * writeData stops once it reaches maxErrors. setStartPosition resets it.
    */
   int      errorCount = 0;
   /**
    * Incremented on every writeData call, even when nothing is written. writeData uses it to
    * decide when to flush the batch.
    */
   int      rowCount = 0;
   SqlJob   job;
   /**
    * Static, so all instances share the same limit of 20.
    */
   static int maxErrors = 20;
   boolean writeScript = false;
   String scriptDirectory = "";
   
   /**
    * Created in writeHeader, registered with the connection pool, and unregistered and closed in
    * closeElement.
    */
   BatchPreparedStatement batchStatement = null;
   
   /** Creates the exporter and looks up the class name of the target connection.
    * 
    * @param job
    * @param connectionName
    * @param file
    * @param fileName
    * @param zipOutput
    */
   public DBExporter(SqlJob job, String connectionName, File file, String fileName, boolean zipOutput, boolean writeToFile, boolean writeScript, String scriptDirectory) {
      this.connectionName = connectionName;
      this.file = file;
      this.fileName = fileName;
      this.zipOutput = zipOutput;
      this.writeToFile = writeToFile;
      this.writeScript = writeScript;
      this.scriptDirectory = scriptDirectory;
      this.job = job;
      // The class name decides which column type names and which clear statement SqlValueConverter
      // produces.
      this.connectionClassName = KernelManager.getInstance().getConnectionPool().getConnectionClassName(this.connectionName);
   }

   @Override
   public void open() {
      // open the script output file
      if (writeToFile) {
         try {
            // A null or empty file leaves writer null without an error, so nothing is written to a
            // file.
            if (file != null && !file.toString().equals("")) {
               writer = new FileWriter(file);
            }
         }
         catch (IOException e) {
            // On failure the method returns before the resets below, so writeFailed stays true and
            // errorCount stays 1.
            LogHelper.logError(13, job, "FLE",
                               "Logger.FLE.error_io_save_command",
                               "???", file.toString(), e.getLocalizedMessage(), e);
            writer        = null;
            writeFailed   = true;
            errorCount    = 1;
            return;
         }
      }
      else {
         writer = null;
      }
      // Resetting here lets a reopened exporter start a new file without a leading separator.
      firstRow = true;
      writeFailed = false;
      errorCount = 0;
   }

   @Override
   public void close() {
      // close file
      try {
         // writer is null when writeToFile is false, when open failed or when there was no file
         // name.
         if (writer != null) {
            writer.close();
            LogHelper.logInfo("FLE",
                              "Logger.FLE.info_file_saved",
                              Util.describeFile(file.toString(), fileName));
            // Cleared so that a second close does nothing.
            writer = null;
            if (zipOutput) {
               Util.zipFile(file, KernelManager.getInstance().getPreferences(), fileName);
            }
         }
      }
      catch (IOException e) {
         LogHelper.logError(14, job, "FLE",
                            "Logger.FLE.error_io_save_file",
                            "???", Util.describeFile(file.toString(), fileName), e.getLocalizedMessage(), e);
      }
   }
   
   @Override
   public void openElement(Command c) {
      // do nothing
   }
   
   @Override
   public void closeElement(Command c) {
      // Commits only while a connection exists and fewer than maxErrors SQL errors have happened.
      if ((connection != null) && (errorCount < maxErrors)) {
         try {
            // With commitAfterRows at zero or below, writeData executes each row without
            // committing, so this is the single commit for the whole element.
            if (commitAfterRows <= 0) {
               connection.commit();
               LogHelper.logDebug("SQL",
                                  "Logger.SQL.debug_sqlcmd",
                                  c.getId(), "commit");
            }
            else if (commitAfterRows == 1) {
               connection.commit();
               LogHelper.logDebug("SQL",
                                  "Logger.SQL.debug_sqlcmd",
                                  c.getId(), "commit");
            }
            else {
               // Flushes the rows still queued since the last multiple. Example: commitAfterRows
               // 100 and 250 rows; writeData flushed at rows 100 and 200, and the last 50 are
               // executed here.
               if (batchStatement != null) {
                  batchStatement.executeBatch();   
                  batchStatement.clearBatch();
               }
               connection.commit();
               LogHelper.logInfo("SQL",
                                 "Logger.SQL.info_batchinsert",
                                 (c).getId(), Integer.toString(rowCount), tableName);
            }
         }
         catch (SQLException e) {
            LogHelper.logError(15, c, "SQL",
                               "Logger.SQL.error_commit_connection",
                               c.getId(), e.getLocalizedMessage(), e);
         }
      }
      // close batch statement
      if (batchStatement != null) {
         // Runs whatever the error count is. The statement is removed from pool monitoring before
         // it is closed.
         try {
            KernelManager.getInstance().getConnectionPool().removeStatement(batchStatement);
            batchStatement.close();
            batchStatement = null;
         } catch (SQLException e) {
            LogHelper.logError(16, c, "SQL",
                               "Logger.SQL.error_batch_insert",
                               c.getId(), e.getLocalizedMessage(), e);
         }
      }
   }

   @Override
   public void setStartPosition(Command c, ExportData ed, TorriRelCompiler sqlCompiler, SqlJob extractedData, Pattern formPattern) {
      // The table name is compiled from the export definition using the compiler and the extracted
      // job data.
      this.tableName       = ed.getCompiledTableName(sqlCompiler, extractedData);
      this.tableCreate     = ed.getTableCreate();
      this.tableClear      = ed.getTableClear();
      this.commitAfterRows = ed.getCommitAfterRows();
      // Both counters start at zero for each element, so the error limit applies per element.
      this.rowCount        = 0;
      this.errorCount      = 0;
   }

   /**
    * Set by writeHeader and used again by writeData for the file statements, so writeHeader must
    * run before the first writeData.
    */
   String columnNames = null;

   /** writes an insert header statement. For a database output, the tabel is created or cleared.
    * @param c
    * @param doWrite not used by this exporter
    */
   @Override
   public void writeHeader(Command c, boolean doWrite) throws SQLException {
      String statementString = null;
      // Collects the drop, create and clear text only for the script file, each followed by the
      // separator and a newline.
      StringBuffer script = new StringBuffer();
      
      // create table ?
      if (this.tableCreate) {
         PreparedStatement pstmt = null;
         try {
            // table creation
            StringBuffer colClause = new StringBuffer();
            boolean first = true;
            
            for (Iterator i = c.getColumn().iterator(); i.hasNext(); ) {
               ColumnData col = (ColumnData) i.next();
               String colType = SqlValueConverter.getDatabaseTypeName(col, this.connectionClassName);
               if (first) {
                  // Example: columns A and B give "\n    A type\n   ,B type", so a leading comma
                  // marks every column after the first.
                  colClause.append("\n    " + col.getId() + " " + colType);
                  first = false;
               }
               else {
                  colClause.append("\n   ," + col.getId() + " " + colType);
               }
            }
               
            // table drop (always dropped, even if it does not exist)
            String dropClause = "drop table " + tableName;
            // The drop is always attempted. Its SQLException is logged only at trace level,
            // because the table may not exist yet.
            script.append(dropClause + statementSeparator + "\n");
            if (connection != null) {
               LogHelper.logDebug("SQL",
                                  "Logger.SQL.debug_sqlcmd", c.getId(), dropClause);
               try {
                  pstmt = this.connection.prepareStatement(dropClause);
                  pstmt.executeUpdate();
               }
               catch (SQLException e) {
                  LogHelper.logTrace("SQL",
                                     "Logger.SQL.info_drop_table",
                                     c.getId(), tableName, e.getLocalizedMessage(), "");
               }
            }
            if ((writer != null) && (!writeFailed)) {
               try {
                  writer.write((this.firstRow ? "" : statementSeparator) + dropClause);
                  this.firstRow = false;
               }
               catch (IOException e) {
                  LogHelper.logError(18, c, "FLE",
                                     "Logger.FLE.error_io_save_file", c.getId(), file.toString(), e.getLocalizedMessage(), e);
                  writeFailed = true;
               }
            }
   
            // table creation
            String createClause = "create table " + tableName + " (" +
                                  colClause.toString() + "\n)";
            script.append(createClause + statementSeparator + "\n");
            if (connection != null) {
               LogHelper.logDebug("SQL",
                                  "Logger.SQL.debug_sqlcmd",
                                  c.getId(), Util.formatSql(createClause));
               try {
                  pstmt = connection.prepareStatement(createClause);
                  pstmt.executeUpdate();
               }
               catch (SQLException e) {
                  // A failed create is logged as an error, but the header goes on to the clear
                  // step and the insert preparation.
                  LogHelper.logError(19, c, "SQL",
                                     "Logger.SQL.error_create_table",
                                     c.getId(), tableName, e.getLocalizedMessage(), e);
               }
            }
            if ((writer != null) && (!writeFailed)) {
               try {
                  writer.write((this.firstRow ? "" : statementSeparator) + createClause);
                  this.firstRow = false;
               }
               catch (IOException e) {
                  LogHelper.logError(20, c, "FLE",
                                     "Logger.FLE.error_io_save_file",
                                     file.toString(), e.getLocalizedMessage(), e);
                  writeFailed = true;
               }
            }
         }
         finally {
            if (pstmt != null) {
               pstmt.close();
            }
         }
      }
      
      // clear table ?
      if (tableClear) {
         PreparedStatement pstmt = null;
         try {
            // table clearance
            String clearClause = SqlValueConverter.buildClearStatement(
                                   this.tableName, this.connectionClassName);
                            
            // The clear statement text comes from SqlValueConverter according to the connection
            // class.
            script.append(clearClause + statementSeparator + "\n");
            if (connection != null) {
               LogHelper.logDebug("SQL",
                                  "Logger.SQL.debug_sqlcmd",
                                  c.getId(), Util.formatSql(clearClause));
               try {
                  pstmt = connection.prepareStatement(clearClause);
                  pstmt.executeUpdate();
               }
               catch (SQLException e) {
                  LogHelper.logError(21, c, "SQL",
                                     "Logger.SQL.error_truncate_table",
                                     c.getId(), this.tableName, e.getLocalizedMessage(), e);
               }
            }
            if ((writer != null) && (!writeFailed)) {
               try {
                  writer.write((this.firstRow ? "" : statementSeparator) + clearClause);
                  this.firstRow = false;
               }
               catch (IOException e) {
                  LogHelper.logError(22, c, "FLE",
                                     "Logger.FLE.error_io_save",
                                     this.file.toString(), e.getLocalizedMessage(), e);
                  writeFailed = true;
               }
            }
         }
         finally {
            if (pstmt != null) {
               pstmt.close();
            }
         }
      }
      
      // write script file
      if (writeScript) {
         // Written to out_exp_<command id>.sql in scriptDirectory, even when there is no
         // connection.
         Util.writeScriptFile(c,
                              new File(this.scriptDirectory,"out_exp_" + c.getId() + ".sql").toString(),
                              this.fileName,
                              script.toString());
      }
      
      // write string concatenated column names
      columnNames = CSVExporter.concatColumnNames(c, ",", ""); // the columnNames are used in insert statements, delimitter is fixed to ','

      // create string insert statement
      if ((connection != null) && (errorCount < maxErrors)) {
         // Builds one placeholder per column. Example: three columns give "insert into T (A,B,C)
         // values (?, ?, ?)".
         StringBuffer statementString2 = new StringBuffer();
         statementString2.append("insert into " + tableName + " (" + columnNames + ") values (");
         int idx = 0;
         // The iterator is advanced in the loop update, because only the number of columns matters
         // here.
         for (Iterator i = c.getColumn().iterator(); i.hasNext(); i.next()) {
            if (idx == 0) {
               statementString2.append("?");
            }
            else {
               statementString2.append(", ?");
            }
            idx++;
         }
         statementString2.append(")\n");
         statementString = statementString2.toString();
         // creates prepared statement for batch insert
         try {
            // If this fails, batchStatement stays null and writeData skips every row.
            this.batchStatement = new BatchPreparedStatement(this.connection,statementString);
            // registers the statement for monitoring
            KernelManager.getInstance().getConnectionPool().addStatement(this.batchStatement);
         }
         catch (SQLException e) {
            LogHelper.logError(17, c, "SQL",
                               "Logger.SQL.error_insert_table",
                               c.getId(), tableName, e.getLocalizedMessage(), e);
         }
      }
   }

   /**
    * Writes a data row (multiple columns) into the output.
    * 
    * @param c Command to export, including exporter definition, column definitions
    * @param resultSet current result row
    * @param values array containing current values. Will be used, if 'resultSet' is null
    * @param bindingValues Bindings object holding the current values. Will be used instead of 'resultSet', if provided (not null)
    */
   @Override
   public void writeData(Command c, ResultSet resultSet, String[] values, Bindings bindingValues) {
      // write 'insert' statement and submit into target connection
      rowCount++;
      // rowCount was already incremented, so skipped rows still count toward the flush interval.
      if ((connection != null) && (errorCount < DBExporter.maxErrors)) {
         // Returning here also skips the file output below, so the row is not written to the
         // script either.
         if (batchStatement == null) {
            // batchStatement could not be allocated
            return;
         }
         try {
            int idx = 0;
            // The JDBC parameter index is idx+1 because parameters are 1-based. With a values
            // array shorter than the column list, the missing columns are bound as converted
            // nulls.
            for (Iterator i = c.getColumn().iterator(); i.hasNext(); idx++) {
               ColumnData col = (ColumnData) i.next();

               // bind the values
               if (bindingValues != null) {
                  // use column names as binding variables
                  SqlValueConverter.bindValue(bindingValues.get(col.getId()), col, idx+1, this.batchStatement);
               }
               else if (resultSet == null) {
                  // no resultSet is set, use string array
                  // build binding value
                  SqlValueConverter.bindValue(SqlValueConverter.stringToObject((idx < values.length ? values[idx] : null), col), col, idx+1, this.batchStatement);
               }
               else {
                  // resultSet is set, and used as input
                  SqlValueConverter.bindValue(SqlValueConverter.getResultValue(resultSet, col), col, idx+1, this.batchStatement);
               }
            }

            // write into database
            if (this.commitAfterRows <= 0) {
               // With commitAfterRows at zero or below, each row is executed at once and committed
               // only in closeElement.
               LogHelper.logDebug("SQL",
                                  "Logger.SQL.debug_sqlcmd",
                                  c.getId(), Util.formatSql(this.batchStatement.getSql()));
               this.batchStatement.executeUpdate();
            }
            else {
               // With commitAfterRows 1, each row is executed and committed on its own.
               if (this.commitAfterRows == 1) {
                  LogHelper.logDebug("SQL",
                                     "Logger.SQL.debug_sqlcmd",
                                     c.getId(), Util.formatSql(this.batchStatement.getSql()));
                  this.batchStatement.executeUpdate();
                  connection.commit();
                  LogHelper.logDebug("SQL",
                                     "Logger.SQL.debug_sqlcmd",
                                     c.getId(), "commit");
               }
               else {
                  LogHelper.logTrace("SQL",
                                     "Logger.SQL.trace_sqlcmd",
                                     c.getId(), Util.formatSql(this.batchStatement.getSql()));
                  // Rows are queued and flushed on every multiple of commitAfterRows. Example:
                  // with 50, the batch is executed and committed at rows 50, 100 and so on.
                  this.batchStatement.addBatch();
                  if ((this.rowCount % this.commitAfterRows) == 0 ) {
                     this.batchStatement.executeBatch();   
                     this.batchStatement.clearBatch();
                     connection.commit();
                     LogHelper.logInfo("SQL",
                                       "Logger.SQL.debug_batchstatus",
                                       c.getId(), Integer.toString(this.rowCount), this.tableName);
                  }
               }
            }
            
         }
         catch (SQLException e) {
            LogHelper.logError(23, c, "SQL",
                               "Logger.SQL.error_insert_table",
                               c.getId(), tableName, e.getLocalizedMessage(), e);
            // A binding or execution failure counts toward maxErrors. After 20 such failures the
            // database part is skipped, but the file output below continues.
            errorCount++;
         }
      }
      
      // write into file
      if ((writer != null) && (!writeFailed)) {
            // The file gets a literal insert statement whose values are formatted by
            // appendSqlValue instead of being bound.
            try {
               StringBuffer statementString = new StringBuffer();
               statementString.append("insert into " + tableName + " (" + columnNames + ") values (");
               int idx = 0;
               for (Iterator i = c.getColumn().iterator(); i.hasNext(); idx++) {
                  if (idx > 0) {
                     statementString.append(", ");
                  }
                  ColumnData col = (ColumnData) i.next();

                  // bind the values
                  if (bindingValues != null) {
                     // use column names as binding variables
                     SqlValueConverter.appendSqlValue(bindingValues.get(col.getId()), col, idx+1, statementString);
                  }
                  else if (resultSet == null) {
                     // no resultSet is set, use string array
                     // build binding value
                     SqlValueConverter.appendSqlValue(SqlValueConverter.stringToObject((idx < values.length ? values[idx] : null), col), col, idx+1, statementString);
                  }
                  else {
                     // resultSet is set, and used as input
                     SqlValueConverter.appendSqlValue(SqlValueConverter.getResultValue(resultSet, col), col, idx+1, statementString);
                  }
               }
               statementString.append(")");
               // write
               writer.write((this.firstRow ? "" : statementSeparator) + statementString.toString());
               this.firstRow = false;
            }
            catch (SQLException e) {
               LogHelper.logError(24, c, "SQL",
                                  "Logger.SQL.error_insert_table",
                                  c.getId(), tableName, e.getLocalizedMessage(), e);
               // A conversion failure while building the file statement also raises errorCount,
               // which can stop the database inserts.
               errorCount++;
            }
            catch (IOException e) {
               LogHelper.logError(25, c, "FLE",
                                  "Logger.FLE.error_io_save",
                                  this.file.toString(), e.getLocalizedMessage(), e);
               writeFailed = true;
            }
      }
   }

   /**
    * @inheritDoc
    */
   @Override
   public boolean allocateResources(Command c) {
      boolean result = false;
      // The first command to call takes ownership. The owner calling again gets true, and any
      // other command gets false while it is held.
      if (command == null) {
         command = c;
         // In file mode no connection is opened and allocation succeeds.
         if (writeToFile) {
            result = true;
         }
         else {
            // open the database connection
            try {
               this.connection = 
                  KernelManager.getInstance().getConnectionPool().allocationConnection(this.connectionName);
               result = (connection != null);
            }
            catch (SQLException e) {
               LogHelper.logError(26, c, "SQL",
                                  "Logger.CON.error_con_sql",
                                  c.getId(), this.connectionName, e.getLocalizedMessage(), e);
            }
            catch (ConnectionNotFoundException e) {
               LogHelper.logError(27, c, "CON",
                                  "Logger.CON.error_driver_not_found",
                                  this.connectionName);
            }
            catch (ConnectionException e) {
               // A ConnectionException leaves the connection null without logging, so allocation
               // returns false.
               connection = null;
            }
            catch (ConnectionDriverException ce) {
               LogHelper.logError(28, c, "CON",
                                  "Logger.CON.error_con_driver_not_found",
                                  this.connectionName);
            }
            // Recomputed after every catch, so any failure to get a connection returns false.
            result = (connection != null);
         }
      }
      else if (command == c) {
         result = true;
      }
      return result;
   }
   
   @Override
   public void deallocateResources(Command c) {
      // Only the owning command releases the exporter and returns the connection to the pool.
      if (command == c) {
         command = null;
         if (connection != null) {
            // release the database connection
            KernelManager.getInstance().getConnectionPool().releaseConnection(this.connection);
         }
      }
   }
   
   public String getExportConnection() {
      // The configured connection name, not the resolved class name.
      return this.connectionName;
   }
   
   @Override
   public void release() {}
}
