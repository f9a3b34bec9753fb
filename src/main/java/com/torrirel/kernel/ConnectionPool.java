/*
 * Keeps a pool of JDBC connections keyed by configured connection id, opening new ones up to each
 * configuration's maximum and handing back free ones first. Callers take a connection through
 * allocationConnection and must return it with releaseConnection, which commits because pooled
 * connections run with auto-commit off; closeConnections later closes released ones, either after
 * an idle grace period or at once. directSql wraps that take-and-return cycle around a QueryThread
 * that turns a query's rows into text. A static shutdown flag, set by a forced close, makes every
 * later allocation fail, and statements registered through addStatement are cancelled at that
 * point.
 */
package com.torrirel.kernel;

import com.torrirel.data.Command;
import com.torrirel.data.SQLConnection;
import com.torrirel.data.SQLSessionProperty;
import com.torrirel.log.LogHelper;
import com.torrirel.util.ConnectionDriverException;
import com.torrirel.util.ConnectionException;
import com.torrirel.util.ConnectionNotFoundException;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Date;
import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;

public class ConnectionPool {

  /**
   * Grace period in milliseconds that a released connection must stay idle before a non-immediate
   * closeConnections may close it.
   */
  private static long idleTimeForClose = 5000;
  /**
   * Static, so a forced shutdown of one pool stops allocation in every pool of this JVM; nothing
   * in this class sets it back to false.
   */
  private static boolean shutdown = false;

  /**
   * Configured connection definitions, searched by id; the constructor replaces this initial empty
   * Vector.
   */
  Vector sqlConnections = new Vector();

  /**
   * One PooledConnection per physical connection that has been opened and not yet closed, whether
   * busy or free.
   */
  Vector openConnections = new Vector();

  /**
   * Statements currently running, which a forced shutdown cancels; callers add and remove them
   * around execution.
   */
  Vector cancelMap = new Vector();

  public ConnectionPool(Vector sqlConnections) {
    this.sqlConnections = sqlConnections;
  }

  /**
   * Resolves the configuration first, so an unknown name throws ConnectionNotFoundException before
   * any pool state changes; the method is synchronized so two threads cannot take the same free
   * connection.
   */
  public synchronized Connection allocationConnection(String name)
      throws ConnectionDriverException,
          ConnectionNotFoundException,
          ConnectionException,
          SQLException {
    return findFreeConnection(findSqlConnectionbyName(name));
  }

  public String directSql(String connName, String sqlString, Command command) {
    Connection con = null;

    // ConnectionNotFoundException and SQLException only log here and fall through with con still
    // null, so they reach the null check below, which logs again and returns "".
    try {
      con = allocationConnection(connName);
    } catch (ConnectionNotFoundException e) {
      LogHelper.logError(
          113,
          null,
          "CON",
          "Logger.CON.error_con_not_found",
          getSqlConnectionDisplayName(connName));
    } catch (ConnectionException e) {
      // Reached when the connection limit is hit or shutdown is set; logging the open connections
      // shows which ones are holding the pool.
      System.out.println("SQLConnectionsInUseException");
      // connections ausloggen:
      logConnections();
      return "";
    } catch (ConnectionDriverException e) {
      LogHelper.logError(
          28,
          command,
          "CON",
          "Logger.CON.error_con_driver_not_found",
          getSqlConnectionDisplayName(connName));
      return "";
    } catch (SQLException e) {
      LogHelper.logError(
          136,
          command,
          "SQL",
          "Logger.SQL.error_command",
          command == null || command.getId() == null ? "" : command.getId(),
          e.getLocalizedMessage(),
          e);
    }
    if (con == null) {
      LogHelper.logError(
          194,
          command,
          "SQL",
          "Logger.SCH.error_less_connections_direct_exec",
          command == null || command.getId() == null ? "" : command.getId());
      return "";
    }

    // The query runs on its own thread, but join blocks this caller until it ends; the connection
    // is released on both the interrupted and the normal path so the pool can reuse it.
    QueryThread qt = new QueryThread(con, sqlString, command);
    qt.start();
    try {
      qt.join();
    } catch (InterruptedException ie) {
      releaseConnection(con);
      return "";
    }
    releaseConnection(con);
    String ret = qt.getResult();
    return ret;
  }

