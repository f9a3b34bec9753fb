/*
 * Holds the state of one job run as shown in a viewer: the selected view tab, the run's
 * parameters, an error text, a data directory with its display label, a progress number, a
 * scheduler string, and references to a status object, a log marker and a command graph. The tab
 * uses a code scheme with static value and label arrays indexed by position. Data-directory labels
 * come from two static arrays matched against the current directory. Copy and equality cover the
 * plain data but leave the status, log and graph references to the caller.
 */
package com.torrirel.data;

import app.jobview.JobInfo;
import com.torrirel.ActionStateUpdater;

import java.io.File;
import java.util.Vector;

public class RunJob
{
	// RunStatus
	private JobInfo runstatus = null;
	public void setRunstatus(JobInfo runstatus)
	{
		this.runstatus=runstatus;
	}
	public JobInfo getRunstatus()
	{
		return this.runstatus;
	}
	// EnumType2
	private int tab = VIEWTAB_GRAPH;
	/**
	 * Tab codes equal array positions 0..5, so pos2enumTab and enum2posTab map each code to itself
	 * and pass unknown numbers through.
	 */
	public final static int VIEWTAB_GRAPH = 0;
	public final static int VIEWTAB_ERROR = 1;
	public final static int VIEWTAB_PARAMS = 2;
	public final static int VIEWTAB_LOGS = 3;
	public final static int VIEWTAB_PROGRESS = 4;
	public final static int VIEWTAB_DATA = 5;
	/**
	 * The value for VIEWTAB_PARAMS is "attrs", matching isTabAttrs rather than the constant's
	 * name; setTab_asString("attrs") selects code 2.
	 */
	private static String[] tab_values =  {"graph","error","attrs","logs","progress","data"};
	private static String[] tab_labels =  {"Übersicht","Fehler","Parameter","Logmeldungen","Fortschritt","Einstellungen"};
	public static void setTabValues(String[] values)
	{
		tab_values = values;
	}
	public static void setTabLabels(String[] labels)
	{
		tab_labels = labels;
	}
	public static String[] getTabValues()
	{
		return(tab_values);
	}
	public static String[] getTabLabels()
	{
		return(tab_labels);
	}
	/**
	 * Uses the label's index as the tab code and falls back to 0 (graph) when no label matches.
	 */
	public void setTabLabel(String label)
	{
		for(int i=0; i<tab_labels.length; i++)
		{
			if(tab_labels[i].equals(label))
			{
				this.tab = i;
				return;
			}
		}
		this.tab = 0;
	}
	public String getTabLabel()
	{
		return(tab_labels[this.tab]);
	}
	public static int getTabIndex(String id)
	{
		for(int i=0; i<tab_values.length; i++)
		{
			if(tab_values[i].equals(id))
			{
				return(i);
			}
		}
		return(-1);
	}
	public void setTab(int tab)
	{
		this.tab = tab;
	}
	public void setTab_asPos(int pos)
	{
		this.tab = pos2enumTab(pos);
	}
	/**
	 * Returns false for an unknown id and selects position 0, the graph tab.
	 */
	public boolean setTab_asString(String id)
	{
		for(int i=0; i<tab_values.length; i++)
		{
			if(tab_values[i].equals(id))
			{
				this.tab = pos2enumTab(i);
				return true;
			}
		}
		this.tab = pos2enumTab(0);
		return false;
	}
	public boolean setTab_asLabel(String label)
	{
		for(int i=0; i<tab_labels.length; i++)
		{
			if(tab_labels[i].equals(label))
			{
				this.tab = pos2enumTab(i);
				return true;
			}
		}
		this.tab = pos2enumTab(0);
		return false;
	}
	public int pos2enumTab(int pos)
	{
		switch(pos)
		{
			case 0: return(VIEWTAB_GRAPH);
			case 1: return(VIEWTAB_ERROR);
			case 2: return(VIEWTAB_PARAMS);
			case 3: return(VIEWTAB_LOGS);
			case 4: return(VIEWTAB_PROGRESS);
			case 5: return(VIEWTAB_DATA);
			default: return(pos);
		}
	}
	public int enum2posTab(int val)
	{
		switch(val)
		{
			case VIEWTAB_GRAPH: return(0);
			case VIEWTAB_ERROR: return(1);
			case VIEWTAB_PARAMS: return(2);
			case VIEWTAB_LOGS: return(3);
			case VIEWTAB_PROGRESS: return(4);
			case VIEWTAB_DATA: return(5);
			default: return(val);
		}
	}
	public int getTab()
	{
		return(this.tab);
	}
	public int getTab_asPos()
	{
		return(enum2posTab(this.tab));
	}
	/**
	 * Both getters index the static arrays by the current code's position; a code set through
	 * setTab outside 0..5 throws ArrayIndexOutOfBoundsException here.
	 */
	public String getTab_asString()
	{
		return(this.tab_values[enum2posTab(this.tab)]);
	}
	public String getTab_asLabel()
	{
		return(this.tab_labels[enum2posTab(this.tab)]);
	}
	public boolean isTabGraph()
	{
		return(this.tab==VIEWTAB_GRAPH);
	}
	public boolean isTabError()
	{
		return(this.tab==VIEWTAB_ERROR);
	}
	public boolean isTabAttrs()
	{
		return(this.tab==VIEWTAB_PARAMS);
	}
	public boolean isTabLogs()
	{
		return(this.tab==VIEWTAB_LOGS);
	}
	public boolean isTabProgress()
	{
		return(this.tab==VIEWTAB_PROGRESS);
	}
	public boolean isTabData()
	{
		return(this.tab==VIEWTAB_DATA);
	}
	private Vector Parameter = new java.util.Vector();
	public void addParameter(Parameter Parameter1)
	{
		this.Parameter.add(Parameter1);
	}
	public void addParameter(int ndx, Parameter Parameter1)
	{
		this.Parameter.add(ndx,Parameter1);
	}
	public void removeParameter(int ndx)
	{
		this.Parameter.remove(ndx);
	}
	public Parameter getParameter(int ndx)
	{
		return (Parameter) this.Parameter.get(ndx);
	}
	public java.util.Vector getParameter()
	{
		return this.Parameter;
	}
	public int getParameterCount()
	{
		return this.Parameter.size();
	}
	public void setParameter(int ndx, Parameter Parameter1)
	{
		this.Parameter.set(ndx,Parameter1);
	}
	public void setParameter(java.util.Vector Parameter1)
	{
		if(Parameter1==null)
		{
			this.Parameter = new java.util.Vector();
		}
		else
		{
			this.Parameter = Parameter1;
		}
	}
	public void removeAllParameter()
	{
		this.Parameter.removeAllElements();
	}
	/**
	 * -1 means no parameter is selected; getParameterCurrent then returns null.
	 */
	private int Parameter_selection = -1;
	public int getParameterSelection()
	{
		return this.Parameter_selection;
	}
	public Parameter getParameterCurrent()
	{
		if(this.Parameter_selection==-1) {return null;}
		return (Parameter) this.Parameter.get(this.Parameter_selection);
	}
	public void setParameterSelection(int selection)
	{
		this.Parameter_selection = selection;
	}
	public int findParameter(Parameter Parameter1)
	{
		return this.Parameter.indexOf(Parameter1);
	}
	/**
	 * Linear scan by id; with create true and no match it appends a new Parameter carrying that id
	 * and returns it. A null id returns null.
	 */
	public Parameter findOrCreateParameterByKey(boolean create,String id)
	{
		Parameter ret = null;
		if(id==null) { return null; }
		java.util.Iterator it=this.Parameter.iterator();
		while(ret==null && it.hasNext())
		{
			Parameter test = (Parameter) it.next();
			if(id.equals(test.getId()))
			{
				ret = test;
			}
		}
		if(ret==null && create)
		{
			ret = new Parameter();
			ret.setId(id);
			this.Parameter.add(ret);
		}
		return ret;
	}
	private String error = "";
	public void setError(String error)
	{
		this.error=error;
	}
	public String getError()
	{
		return this.error;
	}
	/**
	 * Parallel static arrays: the label at index i belongs to the directory path at index i, so
	 * both have to be set with equal length and order.
	 */
	private static String dataDir_values[] = new String[0];
	private static String dataDir_labels[] = new String[0];
	public static void setDataDirValues(String[] values)
	{
		dataDir_values = values;
	}
	public static void setDataDirLabels(String[] labels)
	{
		dataDir_labels = labels;
	}
	public static String[] getDataDirValues()
	{
		return(dataDir_values);
	}
	public static String[] getDataDirLabels()
	{
		return(dataDir_labels);
	}
	/**
	 * Wraps each configured path in a File and compares with File.equals, which compares abstract
	 * paths without resolving them, so "data" and "./data" differ; returns null when none matches.
	 */
	public String getDataDirLabel()
	{
		for(int i=0; i<dataDir_values.length; i++)
		{
			if(new File(dataDir_values[i]).equals(this.dataDir))
			{
				return(dataDir_labels[i]);
			}
		}
		return(null);
	}
	private File dataDir = new File("");
	public void setDataDir(File dataDir)
	{
		this.dataDir=dataDir;
	}
	public File getDataDir()
	{
		return this.dataDir;
	}
	/**
	 * Starts at 1, not 0; copied and compared as a plain int.
	 */
	private int progress = 1;
	public void setProgress(int progress)
	{
		this.progress=progress;
	}
	public int getProgress()
	{
		return this.progress;
	}
	private String scheduler = "";
	public void setScheduler(String scheduler)
	{
		this.scheduler=scheduler;
	}
	public String getScheduler()
	{
		return this.scheduler;
	}

