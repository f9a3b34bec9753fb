package com.torrirel.data;

import com.torrirel.ActionStateUpdater;

import app.persistence.PreferencesSerializer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.Iterator;
import java.util.Vector;

import org.apache.commons.io.IOUtils;

/**
 * Holds the settings. Each choice field (tab and the log_xxx levels) stores a logical constant,
 * while the matching static _values and _labels arrays are indexed by position. The
 * pos2enum/enum2pos pairs convert between the two. The constants are numbered 0..4 and 0..5 in
 * array order, so both conversions are the identity for in-range values. The static arrays are
 * shared by all instances.
 */
public class Preferences {

	/**
	 * Holds a VIEWTAB_* constant. Nothing checks its range, and every getter that indexes
	 * tab_values or tab_labels throws ArrayIndexOutOfBoundsException when it lies outside 0..4.
	 */
	private int tab = VIEWTAB_LOG;
	public static final int VIEWTAB_LOG = 0;
	public static final int VIEWTAB_FILE = 1;
	public static final int VIEWTAB_DB = 2;
	public static final int VIEWTAB_KERNEL = 3;
	public static final int VIEWTAB_LICENSE = 4;
	/**
	 * tab_values and tab_labels are parallel: index i in both arrays belongs to the VIEWTAB
	 * constant with value i. Reordering either array, or renumbering the constants, breaks every
	 * lookup below.
	 */
	private static String[] tab_values = {"log","file","db","kernel","license"};
	private static String[] tab_labels = {"Logging","Filesystem","Datenbanken","Rechenkern","Linzenzinformationen"};
	private static String[] tmpDir_values = {};
	private static String[] tmpDir_labels = {};
	private File tmpDir = new File("");
	/**
	 * Raw Vector meant to hold SQLConnection. The getters cast on the way out, so an element of
	 * another type added through the live Vector fails with ClassCastException only when it is
	 * read.
	 */
	private Vector SqlConnection = new Vector();
	/**
	 * -1 means nothing is selected. getSqlConnectionCurrent treats exactly this value as "none".
	 */
	private int SqlConnection_selection = -1;
	private Vector fileAssociation = new Vector();
	private int fileAssociation_selection = -1;
	/**
	 * Defaults to 1. setMaxExecThreads accepts any int, including zero and negative values.
	 */
	private int maxExecThreads = 1;
	/**
	 * Every log level starts at LOGLEVEL_INFO, which is position 3 in its value and label arrays.
	 */
	private int log_sql = LOGLEVEL_INFO;
	/**
	 * The numbers rise with verbosity, from FATAL 0 to TRACE 5, and equal the positions in the
	 * _values and _labels arrays below.
	 */
	public static final int LOGLEVEL_FATAL = 0;
	public static final int LOGLEVEL_ERROR = 1;
	public static final int LOGLEVEL_WARN = 2;
	public static final int LOGLEVEL_INFO = 3;
	public static final int LOGLEVEL_DEBUG = 4;
	public static final int LOGLEVEL_TRACE = 5;
	/**
	 * Each log_xxx field has its own pair of arrays, parallel by index like the tab arrays.
	 * Replacing one pair through its static setter leaves the other loggers' arrays untouched.
	 */
	private static String[] log_sql_values = {"f","e","w","i","d","t"};
	private static String[] log_sql_labels = {"Fatale Fehler","Fehler","Warnungen","Informationen","Debugging","Trace"};
	private int log_con = LOGLEVEL_INFO;
	private static String[] log_con_values = {"f","e","w","i","d","t"};
	private static String[] log_con_labels = {"Fatale Fehler","Fehler","Warnungen","Informationen","Debugging","Trace"};
	private int log_sch = LOGLEVEL_INFO;
	private static String[] log_sch_values = {"f","e","w","i","d","t"};
	private static String[] log_sch_labels = {"Fatale Fehler","Fehler","Warnungen","Informationen","Debugging","Trace"};
	private int log_apl = LOGLEVEL_INFO;
	private static String[] log_apl_values = {"f","e","w","i","d","t"};
	private static String[] log_apl_labels = {"Fatale Fehler","Fehler","Warnungen","Informationen","Debugging","Trace"};
	private int log_prg = LOGLEVEL_INFO;
	private static String[] log_prg_values = {"f","e","w","i","d","t"};
	private static String[] log_prg_labels = {"Fatale Fehler","Fehler","Warnungen","Informationen","Debugging","Trace"};
	private int log_fle = LOGLEVEL_INFO;
	private static String[] log_fle_values = {"f","e","w","i","d","t"};
	private static String[] log_fle_labels = {"Fatale Fehler","Fehler","Warnungen","Informationen","Debugging","Trace"};
	private int log_sta = LOGLEVEL_INFO;
	private static String[] log_sta_values = {"f","e","w","i","d","t"};
	private static String[] log_sta_labels = {"Fatale Fehler","Fehler","Warnungen","Informationen","Debugging","Trace"};
	private int log_imp = LOGLEVEL_INFO;
	private static String[] log_imp_values = {"f","e","w","i","d","t"};
	private static String[] log_imp_labels = {"Fatale Fehler","Fehler","Warnungen","Informationen","Debugging","Trace"};
	private int log_exp = LOGLEVEL_INFO;
	private static String[] log_exp_values = {"f","e","w","i","d","t"};
	private static String[] log_exp_labels = {"Fatale Fehler","Fehler","Warnungen","Informationen","Debugging","Trace"};
	private int log_cpl = LOGLEVEL_INFO;
	private static String[] log_cpl_values = {"f","e","w","i","d","t"};
	private static String[] log_cpl_labels = {"Fatale Fehler","Fehler","Warnungen","Informationen","Debugging","Trace"};
	private int log_shl = LOGLEVEL_INFO;
	private static String[] log_shl_values = {"f","e","w","i","d","t"};
	private static String[] log_shl_labels = {"Fatale Fehler","Fehler","Warnungen","Informationen","Debugging","Trace"};
	private int log_api = LOGLEVEL_INFO;
	private static String[] log_api_values = {"f","e","w","i","d","t"};
	private static String[] log_api_labels = {"Fatale Fehler","Fehler","Warnungen","Informationen","Debugging","Trace"};
	private static String[] licenseFile_values = {};
	private static String[] licenseFile_labels = {};
	private File licenseFile = new File("");

	
	 /** 
	 * @param tab_values Tab-Values
	 */
	public static void setTabValues(String[] tab_values) {
		// Replaces the array for every instance, since the field is static. The array is stored,
		// not copied, and its length is not checked. A shorter array makes getTab_asString and
		// getTabLabel throw for tabs beyond its end.
		Preferences.tab_values = tab_values;
	}

	
	 /** 
	 * @param tab_labels Tab-Labels
	 */
	public static void setTabLabels(String[] tab_labels) {
		Preferences.tab_labels = tab_labels;
	}

	
	 /** 
	 * {@link #setTabValues(String[])}
	 * 
	 * @return Tab-Values
	 */
	static public String[] getTabValues() {
		// Returns the shared array itself. Writing into it changes the values seen by all
		// instances.
		return tab_values;
	}

	
	 /** 
	 * {@link #setTabLabels(String[])}
	 * 
	 * @return Tab-Labels
	 */
	static public String[] getTabLabels() {
		return tab_labels;
	}

	
	 /** 
	 * Setzt den Wert dieses Tabs anhand des Labels
	 * 
	 * @param tabLabel Das Label das gesetzt werden soll
	 */
	 public void setTabLabel(String tabLabel ) {
		// Needs an exact, case-sensitive match, and a null label matches nothing. The position i
		// is stored directly; this equals the constant only because VIEWTAB_* are numbered 0..4.
		for(int i=0;i<tab_labels.length;i++) {
			if(tab_labels[i].equals(tabLabel)) {
				this.tab = i;
				return;
			}
		}
		// An unknown label does not keep the previous tab; it falls back to position 0,
		// VIEWTAB_LOG.
		this.tab = 0;
	}

	
	 /** 
	 * Liest das Label des Tabs
	 * 
	 * @return das Label
	 */
	 public String getTabLabel() {
		// Indexes by the stored constant without converting it, and throws
		// ArrayIndexOutOfBoundsException if tab lies outside the label array.
		return tab_labels[tab];
	}

	
	 /** 
	 * Gibt den Index dieses Tabs zurck
	 * 
	 * @param tabValue Den Wert, nach dem gesucht werden soll
	 * @return die Position oder -1
	 */
	static public int getTabIndex(String tabValue) {
		// Unlike the setters, a miss returns -1 and changes nothing. A null entry in tab_values
		// would throw NullPointerException here, as in every loop of this kind.
		for(int i=0;i<tab_values.length;i++) {
			if(tab_values[i].equals(tabValue)) {
				return i;
			}
		}
		return -1;
	}

	
	 /** 
	 * @param tab Setzt den Wert fr Tab.
	 * 
	 * Beachte: Der logische Wert (Enum) wird uebergeben!
	 */
	public void setTab(int tab) {
		// Performs no validation: any int is stored, and later lookups by position may throw.
		this.tab = tab;
	}

	
	 /** 
	 * @param tab Setzt den Wert fr Tab.
	 * 
	 * Beachte: Die Position wird uebergeben!
	 */
	public void setTab_asPos(int tab) {
		// For 0..4 the conversion is the identity; any other position is stored as given.
		this.tab = pos2enumTab(tab);
	}

	
	 /** 
	 * @param tab Setzt den Wert tab_value fr Tab.
	 * 
	 * @return true wenn der Wert 'gueltig' war
	 */
	public boolean setTab_asString(String tab) {
		// Example: "file" is found at position 1, so the tab becomes VIEWTAB_FILE and the method
		// returns true.
		for(int i=0;i<tab_values.length;i++) {
			if(tab_values[i].equals(tab)) {
				this.tab = pos2enumTab(i);
				return true;
			}
		}
		// On a miss the previous tab is overwritten with position 0. false therefore means the tab
		// is now VIEWTAB_LOG, not that it is unchanged.
		this.tab = pos2enumTab(0);
		return false;
	}

	
	 /** 
	 * @param tab Setzt den Wert anhand seines Labels
	 * 
	 * @return true wenn der Wert 'gueltig' war
	 */
	public boolean setTab_asLabel(String tab) {
		// Has the same effect as setTabLabel, but goes through pos2enumTab and reports whether the
		// label was found.
		for(int i=0;i<tab_labels.length;i++) {
			if(tab_labels[i].equals(tab)) {
				this.tab = pos2enumTab(i);
				return true;
			}
		}
		this.tab = pos2enumTab(0);
		return false;
	}

	
	 /** 
	 * zum Setzen wird in den enum-Wert umgerechnet
	 * 
	 * @return Der logische Wert um direkt in ein switch eingebaut zu werden
	 */
	public  int pos2enumTab(int tab) {
		// Positions outside 0..4 fall through and come back unchanged, e.g. 7 yields 7. No value
		// is ever rejected here.
		switch (tab) {
			case 0:
				return VIEWTAB_LOG;
			case 1:
				return VIEWTAB_FILE;
			case 2:
				return VIEWTAB_DB;
			case 3:
				return VIEWTAB_KERNEL;
			case 4:
				return VIEWTAB_LICENSE;
		}
		return tab;
	}

	
	 /** 
	 * {@link #pos2enumTab(int)}
	 * 
	 * @return Die Position um an den Vector gegeben zu werden.
	 */
	public int enum2posTab(int tab) {
		// This is the inverse of pos2enumTab. Unknown constants are returned unchanged, so an
		// out-of-range tab reaches the array index as it is.
		switch (tab) {
			case VIEWTAB_LOG:
				return 0;
			case VIEWTAB_FILE:
				return 1;
			case VIEWTAB_DB:
				return 2;
			case VIEWTAB_KERNEL:
				return 3;
			case VIEWTAB_LICENSE:
				return 4;
		}
		return tab; // Fallback, will eine direkte Abfrage des wertes
	}

	
	/**
	 * Liefert den logischen Wert
	 * @return der logische (enum) Wert
	 */
	public int getTab() {
		return tab;
	}

	
	/**
	 * Liefert die Position im Vector
	 * @return die Position (falls mit setValues eingetragen, weiss nicht wo man sie sonst findet)
	 */
	public int getTab_asPos() {
		return enum2posTab(tab);
	}

	
	/**
	 * Liefert den String an dieser Position
	 * @return der Wert zu der aktuellen Position
	 */
	public String getTab_asString() {
		// Because enum2posTab passes invalid values through, this throws
		// ArrayIndexOutOfBoundsException for an out-of-range tab rather than returning null.
		return tab_values[enum2posTab(tab)];
	}

	
	/**
	 * Liefert das Label zu dieser Position
	 * @return das Label
	 */
	public String getTab_asLabel() {
		return tab_labels[enum2posTab(tab)];
	}

	
	/**
	 * @return <code>true</code> wenn der Eintrag ausgewaehlt ist, sonst <code>false</code>
	 */
	public boolean isTabLog() {
		// Compares the logical constant, not a position.
		return tab == VIEWTAB_LOG;
	}


	/**
	 * @return <code>true</code> wenn der Eintrag ausgewaehlt ist, sonst <code>false</code>
	 */
	public boolean isTabFile() {
		return tab == VIEWTAB_FILE;
	}


	/**
	 * @return <code>true</code> wenn der Eintrag ausgewaehlt ist, sonst <code>false</code>
	 */
	public boolean isTabDb() {
		return tab == VIEWTAB_DB;
	}


	/**
	 * @return <code>true</code> wenn der Eintrag ausgewaehlt ist, sonst <code>false</code>
	 */
	public boolean isTabKernel() {
		return tab == VIEWTAB_KERNEL;
	}


	/**
	 * @return <code>true</code> wenn der Eintrag ausgewaehlt ist, sonst <code>false</code>
	 */
	public boolean isTabLicense() {
		return tab == VIEWTAB_LICENSE;
	}


	
	 /** 
	 * @param tmpDir_values TmpDir-Values
	 */
	public static void setTmpDirValues(String[] tmpDir_values) {
		Preferences.tmpDir_values = tmpDir_values;
	}

	
	 /** 
	 * @param tmpDir_labels TmpDir-Labels
	 */
	public static void setTmpDirLabels(String[] tmpDir_labels) {
		Preferences.tmpDir_labels = tmpDir_labels;
	}

	
	 /** 
	 * {@link #setTmpDirValues(String[])}
	 * 
	 * @return TmpDir-Values
	 */
	static public String[] getTmpDirValues() {
		return tmpDir_values;
	}

	
	 /** 
	 * {@link #setTmpDirLabels(String[])}
	 * 
	 * @return TmpDir-Labels
	 */
	static public String[] getTmpDirLabels() {
		return tmpDir_labels;
	}

	
	public String getTmpDirLabel() {
		for(int i=0;i<tmpDir_values.length;i++) {
			if(tmpDir_values[i].equals(tmpDir)) {
				return tmpDir_labels[i];
			}
		}
		return null;
	}

	
	/**
	 * Accepts null. isequalObj treats two null temp directories as equal.
	 */
	public void setTmpDir(File value) { tmpDir =  value; }
	
