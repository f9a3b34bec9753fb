/*
 * Wraps a JDBC prepared statement so that the SQL text it was prepared from travels with it. Every
 * interface method is forwarded unchanged to the driver's statement. The constructor prepares on
 * the given connection at once; after that the wrapper adds no state, checks or conversions, and
 * closing it closes the driver's statement.
 */
package com.torrirel.kernel;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.Date;
import java.sql.NClob;
import java.sql.ParameterMetaData;
import java.sql.PreparedStatement;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLType;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;

/**
 * statement classes used when running the commands of a job
 */
public class SqlStatements {

	/**
	 * a prepared statement over connection.prepareStatement(sql) that keeps the SQL text;
	 * every call is passed through to the statement of the connection
	 */
	public static class BatchPreparedStatement implements PreparedStatement {

		/**
		 * Kept exactly as passed; it is only handed back by getSql, and execution always uses the
		 * statement prepared from it.
		 */
		private final String sql;
		/**
		 * The driver's statement, owned by this wrapper and released through close().
		 */
		private final PreparedStatement ps;

		/**
		 * Preparing happens here, not on first use, so a text the driver rejects throws before any
		 * wrapper exists and nothing is left to close.
		 */
		public BatchPreparedStatement(Connection connection, String sql) throws SQLException {
			this.sql = sql;
			this.ps = connection.prepareStatement(sql);
		}

		/** the SQL text this statement was prepared with */
		public String getSql() {
			// Returns the constructor's text unchanged; parameter values set later do not appear
			// in it, and the placeholders stay as written.
			return sql;
		}

