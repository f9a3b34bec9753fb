/*
 * Drives the job file workflow in an SWT shell: new, open, save, save as and close. The checked
 * failures it catches are reported in German message boxes, not thrown. It holds the current job,
 * its file name, and a snapshot taken by updateSavedCopy after each successful new, load or save.
 * isModified compares the job with that snapshot. Replacing or closing goes through confirmReplace
 * or confirmClose. These offer to save unsaved changes and release the JobStorage session before
 * another starts, because the storage refuses a second open.
 */
package app.storage;

import com.torrirel.data.SqlJob;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.channels.OverlappingFileLockException;
import java.nio.charset.Charset;

import javax.xml.parsers.ParserConfigurationException;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.xml.sax.SAXException;

public class SqlJobFileManager {

    /**
     * Current job; null when nothing is loaded or after a release.
     */
    Object job = null;
    /**
     * Baseline from the last new, load or save. It is null for non-SqlJob jobs, and then
     * isModified returns false.
     */
    Object savedJob = null;
    /**
     * Name used in dialogs and messages. For a new job it is set to a default before any file
     * exists.
     */
    String fileName = null;
    Shell shell;
    JobStorage storage;

    public SqlJobFileManager(Shell shell, JobStorage storage) {
        this.shell = shell;
        this.storage = storage;
    }

    public void setShell(Shell shell) {
        this.shell = shell;
    }
    
    public void newJob(Object job) {
        // A cancelled replace leaves everything as it was. The storage stays closed, so the first
        // saveJob falls through to saveJobAs with sqljob.sqj prefilled.
        if (!confirmReplace()) return;
        this.job = job;
        updateSavedCopy();
        fileName = "sqljob.sqj";
    }

    public void showOpenDialog() {
        final FileDialog dialog = new FileDialog(this.shell, SWT.OPEN);
        dialog.setFilterExtensions(new String[] { "*.sqj", "*.*" });
        dialog.setFilterNames(new String[] { "SqlJob (.sqj)", "Alle Dateien" });
        dialog.setFileName("");
        dialog.setText("Datei laden");
        final String filename = dialog.open();
        // Null means the dialog was cancelled.
        if (filename != null && !filename.equals("")) {
            loadFile(filename);
        }
    }

    public void loadFile(final String filename) {
        // Reopening the name already held is refused before any prompt, leaving job and storage
        // untouched.
        if (filename.equals(fileName)) {
            MessageBox mb = new MessageBox(shell, SWT.ABORT | SWT.ICON_ERROR);
            mb.setText("Fehlermeldung");
            mb.setMessage("Die Datei " + filename + " ist bereits geöffnet.");
            mb.open();
            return;
        }

        // A true result means the storage has been released, so openFile below does not hit the
        // already-opened check.
        if (!confirmReplace()) return;

        // fileName and the snapshot change only after read succeeds. On failure the job stays null
        // from the release above.
        try {
            storage.openFile(filename);
            job = storage.read();
            fileName = filename;
            updateSavedCopy();
        } catch (OverlappingFileLockException lockException) {
            MessageBox mb = new MessageBox(shell, SWT.ABORT | SWT.ICON_ERROR);
            mb.setText("Lockingfehler");
            mb
                    .setMessage("Die Datei "
                            + filename
                            + " ist bereits von einer anderen Applikation geöffnet.");
            mb.open();
            // Each handler closes the storage because openFile may already have set the path,
            // which would block the next open.
            storage.close();
        } catch (FileNotFoundException fnfex) {
            MessageBox mb = new MessageBox(shell, SWT.ABORT | SWT.ICON_ERROR);
            mb.setText("Dateisystemfehler");
            mb.setMessage("Die Datei " + filename + " kann nicht gefunden werden.");
            mb.open();
            storage.close();
        } catch (IOException ioe) {
            MessageBox mb = new MessageBox(shell, SWT.ABORT | SWT.ICON_ERROR);
            mb.setText("Dateifehler");
            mb.setMessage("Die Datei " + filename + " ist fehlerhaft.");
            mb.open();
            storage.close();
        } catch (ParserConfigurationException pce) {
            MessageBox mb = new MessageBox(shell, SWT.ABORT | SWT.ICON_ERROR);
            mb.setText("XML Parser Initialisierungfehler");
            mb.setMessage("Der XML Parser konnte nicht initialisiert werden.");
            mb.open();
            storage.close();
        } catch (SAXException saxex) {
            MessageBox mb = new MessageBox(shell, SWT.ABORT | SWT.ICON_ERROR);
            mb.setText("Strukturfehler in der XML-Datei");
            mb.setMessage("Die Datei " + filename + " enthält einen Strukturfehler:\n"
                    + saxex.getLocalizedMessage());
            mb.open();
            storage.close();
        }

    }