  /**
   * Matches by reference, so a connection that did not come from this pool is ignored. Setting
   * releasedAt makes it free for findFreeConnection and starts its idle time; the commit is needed
   * because pooled connections have auto-commit off, and a failed commit is only logged while the
   * connection stays marked free.
   */
  public synchronized void releaseConnection(Connection c) {
    Iterator it = openConnections.iterator();
    while (it.hasNext()) {
      PooledConnection pc = (PooledConnection) it.next();
      if (pc.connection == c) {
        pc.releasedAt = new Date();
        try {
          pc.connection.commit();
        } catch (SQLException sqle) {
          LogHelper.logError(
              114,
              null,
              "SQL",
              "Logger.SQL.error_commit_connection2",
              pc.connectionName,
              sqle.getLocalizedMessage(),
              sqle);
        }
      }
    }
  }

  public synchronized void addStatement(Statement statement) {
    cancelMap.add(statement);
  }

  public synchronized void removeStatement(Statement statement) {
    cancelMap.remove(statement);
  }

  /**
   * Passes a null name, which lets closeConnections close connections of every configuration.
   */
  public synchronized void closeConnections(boolean sofort, boolean forceShutdown)
      throws SQLException {
    closeConnections(sofort, forceShutdown, null);
  }

  /**
   * With sofort every released connection is closed now; otherwise only those released more than
   * idleTimeForClose ago. Busy connections (releasedAt null) are never closed here, even on a
   * forced shutdown, although their registered statements are cancelled.
   */
  public synchronized void closeConnections(
      boolean sofort, boolean forceShutdown, String connName) throws SQLException {
    Iterator iterator = openConnections.iterator();
    Vector removeConnections = new Vector();
    if (forceShutdown) {
      // Keine neuen Verbindungen mehr erlaubt:
      shutdown = true;
      // Laufende Statements abbrechen:
      Iterator it = cancelMap.iterator();
      while (it.hasNext()) {
        Statement s = (Statement) it.next();
        // A failing cancel throws SQLException out of the method before any connection is closed,
        // leaving shutdown already set.
        s.cancel();
      }
    }
    while (iterator.hasNext()) {
      PooledConnection connection = (PooledConnection) iterator.next();
      Date tmp = connection.releasedAt;
      // Example: a connection released at 12:00:00.000 gives tmp 12:00:05.000, so a call at
      // 12:00:03 keeps it and a call at 12:00:06 closes it.
      if (!sofort && tmp != null) {
        // Die Leerlaufzeit muss der Connection zugestanden werden:
        tmp = new Date(tmp.getTime() + idleTimeForClose);
      }
      // Schliesse freigegebene Connections; ohne sofort nur, wenn tmp vor der
      // aktuellen Zeit liegt
      if (connection.releasedAt != null
          && (sofort || tmp.before(new Date()))
          && (connName == null || connection.connectionName.equals(connName))) {
        // zu schliessen
        try {
          connection.connection.close();
        } catch (SQLException e) {
          // Fehler beim Schliessen wird ignoriert
        }
        // Removal waits for the second loop because removing from the Vector while its iterator is
        // running would throw ConcurrentModificationException.
        removeConnections.add(connection);
        String connDesc = getSqlConnectionDisplayName(connection.connectionName);
        LogHelper.logInfo(
            "CON", "Logger.CON.info_connection_closed", connDesc);
      }
    }
    Iterator iterator2 = removeConnections.iterator();
    while (iterator2.hasNext()) {
      PooledConnection c = (PooledConnection) iterator2.next();
      openConnections.remove(c);
    }
  }

  /**
   * Returns null for an unknown name instead of throwing.
   */
  public String getConnectionClassName(String connectionName) {
    try {
      SQLConnection con = findSqlConnectionbyName(connectionName);
      return con.getDriver();
    } catch (ConnectionNotFoundException e) {
      return null;
    }
  }

  /** Executing a LOG with connections */
  public synchronized void logConnections() {
    Iterator iterator = openConnections.iterator();
    while (iterator.hasNext()) {
      PooledConnection connection = (PooledConnection) iterator.next();
      // Busy connections log when they were taken; released ones log their last usage time in
      // whole seconds, so 4500 ms logs as 4.
      if (connection.acquiredAt != null && connection.releasedAt == null) {
        LogHelper.logInfo(
            "CON",
            "Logger.CON.info_running_con",
            connection.connectionName,
            connection.acquiredAt.toString());
      } else if (connection.acquiredAt != null && connection.releasedAt != null) {
        long diff = (connection.releasedAt.getTime() - connection.acquiredAt.getTime());
        diff = diff / 1000;
        LogHelper.logInfo(
            "CON",
            "Logger.CON.info_finnished_con",
            connection.connectionName,
            connection.releasedAt.toString(),
            diff);
      }
    }
  }