	public File getTmpDir() { return tmpDir; }
	

	
	/**
	 * @param elem Das Objekt, das in den Vektor eingefuegt werden soll
	 */
	public void addSqlConnection(SQLConnection elem) {
		// Appends at the end; the selection index stays as it was.
		this.SqlConnection.add(elem);
	}

	
	
	/**
	 * @param index Index, ab dem das Element seinen Platz haben soll
	 * @param elem Das Objekt, das in den Vektor eingefuegt werden soll
	 */
	public void addSqlConnection(int index, SQLConnection elem) {
		// index must lie in 0..size, otherwise Vector throws. Later elements shift up by one, so a
		// stored selection index may now point at a different connection.
		this.SqlConnection.add(index,elem);
	}

	
	
	/**
	 * @param index Der Index der zu entfernenden Position
	 */
	public void removeSqlConnection(int index) {
		// Later elements shift down by one. SqlConnection_selection is not adjusted, so a
		// selection at or after index may now name a different connection or lie past the end.
		this.SqlConnection.remove(index);
	}

	
	
	/**
	 * @param index der gewuenschte Index des Subelements
	 * @return das Element an der gewuenschen Stelle
	 */
	public SQLConnection getSqlConnection(int index) {
		// Throws ArrayIndexOutOfBoundsException for an index outside 0..size-1, and
		// ClassCastException if something other than a SQLConnection was put into the Vector.
		return (SQLConnection)(SqlConnection.get(index));
	}

	
	
	/**
	 * 
	 * @return Der Vektor, in dem sich die Subelemente befinden. Verwendbar um direkt Zugriffe auszuuehren.
	 */
	public Vector getSqlConnection() {
		// Returns the live Vector, not a copy. Changes made through it change this object's list,
		// and the static copy method relies on that.
		return SqlConnection;
	}

	
	
	/**
	 * 
	 * @return Die Anzahl der enthaltenen Element
	 */
	public int getSqlConnectionCount() {
		return SqlConnection.size();
	}

	
	
	/**
	 * @param index Index der zu ersetzenden Position
	 * @param elem Das neue Element an der geaenderten Index
	 */
	public void setSqlConnection(int index, SQLConnection elem ) {
		SqlConnection.set(index,elem);
	}

	
	
	/**
	 * @param val Der Vector, der an die bestehende Liste wird ersetzt
	 */
	public void setSqlConnection(Vector val) {
		// A null argument is replaced by an empty Vector, so this setter never leaves the field
		// null. A non-null Vector is kept by reference and stays shared with the caller. The
		// selection index is not reset and may now point past the new list's end.
		if(val == null) {
			this.SqlConnection = new Vector();
		} else {
			this.SqlConnection = val;
		}
	}

	
	
	/**
	 * Loescht alle Subelemente
	 */
	public void removeAllSqlConnection() {
		// Clears the existing Vector in place, so anyone holding the reference from
		// getSqlConnection() also sees it empty. The selection index is left unchanged.
		this.SqlConnection.removeAllElements();
	}

	
	
	/**
	 * getSqlConnectionSelection
	 * 
	 * @return Der Index des ausgewaehlten Elements, oder <code>-1</code>, wenn kein Element ausgewaehlt ist
	 */
	public int getSqlConnectionSelection() {
		return SqlConnection_selection;
	}

	
	
	/**
	 * getSqlConnectionCurrent da das abfragen umstaendlich ist, wird vom selection auf
	 * das aktuelle Subelement direkt gemappt
	 * 
	 * @return <code>null</code> wenn kein Element ausgewaehlt ist, sonst das aktuelle Element
	 */
	public SQLConnection getSqlConnectionCurrent() {
		// Only -1 is treated as "none". Any other index outside the list throws from Vector.get.
		if(SqlConnection_selection == -1) {
			return null;
		} else {
			return (SQLConnection)SqlConnection.get(SqlConnection_selection);
		}
	}

	
	
	/**
	 * Setzt den Index des aktuellen Subelements
	 * 
	 * @param value Index des Elements oder <code>-1</code> wenn kein Daten ausgewahlet sind
	 */
	public void setSqlConnectionSelection(int value) {
		SqlConnection_selection = value;
	}

	
	
	/**
	 * findSqlConnection
	 * 
	 * @param elem das Objekt, das das gewuenschte Element darstellt
	 * @return <code>-1</code> lediglich bei nicht auffindbaren Elementen, ansonsten der Index
	 */
	public int findSqlConnection(SQLConnection elem ) {
		// Uses the element's equals, which is identity unless SQLConnection overrides it, and
		// returns the first match or -1.
		return SqlConnection.indexOf(elem);
	}


	
	 /** 
	 * Sucht ein Datenobjekt mit einem bestimmten Schluessel und wenn es nicht gefunden wird,
	 * wird es (auf Wunsch) erstellt. Ist die Id nicht gesetzt, so wird ebenfalls keines ergeben/erstellt.
	 * 
	 * @param create Gibt an ob, wenn es nicht existiert, es erstellt werden soll oder nicht
	 * @param id Der Schluessel des Objekts
	 * 
	 * @return Das selektierte Objekt oder das neu erstellte oder es kommt nichts heraus.
	 */
	 public SQLConnection findOrCreateSqlConnectionByKey( boolean create, String id ) {
		// Returns the first element whose id equals the key, so later duplicates are never found.
		// A null id returns null even when create is true.
		SQLConnection candidate = null;

		if(id == null) {
			return null;
		}
		// This is a linear scan. An element whose getId() is null is simply skipped, because the
		// key is the receiver of equals. A null element in the Vector would throw
		// NullPointerException.
		for(Iterator i=SqlConnection.iterator();i.hasNext();) {
			candidate = (SQLConnection)i.next();
			if(id.equals(candidate.getId())) {
				return candidate;
			}
		}
		// The new element gets only its id. It is appended at the end, which is also the index
		// findSqlConnection would report, and it is not selected.
		if(create) {
			candidate = new SQLConnection();
			candidate.setId(id);
			SqlConnection.add(candidate);
			return candidate;
		}
		
		return null;
	}

	
	
	/**
	 * @param elem Das Objekt, das in den Vektor eingefuegt werden soll
	 */
	public void addFileAssociation(FileAssociation elem) {
		// Appends at the end; fileAssociation_selection stays as it was.
		this.fileAssociation.add(elem);
	}

	
	
	/**
	 * @param index Index, ab dem das Element seinen Platz haben soll
	 * @param elem Das Objekt, das in den Vektor eingefuegt werden soll
	 */
	public void addFileAssociation(int index, FileAssociation elem) {
		// index must lie in 0..size. Later elements shift up, so a stored selection may now name a
		// different association.
		this.fileAssociation.add(index,elem);
	}

	
	
	/**
	 * @param index Der Index der zu entfernenden Position
	 */
	public void removeFileAssociation(int index) {
		// Later elements shift down and the selection index is not adjusted.
		this.fileAssociation.remove(index);
	}

	
	
	/**
	 * @param index der gewuenschte Index des Subelements
	 * @return das Element an der gewuenschen Stelle
	 */
	public FileAssociation getFileAssociation(int index) {
		return (FileAssociation)(fileAssociation.get(index));
	}

	
	
	/**
	 * 
	 * @return Der Vektor, in dem sich die Subelemente befinden. Verwendbar um direkt Zugriffe auszuuehren.
	 */
	public Vector getFileAssociation() {
		// Returns the live Vector, not a copy; the static copy method adds to dest through it.
		return fileAssociation;
	}

	
	
	/**
	 * 
	 * @return Die Anzahl der enthaltenen Element
	 */
	public int getFileAssociationCount() {
		return fileAssociation.size();
	}

	
	
	/**
	 * @param index Index der zu ersetzenden Position
	 * @param elem Das neue Element an der geaenderten Index
	 */
	public void setFileAssociation(int index, FileAssociation elem ) {
		fileAssociation.set(index,elem);
	}

	
	
	/**
	 * @param val Der Vector, der an die bestehende Liste wird ersetzt
	 */
	public void setFileAssociation(Vector val) {
		// A null argument becomes an empty Vector. A non-null Vector is kept by reference, and the
		// selection is not reset.
		if(val == null) {
			this.fileAssociation = new Vector();
		} else {
			this.fileAssociation = val;
		}
	}

	
	
	/**
	 * Loescht alle Subelemente
	 */
	public void removeAllFileAssociation() {
		// Clears in place, so references obtained earlier through getFileAssociation() see the
		// empty list.
		this.fileAssociation.removeAllElements();
	}

	
	
	/**
	 * getFileAssociationSelection
	 * 
	 * @return Der Index des ausgewaehlten Elements, oder <code>-1</code>, wenn kein Element ausgewaehlt ist
	 */
	public int getFileAssociationSelection() {
		return fileAssociation_selection;
	}

	
	
	/**
	 * getFileAssociationCurrent da das abfragen umstaendlich ist, wird vom selection auf
	 * das aktuelle Subelement direkt gemappt
	 * 
	 * @return <code>null</code> wenn kein Element ausgewaehlt ist, sonst das aktuelle Element
	 */
	public FileAssociation getFileAssociationCurrent() {
		// Only -1 means "none"; other out-of-range indexes throw from Vector.get.
		if(fileAssociation_selection == -1) {
			return null;
		} else {
			return (FileAssociation)fileAssociation.get(fileAssociation_selection);
		}
	}

	
	
	/**
	 * Setzt den Index des aktuellen Subelements
	 * 
	 * @param value Index des Elements oder <code>-1</code> wenn kein Daten ausgewahlet sind
	 */
	public void setFileAssociationSelection(int value) {
		fileAssociation_selection = value;
	}

	
	
	/**
	 * findFileAssociation
	 * 
	 * @param elem das Objekt, das das gewuenschte Element darstellt
	 * @return <code>-1</code> lediglich bei nicht auffindbaren Elementen, ansonsten der Index
	 */
	public int findFileAssociation(FileAssociation elem ) {
		// Returns the first element equal to elem, or -1.
		return fileAssociation.indexOf(elem);
	}


	
	 /** 
	 * Sucht ein Datenobjekt mit einem bestimmten Schluessel und wenn es nicht gefunden wird,
	 * wird es (auf Wunsch) erstellt. Ist die Id nicht gesetzt, so wird ebenfalls keines ergeben/erstellt.
	 * 
	 * @param create Gibt an ob, wenn es nicht existiert, es erstellt werden soll oder nicht
	 * @param id Der Schluessel des Objekts
	 * 
	 * @return Das selektierte Objekt oder das neu erstellte oder es kommt nichts heraus.
	 */
	 public FileAssociation findOrCreateFileAssociationByKey( boolean create, String id ) {
		// Returns the first association with a matching id, and null for a null id even when
		// create is true.
		FileAssociation candidate = null;

		if(id == null) {
			return null;
		}
		for(Iterator i=fileAssociation.iterator();i.hasNext();) {
			candidate = (FileAssociation)i.next();
			if(id.equals(candidate.getId())) {
				return candidate;
			}
		}
		// The new association carries only its id, goes to the end of the list and is not
		// selected.
		if(create) {
			candidate = new FileAssociation();
			candidate.setId(id);
			fileAssociation.add(candidate);
			return candidate;
		}
		
		return null;
	}

	
	

	
	
	public void setMaxExecThreads(int value) { maxExecThreads =  value; }

	
	
	public int getMaxExecThreads() { return maxExecThreads; }	

	
	
	 /** 
	 * @param log_sql_values Log_sql-Values
	 */
	public static void setLog_sqlValues(String[] log_sql_values) {
		// Replaces the array for all instances without copying it or checking its length. A
		// shorter array makes getLog_sql_asString throw for levels beyond its end.
		Preferences.log_sql_values = log_sql_values;
	}

	
	 /** 
	 * @param log_sql_labels Log_sql-Labels
	 */
	public static void setLog_sqlLabels(String[] log_sql_labels) {
		Preferences.log_sql_labels = log_sql_labels;
	}

	
	 /** 
	 * {@link #setLog_sqlValues(String[])}
	 * 
	 * @return Log_sql-Values
	 */
	static public String[] getLog_sqlValues() {
		return log_sql_values;
	}

	
	 /** 
	 * {@link #setLog_sqlLabels(String[])}
	 * 
	 * @return Log_sql-Labels
	 */
	static public String[] getLog_sqlLabels() {
		return log_sql_labels;
	}

	
	 /** 
	 * Setzt den Wert dieses Tabs anhand des Labels
	 * 
	 * @param log_sqlLabel Das Label das gesetzt werden soll
	 */
	 public void setLog_sqlLabel(String log_sqlLabel ) {
		// Needs an exact, case-sensitive label match. The position is stored directly, which is
		// valid because LOGLEVEL_* equal their positions.
		for(int i=0;i<log_sql_labels.length;i++) {
			if(log_sql_labels[i].equals(log_sqlLabel)) {
				this.log_sql = i;
				return;
			}
		}
		// An unknown or null label resets log_sql to LOGLEVEL_FATAL instead of keeping the
		// previous level.
		this.log_sql = 0;
	}

	
	 /** 
	 * Liest das Label des Tabs
	 * 
	 * @return das Label
	 */
	 public String getLog_sqlLabel() {
		// Indexes by the raw stored level and throws if it lies outside the label array.
		return log_sql_labels[log_sql];
	}

	
	 /** 
	 * Gibt den Index dieses Tabs zurck
	 * 
	 * @param log_sqlValue Den Wert, nach dem gesucht werden soll
	 * @return die Position oder -1
	 */
	static public int getLog_sqlIndex(String log_sqlValue) {
		// A miss returns -1 and leaves log_sql alone, unlike the setters.
		for(int i=0;i<log_sql_values.length;i++) {
			if(log_sql_values[i].equals(log_sqlValue)) {
				return i;
			}
		}
		return -1;
	}

	
	 /** 
	 * @param log_sql Setzt den Wert fr Log_sql.
	 * 
	 * Beachte: Der logische Wert (Enum) wird uebergeben!
	 */
	public void setLog_sql(int log_sql) {
		// Performs no range check: a value such as 9 is stored and makes the position-based
		// getters throw.
		this.log_sql = log_sql;
	}

	
	 /** 
	 * @param log_sql Setzt den Wert fr Log_sql.
	 * 
	 * Beachte: Die Position wird uebergeben!
	 */
	public void setLog_sql_asPos(int log_sql) {
		this.log_sql = pos2enumLog_sql(log_sql);
	}

	
	 /** 
	 * @param log_sql Setzt den Wert log_sql_value fr Log_sql.
	 * 
	 * @return true wenn der Wert 'gueltig' war
	 */
	public boolean setLog_sql_asString(String log_sql) {
		// Example: "d" is found at position 4, giving LOGLEVEL_DEBUG and returning true.
		for(int i=0;i<log_sql_values.length;i++) {
			if(log_sql_values[i].equals(log_sql)) {
				this.log_sql = pos2enumLog_sql(i);
				return true;
			}
		}
		// An unknown string, or null, does not keep the old level. It resets log_sql to position
		// 0, LOGLEVEL_FATAL, the least verbose level, and returns false.
		this.log_sql = pos2enumLog_sql(0);
		return false;
	}

	
	 /** 
	 * @param log_sql Setzt den Wert anhand seines Labels
	 * 
	 * @return true wenn der Wert 'gueltig' war
	 */
	public boolean setLog_sql_asLabel(String log_sql) {
		for(int i=0;i<log_sql_labels.length;i++) {
			if(log_sql_labels[i].equals(log_sql)) {
				this.log_sql = pos2enumLog_sql(i);
				return true;
			}
		}
		// As with the string setter, a miss overwrites the level with LOGLEVEL_FATAL.
		this.log_sql = pos2enumLog_sql(0);
		return false;
	}

	
	 /** 
	 * zum Setzen wird in den enum-Wert umgerechnet
	 * 
	 * @return Der logische Wert um direkt in ein switch eingebaut zu werden
	 */
	public  int pos2enumLog_sql(int log_sql) {
		// Positions outside 0..5 are returned unchanged, e.g. 6 yields 6.
		switch (log_sql) {
			case 0:
				return LOGLEVEL_FATAL;
			case 1:
				return LOGLEVEL_ERROR;
			case 2:
				return LOGLEVEL_WARN;
			case 3:
				return LOGLEVEL_INFO;
			case 4:
				return LOGLEVEL_DEBUG;
			case 5:
				return LOGLEVEL_TRACE;
		}
		return log_sql;
	}

	
	 /** 
	 * {@link #pos2enumLog_sql(int)}
	 * 
	 * @return Die Position um an den Vector gegeben zu werden.
	 */
	public int enum2posLog_sql(int log_sql) {
		// Unknown levels come back unchanged, so an invalid level reaches the array index below as
		// it is.
		switch (log_sql) {
			case LOGLEVEL_FATAL:
				return 0;
			case LOGLEVEL_ERROR:
				return 1;
			case LOGLEVEL_WARN:
				return 2;
			case LOGLEVEL_INFO:
				return 3;
			case LOGLEVEL_DEBUG:
				return 4;
			case LOGLEVEL_TRACE:
				return 5;
		}
		return log_sql; // Fallback, will eine direkte Abfrage des wertes
	}

	
	/**
	 * Liefert den logischen Wert
	 * @return der logische (enum) Wert
	 */
	public int getLog_sql() {
		return log_sql;
	}

	
	/**
	 * Liefert die Position im Vector
	 * @return die Position (falls mit setValues eingetragen, weiss nicht wo man sie sonst findet)
	 */
	public int getLog_sql_asPos() {
		return enum2posLog_sql(log_sql);
	}

	
	/**
	 * Liefert den String an dieser Position
	 * @return der Wert zu der aktuellen Position
	 */
	public String getLog_sql_asString() {
		// An out-of-range level throws ArrayIndexOutOfBoundsException here rather than returning
		// null.
		return log_sql_values[enum2posLog_sql(log_sql)];
	}

	
	/**
	 * Liefert das Label zu dieser Position
	 * @return das Label
	 */
	public String getLog_sql_asLabel() {
		return log_sql_labels[enum2posLog_sql(log_sql)];
	}

	
	/**
	 * @return <code>true</code> wenn der Eintrag ausgewaehlt ist, sonst <code>false</code>
	 */
	public boolean isLog_sqlF() {
		// Compares the logical constant, not a position.
		return log_sql == LOGLEVEL_FATAL;
	}