    public void saveJob() {
        // Nothing loaded and nothing open means there is nothing to save.
        if (job == null && !storage.isOpen()) {
            return; // do nothing
        }

        // A job with no open storage, as after newJob, needs a file name first.
        if (job != null && !storage.isOpen()) {
            // no file exists
            saveJobAs();
            return;
        }

        // Unchanged jobs are not rewritten. Non-SqlJob jobs always count as unchanged, so they are
        // never written here.
        if (!isModified()) {
            // do not write the unchanged job
            MessageBox mb = new MessageBox(shell, SWT.OK | SWT.ICON_INFORMATION);
            mb.setText("Information");
            mb.setMessage("Der Datensatz " + getFileName()
                    + " wurde nicht verändert. Deshalb wurde er nicht erneut abgespeichert.");
            mb.open();
            return;               
        } else {
            // save the modified job to the old file
            try {
                storage.write(job);
                // The snapshot is renewed only after a successful write. After an IOException,
                // isModified still reports changes, so the save-then-check in confirmClose and
                // confirmReplace returns false.
                updateSavedCopy();
            } catch (IOException e) {
                MessageBox mb = new MessageBox(shell, SWT.ABORT | SWT.ICON_ERROR);
                mb.setText("Dateisystemfehler");
                mb.setMessage("Die Datei " + getFileName() + " kann nicht gespeichert werden.");
                mb.open();
            }
        }
    }

    public void saveJobAs() {
        if (job == null && !storage.isOpen()) {
            return; // do nothing
        }

        final FileDialog dialog = new FileDialog(this.shell, SWT.SAVE);
        dialog.setFilterExtensions(new String[] { "*.sqj" });
        dialog.setFilterNames(new String[] { "SqlJob (.sqj)" });
        dialog.setFileName(fileName);
        dialog.setText("Datei speichern unter");
        final String filename = dialog.open();

        if (filename == null || filename.equals("")) {
            return;
        } else {
            // Recorded before createFile, because FileJobStorage.createFile sets its path even
            // when it throws FileExistsException. The No branch uses it to close only a session
            // this call opened.
            final boolean wasOpen = storage.isOpen();
            try {
                // saveAs needs an open storage, so a never-saved job gets one through createFile.
                // createFile throws FileExistsException at once if the chosen name exists.
                if (this.job != null && !storage.isOpen()) {
                    // a first save without any file
                    storage.createFile(filename);
                }
                // in all other cases the storage has been opened during loading
                storage.saveAs(filename, job);
                fileName = filename;
                updateSavedCopy();
            } catch (FileExistsException fe) {
                // Reached whenever the target exists, including the current file, since saveAs
                // refuses any existing path.
                MessageBox mb = new MessageBox(shell, SWT.YES | SWT.NO | SWT.ICON_QUESTION);
                mb.setText("Dateisystemfehler");
                mb.setMessage("Die Datei " + filename + " existiert bereits. Soll sie überschrieben werden?");
                final int answer = mb.open();
                if (answer == SWT.YES) {
                    try {
                        // Closed and reopened on the target so that write, which saves to the
                        // current path, overwrites it. openFile would throw while a path is still
                        // held.
                        storage.close();
                        storage.openFile(filename);
                        storage.write(job);
                        fileName = filename;
                        updateSavedCopy();
                    } catch (IOException e) {
                        MessageBox mb2 = new MessageBox(shell, SWT.ABORT | SWT.ICON_ERROR);
                        mb2.setText("Dateisystemfehler");
                        mb2.setMessage("Die Datei " + getFileName() + " kann nicht geschlossen werden.");
                        mb2.open();
                    }
                } else {
                    if (!wasOpen) storage.close();
                    return;
                }
            } catch (IOException e) {
                MessageBox mb = new MessageBox(shell, SWT.ABORT | SWT.ICON_ERROR);
                mb.setText("Dateisystemfehler");
                mb.setMessage("Die Datei " + getFileName() + " kann nicht gespeichert werden.");
                mb.open();
            }
        }
    }

