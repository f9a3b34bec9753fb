/*
 * Mutable holder for the help location string that HelpViewer hands on.
 */
package com.torrirel.help;

public class HelpContent {

    String text = null;
    
    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

}