	/**
	 * @return <code>true</code> wenn der Eintrag ausgewaehlt ist, sonst <code>false</code>
	 */
	public boolean isLog_sqlE() {
		return log_sql == LOGLEVEL_ERROR;
	}


	/**
	 * @return <code>true</code> wenn der Eintrag ausgewaehlt ist, sonst <code>false</code>
	 */
	public boolean isLog_sqlW() {
		return log_sql == LOGLEVEL_WARN;
	}


	/**
	 * @return <code>true</code> wenn der Eintrag ausgewaehlt ist, sonst <code>false</code>
	 */
	public boolean isLog_sqlI() {
		return log_sql == LOGLEVEL_INFO;
	}


	/**
	 * @return <code>true</code> wenn der Eintrag ausgewaehlt ist, sonst <code>false</code>
	 */
	public boolean isLog_sqlD() {
		return log_sql == LOGLEVEL_DEBUG;
	}


	/**
	 * @return <code>true</code> wenn der Eintrag ausgewaehlt ist, sonst <code>false</code>
	 */
	public boolean isLog_sqlT() {
		return log_sql == LOGLEVEL_TRACE;
	}


	
	 /** 
	 * @param log_con_values Log_con-Values
	 */
	public static void setLog_conValues(String[] log_con_values) {
		Preferences.log_con_values = log_con_values;
	}

	
	 /** 
	 * @param log_con_labels Log_con-Labels
	 */
	public static void setLog_conLabels(String[] log_con_labels) {
		Preferences.log_con_labels = log_con_labels;
	}

	
	 /** 
	 * {@link #setLog_conValues(String[])}
	 * 
	 * @return Log_con-Values
	 */
	static public String[] getLog_conValues() {
		return log_con_values;
	}

	
	 /** 
	 * {@link #setLog_conLabels(String[])}
	 * 
	 * @return Log_con-Labels
	 */
	static public String[] getLog_conLabels() {
		return log_con_labels;
	}

	
	 /** 
	 * Setzt den Wert dieses Tabs anhand des Labels
	 * 
	 * @param log_conLabel Das Label das gesetzt werden soll
	 */
	 public void setLog_conLabel(String log_conLabel ) {
		// Needs an exact label match, and the position is stored as the level.
		for(int i=0;i<log_con_labels.length;i++) {
			if(log_con_labels[i].equals(log_conLabel)) {
				this.log_con = i;
				return;
			}
		}
		// An unknown label switches log_con to LOGLEVEL_FATAL.
		this.log_con = 0;
	}

	
	 /** 
	 * Liest das Label des Tabs
	 * 
	 * @return das Label
	 */
	 public String getLog_conLabel() {
		return log_con_labels[log_con];
	}

	
	 /** 
	 * Gibt den Index dieses Tabs zurck
	 * 
	 * @param log_conValue Den Wert, nach dem gesucht werden soll
	 * @return die Position oder -1
	 */
	static public int getLog_conIndex(String log_conValue) {
		for(int i=0;i<log_con_values.length;i++) {
			if(log_con_values[i].equals(log_conValue)) {
				return i;
			}
		}
		return -1;
	}

	
	 /** 
	 * @param log_con Setzt den Wert fr Log_con.
	 * 
	 * Beachte: Der logische Wert (Enum) wird uebergeben!
	 */
	public void setLog_con(int log_con) {
		this.log_con = log_con;
	}

	
	 /** 
	 * @param log_con Setzt den Wert fr Log_con.
	 * 
	 * Beachte: Die Position wird uebergeben!
	 */
	public void setLog_con_asPos(int log_con) {
		this.log_con = pos2enumLog_con(log_con);
	}

	
	 /** 
	 * @param log_con Setzt den Wert log_con_value fr Log_con.
	 * 
	 * @return true wenn der Wert 'gueltig' war
	 */
	public boolean setLog_con_asString(String log_con) {
		for(int i=0;i<log_con_values.length;i++) {
			if(log_con_values[i].equals(log_con)) {
				this.log_con = pos2enumLog_con(i);
				return true;
			}
		}
		// A miss overwrites log_con with LOGLEVEL_FATAL and returns false.
		this.log_con = pos2enumLog_con(0);
		return false;
	}

	
	 /** 
	 * @param log_con Setzt den Wert anhand seines Labels
	 * 
	 * @return true wenn der Wert 'gueltig' war
	 */
	public boolean setLog_con_asLabel(String log_con) {
		for(int i=0;i<log_con_labels.length;i++) {
			if(log_con_labels[i].equals(log_con)) {
				this.log_con = pos2enumLog_con(i);
				return true;
			}
		}
		// A label miss also resets the level to LOGLEVEL_FATAL.
		this.log_con = pos2enumLog_con(0);
		return false;
	}

	
	 /** 
	 * zum Setzen wird in den enum-Wert umgerechnet
	 * 
	 * @return Der logische Wert um direkt in ein switch eingebaut zu werden
	 */
	public  int pos2enumLog_con(int log_con) {
		// Positions outside 0..5 pass through unchanged.
		switch (log_con) {
			case 0:
				return LOGLEVEL_FATAL;
			case 1:
				return LOGLEVEL_ERROR;
			case 2:
				return LOGLEVEL_WARN;
			case 3:
				return LOGLEVEL_INFO;
			case 4:
				return LOGLEVEL_DEBUG;
			case 5:
				return LOGLEVEL_TRACE;
		}
		return log_con;
	}

	
	 /** 
	 * {@link #pos2enumLog_con(int)}
	 * 
	 * @return Die Position um an den Vector gegeben zu werden.
	 */
	public int enum2posLog_con(int log_con) {
		switch (log_con) {
			case LOGLEVEL_FATAL:
				return 0;
			case LOGLEVEL_ERROR:
				return 1;
			case LOGLEVEL_WARN:
				return 2;
			case LOGLEVEL_INFO:
				return 3;
			case LOGLEVEL_DEBUG:
				return 4;
			case LOGLEVEL_TRACE:
				return 5;
		}
		return log_con; // Fallback, will eine direkte Abfrage des wertes
	}

	
	/**
	 * Liefert den logischen Wert
	 * @return der logische (enum) Wert
	 */
	public int getLog_con() {
		return log_con;
	}

	
	/**
	 * Liefert die Position im Vector
	 * @return die Position (falls mit setValues eingetragen, weiss nicht wo man sie sonst findet)
	 */
	public int getLog_con_asPos() {
		return enum2posLog_con(log_con);
	}

	
	/**
	 * Liefert den String an dieser Position
	 * @return der Wert zu der aktuellen Position
	 */
	public String getLog_con_asString() {
		// Throws for a level outside the values array.
		return log_con_values[enum2posLog_con(log_con)];
	}

	
	/**
	 * Liefert das Label zu dieser Position
	 * @return das Label
	 */
	public String getLog_con_asLabel() {
		return log_con_labels[enum2posLog_con(log_con)];
	}

	
	/**
	 * @return <code>true</code> wenn der Eintrag ausgewaehlt ist, sonst <code>false</code>
	 */
	public boolean isLog_conF() {
		return log_con == LOGLEVEL_FATAL;
	}


	/**
	 * @return <code>true</code> wenn der Eintrag ausgewaehlt ist, sonst <code>false</code>
	 */
	public boolean isLog_conE() {
		return log_con == LOGLEVEL_ERROR;
	}


	/**
	 * @return <code>true</code> wenn der Eintrag ausgewaehlt ist, sonst <code>false</code>
	 */
	public boolean isLog_conW() {
		return log_con == LOGLEVEL_WARN;
	}


	/**
	 * @return <code>true</code> wenn der Eintrag ausgewaehlt ist, sonst <code>false</code>
	 */
	public boolean isLog_conI() {
		return log_con == LOGLEVEL_INFO;
	}


	/**
	 * @return <code>true</code> wenn der Eintrag ausgewaehlt ist, sonst <code>false</code>
	 */
	public boolean isLog_conD() {
		return log_con == LOGLEVEL_DEBUG;
	}


	/**
	 * @return <code>true</code> wenn der Eintrag ausgewaehlt ist, sonst <code>false</code>
	 */
	public boolean isLog_conT() {
		return log_con == LOGLEVEL_TRACE;
	}


	
	 /** 
	 * @param log_sch_values Log_sch-Values
	 */
	public static void setLog_schValues(String[] log_sch_values) {
		Preferences.log_sch_values = log_sch_values;
	}

	
	 /** 
	 * @param log_sch_labels Log_sch-Labels
	 */
	public static void setLog_schLabels(String[] log_sch_labels) {
		Preferences.log_sch_labels = log_sch_labels;
	}

	
	 /** 
	 * {@link #setLog_schValues(String[])}
	 * 
	 * @return Log_sch-Values
	 */
	static public String[] getLog_schValues() {
		return log_sch_values;
	}

	
	 /** 
	 * {@link #setLog_schLabels(String[])}
	 * 
	 * @return Log_sch-Labels
	 */
	static public String[] getLog_schLabels() {
		return log_sch_labels;
	}

	
	 /** 
	 * Setzt den Wert dieses Tabs anhand des Labels
	 * 
	 * @param log_schLabel Das Label das gesetzt werden soll
	 */
	 public void setLog_schLabel(String log_schLabel ) {
		for(int i=0;i<log_sch_labels.length;i++) {
			if(log_sch_labels[i].equals(log_schLabel)) {
				this.log_sch = i;
				return;
			}
		}
		// An unknown label switches log_sch to LOGLEVEL_FATAL.
		this.log_sch = 0;
	}

	
	 /** 
	 * Liest das Label des Tabs
	 * 
	 * @return das Label
	 */
	 public String getLog_schLabel() {
		return log_sch_labels[log_sch];
	}

	
	 /** 
	 * Gibt den Index dieses Tabs zurck
	 * 
	 * @param log_schValue Den Wert, nach dem gesucht werden soll
	 * @return die Position oder -1
	 */
	static public int getLog_schIndex(String log_schValue) {
		for(int i=0;i<log_sch_values.length;i++) {
			if(log_sch_values[i].equals(log_schValue)) {
				return i;
			}
		}
		return -1;
	}

	
	 /** 
	 * @param log_sch Setzt den Wert fr Log_sch.
	 * 
	 * Beachte: Der logische Wert (Enum) wird uebergeben!
	 */
	public void setLog_sch(int log_sch) {
		this.log_sch = log_sch;
	}

	
	 /** 
	 * @param log_sch Setzt den Wert fr Log_sch.
	 * 
	 * Beachte: Die Position wird uebergeben!
	 */
	public void setLog_sch_asPos(int log_sch) {
		this.log_sch = pos2enumLog_sch(log_sch);
	}

	
	 /** 
	 * @param log_sch Setzt den Wert log_sch_value fr Log_sch.
	 * 
	 * @return true wenn der Wert 'gueltig' war
	 */
	public boolean setLog_sch_asString(String log_sch) {
		for(int i=0;i<log_sch_values.length;i++) {
			if(log_sch_values[i].equals(log_sch)) {
				this.log_sch = pos2enumLog_sch(i);
				return true;
			}
		}
		// A miss overwrites log_sch with LOGLEVEL_FATAL and returns false.
		this.log_sch = pos2enumLog_sch(0);
		return false;
	}

	
	 /** 
	 * @param log_sch Setzt den Wert anhand seines Labels
	 * 
	 * @return true wenn der Wert 'gueltig' war
	 */
	public boolean setLog_sch_asLabel(String log_sch) {
		for(int i=0;i<log_sch_labels.length;i++) {
			if(log_sch_labels[i].equals(log_sch)) {
				this.log_sch = pos2enumLog_sch(i);
				return true;
			}
		}
		// A label miss also resets the level to LOGLEVEL_FATAL.
		this.log_sch = pos2enumLog_sch(0);
		return false;
	}

	
	 /** 
	 * zum Setzen wird in den enum-Wert umgerechnet
	 * 
	 * @return Der logische Wert um direkt in ein switch eingebaut zu werden
	 */
	public  int pos2enumLog_sch(int log_sch) {
		switch (log_sch) {
			case 0:
				return LOGLEVEL_FATAL;
			case 1:
				return LOGLEVEL_ERROR;
			case 2:
				return LOGLEVEL_WARN;
			case 3:
				return LOGLEVEL_INFO;
			case 4:
				return LOGLEVEL_DEBUG;
			case 5:
				return LOGLEVEL_TRACE;
		}
		return log_sch;
	}

	
	 /** 
	 * {@link #pos2enumLog_sch(int)}
	 * 
	 * @return Die Position um an den Vector gegeben zu werden.
	 */
	public int enum2posLog_sch(int log_sch) {
		switch (log_sch) {
			case LOGLEVEL_FATAL:
				return 0;
			case LOGLEVEL_ERROR:
				return 1;
			case LOGLEVEL_WARN:
				return 2;
			case LOGLEVEL_INFO:
				return 3;
			case LOGLEVEL_DEBUG:
				return 4;
			case LOGLEVEL_TRACE:
				return 5;
		}
		return log_sch; // Fallback, will eine direkte Abfrage des wertes
	}

	
	/**
	 * Liefert den logischen Wert
	 * @return der logische (enum) Wert
	 */
	public int getLog_sch() {
		return log_sch;
	}

	
	/**
	 * Liefert die Position im Vector
	 * @return die Position (falls mit setValues eingetragen, weiss nicht wo man sie sonst findet)
	 */
	public int getLog_sch_asPos() {
		return enum2posLog_sch(log_sch);
	}

	
	/**
	 * Liefert den String an dieser Position
	 * @return der Wert zu der aktuellen Position
	 */
	public String getLog_sch_asString() {
		// Throws for a level outside the values array.
		return log_sch_values[enum2posLog_sch(log_sch)];
	}

	
	/**
	 * Liefert das Label zu dieser Position
	 * @return das Label
	 */
	public String getLog_sch_asLabel() {
		return log_sch_labels[enum2posLog_sch(log_sch)];
	}

	
	/**
	 * @return <code>true</code> wenn der Eintrag ausgewaehlt ist, sonst <code>false</code>
	 */
	public boolean isLog_schF() {
		return log_sch == LOGLEVEL_FATAL;
	}