    /**
     * Returns true only when the manager has been released. False means the user cancelled, or the
     * save left changes unsaved.
     */
    public boolean confirmClose() {
        if (job == null && !storage.isOpen()) {                    
            return true; // no File is open, ready to close
        } else {
            // File is open
            if (isModified()) {
                // a MessageBox will ask for saving
                MessageBox mb = new MessageBox(shell, SWT.YES | SWT.NO | SWT.CANCEL
                        | SWT.ICON_QUESTION);
                mb.setText("Sicherheitsabfrage");
                mb.setMessage("Die Datei wurde verändert. Wollen Sie die Datei "
                        + getFileName() + " vor dem Schliessen speichern?");
                int answer = mb.open();
                if (answer == SWT.YES) {
                    // save the current file to disk
                    saveJob();
                    // Example: YES on a modified new job leads to saveJobAs; cancelling that
                    // dialog keeps the job modified, so the close is aborted.
                    if (isModified()) return false;
                } // else not save and proceed
                if (answer == SWT.CANCEL) {
                    // abort the close to permit the user the decision
                    return false;
                }
            } // else release file automatically
            // Reached when the job is unchanged or the answer was NO.
            storage.close();
            fileName = null;
            job = null;
            return true;
        }
    }

    /**
     * The SqlJob copy becomes the baseline that isModified compares against.
     */
    private void updateSavedCopy() {
        if (this.job instanceof SqlJob) {
            savedJob = ((SqlJob) this.job).copy();
        } else {
            savedJob = null;
        }
    }

    /**
     * True means unsaved changes. Example: after a failed write the snapshot still holds the last
     * saved state, so this keeps returning true.
     */
    private boolean isModified() {
        boolean modified = false;
        if (this.savedJob == null) {
            return false;
        }
        if (job instanceof SqlJob) {
            return !((SqlJob) this.job).isequalObj((SqlJob) this.savedJob);

        } else {
            // not a sql Job, proceed
            return false;
        }
    }

    public String getFileName() {
        // Never returns null, so callers can put it straight into messages.
        if (fileName == null) {
            return "";
        } else {
            return fileName;
        }
    }

    public Object getJob() {
        return job;
    }

    /**
     * savedJob is kept. With job null, isModified returns false, so the stale snapshot has no
     * effect.
     */
    public void releaseFile() {
        storage.close();
        fileName = null;
        job = null;
    }

    public boolean confirmReplace() {
        if (job == null && !storage.isOpen()) {                    
            return true; // no File is open, ready to open another one
        } else {
            // File is open
            if (!isModified()) {
                // An unchanged job is released without asking.
                releaseFile();
                return true;
            }
            // a MessageBox will ask for saving
            MessageBox mb = new MessageBox(shell, SWT.YES | SWT.NO | SWT.CANCEL
                    | SWT.ICON_QUESTION);
            mb.setText("Sicherheitsabfrage");
            mb.setMessage("Sie wollen eine andere Datei öffnen. Soll vorher die Datei "
                    + getFileName() + " gespeichert werden?");
            int answer = mb.open();
            if (answer == SWT.YES) {
                // save the current file to disk
                saveJob();
                // A failed or cancelled save keeps the current file and aborts the replace.
                if (isModified()) return false;
                releaseFile();
                return true;
            } else if (answer == SWT.NO) {
                releaseFile();
                return true;
            } else {
                // abort the replace to permit the user the decision
                return false;
            }
        }
    }

    /**
     * FileJobStorage's write and saveAs replace this with the job's own encoding before saving, so
     * it lasts only until then.
     */
    public void setEncoding(Charset encoding) {
        storage.setEncoding(encoding);
    }
}