  /**
   * findSqlConnectionbyName either returns an entry or throws, so the result is true exactly when
   * a configuration matches.
   */
  public boolean hasSqlConnectionbyName(String connName) {
    try {
      SQLConnection c = findSqlConnectionbyName(connName);
      if (c != null) {
        return true;
      } else {
        return false;
      }
    } catch (ConnectionNotFoundException e) {
    }
    return false;
  }

  /** Try connection: */
  public static void tryConnection(SQLConnection c) {
    // Opens a test connection and closes it again, reporting the outcome only through the status
    // text of c; no exception leaves this method.
    Connection conn = null;
    try {
      conn = connect(c);
      c.setStatus("Verbindung ok.");
    } catch (ConnectionDriverException de) {
      c.setStatus("Treiber nicht gefunden.");
    } catch (SQLException se) {
      SQLException nseme = se.getNextException();
      if (nseme != null) {
        c.setStatus("Verbindungsfehler: " + se.getMessage() + nseme.getMessage());
      } else {
        c.setStatus("Verbindungsfehler: " + se.getMessage());
      }
    } catch (Throwable e) {
      c.setStatus("Fehler: " + e.getLocalizedMessage());
    } finally {
      if (conn != null) {
        try {
          conn.close();
        } catch (SQLException se) {
        }
      }
    }
  }

  /**
   * Returns the first free pooled connection for c's id; otherwise it opens a new one if fewer
   * than getMaxConnections are busy. cons counts only busy connections, since a free one ends the
   * search. Example: with a maximum of 2 and two busy connections it throws ConnectionException;
   * with one busy it opens a second. openConnections is guarded by the lock of the synchronized
   * caller.
   */
  private Connection findFreeConnection(SQLConnection c)
      throws ConnectionDriverException, ConnectionException, SQLException {
    // Wenn die Verbindungen freigegeben sind, keine mehr annehmen:
    if (shutdown) {
      throw new ConnectionException(c.getId());
    }

    Connection conn = null;
    int cons = 0;
    PooledConnection pc = null;
    // Freie Connections zuerst:
    Iterator iterator = openConnections.iterator();
    while (iterator.hasNext()) {
      PooledConnection connection = (PooledConnection) iterator.next();
      // Welche Connection:
      if (connection.connectionName != null
          && connection.connectionName.equals(c.getId())) {
        // acquiredAt null covers an entry never handed out, and releasedAt set marks one that was
        // given back.
        if (connection.acquiredAt == null || connection.releasedAt != null) {
          pc = connection;
          conn = connection.connection;
          // Merken wann reserviert (zu Analysezwecken)
          // und rausgeben:
          pc.acquiredAt = new Date();
          pc.releasedAt = null;
          return conn;
        } else {
          cons++;
        }
      }
    }

    // Noch nicht alle Connections erzeugt?
    if (cons < c.getMaxConnections()) {
      // Dann weitere Connection erzeugen:
      pc = new PooledConnection(this);
      pc.connection = connect(c);
      // With auto-commit off, work stays uncommitted until releaseConnection commits it.
      pc.connection.setAutoCommit(false);
      pc.connectionName = c.getId();
      pc.acquiredAt = new Date();
      pc.releasedAt = null;
      // der Connection Liste zufuegen:
      openConnections.add(pc);
      LogHelper.logInfo(
          "CON",
          "Logger.CON.info_connection_opened",
          getSqlConnectionDisplayName(pc.connectionName));
      return pc.connection;
    } else {
      throw new ConnectionException(c.getId());
    }
  }

  /**
   * Loads the driver class by name so DriverManager can find it; a missing class becomes
   * ConnectionDriverException carrying the connection id.
   */
  private static Connection connect(SQLConnection c)
      throws ConnectionDriverException, SQLException {
    Connection lcon;
    // Laden der Driverklasse:
    try {
      Class.forName(c.getDriver());
    } catch (ClassNotFoundException e2) {
      throw new ConnectionDriverException(c.getId());
    }
    LogHelper.logDebug(
        "CON",
        "Logger.CON.debug_tryopen",
        getSqlConnectionDisplayName(c.getId()));
    // Erzeugen der Properties:
    Properties connProperties = new Properties();
    // User and password are only sent when a user is set; an empty plain password falls back to
    // the getPasswdCrypt value unchanged.
    if (c.getUser() != null && !c.getUser().equals("")) {
      connProperties.setProperty("user", c.getUser());
      String pwd = c.getPasswd();
      if (pwd == null || pwd.equals("")) {
        pwd = c.getPasswdCrypt();
      }
      connProperties.setProperty("password", pwd);
    }
    // Session properties
    Iterator pit = c.getSessionProperty().iterator();
    // Session properties are set after user and password, so one with the id "user" or "password"
    // replaces them.
    while (pit.hasNext()) {
      SQLSessionProperty sp = (SQLSessionProperty) pit.next();
      connProperties.setProperty(sp.getId(), sp.getValue());
    }
    // Aufbau der Verbindung:
    lcon = DriverManager.getConnection(c.getUrl(), connProperties);
    DatabaseMetaData dbmd = lcon.getMetaData();
    LogHelper.logDebug(
        "CON",
        "Logger.CON.debug_driverinfo",
        getSqlConnectionDisplayName(c.getId()),
        dbmd.getDriverVersion());
    return lcon;
  }