	/**
	 * @return <code>true</code> wenn der Eintrag ausgewaehlt ist, sonst <code>false</code>
	 */
	public boolean isLog_schE() {
		return log_sch == LOGLEVEL_ERROR;
	}


	/**
	 * @return <code>true</code> wenn der Eintrag ausgewaehlt ist, sonst <code>false</code>
	 */
	public boolean isLog_schW() {
		return log_sch == LOGLEVEL_WARN;
	}


	/**
	 * @return <code>true</code> wenn der Eintrag ausgewaehlt ist, sonst <code>false</code>
	 */
	public boolean isLog_schI() {
		return log_sch == LOGLEVEL_INFO;
	}


	/**
	 * @return <code>true</code> wenn der Eintrag ausgewaehlt ist, sonst <code>false</code>
	 */
	public boolean isLog_schD() {
		return log_sch == LOGLEVEL_DEBUG;
	}


	/**
	 * @return <code>true</code> wenn der Eintrag ausgewaehlt ist, sonst <code>false</code>
	 */
	public boolean isLog_schT() {
		return log_sch == LOGLEVEL_TRACE;
	}


	
	 /** 
	 * @param log_apl_values Log_apl-Values
	 */
	public static void setLog_aplValues(String[] log_apl_values) {
		Preferences.log_apl_values = log_apl_values;
	}

	
	 /** 
	 * @param log_apl_labels Log_apl-Labels
	 */
	public static void setLog_aplLabels(String[] log_apl_labels) {
		Preferences.log_apl_labels = log_apl_labels;
	}

	
	 /** 
	 * {@link #setLog_aplValues(String[])}
	 * 
	 * @return Log_apl-Values
	 */
	static public String[] getLog_aplValues() {
		return log_apl_values;
	}

	
	 /** 
	 * {@link #setLog_aplLabels(String[])}
	 * 
	 * @return Log_apl-Labels
	 */
	static public String[] getLog_aplLabels() {
		return log_apl_labels;
	}

	
	 /** 
	 * Setzt den Wert dieses Tabs anhand des Labels
	 * 
	 * @param log_aplLabel Das Label das gesetzt werden soll
	 */
	 public void setLog_aplLabel(String log_aplLabel ) {
		for(int i=0;i<log_apl_labels.length;i++) {
			if(log_apl_labels[i].equals(log_aplLabel)) {
				this.log_apl = i;
				return;
			}
		}
		// An unknown label switches log_apl to LOGLEVEL_FATAL.
		this.log_apl = 0;
	}

	
	 /** 
	 * Liest das Label des Tabs
	 * 
	 * @return das Label
	 */
	 public String getLog_aplLabel() {
		return log_apl_labels[log_apl];
	}

	
	 /** 
	 * Gibt den Index dieses Tabs zurck
	 * 
	 * @param log_aplValue Den Wert, nach dem gesucht werden soll
	 * @return die Position oder -1
	 */
	static public int getLog_aplIndex(String log_aplValue) {
		for(int i=0;i<log_apl_values.length;i++) {
			if(log_apl_values[i].equals(log_aplValue)) {
				return i;
			}
		}
		return -1;
	}

	
	 /** 
	 * @param log_apl Setzt den Wert fr Log_apl.
	 * 
	 * Beachte: Der logische Wert (Enum) wird uebergeben!
	 */
	public void setLog_apl(int log_apl) {
		this.log_apl = log_apl;
	}

	
	 /** 
	 * @param log_apl Setzt den Wert fr Log_apl.
	 * 
	 * Beachte: Die Position wird uebergeben!
	 */
	public void setLog_apl_asPos(int log_apl) {
		this.log_apl = pos2enumLog_apl(log_apl);
	}

	
	 /** 
	 * @param log_apl Setzt den Wert log_apl_value fr Log_apl.
	 * 
	 * @return true wenn der Wert 'gueltig' war
	 */
	public boolean setLog_apl_asString(String log_apl) {
		for(int i=0;i<log_apl_values.length;i++) {
			if(log_apl_values[i].equals(log_apl)) {
				this.log_apl = pos2enumLog_apl(i);
				return true;
			}
		}
		// A miss overwrites log_apl with LOGLEVEL_FATAL and returns false.
		this.log_apl = pos2enumLog_apl(0);
		return false;
	}

	
	 /** 
	 * @param log_apl Setzt den Wert anhand seines Labels
	 * 
	 * @return true wenn der Wert 'gueltig' war
	 */
	public boolean setLog_apl_asLabel(String log_apl) {
		for(int i=0;i<log_apl_labels.length;i++) {
			if(log_apl_labels[i].equals(log_apl)) {
				this.log_apl = pos2enumLog_apl(i);
				return true;
			}
		}
		// A label miss also resets the level to LOGLEVEL_FATAL.
		this.log_apl = pos2enumLog_apl(0);
		return false;
	}

	
	 /** 
	 * zum Setzen wird in den enum-Wert umgerechnet
	 * 
	 * @return Der logische Wert um direkt in ein switch eingebaut zu werden
	 */
	public  int pos2enumLog_apl(int log_apl) {
		switch (log_apl) {
			case 0:
				return LOGLEVEL_FATAL;
			case 1:
				return LOGLEVEL_ERROR;
			case 2:
				return LOGLEVEL_WARN;
			case 3:
				return LOGLEVEL_INFO;
			case 4:
				return LOGLEVEL_DEBUG;
			case 5:
				return LOGLEVEL_TRACE;
		}
		return log_apl;
	}

	
	 /** 
	 * {@link #pos2enumLog_apl(int)}
	 * 
	 * @return Die Position um an den Vector gegeben zu werden.
	 */
	public int enum2posLog_apl(int log_apl) {
		switch (log_apl) {
			case LOGLEVEL_FATAL:
				return 0;
			case LOGLEVEL_ERROR:
				return 1;
			case LOGLEVEL_WARN:
				return 2;
			case LOGLEVEL_INFO:
				return 3;
			case LOGLEVEL_DEBUG:
				return 4;
			case LOGLEVEL_TRACE:
				return 5;
		}
		return log_apl; // Fallback, will eine direkte Abfrage des wertes
	}

	
	/**
	 * Liefert den logischen Wert
	 * @return der logische (enum) Wert
	 */
	public int getLog_apl() {
		return log_apl;
	}

	
	/**
	 * Liefert die Position im Vector
	 * @return die Position (falls mit setValues eingetragen, weiss nicht wo man sie sonst findet)
	 */
	public int getLog_apl_asPos() {
		return enum2posLog_apl(log_apl);
	}

	
	/**
	 * Liefert den String an dieser Position
	 * @return der Wert zu der aktuellen Position
	 */
	public String getLog_apl_asString() {
		// Throws for a level outside the values array.
		return log_apl_values[enum2posLog_apl(log_apl)];
	}

	
	/**
	 * Liefert das Label zu dieser Position
	 * @return das Label
	 */
	public String getLog_apl_asLabel() {
		return log_apl_labels[enum2posLog_apl(log_apl)];
	}

	
	/**
	 * @return <code>true</code> wenn der Eintrag ausgewaehlt ist, sonst <code>false</code>
	 */
	public boolean isLog_aplF() {
		return log_apl == LOGLEVEL_FATAL;
	}


	/**
	 * @return <code>true</code> wenn der Eintrag ausgewaehlt ist, sonst <code>false</code>
	 */
	public boolean isLog_aplE() {
		return log_apl == LOGLEVEL_ERROR;
	}


	/**
	 * @return <code>true</code> wenn der Eintrag ausgewaehlt ist, sonst <code>false</code>
	 */
	public boolean isLog_aplW() {
		return log_apl == LOGLEVEL_WARN;
	}


	/**
	 * @return <code>true</code> wenn der Eintrag ausgewaehlt ist, sonst <code>false</code>
	 */
	public boolean isLog_aplI() {
		return log_apl == LOGLEVEL_INFO;
	}


	/**
	 * @return <code>true</code> wenn der Eintrag ausgewaehlt ist, sonst <code>false</code>
	 */
	public boolean isLog_aplD() {
		return log_apl == LOGLEVEL_DEBUG;
	}


	/**
	 * @return <code>true</code> wenn der Eintrag ausgewaehlt ist, sonst <code>false</code>
	 */
	public boolean isLog_aplT() {
		return log_apl == LOGLEVEL_TRACE;
	}


	
	 /** 
	 * @param log_prg_values Log_prg-Values
	 */
	public static void setLog_prgValues(String[] log_prg_values) {
		Preferences.log_prg_values = log_prg_values;
	}

	
	 /** 
	 * @param log_prg_labels Log_prg-Labels
	 */
	public static void setLog_prgLabels(String[] log_prg_labels) {
		Preferences.log_prg_labels = log_prg_labels;
	}

	
	 /** 
	 * {@link #setLog_prgValues(String[])}
	 * 
	 * @return Log_prg-Values
	 */
	static public String[] getLog_prgValues() {
		return log_prg_values;
	}

	
	 /** 
	 * {@link #setLog_prgLabels(String[])}
	 * 
	 * @return Log_prg-Labels
	 */
	static public String[] getLog_prgLabels() {
		return log_prg_labels;
	}

	
	 /** 
	 * Setzt den Wert dieses Tabs anhand des Labels
	 * 
	 * @param log_prgLabel Das Label das gesetzt werden soll
	 */
	 public void setLog_prgLabel(String log_prgLabel ) {
		for(int i=0;i<log_prg_labels.length;i++) {
			if(log_prg_labels[i].equals(log_prgLabel)) {
				this.log_prg = i;
				return;
			}
		}
		// An unknown label switches log_prg to LOGLEVEL_FATAL.
		this.log_prg = 0;
	}

	
	 /** 
	 * Liest das Label des Tabs
	 * 
	 * @return das Label
	 */
	 public String getLog_prgLabel() {
		return log_prg_labels[log_prg];
	}

	
	 /** 
	 * Gibt den Index dieses Tabs zurck
	 * 
	 * @param log_prgValue Den Wert, nach dem gesucht werden soll
	 * @return die Position oder -1
	 */
	static public int getLog_prgIndex(String log_prgValue) {
		for(int i=0;i<log_prg_values.length;i++) {
			if(log_prg_values[i].equals(log_prgValue)) {
				return i;
			}
		}
		return -1;
	}

	
	 /** 
	 * @param log_prg Setzt den Wert fr Log_prg.
	 * 
	 * Beachte: Der logische Wert (Enum) wird uebergeben!
	 */
	public void setLog_prg(int log_prg) {
		this.log_prg = log_prg;
	}

	
	 /** 
	 * @param log_prg Setzt den Wert fr Log_prg.
	 * 
	 * Beachte: Die Position wird uebergeben!
	 */
	public void setLog_prg_asPos(int log_prg) {
		this.log_prg = pos2enumLog_prg(log_prg);
	}

	
	 /** 
	 * @param log_prg Setzt den Wert log_prg_value fr Log_prg.
	 * 
	 * @return true wenn der Wert 'gueltig' war
	 */
	public boolean setLog_prg_asString(String log_prg) {
		for(int i=0;i<log_prg_values.length;i++) {
			if(log_prg_values[i].equals(log_prg)) {
				this.log_prg = pos2enumLog_prg(i);
				return true;
			}
		}
		// A miss overwrites log_prg with LOGLEVEL_FATAL and returns false.
		this.log_prg = pos2enumLog_prg(0);
		return false;
	}

	
	 /** 
	 * @param log_prg Setzt den Wert anhand seines Labels
	 * 
	 * @return true wenn der Wert 'gueltig' war
	 */
	public boolean setLog_prg_asLabel(String log_prg) {
		for(int i=0;i<log_prg_labels.length;i++) {
			if(log_prg_labels[i].equals(log_prg)) {
				this.log_prg = pos2enumLog_prg(i);
				return true;
			}
		}
		// A label miss also resets the level to LOGLEVEL_FATAL.
		this.log_prg = pos2enumLog_prg(0);
		return false;
	}

	
	 /** 
	 * zum Setzen wird in den enum-Wert umgerechnet
	 * 
	 * @return Der logische Wert um direkt in ein switch eingebaut zu werden
	 */
	public  int pos2enumLog_prg(int log_prg) {
		switch (log_prg) {
			case 0:
				return LOGLEVEL_FATAL;
			case 1:
				return LOGLEVEL_ERROR;
			case 2:
				return LOGLEVEL_WARN;
			case 3:
				return LOGLEVEL_INFO;
			case 4:
				return LOGLEVEL_DEBUG;
			case 5:
				return LOGLEVEL_TRACE;
		}
		return log_prg;
	}

	
	 /** 
	 * {@link #pos2enumLog_prg(int)}
	 * 
	 * @return Die Position um an den Vector gegeben zu werden.
	 */
	public int enum2posLog_prg(int log_prg) {
		switch (log_prg) {
			case LOGLEVEL_FATAL:
				return 0;
			case LOGLEVEL_ERROR:
				return 1;
			case LOGLEVEL_WARN:
				return 2;
			case LOGLEVEL_INFO:
				return 3;
			case LOGLEVEL_DEBUG:
				return 4;
			case LOGLEVEL_TRACE:
				return 5;
		}
		return log_prg; // Fallback, will eine direkte Abfrage des wertes
	}

	
	/**
	 * Liefert den logischen Wert
	 * @return der logische (enum) Wert
	 */
	public int getLog_prg() {
		return log_prg;
	}

	
	/**
	 * Liefert die Position im Vector
	 * @return die Position (falls mit setValues eingetragen, weiss nicht wo man sie sonst findet)
	 */
	public int getLog_prg_asPos() {
		return enum2posLog_prg(log_prg);
	}

	
	/**
	 * Liefert den String an dieser Position
	 * @return der Wert zu der aktuellen Position
	 */
	public String getLog_prg_asString() {
		// Throws for a level outside the values array.
		return log_prg_values[enum2posLog_prg(log_prg)];
	}

	
	/**
	 * Liefert das Label zu dieser Position
	 * @return das Label
	 */
	public String getLog_prg_asLabel() {
		return log_prg_labels[enum2posLog_prg(log_prg)];
	}

	
	/**
	 * @return <code>true</code> wenn der Eintrag ausgewaehlt ist, sonst <code>false</code>
	 */
	public boolean isLog_prgF() {
		return log_prg == LOGLEVEL_FATAL;
	}