		/**
		 * Each addBatch stores the parameter values set so far as one entry in the driver's batch;
		 * nothing is sent until executeBatch, and clearBatch drops the entries collected since
		 * then.
		 */
		@Override public void addBatch() throws SQLException { ps.addBatch(); }
		/**
		 * Adds a complete SQL text to the driver's batch beside the prepared one; whether a
		 * prepared statement accepts this is left to the driver.
		 */
		@Override public void addBatch(String a) throws SQLException { ps.addBatch(a); }
		@Override public void cancel() throws SQLException { ps.cancel(); }
		@Override public void clearBatch() throws SQLException { ps.clearBatch(); }
		/**
		 * Parameter values otherwise stay in force between executions, so a row that leaves a
		 * column unset would reuse the previous row's value unless this is called.
		 */
		@Override public void clearParameters() throws SQLException { ps.clearParameters(); }
		@Override public void clearWarnings() throws SQLException { ps.clearWarnings(); }
		/**
		 * Closes the driver's statement; the wrapper keeps the SQL text, but every later forwarded
		 * call reaches a closed statement.
		 */
		@Override public void close() throws SQLException { ps.close(); }
		@Override public void closeOnCompletion() throws SQLException { ps.closeOnCompletion(); }
		/**
		 * The enquote methods and isSimpleIdentifier are forwarded too, so any quoting rules the
		 * driver overrides are the ones applied.
		 */
		@Override public String enquoteIdentifier(String a, boolean b) throws SQLException { return ps.enquoteIdentifier(a, b); }
		@Override public String enquoteLiteral(String a) throws SQLException { return ps.enquoteLiteral(a); }
		@Override public String enquoteNCharLiteral(String a) throws SQLException { return ps.enquoteNCharLiteral(a); }
		/**
		 * Runs the prepared text with the parameters currently set; true means a result set is
		 * available through getResultSet.
		 */
		@Override public boolean execute() throws SQLException { return ps.execute(); }
		/**
		 * The text-taking execute, executeUpdate, executeLargeUpdate and executeQuery overloads
		 * are forwarded unchanged, so the driver alone decides how they behave on a prepared
		 * statement.
		 */
		@Override public boolean execute(String a) throws SQLException { return ps.execute(a); }
		@Override public boolean execute(String a, String[] b) throws SQLException { return ps.execute(a, b); }
		@Override public boolean execute(String a, int b) throws SQLException { return ps.execute(a, b); }
		@Override public boolean execute(String a, int[] b) throws SQLException { return ps.execute(a, b); }
		/**
		 * Sends all entries added since the last executeBatch or clearBatch; the returned array
		 * has one update count per entry, in the order they were added.
		 */
		@Override public int[] executeBatch() throws SQLException { return ps.executeBatch(); }
		@Override public long[] executeLargeBatch() throws SQLException { return ps.executeLargeBatch(); }
		@Override public long executeLargeUpdate() throws SQLException { return ps.executeLargeUpdate(); }
		@Override public long executeLargeUpdate(String a) throws SQLException { return ps.executeLargeUpdate(a); }
		@Override public long executeLargeUpdate(String a, String[] b) throws SQLException { return ps.executeLargeUpdate(a, b); }
		@Override public long executeLargeUpdate(String a, int b) throws SQLException { return ps.executeLargeUpdate(a, b); }
		@Override public long executeLargeUpdate(String a, int[] b) throws SQLException { return ps.executeLargeUpdate(a, b); }
		/**
		 * The result set belongs to the driver's statement, so closing this wrapper also closes
		 * it.
		 */
		@Override public ResultSet executeQuery() throws SQLException { return ps.executeQuery(); }
		@Override public ResultSet executeQuery(String a) throws SQLException { return ps.executeQuery(a); }
		@Override public int executeUpdate() throws SQLException { return ps.executeUpdate(); }
		@Override public int executeUpdate(String a) throws SQLException { return ps.executeUpdate(a); }
		@Override public int executeUpdate(String a, String[] b) throws SQLException { return ps.executeUpdate(a, b); }
		@Override public int executeUpdate(String a, int b) throws SQLException { return ps.executeUpdate(a, b); }
		@Override public int executeUpdate(String a, int[] b) throws SQLException { return ps.executeUpdate(a, b); }
		/**
		 * Comes from the driver's statement, which was prepared on the connection given to the
		 * constructor.
		 */
		@Override public Connection getConnection() throws SQLException { return ps.getConnection(); }
		@Override public int getFetchDirection() throws SQLException { return ps.getFetchDirection(); }
		@Override public int getFetchSize() throws SQLException { return ps.getFetchSize(); }
		@Override public ResultSet getGeneratedKeys() throws SQLException { return ps.getGeneratedKeys(); }
		@Override public long getLargeMaxRows() throws SQLException { return ps.getLargeMaxRows(); }
		@Override public long getLargeUpdateCount() throws SQLException { return ps.getLargeUpdateCount(); }
		@Override public int getMaxFieldSize() throws SQLException { return ps.getMaxFieldSize(); }
		@Override public int getMaxRows() throws SQLException { return ps.getMaxRows(); }
		/**
		 * Describes the columns the prepared text would return; a driver may return null when it
		 * cannot tell before execution.
		 */
		@Override public ResultSetMetaData getMetaData() throws SQLException { return ps.getMetaData(); }
		@Override public boolean getMoreResults() throws SQLException { return ps.getMoreResults(); }
		@Override public boolean getMoreResults(int a) throws SQLException { return ps.getMoreResults(a); }
		@Override public ParameterMetaData getParameterMetaData() throws SQLException { return ps.getParameterMetaData(); }
		@Override public int getQueryTimeout() throws SQLException { return ps.getQueryTimeout(); }
		@Override public ResultSet getResultSet() throws SQLException { return ps.getResultSet(); }
		@Override public int getResultSetConcurrency() throws SQLException { return ps.getResultSetConcurrency(); }
		@Override public int getResultSetHoldability() throws SQLException { return ps.getResultSetHoldability(); }
		@Override public int getResultSetType() throws SQLException { return ps.getResultSetType(); }
		/**
		 * Only meaningful after an execution; -1 means the current result is a result set or there
		 * are no more results.
		 */
		@Override public int getUpdateCount() throws SQLException { return ps.getUpdateCount(); }
		@Override public SQLWarning getWarnings() throws SQLException { return ps.getWarnings(); }
		@Override public boolean isCloseOnCompletion() throws SQLException { return ps.isCloseOnCompletion(); }
		/**
		 * Asks the driver's statement, so it becomes true after close() and also when the driver
		 * closes the statement on its own, for example after closeOnCompletion.
		 */
		@Override public boolean isClosed() throws SQLException { return ps.isClosed(); }
		@Override public boolean isPoolable() throws SQLException { return ps.isPoolable(); }
		@Override public boolean isSimpleIdentifier(String a) throws SQLException { return ps.isSimpleIdentifier(a); }
		/**
		 * The question goes to the driver's statement only; this wrapper does not check its own
		 * type first.
		 */
		@Override public boolean isWrapperFor(Class<?> a) throws SQLException { return ps.isWrapperFor(a); }
		/**
		 * Every setter takes the parameter index counted from 1, in the order of the markers in
		 * the prepared text, and passes the value on without any conversion.
		 */
		@Override public void setArray(int a, Array b) throws SQLException { ps.setArray(a, b); }
		@Override public void setAsciiStream(int a, InputStream b) throws SQLException { ps.setAsciiStream(a, b); }
		@Override public void setAsciiStream(int a, InputStream b, int c) throws SQLException { ps.setAsciiStream(a, b, c); }
		@Override public void setAsciiStream(int a, InputStream b, long c) throws SQLException { ps.setAsciiStream(a, b, c); }
		@Override public void setBigDecimal(int a, BigDecimal b) throws SQLException { ps.setBigDecimal(a, b); }
		@Override public void setBinaryStream(int a, InputStream b) throws SQLException { ps.setBinaryStream(a, b); }
		@Override public void setBinaryStream(int a, InputStream b, int c) throws SQLException { ps.setBinaryStream(a, b, c); }
		@Override public void setBinaryStream(int a, InputStream b, long c) throws SQLException { ps.setBinaryStream(a, b, c); }
		@Override public void setBlob(int a, Blob b) throws SQLException { ps.setBlob(a, b); }
		@Override public void setBlob(int a, InputStream b) throws SQLException { ps.setBlob(a, b); }
		@Override public void setBlob(int a, InputStream b, long c) throws SQLException { ps.setBlob(a, b, c); }
		@Override public void setBoolean(int a, boolean b) throws SQLException { ps.setBoolean(a, b); }
		@Override public void setByte(int a, byte b) throws SQLException { ps.setByte(a, b); }
		@Override public void setBytes(int a, byte[] b) throws SQLException { ps.setBytes(a, b); }
		@Override public void setCharacterStream(int a, Reader b) throws SQLException { ps.setCharacterStream(a, b); }
		@Override public void setCharacterStream(int a, Reader b, int c) throws SQLException { ps.setCharacterStream(a, b, c); }
		@Override public void setCharacterStream(int a, Reader b, long c) throws SQLException { ps.setCharacterStream(a, b, c); }
		@Override public void setClob(int a, Clob b) throws SQLException { ps.setClob(a, b); }
		@Override public void setClob(int a, Reader b) throws SQLException { ps.setClob(a, b); }
		@Override public void setClob(int a, Reader b, long c) throws SQLException { ps.setClob(a, b, c); }
		@Override public void setCursorName(String a) throws SQLException { ps.setCursorName(a); }
		/**
		 * Date, time and timestamp values go to the driver as given; the Calendar variants let the
		 * driver use that calendar's time zone instead of the default one.
		 */
		@Override public void setDate(int a, Date b) throws SQLException { ps.setDate(a, b); }
		@Override public void setDate(int a, Date b, Calendar c) throws SQLException { ps.setDate(a, b, c); }
		@Override public void setDouble(int a, double b) throws SQLException { ps.setDouble(a, b); }
		@Override public void setEscapeProcessing(boolean a) throws SQLException { ps.setEscapeProcessing(a); }
		@Override public void setFetchDirection(int a) throws SQLException { ps.setFetchDirection(a); }
		@Override public void setFetchSize(int a) throws SQLException { ps.setFetchSize(a); }
		@Override public void setFloat(int a, float b) throws SQLException { ps.setFloat(a, b); }
		@Override public void setInt(int a, int b) throws SQLException { ps.setInt(a, b); }
		@Override public void setLargeMaxRows(long a) throws SQLException { ps.setLargeMaxRows(a); }
		@Override public void setLong(int a, long b) throws SQLException { ps.setLong(a, b); }
		@Override public void setMaxFieldSize(int a) throws SQLException { ps.setMaxFieldSize(a); }
		@Override public void setMaxRows(int a) throws SQLException { ps.setMaxRows(a); }
		@Override public void setNCharacterStream(int a, Reader b) throws SQLException { ps.setNCharacterStream(a, b); }
		@Override public void setNCharacterStream(int a, Reader b, long c) throws SQLException { ps.setNCharacterStream(a, b, c); }
		@Override public void setNClob(int a, NClob b) throws SQLException { ps.setNClob(a, b); }
		@Override public void setNClob(int a, Reader b) throws SQLException { ps.setNClob(a, b); }
		@Override public void setNClob(int a, Reader b, long c) throws SQLException { ps.setNClob(a, b, c); }
		@Override public void setNString(int a, String b) throws SQLException { ps.setNString(a, b); }
		/**
		 * setNull needs the SQL type code of the column; the variant with a type name is for
		 * user-defined or REF types.
		 */
		@Override public void setNull(int a, int b) throws SQLException { ps.setNull(a, b); }
		@Override public void setNull(int a, int b, String c) throws SQLException { ps.setNull(a, b, c); }
		/**
		 * Without a type, the mapping from the Java type to a SQL type is left to the driver; the
		 * overloads with a type code or SQLType fix the target type, and the extra int is the
		 * scale or length.
		 */
		@Override public void setObject(int a, Object b) throws SQLException { ps.setObject(a, b); }
		@Override public void setObject(int a, Object b, SQLType c) throws SQLException { ps.setObject(a, b, c); }
		@Override public void setObject(int a, Object b, SQLType c, int d) throws SQLException { ps.setObject(a, b, c, d); }
		@Override public void setObject(int a, Object b, int c) throws SQLException { ps.setObject(a, b, c); }
		@Override public void setObject(int a, Object b, int c, int d) throws SQLException { ps.setObject(a, b, c, d); }
		@Override public void setPoolable(boolean a) throws SQLException { ps.setPoolable(a); }
		@Override public void setQueryTimeout(int a) throws SQLException { ps.setQueryTimeout(a); }
		@Override public void setRef(int a, Ref b) throws SQLException { ps.setRef(a, b); }
		@Override public void setRowId(int a, RowId b) throws SQLException { ps.setRowId(a, b); }
		@Override public void setSQLXML(int a, SQLXML b) throws SQLException { ps.setSQLXML(a, b); }
		@Override public void setShort(int a, short b) throws SQLException { ps.setShort(a, b); }
		@Override public void setString(int a, String b) throws SQLException { ps.setString(a, b); }
		@Override public void setTime(int a, Time b) throws SQLException { ps.setTime(a, b); }
		@Override public void setTime(int a, Time b, Calendar c) throws SQLException { ps.setTime(a, b, c); }
		@Override public void setTimestamp(int a, Timestamp b) throws SQLException { ps.setTimestamp(a, b); }
		@Override public void setTimestamp(int a, Timestamp b, Calendar c) throws SQLException { ps.setTimestamp(a, b, c); }
		@Override public void setURL(int a, URL b) throws SQLException { ps.setURL(a, b); }
		/**
		 * Deprecated in JDBC but still declared by the interface, so it is forwarded like the
		 * rest.
		 */
		@Override public void setUnicodeStream(int a, InputStream b, int c) throws SQLException { ps.setUnicodeStream(a, b, c); }
		/**
		 * Reaches driver-specific methods of the underlying statement; calls made that way bypass
		 * the wrapper, but the SQL text it holds stays valid.
		 */
		@Override public <T> T unwrap(Class<T> a) throws SQLException { return ps.unwrap(a); }
	}
}