  /**
   * Builds one line per configuration, for example "\nmain (1 rechnend/2 geoeffnet/4 moeglich) ":
   * the first count is connections taken and not yet released, the second all pooled connections
   * ever taken.
   */
  public synchronized String getConnectionsStatus() {
    String ret = "";
    // Alle Connections durchgehen:
    Iterator conIt = sqlConnections.iterator();
    while (conIt.hasNext()) {
      SQLConnection c = (SQLConnection) conIt.next();
      int cons = 0;
      int consReserved = 0;
      // welche offenen SQLConnections passen dazu:
      Iterator iterator = openConnections.iterator();
      while (iterator.hasNext()) {
        PooledConnection connection = (PooledConnection) iterator.next();
        // Welche Connection:
        if (connection.connectionName != null
            && connection.connectionName.equals(c.getId())
            && connection.acquiredAt != null) {
          cons++;
          if (connection.releasedAt == null) {
            consReserved++;
          }
        }
      }
      String id = c.getId();
      if (id == null || id.equals("")) id = "<default>";
      ret += "\n"
          + id
          + " ("
          + consReserved
          + " rechnend/"
          + cons
          + " geoeffnet/"
          + c.getMaxConnections()
          + " moeglich) ";
    }
    return ret;
  }

  /**
   * An entry with a null or empty id is the default and matches a null or empty name; the first
   * match in list order wins. The exception thrown on no match carries no name.
   */
  private SQLConnection findSqlConnectionbyName(String name)
      throws ConnectionNotFoundException {
    Iterator iterator = sqlConnections.iterator();
    while (iterator.hasNext()) {
      SQLConnection connection = (SQLConnection) iterator.next();
      if (connection.getId() != null && connection.getId().equals(name)) {
        return connection;
      } else if ((connection.getId() == null || connection.getId().equals(""))
          && (name == null || name.equals(""))) {
        return connection;
      }
    }
    throw new ConnectionNotFoundException("");
  }

  /**
   * Maps a null or empty id to "<default>" for log and status text.
   */
  public static String getSqlConnectionDisplayName(String id) {
    String realId = id;
    if (realId == null || realId.equals("")) {
      realId = "<default>";
    }
    return realId;
  }

  /** an open connection of the pool and when it was taken and given back */
  static class PooledConnection {
    final ConnectionPool pool;
    Connection connection = null;
    String connectionName = null;
    Date acquiredAt = null;
    Date releasedAt = null;

    PooledConnection(ConnectionPool pool) {
      this.pool = pool;
    }
  }

  /** runs one SQL on a connection; its rows as text, ";" between columns and "\n" between rows */
  static class QueryThread extends Thread {
    final Connection connection;
    final String sql;
    final Command command;
    private final StringBuffer result = new StringBuffer();

    QueryThread(Connection connection, String sql, Command command) {
      this.connection = connection;
      this.sql = sql;
      this.command = command;
    }

    public void run() {
      // try-with-resources closes the statement and result set, while the connection itself stays
      // open for the pool.
      try (Statement stmt = connection.createStatement(); java.sql.ResultSet rs = stmt.executeQuery(sql)) {
        int columns = rs.getMetaData().getColumnCount();
        while (rs.next()) {
          // Rows are joined with "\n" and no trailing newline, and columns with
          // CommandExecutor.delimiter, so no rows gives "" and an SQL NULL becomes an empty field.
          if (result.length() > 0) result.append("\n");
          for (int i = 1; i <= columns; i++) {
            if (i > 1) result.append(CommandExecutor.delimiter);
            Object value = rs.getObject(i);
            result.append(value == null ? "" : value.toString());
          }
        }
      } catch (SQLException e) {
        // Rows read before the error stay in result, so getResult then returns partial text.
        LogHelper.logError(
            136,
            command,
            "SQL",
            "Logger.SQL.error_command",
            command == null || command.getId() == null ? "" : command.getId(),
            e.getLocalizedMessage(),
            e);
      }
    }

    /**
     * Read by directSql only after join, which makes the thread's writes visible to the caller.
     */
    String getResult() {
      return result.toString();
    }
  }
}