	/**
	 * @return <code>true</code> wenn der Eintrag ausgewaehlt ist, sonst <code>false</code>
	 */
	public boolean isLog_prgE() {
		return log_prg == LOGLEVEL_ERROR;
	}


	/**
	 * @return <code>true</code> wenn der Eintrag ausgewaehlt ist, sonst <code>false</code>
	 */
	public boolean isLog_prgW() {
		return log_prg == LOGLEVEL_WARN;
	}


	/**
	 * @return <code>true</code> wenn der Eintrag ausgewaehlt ist, sonst <code>false</code>
	 */
	public boolean isLog_prgI() {
		return log_prg == LOGLEVEL_INFO;
	}


	/**
	 * @return <code>true</code> wenn der Eintrag ausgewaehlt ist, sonst <code>false</code>
	 */
	public boolean isLog_prgD() {
		return log_prg == LOGLEVEL_DEBUG;
	}


	/**
	 * @return <code>true</code> wenn der Eintrag ausgewaehlt ist, sonst <code>false</code>
	 */
	public boolean isLog_prgT() {
		return log_prg == LOGLEVEL_TRACE;
	}


	
	 /** 
	 * @param log_fle_values Log_fle-Values
	 */
	public static void setLog_fleValues(String[] log_fle_values) {
		Preferences.log_fle_values = log_fle_values;
	}

	
	 /** 
	 * @param log_fle_labels Log_fle-Labels
	 */
	public static void setLog_fleLabels(String[] log_fle_labels) {
		Preferences.log_fle_labels = log_fle_labels;
	}

	
	 /** 
	 * {@link #setLog_fleValues(String[])}
	 * 
	 * @return Log_fle-Values
	 */
	static public String[] getLog_fleValues() {
		return log_fle_values;
	}

	
	 /** 
	 * {@link #setLog_fleLabels(String[])}
	 * 
	 * @return Log_fle-Labels
	 */
	static public String[] getLog_fleLabels() {
		return log_fle_labels;
	}

	
	 /** 
	 * Setzt den Wert dieses Tabs anhand des Labels
	 * 
	 * @param log_fleLabel Das Label das gesetzt werden soll
	 */
	 public void setLog_fleLabel(String log_fleLabel ) {
		for(int i=0;i<log_fle_labels.length;i++) {
			if(log_fle_labels[i].equals(log_fleLabel)) {
				this.log_fle = i;
				return;
			}
		}
		// An unknown label switches log_fle to LOGLEVEL_FATAL.
		this.log_fle = 0;
	}

	
	 /** 
	 * Liest das Label des Tabs
	 * 
	 * @return das Label
	 */
	 public String getLog_fleLabel() {
		return log_fle_labels[log_fle];
	}

	
	 /** 
	 * Gibt den Index dieses Tabs zurck
	 * 
	 * @param log_fleValue Den Wert, nach dem gesucht werden soll
	 * @return die Position oder -1
	 */
	static public int getLog_fleIndex(String log_fleValue) {
		for(int i=0;i<log_fle_values.length;i++) {
			if(log_fle_values[i].equals(log_fleValue)) {
				return i;
			}
		}
		return -1;
	}

	
	 /** 
	 * @param log_fle Setzt den Wert fr Log_fle.
	 * 
	 * Beachte: Der logische Wert (Enum) wird uebergeben!
	 */
	public void setLog_fle(int log_fle) {
		this.log_fle = log_fle;
	}

	
	 /** 
	 * @param log_fle Setzt den Wert fr Log_fle.
	 * 
	 * Beachte: Die Position wird uebergeben!
	 */
	public void setLog_fle_asPos(int log_fle) {
		this.log_fle = pos2enumLog_fle(log_fle);
	}

	
	 /** 
	 * @param log_fle Setzt den Wert log_fle_value fr Log_fle.
	 * 
	 * @return true wenn der Wert 'gueltig' war
	 */
	public boolean setLog_fle_asString(String log_fle) {
		for(int i=0;i<log_fle_values.length;i++) {
			if(log_fle_values[i].equals(log_fle)) {
				this.log_fle = pos2enumLog_fle(i);
				return true;
			}
		}
		// A miss overwrites log_fle with LOGLEVEL_FATAL and returns false.
		this.log_fle = pos2enumLog_fle(0);
		return false;
	}

	
	 /** 
	 * @param log_fle Setzt den Wert anhand seines Labels
	 * 
	 * @return true wenn der Wert 'gueltig' war
	 */
	public boolean setLog_fle_asLabel(String log_fle) {
		for(int i=0;i<log_fle_labels.length;i++) {
			if(log_fle_labels[i].equals(log_fle)) {
				this.log_fle = pos2enumLog_fle(i);
				return true;
			}
		}
		// A label miss also resets the level to LOGLEVEL_FATAL.
		this.log_fle = pos2enumLog_fle(0);
		return false;
	}

	
	 /** 
	 * zum Setzen wird in den enum-Wert umgerechnet
	 * 
	 * @return Der logische Wert um direkt in ein switch eingebaut zu werden
	 */
	public  int pos2enumLog_fle(int log_fle) {
		switch (log_fle) {
			case 0:
				return LOGLEVEL_FATAL;
			case 1:
				return LOGLEVEL_ERROR;
			case 2:
				return LOGLEVEL_WARN;
			case 3:
				return LOGLEVEL_INFO;
			case 4:
				return LOGLEVEL_DEBUG;
			case 5:
				return LOGLEVEL_TRACE;
		}
		return log_fle;
	}

	
	 /** 
	 * {@link #pos2enumLog_fle(int)}
	 * 
	 * @return Die Position um an den Vector gegeben zu werden.
	 */
	public int enum2posLog_fle(int log_fle) {
		switch (log_fle) {
			case LOGLEVEL_FATAL:
				return 0;
			case LOGLEVEL_ERROR:
				return 1;
			case LOGLEVEL_WARN:
				return 2;
			case LOGLEVEL_INFO:
				return 3;
			case LOGLEVEL_DEBUG:
				return 4;
			case LOGLEVEL_TRACE:
				return 5;
		}
		return log_fle; // Fallback, will eine direkte Abfrage des wertes
	}

	
	/**
	 * Liefert den logischen Wert
	 * @return der logische (enum) Wert
	 */
	public int getLog_fle() {
		return log_fle;
	}

	
	/**
	 * Liefert die Position im Vector
	 * @return die Position (falls mit setValues eingetragen, weiss nicht wo man sie sonst findet)
	 */
	public int getLog_fle_asPos() {
		return enum2posLog_fle(log_fle);
	}

	
	/**
	 * Liefert den String an dieser Position
	 * @return der Wert zu der aktuellen Position
	 */
	public String getLog_fle_asString() {
		// Throws for a level outside the values array.
		return log_fle_values[enum2posLog_fle(log_fle)];
	}

	
	/**
	 * Liefert das Label zu dieser Position
	 * @return das Label
	 */
	public String getLog_fle_asLabel() {
		return log_fle_labels[enum2posLog_fle(log_fle)];
	}

	
	/**
	 * @return <code>true</code> wenn der Eintrag ausgewaehlt ist, sonst <code>false</code>
	 */
	public boolean isLog_fleF() {
		return log_fle == LOGLEVEL_FATAL;
	}


	/**
	 * @return <code>true</code> wenn der Eintrag ausgewaehlt ist, sonst <code>false</code>
	 */
	public boolean isLog_fleE() {
		return log_fle == LOGLEVEL_ERROR;
	}


	/**
	 * @return <code>true</code> wenn der Eintrag ausgewaehlt ist, sonst <code>false</code>
	 */
	public boolean isLog_fleW() {
		return log_fle == LOGLEVEL_WARN;
	}


	/**
	 * @return <code>true</code> wenn der Eintrag ausgewaehlt ist, sonst <code>false</code>
	 */
	public boolean isLog_fleI() {
		return log_fle == LOGLEVEL_INFO;
	}


	/**
	 * @return <code>true</code> wenn der Eintrag ausgewaehlt ist, sonst <code>false</code>
	 */
	public boolean isLog_fleD() {
		return log_fle == LOGLEVEL_DEBUG;
	}


	/**
	 * @return <code>true</code> wenn der Eintrag ausgewaehlt ist, sonst <code>false</code>
	 */
	public boolean isLog_fleT() {
		return log_fle == LOGLEVEL_TRACE;
	}


	
	 /** 
	 * @param log_sta_values Log_sta-Values
	 */
	public static void setLog_staValues(String[] log_sta_values) {
		Preferences.log_sta_values = log_sta_values;
	}

	
	 /** 
	 * @param log_sta_labels Log_sta-Labels
	 */
	public static void setLog_staLabels(String[] log_sta_labels) {
		Preferences.log_sta_labels = log_sta_labels;
	}

	
	 /** 
	 * {@link #setLog_staValues(String[])}
	 * 
	 * @return Log_sta-Values
	 */
	static public String[] getLog_staValues() {
		return log_sta_values;
	}

	
	 /** 
	 * {@link #setLog_staLabels(String[])}
	 * 
	 * @return Log_sta-Labels
	 */
	static public String[] getLog_staLabels() {
		return log_sta_labels;
	}

	
	 /** 
	 * Setzt den Wert dieses Tabs anhand des Labels
	 * 
	 * @param log_staLabel Das Label das gesetzt werden soll
	 */
	 public void setLog_staLabel(String log_staLabel ) {
		for(int i=0;i<log_sta_labels.length;i++) {
			if(log_sta_labels[i].equals(log_staLabel)) {
				this.log_sta = i;
				return;
			}
		}
		// An unknown label switches log_sta to LOGLEVEL_FATAL.
		this.log_sta = 0;
	}

	
	 /** 
	 * Liest das Label des Tabs
	 * 
	 * @return das Label
	 */
	 public String getLog_staLabel() {
		return log_sta_labels[log_sta];
	}

	
	 /** 
	 * Gibt den Index dieses Tabs zurck
	 * 
	 * @param log_staValue Den Wert, nach dem gesucht werden soll
	 * @return die Position oder -1
	 */
	static public int getLog_staIndex(String log_staValue) {
		for(int i=0;i<log_sta_values.length;i++) {
			if(log_sta_values[i].equals(log_staValue)) {
				return i;
			}
		}
		return -1;
	}

	
	 /** 
	 * @param log_sta Setzt den Wert fr Log_sta.
	 * 
	 * Beachte: Der logische Wert (Enum) wird uebergeben!
	 */
	public void setLog_sta(int log_sta) {
		this.log_sta = log_sta;
	}

	
	 /** 
	 * @param log_sta Setzt den Wert fr Log_sta.
	 * 
	 * Beachte: Die Position wird uebergeben!
	 */
	public void setLog_sta_asPos(int log_sta) {
		this.log_sta = pos2enumLog_sta(log_sta);
	}

	
	 /** 
	 * @param log_sta Setzt den Wert log_sta_value fr Log_sta.
	 * 
	 * @return true wenn der Wert 'gueltig' war
	 */
	public boolean setLog_sta_asString(String log_sta) {
		for(int i=0;i<log_sta_values.length;i++) {
			if(log_sta_values[i].equals(log_sta)) {
				this.log_sta = pos2enumLog_sta(i);
				return true;
			}
		}
		// A miss overwrites log_sta with LOGLEVEL_FATAL and returns false.
		this.log_sta = pos2enumLog_sta(0);
		return false;
	}

	
	 /** 
	 * @param log_sta Setzt den Wert anhand seines Labels
	 * 
	 * @return true wenn der Wert 'gueltig' war
	 */
	public boolean setLog_sta_asLabel(String log_sta) {
		for(int i=0;i<log_sta_labels.length;i++) {
			if(log_sta_labels[i].equals(log_sta)) {
				this.log_sta = pos2enumLog_sta(i);
				return true;
			}
		}
		// A label miss also resets the level to LOGLEVEL_FATAL.
		this.log_sta = pos2enumLog_sta(0);
		return false;
	}

	
	 /** 
	 * zum Setzen wird in den enum-Wert umgerechnet
	 * 
	 * @return Der logische Wert um direkt in ein switch eingebaut zu werden
	 */
	public  int pos2enumLog_sta(int log_sta) {
		switch (log_sta) {
			case 0:
				return LOGLEVEL_FATAL;
			case 1:
				return LOGLEVEL_ERROR;
			case 2:
				return LOGLEVEL_WARN;
			case 3:
				return LOGLEVEL_INFO;
			case 4:
				return LOGLEVEL_DEBUG;
			case 5:
				return LOGLEVEL_TRACE;
		}
		return log_sta;
	}

	
	 /** 
	 * {@link #pos2enumLog_sta(int)}
	 * 
	 * @return Die Position um an den Vector gegeben zu werden.
	 */
	public int enum2posLog_sta(int log_sta) {
		switch (log_sta) {
			case LOGLEVEL_FATAL:
				return 0;
			case LOGLEVEL_ERROR:
				return 1;
			case LOGLEVEL_WARN:
				return 2;
			case LOGLEVEL_INFO:
				return 3;
			case LOGLEVEL_DEBUG:
				return 4;
			case LOGLEVEL_TRACE:
				return 5;
		}
		return log_sta; // Fallback, will eine direkte Abfrage des wertes
	}

	
	/**
	 * Liefert den logischen Wert
	 * @return der logische (enum) Wert
	 */
	public int getLog_sta() {
		return log_sta;
	}

	
	/**
	 * Liefert die Position im Vector
	 * @return die Position (falls mit setValues eingetragen, weiss nicht wo man sie sonst findet)
	 */
	public int getLog_sta_asPos() {
		return enum2posLog_sta(log_sta);
	}

	
	/**
	 * Liefert den String an dieser Position
	 * @return der Wert zu der aktuellen Position
	 */
	public String getLog_sta_asString() {
		// Throws for a level outside the values array.
		return log_sta_values[enum2posLog_sta(log_sta)];
	}

	
	/**
	 * Liefert das Label zu dieser Position
	 * @return das Label
	 */
	public String getLog_sta_asLabel() {
		return log_sta_labels[enum2posLog_sta(log_sta)];
	}

	
	/**
	 * @return <code>true</code> wenn der Eintrag ausgewaehlt ist, sonst <code>false</code>
	 */
	public boolean isLog_staF() {
		return log_sta == LOGLEVEL_FATAL;
	}


