/*
 * Runs an SWT/JFace editor window for a single SQL job file that is named on the command line. The
 * window owns an action set that builds its menu bar and tool bar, a file manager that loads,
 * holds and confirms closing of the job, and an edit panel that shows the job and writes edits
 * back into it. The panel exists only after create() has built the contents, so updateTitle and
 * collectErrors rely on that step. The directory of the job file is kept in a static field and
 * used to reload preferences.
 */
package com.torrirel;

import app.persistence.SqlJobXmlHandler;
import app.storage.FileJobStorage;
import app.storage.SqlJobFileManager;
import app.ui.ActionSet;
import app.ui.SqlJobEditPanel;

import com.torrirel.data.SqlJob;
import com.torrirel.help.HelpViewer;
import com.torrirel.image.ImageContainer;
import com.torrirel.kernel.CompilerAPI;
import com.torrirel.log.LogHelper;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.util.Vector;

import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.ToolBarManager;
import org.eclipse.jface.window.ApplicationWindow;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;

public class TorriRelWindow extends ApplicationWindow {
        
    private ActionSet actions;
    private SqlJobFileManager jobView;    
    private ActionStateUpdater model;
    private SqlJobEditPanel panel;
    /**
     * Shared by all instances; initDirectory replaces it with the parent directory of the job
     * file.
     */
    static String directory = ".";
        
    public String getDirectory() {
		return directory;
	}

	public String getFileName() {
    	return jobView.getFileName();
    }

    public static void main(String args[]) {
    	
        // Exactly one argument, the job file path, is accepted; otherwise the program prints usage
        // and exits.
        if (args.length!=1) {
            System.out.println("syntax: TorriRelApplication <filename>");
            return;
        }
        ActionStateUpdater model=new ActionStateUpdater();
        
        File f = new File(args[0]);
        
        TorriRelWindow w=new TorriRelWindow(model);
        HelpViewer.getInstance().setWindow(w);
        // With blocking on, open() returns only after the window closes, so the display is
        // disposed once the user is done.
        w.setBlockOnOpen(true);
        // Builds the shell and the edit panel; the steps below need the panel.
        w.create();
        if (f!=null && !f.equals("")) {
            // A path that does not exist yet starts an empty job instead of failing to load.
            if (!f.exists()) {
            	w.getJobView().newJob(new SqlJob());
                LogHelper.logInfo("FLE", "Logger.FLE.info_create_file", args[0]);
            } else
                w.getJobView().loadFile(args[0]);
        }
        w.initDirectory();
        model.setJob((SqlJob) w.getJobView().getJob(), w);
        w.updateTitle();
        w.open();
        Display.getCurrent().dispose();
    }
    public TorriRelWindow(ActionStateUpdater model) {
        super(null);
        this.model=model;
        actions=new ActionSet(this , model);        
        jobView = new SqlJobFileManager(null, new FileJobStorage(new SqlJobXmlHandler(), SqlJob.class, getModel(), null));
        
        addStatusLine();
        addMenuBar();
        addToolBar(SWT.FLAT | SWT.WRAP);
        
		setDefaultImage(ImageContainer.getImage("TorriRel"));
    }
    
    public Vector collectErrors() {
        Vector errors=new Vector();
        SqlJob tmp = (SqlJob) this.getJobView().getJob();
        // The job's encoding name goes to the file manager before the panel writes its fields into
        // the job; Charset.forName throws on an unknown name.
        if (tmp!=null) getJobView().setEncoding(Charset.forName(tmp.getEncoding_asString()));
        panel.applyToJob((SqlJob) jobView.getJob(),model,errors);
        return errors;
    }
    
    public void updateTitle() {
        getShell().setText("TorriRel "+ CompilerAPI.getApplicationVersion() + " - " + jobView.getFileName());
        panel.showJob((SqlJob) jobView.getJob(),model);
    }
    
    protected MenuManager createMenuManager() {
        return actions.createMenuBar();
    }
    
    protected ToolBarManager createToolBarManager(int style) {
        return actions.createToolBar(style);
    }
    
    public ActionSet getActions() {
        return actions;
    }
    
    protected Control createContents(Composite parent) {
        panel =new SqlJobEditPanel(parent,SWT.NONE,this,null,model);
        jobView.setShell(getShell());
        panel.initialize(parent);
        parent.setSize(590,850);
        updateTitle();
        return parent;
    }
    
    public boolean close() {
        // Writes pending panel edits into the job before the file manager decides whether closing
        // may go ahead.
        collectErrors();
        if (getJobView().confirmClose()) {
            setStatus("Der SQL Job wurde geschlossen.");
            updateTitle();
            return super.close();
        } else
            return false;
    }
    
    public ActionStateUpdater getModel() {
        return model;
    }

    public SqlJob getJob() {
        return (SqlJob) jobView.getJob();
    }
    /**
     * Calls a public no-argument method with the given name on the focused control; any lookup or
     * invocation failure is silently ignored.
     */
    public void invokeOnFocusControl(String method_name) {
        Control control=getFocusControl();
        if (null!=control) {
            try {
                final Method invMethod=control.getClass().getMethod(method_name);
                invMethod.invoke(control);
            } catch (SecurityException e) {
                //could not retrieve method e.g. run
            } catch (NoSuchMethodException e) {
                //could not retrieve method e.g. run
            } catch (IllegalArgumentException e) {
                //could not invoke method
            } catch (IllegalAccessException e) {
                //could not invoke method
            } catch (InvocationTargetException e) {
                //invoked method failed
            }
        }
    }
    
    public Control getFocusControl() {
        return findFocusControl(getShell());
    }

    /**
     * Depth-first search: inside a composite its children are checked before the composite itself;
     * returns null when nothing holds focus.
     */
    private static final Control findFocusControl(Composite parent) {
        Control control=(Control)null;
        Control[] children=parent.getChildren();
        for (int i=0; i<children.length && null==control; i++) {
            if (children[i] instanceof Composite) {
                control = findFocusControl((Composite)children[i]);
                if (null==control && children[i].isFocusControl()) {
                    control = children[i];
                }
            } else if (children[i].isFocusControl()) {
                control = children[i];
            }
        }
        return control;
    }

	public SqlJobFileManager getJobView() {
		return jobView;
	}

	/**
	 * For a file name like jobs/a.xml under working directory /home, the absolute path is
	 * /home/jobs/a.xml and the directory becomes /home/jobs.
	 */
	public void initDirectory() {
		File f;
		f =  new File( getFileName() );
		f =  new File( f.getAbsolutePath() );
		directory =  f.getParent();		
		getModel().reloadPreferences( directory );
	}
}
