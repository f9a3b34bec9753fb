package com.torrirel.help;

import app.ui.HelpPanel;

import com.torrirel.ActionStateUpdater;
import com.torrirel.TorriRelWindow;

import java.util.Vector;

import org.eclipse.jface.window.ApplicationWindow;
import org.eclipse.swt.SWT;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;

/**
 * using SWT Browser
 * the main difference: Syncronisation model-view - one listener method does both
 */
public class HelpBrowser{

    private TorriRelWindow window;
    private Browser browser;

    /**
     * parent and style are ignored. The browser itself is only created by createBrowser.
     */
    public HelpBrowser(Composite parent, int style) {
        super();
    }

    public void createBrowser(HelpPanel helpPanel){
        browser = new Browser(helpPanel, SWT.NULL);
        browser.setLayoutData(new GridData(GridData.FILL_BOTH));
        
    }
    
    public void setWindow(ApplicationWindow wnd){
        // The window must be a TorriRelWindow, or the cast throws ClassCastException.
        window = (TorriRelWindow)wnd;
    }

    /**
     * the content is only cast, nothing is shown here
     */
    public void showContent(Object _content,ActionStateUpdater updater, Vector actions){
        HelpContent content = (HelpContent)_content;

    }
    
    /**
     * instead of showContent, which will be used in other panels, this is just for
     * getting in sync with Model classes:
     * recreates the browser and loads the URL of the content
     * @param _content
     */
    public void loadContent(Object _content,ActionStateUpdater updater){
        HelpContent content = (HelpContent)_content;
        
      // Nothing happens before createBrowser has run or when the content carries no URL.
      if (browser != null && content != null && content.getText() != null) {
          Composite parent = browser.getParent();
          
          // The old browser is disposed and a fresh one is put in its place in the same parent.
          browser.close();
          browser.dispose();          
          browser = new Browser(parent, SWT.NULL);
          browser.setLayoutData(new GridData(GridData.FILL_BOTH));
          parent.redraw();
          // Relayout so the new browser takes the space of the disposed one before the URL loads.
          parent.layout(true);
          browser.setUrl(content.getText());

        }
        

    }
    
    /**
     * composite
     */
    public void setLayoutData(GridData gridData) {
       // Must run after createBrowser; before it, browser is null.
       browser.setLayoutData(gridData); 
    }
    
    
    
}