	/**
	 * @return <code>true</code> wenn der Eintrag ausgewaehlt ist, sonst <code>false</code>
	 */
	public boolean isLog_staE() {
		return log_sta == LOGLEVEL_ERROR;
	}


	/**
	 * @return <code>true</code> wenn der Eintrag ausgewaehlt ist, sonst <code>false</code>
	 */
	public boolean isLog_staW() {
		return log_sta == LOGLEVEL_WARN;
	}


	/**
	 * @return <code>true</code> wenn der Eintrag ausgewaehlt ist, sonst <code>false</code>
	 */
	public boolean isLog_staI() {
		return log_sta == LOGLEVEL_INFO;
	}


	/**
	 * @return <code>true</code> wenn der Eintrag ausgewaehlt ist, sonst <code>false</code>
	 */
	public boolean isLog_staD() {
		return log_sta == LOGLEVEL_DEBUG;
	}


	/**
	 * @return <code>true</code> wenn der Eintrag ausgewaehlt ist, sonst <code>false</code>
	 */
	public boolean isLog_staT() {
		return log_sta == LOGLEVEL_TRACE;
	}


	
	 /** 
	 * @param log_imp_values Log_imp-Values
	 */
	public static void setLog_impValues(String[] log_imp_values) {
		Preferences.log_imp_values = log_imp_values;
	}

	
	 /** 
	 * @param log_imp_labels Log_imp-Labels
	 */
	public static void setLog_impLabels(String[] log_imp_labels) {
		Preferences.log_imp_labels = log_imp_labels;
	}

	
	 /** 
	 * {@link #setLog_impValues(String[])}
	 * 
	 * @return Log_imp-Values
	 */
	static public String[] getLog_impValues() {
		return log_imp_values;
	}

	
	 /** 
	 * {@link #setLog_impLabels(String[])}
	 * 
	 * @return Log_imp-Labels
	 */
	static public String[] getLog_impLabels() {
		return log_imp_labels;
	}

	
	 /** 
	 * Setzt den Wert dieses Tabs anhand des Labels
	 * 
	 * @param log_impLabel Das Label das gesetzt werden soll
	 */
	 public void setLog_impLabel(String log_impLabel ) {
		for(int i=0;i<log_imp_labels.length;i++) {
			if(log_imp_labels[i].equals(log_impLabel)) {
				this.log_imp = i;
				return;
			}
		}
		// An unknown label switches log_imp to LOGLEVEL_FATAL.
		this.log_imp = 0;
	}

	
	 /** 
	 * Liest das Label des Tabs
	 * 
	 * @return das Label
	 */
	 public String getLog_impLabel() {
		return log_imp_labels[log_imp];
	}

	
	 /** 
	 * Gibt den Index dieses Tabs zurck
	 * 
	 * @param log_impValue Den Wert, nach dem gesucht werden soll
	 * @return die Position oder -1
	 */
	static public int getLog_impIndex(String log_impValue) {
		for(int i=0;i<log_imp_values.length;i++) {
			if(log_imp_values[i].equals(log_impValue)) {
				return i;
			}
		}
		return -1;
	}

	
	 /** 
	 * @param log_imp Setzt den Wert fr Log_imp.
	 * 
	 * Beachte: Der logische Wert (Enum) wird uebergeben!
	 */
	public void setLog_imp(int log_imp) {
		this.log_imp = log_imp;
	}

	
	 /** 
	 * @param log_imp Setzt den Wert fr Log_imp.
	 * 
	 * Beachte: Die Position wird uebergeben!
	 */
	public void setLog_imp_asPos(int log_imp) {
		this.log_imp = pos2enumLog_imp(log_imp);
	}

	
	 /** 
	 * @param log_imp Setzt den Wert log_imp_value fr Log_imp.
	 * 
	 * @return true wenn der Wert 'gueltig' war
	 */
	public boolean setLog_imp_asString(String log_imp) {
		for(int i=0;i<log_imp_values.length;i++) {
			if(log_imp_values[i].equals(log_imp)) {
				this.log_imp = pos2enumLog_imp(i);
				return true;
			}
		}
		// A miss overwrites log_imp with LOGLEVEL_FATAL and returns false.
		this.log_imp = pos2enumLog_imp(0);
		return false;
	}

	
	 /** 
	 * @param log_imp Setzt den Wert anhand seines Labels
	 * 
	 * @return true wenn der Wert 'gueltig' war
	 */
	public boolean setLog_imp_asLabel(String log_imp) {
		for(int i=0;i<log_imp_labels.length;i++) {
			if(log_imp_labels[i].equals(log_imp)) {
				this.log_imp = pos2enumLog_imp(i);
				return true;
			}
		}
		// A label miss also resets the level to LOGLEVEL_FATAL.
		this.log_imp = pos2enumLog_imp(0);
		return false;
	}

	
	 /** 
	 * zum Setzen wird in den enum-Wert umgerechnet
	 * 
	 * @return Der logische Wert um direkt in ein switch eingebaut zu werden
	 */
	public  int pos2enumLog_imp(int log_imp) {
		switch (log_imp) {
			case 0:
				return LOGLEVEL_FATAL;
			case 1:
				return LOGLEVEL_ERROR;
			case 2:
				return LOGLEVEL_WARN;
			case 3:
				return LOGLEVEL_INFO;
			case 4:
				return LOGLEVEL_DEBUG;
			case 5:
				return LOGLEVEL_TRACE;
		}
		return log_imp;
	}

	
	 /** 
	 * {@link #pos2enumLog_imp(int)}
	 * 
	 * @return Die Position um an den Vector gegeben zu werden.
	 */
	public int enum2posLog_imp(int log_imp) {
		switch (log_imp) {
			case LOGLEVEL_FATAL:
				return 0;
			case LOGLEVEL_ERROR:
				return 1;
			case LOGLEVEL_WARN:
				return 2;
			case LOGLEVEL_INFO:
				return 3;
			case LOGLEVEL_DEBUG:
				return 4;
			case LOGLEVEL_TRACE:
				return 5;
		}
		return log_imp; // Fallback, will eine direkte Abfrage des wertes
	}

	
	/**
	 * Liefert den logischen Wert
	 * @return der logische (enum) Wert
	 */
	public int getLog_imp() {
		return log_imp;
	}

	
	/**
	 * Liefert die Position im Vector
	 * @return die Position (falls mit setValues eingetragen, weiss nicht wo man sie sonst findet)
	 */
	public int getLog_imp_asPos() {
		return enum2posLog_imp(log_imp);
	}

	
	/**
	 * Liefert den String an dieser Position
	 * @return der Wert zu der aktuellen Position
	 */
	public String getLog_imp_asString() {
		// Throws for a level outside the values array.
		return log_imp_values[enum2posLog_imp(log_imp)];
	}

	
	/**
	 * Liefert das Label zu dieser Position
	 * @return das Label
	 */
	public String getLog_imp_asLabel() {
		return log_imp_labels[enum2posLog_imp(log_imp)];
	}

	
	/**
	 * @return <code>true</code> wenn der Eintrag ausgewaehlt ist, sonst <code>false</code>
	 */
	public boolean isLog_impF() {
		return log_imp == LOGLEVEL_FATAL;
	}


	/**
	 * @return <code>true</code> wenn der Eintrag ausgewaehlt ist, sonst <code>false</code>
	 */
	public boolean isLog_impE() {
		return log_imp == LOGLEVEL_ERROR;
	}


	/**
	 * @return <code>true</code> wenn der Eintrag ausgewaehlt ist, sonst <code>false</code>
	 */
	public boolean isLog_impW() {
		return log_imp == LOGLEVEL_WARN;
	}


	/**
	 * @return <code>true</code> wenn der Eintrag ausgewaehlt ist, sonst <code>false</code>
	 */
	public boolean isLog_impI() {
		return log_imp == LOGLEVEL_INFO;
	}


	/**
	 * @return <code>true</code> wenn der Eintrag ausgewaehlt ist, sonst <code>false</code>
	 */
	public boolean isLog_impD() {
		return log_imp == LOGLEVEL_DEBUG;
	}


	/**
	 * @return <code>true</code> wenn der Eintrag ausgewaehlt ist, sonst <code>false</code>
	 */
	public boolean isLog_impT() {
		return log_imp == LOGLEVEL_TRACE;
	}


	
	 /** 
	 * @param log_exp_values Log_exp-Values
	 */
	public static void setLog_expValues(String[] log_exp_values) {
		Preferences.log_exp_values = log_exp_values;
	}

	
	 /** 
	 * @param log_exp_labels Log_exp-Labels
	 */
	public static void setLog_expLabels(String[] log_exp_labels) {
		Preferences.log_exp_labels = log_exp_labels;
	}

	
	 /** 
	 * {@link #setLog_expValues(String[])}
	 * 
	 * @return Log_exp-Values
	 */
	static public String[] getLog_expValues() {
		return log_exp_values;
	}

	
	 /** 
	 * {@link #setLog_expLabels(String[])}
	 * 
	 * @return Log_exp-Labels
	 */
	static public String[] getLog_expLabels() {
		return log_exp_labels;
	}

	
	 /** 
	 * Setzt den Wert dieses Tabs anhand des Labels
	 * 
	 * @param log_expLabel Das Label das gesetzt werden soll
	 */
	 public void setLog_expLabel(String log_expLabel ) {
		for(int i=0;i<log_exp_labels.length;i++) {
			if(log_exp_labels[i].equals(log_expLabel)) {
				this.log_exp = i;
				return;
			}
		}
		// An unknown label switches log_exp to LOGLEVEL_FATAL.
		this.log_exp = 0;
	}

	
	 /** 
	 * Liest das Label des Tabs
	 * 
	 * @return das Label
	 */
	 public String getLog_expLabel() {
		return log_exp_labels[log_exp];
	}

	
	 /** 
	 * Gibt den Index dieses Tabs zurck
	 * 
	 * @param log_expValue Den Wert, nach dem gesucht werden soll
	 * @return die Position oder -1
	 */
	static public int getLog_expIndex(String log_expValue) {
		for(int i=0;i<log_exp_values.length;i++) {
			if(log_exp_values[i].equals(log_expValue)) {
				return i;
			}
		}
		return -1;
	}

	
	 /** 
	 * @param log_exp Setzt den Wert fr Log_exp.
	 * 
	 * Beachte: Der logische Wert (Enum) wird uebergeben!
	 */
	public void setLog_exp(int log_exp) {
		this.log_exp = log_exp;
	}

	
	 /** 
	 * @param log_exp Setzt den Wert fr Log_exp.
	 * 
	 * Beachte: Die Position wird uebergeben!
	 */
	public void setLog_exp_asPos(int log_exp) {
		this.log_exp = pos2enumLog_exp(log_exp);
	}

	
	 /** 
	 * @param log_exp Setzt den Wert log_exp_value fr Log_exp.
	 * 
	 * @return true wenn der Wert 'gueltig' war
	 */
	public boolean setLog_exp_asString(String log_exp) {
		for(int i=0;i<log_exp_values.length;i++) {
			if(log_exp_values[i].equals(log_exp)) {
				this.log_exp = pos2enumLog_exp(i);
				return true;
			}
		}
		// A miss overwrites log_exp with LOGLEVEL_FATAL and returns false.
		this.log_exp = pos2enumLog_exp(0);
		return false;
	}

	
	 /** 
	 * @param log_exp Setzt den Wert anhand seines Labels
	 * 
	 * @return true wenn der Wert 'gueltig' war
	 */
	public boolean setLog_exp_asLabel(String log_exp) {
		for(int i=0;i<log_exp_labels.length;i++) {
			if(log_exp_labels[i].equals(log_exp)) {
				this.log_exp = pos2enumLog_exp(i);
				return true;
			}
		}
		// A label miss also resets the level to LOGLEVEL_FATAL.
		this.log_exp = pos2enumLog_exp(0);
		return false;
	}

	
	 /** 
	 * zum Setzen wird in den enum-Wert umgerechnet
	 * 
	 * @return Der logische Wert um direkt in ein switch eingebaut zu werden
	 */
	public  int pos2enumLog_exp(int log_exp) {
		switch (log_exp) {
			case 0:
				return LOGLEVEL_FATAL;
			case 1:
				return LOGLEVEL_ERROR;
			case 2:
				return LOGLEVEL_WARN;
			case 3:
				return LOGLEVEL_INFO;
			case 4:
				return LOGLEVEL_DEBUG;
			case 5:
				return LOGLEVEL_TRACE;
		}
		return log_exp;
	}

	
	 /** 
	 * {@link #pos2enumLog_exp(int)}
	 * 
	 * @return Die Position um an den Vector gegeben zu werden.
	 */
	public int enum2posLog_exp(int log_exp) {
		switch (log_exp) {
			case LOGLEVEL_FATAL:
				return 0;
			case LOGLEVEL_ERROR:
				return 1;
			case LOGLEVEL_WARN:
				return 2;
			case LOGLEVEL_INFO:
				return 3;
			case LOGLEVEL_DEBUG:
				return 4;
			case LOGLEVEL_TRACE:
				return 5;
		}
		return log_exp; // Fallback, will eine direkte Abfrage des wertes
	}

	
	/**
	 * Liefert den logischen Wert
	 * @return der logische (enum) Wert
	 */
	public int getLog_exp() {
		return log_exp;
	}

	
	/**
	 * Liefert die Position im Vector
	 * @return die Position (falls mit setValues eingetragen, weiss nicht wo man sie sonst findet)
	 */
	public int getLog_exp_asPos() {
		return enum2posLog_exp(log_exp);
	}

	
	/**
	 * Liefert den String an dieser Position
	 * @return der Wert zu der aktuellen Position
	 */
	public String getLog_exp_asString() {
		// Throws for a level outside the values array.
		return log_exp_values[enum2posLog_exp(log_exp)];
	}

	
	/**
	 * Liefert das Label zu dieser Position
	 * @return das Label
	 */
	public String getLog_exp_asLabel() {
		return log_exp_labels[enum2posLog_exp(log_exp)];
	}

	
	/**
	 * @return <code>true</code> wenn der Eintrag ausgewaehlt ist, sonst <code>false</code>
	 */
	public boolean isLog_expF() {
		return log_exp == LOGLEVEL_FATAL;
	}


	/**
	 * @return <code>true</code> wenn der Eintrag ausgewaehlt ist, sonst <code>false</code>
	 */
	public boolean isLog_expE() {
		return log_exp == LOGLEVEL_ERROR;
	}


