/*
 * Single lazily created viewer that shows help pages in a HelpDialog owned by the window given to
 * setWindow. showUrl displays a location as given. showResource first copies a classpath resource
 * into a temporary file, once per resource name, and then displays that file's path with a suffix
 * appended. Both methods reuse an open dialog or create a new Help model and dialog, then pass the
 * content to the dialog's panel. setWindow must be called first, otherwise each show method logs
 * an error and returns.
 */
package com.torrirel.help;

import app.ui.HelpDialog;

import com.torrirel.ActionStateUpdater;
import com.torrirel.TorriRelWindow;
import com.torrirel.data.Help;
import com.torrirel.log.LogHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

/**
 * TODO: Reconsider adding using interface. Now use just instance specific for SWT browser.
 */
public class HelpViewer {

    private static HelpViewer instance = null;
    private TorriRelWindow window = null;
    private Help help;
    private HelpDialog helpDialog = null;
    /**
     * Maps a resource name to its extracted temporary File, so later calls for the same resource
     * skip the copy.
     */
    HashMap tempFiles = new HashMap();

    public static HelpViewer getInstance(){
        if (instance == null) {instance = new HelpViewer();}
        return instance;
    }
    
    private HelpViewer(){}
    
    
    public void setWindow(TorriRelWindow window){
        this.window = window;
    }
    
    /** External URL **/
    public void showUrl(String name){
        if (window == null) {
            // TODO: message - help viewer not initiated, contact support
            LogHelper.logError(99, null, "APL", "Logger.APL.error_help_viewer_init");
            return;
        }
        
        // An open dialog is brought forward and keeps its Help model. Otherwise a new model and
        // dialog are created, so the help field always belongs to the current dialog.
        if (helpDialog != null && helpDialog.isOpen()){
            helpDialog.show();
        }else{
            help = new Help();
            helpDialog = new HelpDialog(null,window,help,window.getModel());            
            helpDialog.open();
        }
        
        // The same string serves as both the content text and the model's URL.
        HelpContent hc = new HelpContent();
        hc.setText(name);
        help.setHelp(hc);
        help.setUrl(name);
        
       helpDialog.getPanel().showHelp(help,new ActionStateUpdater());
        
    }
    
    /** Internal resource - copied once to a temporary file, then shown with the given suffix (e.g. an anchor) appended **/
    public void showResource(Class cl, String fname, String toc) {

    	  InputStream in;
    	  File target = null;
    	  byte[] buffer = new byte[1024];
    	  int len;
    	String name_suffix="";
    	String name_prefix="";
    	
    	
        if (window == null) {
            // TODO: message - help viewer not initiated, contact support
            LogHelper.logError(100, null, "APL", "Logger.APL.error_help_viewer_init");
        	return;
        }

        
        target = (File)tempFiles.get(fname);
        
        if (target==null){
        	  try{			    			    		      		  	  
        		  // fname must contain a dot, and it is split at the last one. For example,
        		  // "guide.html" gives prefix "guide" and suffix ".html".
        		  name_prefix = fname.substring(0,fname.lastIndexOf("."));
        		  name_suffix = fname.substring(fname.lastIndexOf("."));

	    		  // createTempFile needs a prefix of at least three characters, so the base name
	    		  // needs at least two characters before the "_". The file is named like
	    		  // "guide_<random>.html".
	    		  target = File.createTempFile(name_prefix + "_", name_suffix);
	    		  target.deleteOnExit();
	    		  
	    		  // The file is recorded before the copy, so if the copy fails, later calls reuse
	    		  // the same file rather than copying again.
	    		  tempFiles.put(fname, target);
	    		  
		    	  in = cl.getResourceAsStream(fname);		    	  
		    	  if (in == null)
		    		  LogHelper.logError(101, null, "FLE","Logger.FLE.error_not_found",fname);
		    	  else{
		    	   FileOutputStream fos = new FileOutputStream(target);
					while( (len=in.read(buffer)) > 0) fos.write(buffer, 0, len);  
			    	in.close();
			    	fos.close();
        	  }
        	  } catch (IOException ioe) { 
              	// A null target means createTempFile itself failed, so the log shows the name
              	// pattern with "????" in place of the random part.
              	if (target==null)
              		LogHelper.logError(102, null, "FLE","Logger.FLE.error_create_tmp_file",name_prefix+"????"+name_suffix,ioe.getLocalizedMessage(),ioe);
              	else 
              		LogHelper.logError(103, null, "FLE","Logger.FLE.error_io_save_file2",target.toString(),ioe.getLocalizedMessage(),ioe);
        	  }
    }
    	
        // The suffix is appended to the local path as is.
        String HelpFile = target.toString() + toc;
        
        if (helpDialog != null && helpDialog.isOpen()){
            helpDialog.show();
        }else{
            help = new Help();
            helpDialog = new HelpDialog(null,window,help,window.getModel());            
            helpDialog.open();
        }
        
        HelpContent hc = new HelpContent();
        hc.setText(HelpFile);                        
        help.setUrl(HelpFile);
        help.setHelp(hc);
        
       helpDialog.getPanel().showHelp(help,new ActionStateUpdater());
        
     //  temporary file must be deleted on exit
        
        return;
    }
    
    
}