	// Special
	private com.torrirel.log.LogMarker log=null;
	public void setLog(com.torrirel.log.LogMarker log)
	{
		this.log=log;
	}
	public com.torrirel.log.LogMarker getLog()
	{
		return this.log;
	}
	private app.jobview.CommandList graph=null;
	public void setGraph(app.jobview.CommandList graph)
	{
		this.graph=graph;
	}
	public app.jobview.CommandList getGraph()
	{
		return this.graph;
	}
	public RunJob copy()
	{
		RunJob ret = new RunJob();
		RunJob.copy(this,ret);
		return ret;
	}
	/**
	 * Copies tab, parameters (each via its own copy()), error, data directory, progress and
	 * scheduler; the status, log and graph fields keep whatever dest already had, null for a fresh
	 * copy().
	 */
	public static void copy(RunJob source,RunJob dest)
	{
		// no copy for runstatus defined - set reference from caller
		dest.setTab(source.getTab());
		// Clears dest's parameters before appending, so repeated copies do not accumulate entries.
		dest.removeAllParameter();
		java.util.Iterator it = source.getParameter().iterator();
		while(it.hasNext())
		{
			dest.getParameter().add(((Parameter) it.next()).copy());
		}
		dest.setError(source.getError());
		dest.setDataDir(source.getDataDir());
		dest.setProgress(source.getProgress());
		dest.setScheduler(source.getScheduler());
		// no log defined - set reference from caller
		// no graph defined - set reference from caller
	}
	/**
	 * Parameters are compared pairwise in order and strings plus the data directory null-safely,
	 * so two runs showing different tabs can still compare equal.
	 */
	public boolean isequalObj(RunJob other)
	{
		// no test for runstatus and tab
		if(this.Parameter.size()!=other.getParameter().size()) { return false; }
		for(int ano = 0; ano<this.Parameter.size(); ano++)
		{
			if(!((Parameter) this.Parameter.get(ano)).isequalObj((Parameter) other.getParameter().get(ano))) { return false; }
		}
		if(this.getError()==null ^ other.getError()==null) { return false; }
		if(this.getError()!=null && !this.getError().equals(other.getError())) { return false; }
		if(this.getDataDir()==null ^ other.getDataDir()==null) { return false; }
		if(this.getDataDir()!=null && !this.getDataDir().equals(other.getDataDir())) { return false; }
		if(this.getProgress()!=other.getProgress()) { return false; }
		if(this.getScheduler()==null ^ other.getScheduler()==null) { return false; }
		if(this.getScheduler()!=null && !this.getScheduler().equals(other.getScheduler())) { return false; }
		// RunJob.log will not be tested
		// RunJob.graph will not be tested
		return true;
	}
	/**
	 * Always returns an empty string; no field contributes to the key.
	 */
	public String toKeyString()
	{
		StringBuffer ret = new StringBuffer();
		return ret.toString();
	}
	public void updateReferences(ActionStateUpdater upd)
	{
	}
}