	/**
	 * @return <code>true</code> wenn der Eintrag ausgewaehlt ist, sonst <code>false</code>
	 */
	public boolean isLog_expW() {
		return log_exp == LOGLEVEL_WARN;
	}


	/**
	 * @return <code>true</code> wenn der Eintrag ausgewaehlt ist, sonst <code>false</code>
	 */
	public boolean isLog_expI() {
		return log_exp == LOGLEVEL_INFO;
	}


	/**
	 * @return <code>true</code> wenn der Eintrag ausgewaehlt ist, sonst <code>false</code>
	 */
	public boolean isLog_expD() {
		return log_exp == LOGLEVEL_DEBUG;
	}


	/**
	 * @return <code>true</code> wenn der Eintrag ausgewaehlt ist, sonst <code>false</code>
	 */
	public boolean isLog_expT() {
		return log_exp == LOGLEVEL_TRACE;
	}


	
	 /** 
	 * @param log_cpl_values Log_cpl-Values
	 */
	public static void setLog_cplValues(String[] log_cpl_values) {
		Preferences.log_cpl_values = log_cpl_values;
	}

	
	 /** 
	 * @param log_cpl_labels Log_cpl-Labels
	 */
	public static void setLog_cplLabels(String[] log_cpl_labels) {
		Preferences.log_cpl_labels = log_cpl_labels;
	}

	
	 /** 
	 * {@link #setLog_cplValues(String[])}
	 * 
	 * @return Log_cpl-Values
	 */
	static public String[] getLog_cplValues() {
		return log_cpl_values;
	}

	
	 /** 
	 * {@link #setLog_cplLabels(String[])}
	 * 
	 * @return Log_cpl-Labels
	 */
	static public String[] getLog_cplLabels() {
		return log_cpl_labels;
	}

	
	 /** 
	 * Setzt den Wert dieses Tabs anhand des Labels
	 * 
	 * @param log_cplLabel Das Label das gesetzt werden soll
	 */
	 public void setLog_cplLabel(String log_cplLabel ) {
		for(int i=0;i<log_cpl_labels.length;i++) {
			if(log_cpl_labels[i].equals(log_cplLabel)) {
				this.log_cpl = i;
				return;
			}
		}
		// An unknown label switches log_cpl to LOGLEVEL_FATAL.
		this.log_cpl = 0;
	}

	
	 /** 
	 * Liest das Label des Tabs
	 * 
	 * @return das Label
	 */
	 public String getLog_cplLabel() {
		return log_cpl_labels[log_cpl];
	}

	
	 /** 
	 * Gibt den Index dieses Tabs zurck
	 * 
	 * @param log_cplValue Den Wert, nach dem gesucht werden soll
	 * @return die Position oder -1
	 */
	static public int getLog_cplIndex(String log_cplValue) {
		for(int i=0;i<log_cpl_values.length;i++) {
			if(log_cpl_values[i].equals(log_cplValue)) {
				return i;
			}
		}
		return -1;
	}

	
	 /** 
	 * @param log_cpl Setzt den Wert fr Log_cpl.
	 * 
	 * Beachte: Der logische Wert (Enum) wird uebergeben!
	 */
	public void setLog_cpl(int log_cpl) {
		this.log_cpl = log_cpl;
	}

	
	 /** 
	 * @param log_cpl Setzt den Wert fr Log_cpl.
	 * 
	 * Beachte: Die Position wird uebergeben!
	 */
	public void setLog_cpl_asPos(int log_cpl) {
		this.log_cpl = pos2enumLog_cpl(log_cpl);
	}

	
	 /** 
	 * @param log_cpl Setzt den Wert log_cpl_value fr Log_cpl.
	 * 
	 * @return true wenn der Wert 'gueltig' war
	 */
	public boolean setLog_cpl_asString(String log_cpl) {
		for(int i=0;i<log_cpl_values.length;i++) {
			if(log_cpl_values[i].equals(log_cpl)) {
				this.log_cpl = pos2enumLog_cpl(i);
				return true;
			}
		}
		// A miss overwrites log_cpl with LOGLEVEL_FATAL and returns false.
		this.log_cpl = pos2enumLog_cpl(0);
		return false;
	}

	
	 /** 
	 * @param log_cpl Setzt den Wert anhand seines Labels
	 * 
	 * @return true wenn der Wert 'gueltig' war
	 */
	public boolean setLog_cpl_asLabel(String log_cpl) {
		for(int i=0;i<log_cpl_labels.length;i++) {
			if(log_cpl_labels[i].equals(log_cpl)) {
				this.log_cpl = pos2enumLog_cpl(i);
				return true;
			}
		}
		// A label miss also resets the level to LOGLEVEL_FATAL.
		this.log_cpl = pos2enumLog_cpl(0);
		return false;
	}

	
	 /** 
	 * zum Setzen wird in den enum-Wert umgerechnet
	 * 
	 * @return Der logische Wert um direkt in ein switch eingebaut zu werden
	 */
	public  int pos2enumLog_cpl(int log_cpl) {
		switch (log_cpl) {
			case 0:
				return LOGLEVEL_FATAL;
			case 1:
				return LOGLEVEL_ERROR;
			case 2:
				return LOGLEVEL_WARN;
			case 3:
				return LOGLEVEL_INFO;
			case 4:
				return LOGLEVEL_DEBUG;
			case 5:
				return LOGLEVEL_TRACE;
		}
		return log_cpl;
	}

	
	 /** 
	 * {@link #pos2enumLog_cpl(int)}
	 * 
	 * @return Die Position um an den Vector gegeben zu werden.
	 */
	public int enum2posLog_cpl(int log_cpl) {
		switch (log_cpl) {
			case LOGLEVEL_FATAL:
				return 0;
			case LOGLEVEL_ERROR:
				return 1;
			case LOGLEVEL_WARN:
				return 2;
			case LOGLEVEL_INFO:
				return 3;
			case LOGLEVEL_DEBUG:
				return 4;
			case LOGLEVEL_TRACE:
				return 5;
		}
		return log_cpl; // Fallback, will eine direkte Abfrage des wertes
	}

	
	/**
	 * Liefert den logischen Wert
	 * @return der logische (enum) Wert
	 */
	public int getLog_cpl() {
		return log_cpl;
	}

	
	/**
	 * Liefert die Position im Vector
	 * @return die Position (falls mit setValues eingetragen, weiss nicht wo man sie sonst findet)
	 */
	public int getLog_cpl_asPos() {
		return enum2posLog_cpl(log_cpl);
	}

	
	/**
	 * Liefert den String an dieser Position
	 * @return der Wert zu der aktuellen Position
	 */
	public String getLog_cpl_asString() {
		// Throws for a level outside the values array.
		return log_cpl_values[enum2posLog_cpl(log_cpl)];
	}

	
	/**
	 * Liefert das Label zu dieser Position
	 * @return das Label
	 */
	public String getLog_cpl_asLabel() {
		return log_cpl_labels[enum2posLog_cpl(log_cpl)];
	}

	
	/**
	 * @return <code>true</code> wenn der Eintrag ausgewaehlt ist, sonst <code>false</code>
	 */
	public boolean isLog_cplF() {
		return log_cpl == LOGLEVEL_FATAL;
	}


	/**
	 * @return <code>true</code> wenn der Eintrag ausgewaehlt ist, sonst <code>false</code>
	 */
	public boolean isLog_cplE() {
		return log_cpl == LOGLEVEL_ERROR;
	}


	/**
	 * @return <code>true</code> wenn der Eintrag ausgewaehlt ist, sonst <code>false</code>
	 */
	public boolean isLog_cplW() {
		return log_cpl == LOGLEVEL_WARN;
	}


	/**
	 * @return <code>true</code> wenn der Eintrag ausgewaehlt ist, sonst <code>false</code>
	 */
	public boolean isLog_cplI() {
		return log_cpl == LOGLEVEL_INFO;
	}


	/**
	 * @return <code>true</code> wenn der Eintrag ausgewaehlt ist, sonst <code>false</code>
	 */
	public boolean isLog_cplD() {
		return log_cpl == LOGLEVEL_DEBUG;
	}


	/**
	 * @return <code>true</code> wenn der Eintrag ausgewaehlt ist, sonst <code>false</code>
	 */
	public boolean isLog_cplT() {
		return log_cpl == LOGLEVEL_TRACE;
	}


	
	 /** 
	 * @param log_shl_values Log_shl-Values
	 */
	public static void setLog_shlValues(String[] log_shl_values) {
		Preferences.log_shl_values = log_shl_values;
	}

	
	 /** 
	 * @param log_shl_labels Log_shl-Labels
	 */
	public static void setLog_shlLabels(String[] log_shl_labels) {
		Preferences.log_shl_labels = log_shl_labels;
	}

	
	 /** 
	 * {@link #setLog_shlValues(String[])}
	 * 
	 * @return Log_shl-Values
	 */
	static public String[] getLog_shlValues() {
		return log_shl_values;
	}

	
	 /** 
	 * {@link #setLog_shlLabels(String[])}
	 * 
	 * @return Log_shl-Labels
	 */
	static public String[] getLog_shlLabels() {
		return log_shl_labels;
	}

	
	 /** 
	 * Setzt den Wert dieses Tabs anhand des Labels
	 * 
	 * @param log_shlLabel Das Label das gesetzt werden soll
	 */
	 public void setLog_shlLabel(String log_shlLabel ) {
		for(int i=0;i<log_shl_labels.length;i++) {
			if(log_shl_labels[i].equals(log_shlLabel)) {
				this.log_shl = i;
				return;
			}
		}
		// An unknown label switches log_shl to LOGLEVEL_FATAL.
		this.log_shl = 0;
	}

	
	 /** 
	 * Liest das Label des Tabs
	 * 
	 * @return das Label
	 */
	 public String getLog_shlLabel() {
		return log_shl_labels[log_shl];
	}

	
	 /** 
	 * Gibt den Index dieses Tabs zurck
	 * 
	 * @param log_shlValue Den Wert, nach dem gesucht werden soll
	 * @return die Position oder -1
	 */
	static public int getLog_shlIndex(String log_shlValue) {
		for(int i=0;i<log_shl_values.length;i++) {
			if(log_shl_values[i].equals(log_shlValue)) {
				return i;
			}
		}
		return -1;
	}

	
	 /** 
	 * @param log_shl Setzt den Wert fr Log_shl.
	 * 
	 * Beachte: Der logische Wert (Enum) wird uebergeben!
	 */
	public void setLog_shl(int log_shl) {
		this.log_shl = log_shl;
	}

	
	 /** 
	 * @param log_shl Setzt den Wert fr Log_shl.
	 * 
	 * Beachte: Die Position wird uebergeben!
	 */
	public void setLog_shl_asPos(int log_shl) {
		this.log_shl = pos2enumLog_shl(log_shl);
	}

	
	 /** 
	 * @param log_shl Setzt den Wert log_shl_value fr Log_shl.
	 * 
	 * @return true wenn der Wert 'gueltig' war
	 */
	public boolean setLog_shl_asString(String log_shl) {
		for(int i=0;i<log_shl_values.length;i++) {
			if(log_shl_values[i].equals(log_shl)) {
				this.log_shl = pos2enumLog_shl(i);
				return true;
			}
		}
		// A miss overwrites log_shl with LOGLEVEL_FATAL and returns false.
		this.log_shl = pos2enumLog_shl(0);
		return false;
	}

	
	 /** 
	 * @param log_shl Setzt den Wert anhand seines Labels
	 * 
	 * @return true wenn der Wert 'gueltig' war
	 */
	public boolean setLog_shl_asLabel(String log_shl) {
		for(int i=0;i<log_shl_labels.length;i++) {
			if(log_shl_labels[i].equals(log_shl)) {
				this.log_shl = pos2enumLog_shl(i);
				return true;
			}
		}
		// A label miss also resets the level to LOGLEVEL_FATAL.
		this.log_shl = pos2enumLog_shl(0);
		return false;
	}

	
	 /** 
	 * zum Setzen wird in den enum-Wert umgerechnet
	 * 
	 * @return Der logische Wert um direkt in ein switch eingebaut zu werden
	 */
	public  int pos2enumLog_shl(int log_shl) {
		switch (log_shl) {
			case 0:
				return LOGLEVEL_FATAL;
			case 1:
				return LOGLEVEL_ERROR;
			case 2:
				return LOGLEVEL_WARN;
			case 3:
				return LOGLEVEL_INFO;
			case 4:
				return LOGLEVEL_DEBUG;
			case 5:
				return LOGLEVEL_TRACE;
		}
		return log_shl;
	}

	
	 /** 
	 * {@link #pos2enumLog_shl(int)}
	 * 
	 * @return Die Position um an den Vector gegeben zu werden.
	 */
	public int enum2posLog_shl(int log_shl) {
		switch (log_shl) {
			case LOGLEVEL_FATAL:
				return 0;
			case LOGLEVEL_ERROR:
				return 1;
			case LOGLEVEL_WARN:
				return 2;
			case LOGLEVEL_INFO:
				return 3;
			case LOGLEVEL_DEBUG:
				return 4;
			case LOGLEVEL_TRACE:
				return 5;
		}
		return log_shl; // Fallback, will eine direkte Abfrage des wertes
	}

	
	/**
	 * Liefert den logischen Wert
	 * @return der logische (enum) Wert
	 */
	public int getLog_shl() {
		return log_shl;
	}

	
	/**
	 * Liefert die Position im Vector
	 * @return die Position (falls mit setValues eingetragen, weiss nicht wo man sie sonst findet)
	 */
	public int getLog_shl_asPos() {
		return enum2posLog_shl(log_shl);
	}

	
	/**
	 * Liefert den String an dieser Position
	 * @return der Wert zu der aktuellen Position
	 */
	public String getLog_shl_asString() {
		// Throws for a level outside the values array.
		return log_shl_values[enum2posLog_shl(log_shl)];
	}

	
	/**
	 * Liefert das Label zu dieser Position
	 * @return das Label
	 */
	public String getLog_shl_asLabel() {
		return log_shl_labels[enum2posLog_shl(log_shl)];
	}

	
	/**
	 * @return <code>true</code> wenn der Eintrag ausgewaehlt ist, sonst <code>false</code>
	 */
	public boolean isLog_shlF() {
		return log_shl == LOGLEVEL_FATAL;
	}


	/**
	 * @return <code>true</code> wenn der Eintrag ausgewaehlt ist, sonst <code>false</code>
	 */
	public boolean isLog_shlE() {
		return log_shl == LOGLEVEL_ERROR;
	}


	/**
	 * @return <code>true</code> wenn der Eintrag ausgewaehlt ist, sonst <code>false</code>
	 */
	public boolean isLog_shlW() {
		return log_shl == LOGLEVEL_WARN;
	}


	/**
	 * @return <code>true</code> wenn der Eintrag ausgewaehlt ist, sonst <code>false</code>
	 */
	public boolean isLog_shlI() {
		return log_shl == LOGLEVEL_INFO;
	}


	/**
	 * @return <code>true</code> wenn der Eintrag ausgewaehlt ist, sonst <code>false</code>
	 */
	public boolean isLog_shlD() {
		return log_shl == LOGLEVEL_DEBUG;
	}


