/*
 * Lets the user pick the template file in a file dialog, starting from the path already in the
 * field, and writes the chosen path back into the output panel.
 */
package app.ui;

import com.torrirel.data.Output;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.FileDialog;

class TemplateFileBrowseListener extends SelectionAdapter {
    final OutputPanel outputPanel;

    TemplateFileBrowseListener(OutputPanel outputPanel) {
        super();
        this.outputPanel = outputPanel;
    }

    public void widgetSelected(SelectionEvent event) {
        FileDialog fileDialog = new FileDialog(outputPanel.getShell(), SWT.OPEN);
        String[] extensions = Output.getTemplateFileValues();
        String[] labels = Output.getTemplateFileLabels();
        // Extensions and names come from Output as parallel arrays, so entry i of each describes
        // the same filter.
        fileDialog.setFilterExtensions(extensions);
        fileDialog.setFilterNames(labels);
        fileDialog.setFileName(outputPanel.templateFileText.getText());
        fileDialog.setText("Vorlage für Excel");
        // open() blocks until the dialog closes and returns null on cancel; in that case, or for
        // an empty path, the field keeps its text.
        String filePath = fileDialog.open();
        if (filePath != null && !filePath.equals(""))
            outputPanel.templateFileText.setText(filePath);
    }
}
