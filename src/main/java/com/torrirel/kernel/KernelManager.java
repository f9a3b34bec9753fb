/*
 * Keeps one process-wide holder of the active preferences and of a connection pool built from
 * their SQL connection, and applies their per-area log levels each time they change. Every
 * accessor and the setter lock the same instance, so a reader never sees preferences and a pool
 * taken from two different updates.
 */
package com.torrirel.kernel;

import com.torrirel.data.Preferences;
import com.torrirel.log.LogHelper;
import com.torrirel.util.DerbyLogFileConsumer;

/** holds the current preferences and the connection pool built from them */
public class KernelManager {

  /**
   * Created lazily on the first getInstance call and kept for the rest of the run.
   */
  private static KernelManager instance = null;

  private Preferences preferences;

  private ConnectionPool connectionPool;

  /**
   * Starts from default preferences, so the pool and the log levels exist before anything is
   * loaded.
   */
  private KernelManager() {
    setPreferences(new Preferences());
  }

  public static synchronized KernelManager getInstance() {
    if (instance == null) {
      instance = new KernelManager();
    }
    return instance;
  }

  public synchronized Preferences getPreferences() {
    return preferences;
  }

  public synchronized ConnectionPool getConnectionPool() {
    return connectionPool;
  }

  /** replaces the preferences: new connection pool, their log levels, Derby's log into ours */
  public synchronized void setPreferences(Preferences preferences) {
    this.preferences = preferences;
    // The pool is rebuilt on every call, so callers must fetch it again after new preferences are
    // set.
    this.connectionPool = new ConnectionPool(preferences.getSqlConnection());
    LogHelper.setLoggerLevel("SQL", preferences.getLog_sql_asString());
    LogHelper.setLoggerLevel("CON", preferences.getLog_con_asString());
    LogHelper.setLoggerLevel("SCH", preferences.getLog_sch_asString());
    LogHelper.setLoggerLevel("APL", preferences.getLog_apl_asString());
    LogHelper.setLoggerLevel("PRG", preferences.getLog_prg_asString());
    LogHelper.setLoggerLevel("FLE", preferences.getLog_fle_asString());
    LogHelper.setLoggerLevel("STA", preferences.getLog_sta_asString());
    LogHelper.setLoggerLevel("IMP", preferences.getLog_imp_asString());
    LogHelper.setLoggerLevel("EXP", preferences.getLog_exp_asString());
    LogHelper.setLoggerLevel("CPL", preferences.getLog_cpl_asString());
    LogHelper.setLoggerLevel("SHL", preferences.getLog_shl_asString());
    LogHelper.setLoggerLevel("API", preferences.getLog_api_asString());
    DerbyLogFileConsumer.init();
  }
}