	/**
	 * @return <code>true</code> wenn der Eintrag ausgewaehlt ist, sonst <code>false</code>
	 */
	public boolean isLog_shlT() {
		return log_shl == LOGLEVEL_TRACE;
	}


	
	 /** 
	 * @param log_api_values Log_api-Values
	 */
	public static void setLog_apiValues(String[] log_api_values) {
		Preferences.log_api_values = log_api_values;
	}

	
	 /** 
	 * @param log_api_labels Log_api-Labels
	 */
	public static void setLog_apiLabels(String[] log_api_labels) {
		Preferences.log_api_labels = log_api_labels;
	}

	
	 /** 
	 * {@link #setLog_apiValues(String[])}
	 * 
	 * @return Log_api-Values
	 */
	static public String[] getLog_apiValues() {
		return log_api_values;
	}

	
	 /** 
	 * {@link #setLog_apiLabels(String[])}
	 * 
	 * @return Log_api-Labels
	 */
	static public String[] getLog_apiLabels() {
		return log_api_labels;
	}

	
	 /** 
	 * Setzt den Wert dieses Tabs anhand des Labels
	 * 
	 * @param log_apiLabel Das Label das gesetzt werden soll
	 */
	 public void setLog_apiLabel(String log_apiLabel ) {
		for(int i=0;i<log_api_labels.length;i++) {
			if(log_api_labels[i].equals(log_apiLabel)) {
				this.log_api = i;
				return;
			}
		}
		// An unknown label switches log_api to LOGLEVEL_FATAL.
		this.log_api = 0;
	}

	
	 /** 
	 * Liest das Label des Tabs
	 * 
	 * @return das Label
	 */
	 public String getLog_apiLabel() {
		return log_api_labels[log_api];
	}

	
	 /** 
	 * Gibt den Index dieses Tabs zurck
	 * 
	 * @param log_apiValue Den Wert, nach dem gesucht werden soll
	 * @return die Position oder -1
	 */
	static public int getLog_apiIndex(String log_apiValue) {
		for(int i=0;i<log_api_values.length;i++) {
			if(log_api_values[i].equals(log_apiValue)) {
				return i;
			}
		}
		return -1;
	}

	
	 /** 
	 * @param log_api Setzt den Wert fr Log_api.
	 * 
	 * Beachte: Der logische Wert (Enum) wird uebergeben!
	 */
	public void setLog_api(int log_api) {
		this.log_api = log_api;
	}

	
	 /** 
	 * @param log_api Setzt den Wert fr Log_api.
	 * 
	 * Beachte: Die Position wird uebergeben!
	 */
	public void setLog_api_asPos(int log_api) {
		this.log_api = pos2enumLog_api(log_api);
	}

	
	 /** 
	 * @param log_api Setzt den Wert log_api_value fr Log_api.
	 * 
	 * @return true wenn der Wert 'gueltig' war
	 */
	public boolean setLog_api_asString(String log_api) {
		for(int i=0;i<log_api_values.length;i++) {
			if(log_api_values[i].equals(log_api)) {
				this.log_api = pos2enumLog_api(i);
				return true;
			}
		}
		// A miss overwrites log_api with LOGLEVEL_FATAL and returns false.
		this.log_api = pos2enumLog_api(0);
		return false;
	}

	
	 /** 
	 * @param log_api Setzt den Wert anhand seines Labels
	 * 
	 * @return true wenn der Wert 'gueltig' war
	 */
	public boolean setLog_api_asLabel(String log_api) {
		for(int i=0;i<log_api_labels.length;i++) {
			if(log_api_labels[i].equals(log_api)) {
				this.log_api = pos2enumLog_api(i);
				return true;
			}
		}
		// A label miss also resets the level to LOGLEVEL_FATAL.
		this.log_api = pos2enumLog_api(0);
		return false;
	}

	
	 /** 
	 * zum Setzen wird in den enum-Wert umgerechnet
	 * 
	 * @return Der logische Wert um direkt in ein switch eingebaut zu werden
	 */
	public  int pos2enumLog_api(int log_api) {
		switch (log_api) {
			case 0:
				return LOGLEVEL_FATAL;
			case 1:
				return LOGLEVEL_ERROR;
			case 2:
				return LOGLEVEL_WARN;
			case 3:
				return LOGLEVEL_INFO;
			case 4:
				return LOGLEVEL_DEBUG;
			case 5:
				return LOGLEVEL_TRACE;
		}
		return log_api;
	}

	
	 /** 
	 * {@link #pos2enumLog_api(int)}
	 * 
	 * @return Die Position um an den Vector gegeben zu werden.
	 */
	public int enum2posLog_api(int log_api) {
		switch (log_api) {
			case LOGLEVEL_FATAL:
				return 0;
			case LOGLEVEL_ERROR:
				return 1;
			case LOGLEVEL_WARN:
				return 2;
			case LOGLEVEL_INFO:
				return 3;
			case LOGLEVEL_DEBUG:
				return 4;
			case LOGLEVEL_TRACE:
				return 5;
		}
		return log_api; // Fallback, will eine direkte Abfrage des wertes
	}

	
	/**
	 * Liefert den logischen Wert
	 * @return der logische (enum) Wert
	 */
	public int getLog_api() {
		return log_api;
	}

	
	/**
	 * Liefert die Position im Vector
	 * @return die Position (falls mit setValues eingetragen, weiss nicht wo man sie sonst findet)
	 */
	public int getLog_api_asPos() {
		return enum2posLog_api(log_api);
	}

	
	/**
	 * Liefert den String an dieser Position
	 * @return der Wert zu der aktuellen Position
	 */
	public String getLog_api_asString() {
		// Throws for a level outside the values array.
		return log_api_values[enum2posLog_api(log_api)];
	}

	
	/**
	 * Liefert das Label zu dieser Position
	 * @return das Label
	 */
	public String getLog_api_asLabel() {
		return log_api_labels[enum2posLog_api(log_api)];
	}

	
	/**
	 * @return <code>true</code> wenn der Eintrag ausgewaehlt ist, sonst <code>false</code>
	 */
	public boolean isLog_apiF() {
		return log_api == LOGLEVEL_FATAL;
	}


	/**
	 * @return <code>true</code> wenn der Eintrag ausgewaehlt ist, sonst <code>false</code>
	 */
	public boolean isLog_apiE() {
		return log_api == LOGLEVEL_ERROR;
	}


	/**
	 * @return <code>true</code> wenn der Eintrag ausgewaehlt ist, sonst <code>false</code>
	 */
	public boolean isLog_apiW() {
		return log_api == LOGLEVEL_WARN;
	}


	/**
	 * @return <code>true</code> wenn der Eintrag ausgewaehlt ist, sonst <code>false</code>
	 */
	public boolean isLog_apiI() {
		return log_api == LOGLEVEL_INFO;
	}


	/**
	 * @return <code>true</code> wenn der Eintrag ausgewaehlt ist, sonst <code>false</code>
	 */
	public boolean isLog_apiD() {
		return log_api == LOGLEVEL_DEBUG;
	}


	/**
	 * @return <code>true</code> wenn der Eintrag ausgewaehlt ist, sonst <code>false</code>
	 */
	public boolean isLog_apiT() {
		return log_api == LOGLEVEL_TRACE;
	}


	
	 /** 
	 * @param licenseFile_values LicenseFile-Values
	 */
	public static void setLicenseFileValues(String[] licenseFile_values) {
		// Replaces the array for all instances; it is stored by reference and not copied.
		Preferences.licenseFile_values = licenseFile_values;
	}

	
	 /** 
	 * @param licenseFile_labels LicenseFile-Labels
	 */
	public static void setLicenseFileLabels(String[] licenseFile_labels) {
		Preferences.licenseFile_labels = licenseFile_labels;
	}

	
	 /** 
	 * {@link #setLicenseFileValues(String[])}
	 * 
	 * @return LicenseFile-Values
	 */
	static public String[] getLicenseFileValues() {
		return licenseFile_values;
	}

	
	 /** 
	 * {@link #setLicenseFileLabels(String[])}
	 * 
	 * @return LicenseFile-Labels
	 */
	static public String[] getLicenseFileLabels() {
		return licenseFile_labels;
	}

	
	public String getLicenseFileLabel() {
		for(int i=0;i<licenseFile_values.length;i++) {
			if(licenseFile_values[i].equals(licenseFile)) {
				return licenseFile_labels[i];
			}
		}
		return null;
	}

	
	/**
	 * Accepts null. isequalObj treats two null license files as equal.
	 */
	public void setLicenseFile(File value) { licenseFile =  value; }
	
	public File getLicenseFile() { return licenseFile; }
	

	
	/**
	 * Starts from a fresh instance, so the fields the static copy skips, the two selection
	 * indices, come out at -1.
	 */
	public Preferences copy() {
		Preferences dest = new Preferences();
		Preferences.copy(this,dest);
		return dest;
	}

	
	
	/**
	 * Copies src into dest field by field. SQLConnection and FileAssociation elements are
	 * duplicated with their own copy(), while ints and File references are assigned directly. src
	 * and dest must be different objects: with src == dest both lists are cleared before they are
	 * iterated, so they end up empty. The two selection indices are not copied, so dest keeps its
	 * own.
	 */
	static public void copy(Preferences src, Preferences dest) {
		// tab is copied as the raw stored int, so an out-of-range value set through setTab is
		// carried over unchanged.
		dest.setTab(  src.getTab());
		// The File reference is shared between src and dest. java.io.File is immutable, so this
		// does not tie the two objects together.
		dest.setTmpDir(  src.getTmpDir());
		// Clearing first makes dest's list match src's in size and order, instead of appending to
		// whatever dest already held.
		dest.removeAllSqlConnection();
		// Adds through the live Vector returned by dest.getSqlConnection(), so the copies land
		// directly in dest's field.
		for(Iterator i=src.getSqlConnection().iterator();i.hasNext();) {
			(dest.getSqlConnection()).add(((SQLConnection)i.next()).copy());
		}
		dest.removeAllFileAssociation();
		for(Iterator i=src.getFileAssociation().iterator();i.hasNext();) {
			(dest.getFileAssociation()).add(((FileAssociation)i.next()).copy());
		}
		// Copies the thread count and the twelve log levels as raw ints, with no conversion or
		// range check.
		dest.setMaxExecThreads(  src.getMaxExecThreads());
		dest.setLog_sql(  src.getLog_sql());
		dest.setLog_con(  src.getLog_con());
		dest.setLog_sch(  src.getLog_sch());
		dest.setLog_apl(  src.getLog_apl());
		dest.setLog_prg(  src.getLog_prg());
		dest.setLog_fle(  src.getLog_fle());
		dest.setLog_sta(  src.getLog_sta());
		dest.setLog_imp(  src.getLog_imp());
		dest.setLog_exp(  src.getLog_exp());
		dest.setLog_cpl(  src.getLog_cpl());
		dest.setLog_shl(  src.getLog_shl());
		dest.setLog_api(  src.getLog_api());
		dest.setLicenseFile(  src.getLicenseFile());
	}

	
	
	/**
	 * Compares settings field by field. tab, SqlConnection_selection and fileAssociation_selection
	 * are not compared, so objects that differ only in the chosen tab or selection count as equal.
	 * peer must not be null.
	 */
	public boolean isequalObj(Preferences peer) {
		// The XOR is true exactly when one side is null and the other is not. Past this check both
		// are null or both are set, so the equals call below never runs on a null receiver.
		if(getTmpDir() == null ^ peer.getTmpDir() == null) {
			return false;
		}
		if(getTmpDir() != null && !getTmpDir().equals(peer.getTmpDir())) {
			return false;
		}
		// Sizes are checked before the loop so that vector.get(i) on the peer cannot run past its
		// end. The lists are compared by position, so the same elements in a different order are
		// unequal.
		if(    SqlConnection.size() 
			!= peer.getSqlConnection().size()) {
			return false;
		}
		for(int i=0;i<SqlConnection.size();i++) {
			Vector vector = peer.getSqlConnection();
			if(!((SQLConnection)SqlConnection.get(i)).isequalObj((SQLConnection)(vector.get(i)))) {
				return false;
			}
		}
		if(    fileAssociation.size() 
			!= peer.getFileAssociation().size()) {
			return false;
		}
		for(int i=0;i<fileAssociation.size();i++) {
			Vector vector = peer.getFileAssociation();
			if(!((FileAssociation)fileAssociation.get(i)).isequalObj((FileAssociation)(vector.get(i)))) {
				return false;
			}
		}
		// From here on, all int fields are compared by their stored logical values.
		if(getMaxExecThreads() != peer.getMaxExecThreads()) {
			return false;
		}
		if(getLog_sql() != peer.getLog_sql()) {
			return false;
		}
		if(getLog_con() != peer.getLog_con()) {
			return false;
		}
		if(getLog_sch() != peer.getLog_sch()) {
			return false;
		}
		if(getLog_apl() != peer.getLog_apl()) {
			return false;
		}
		if(getLog_prg() != peer.getLog_prg()) {
			return false;
		}
		if(getLog_fle() != peer.getLog_fle()) {
			return false;
		}
		if(getLog_sta() != peer.getLog_sta()) {
			return false;
		}
		if(getLog_imp() != peer.getLog_imp()) {
			return false;
		}
		if(getLog_exp() != peer.getLog_exp()) {
			return false;
		}
		if(getLog_cpl() != peer.getLog_cpl()) {
			return false;
		}
		if(getLog_shl() != peer.getLog_shl()) {
			return false;
		}
		if(getLog_api() != peer.getLog_api()) {
			return false;
		}
		if(getLicenseFile() == null ^ peer.getLicenseFile() == null) {
			return false;
		}
		if(getLicenseFile() != null && !getLicenseFile().equals(peer.getLicenseFile())) {
			return false;
		}
		return true;
	}

	
	
	/**
	 * Nothing is appended, so every instance produces the same key.
	 */
	public String toKeyString() {
		StringBuffer sb     = new StringBuffer();
		return sb.toString();
	}

	
	
	/**
	 * Loads an instance from a classpath resource. Class.getResourceAsStream resolves the name
	 * relative to anchor's package unless it starts with "/", and returns null when the resource
	 * is missing. closeQuietly accepts null and suppresses close errors.
	 */
	public static Preferences loadFromResource( Class anchor, String file ) {
		InputStream in = anchor.getResourceAsStream(file);
		Preferences ret = (Preferences)(new PreferencesSerializer()).loadStream(in, Preferences.class, new ActionStateUpdater());
		IOUtils.closeQuietly(in);
		return ret;
	}

	
	
	/**
	 * Names UTF-8 explicitly so the written file does not depend on the platform default charset.
	 * UTF-8 is a standard charset on every Java runtime, so forName cannot fail here.
	 */
	public void save( String file ) throws IOException {
	   	PreferencesSerializer store = new PreferencesSerializer();
		store.save( this, file, Charset.forName("UTF-8") );
	}

	
	
	/**
	 * Returns the same value as getMaxExecThreads; this class applies no separate licensed limit.
	 */
	public int getMaxLicensedExecThreads() {
		return getMaxExecThreads();
	}
		
}
