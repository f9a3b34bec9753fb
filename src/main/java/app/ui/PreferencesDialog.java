/*
 * Modal, resizable preferences dialog whose body is a SettingsPanel that reads from and writes
 * back to a shared Preferences object. JFace's createContents builds the dialog area first, which
 * creates the panel, so the panel exists before values are loaded into it. On close, the panel's
 * current values are stored back into the preferences and session before the dialog goes away.
 */
package app.ui;

import com.torrirel.data.Preferences;
import com.torrirel.image.ImageContainer;

import java.util.Vector;

import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.window.ApplicationWindow;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

public class PreferencesDialog extends TitleAreaDialog {

  private final Shell dialogShell;

  private final ApplicationWindow window;

  private SettingsPanel panel;

  private final Preferences preferences;

  private final com.torrirel.ActionStateUpdater session;

  public PreferencesDialog(final Shell theShell, final ApplicationWindow window,
      final Preferences preferences, final com.torrirel.ActionStateUpdater session) {
    super(theShell);
    setShellStyle(SWT.CLOSE | SWT.PRIMARY_MODAL | SWT.BORDER | SWT.TITLE
        | SWT.RESIZE);
    dialogShell = theShell;
    this.window = window;
    this.preferences = preferences;
    this.session = session;
  }

  /**
   * @see org.eclipse.jface.window.Window#createContents(Composite)
   */
  @Override
  protected Control createContents(final Composite parent) {
    final Control c = super.createContents(parent);

    setTitleImage(ImageContainer.getImage("preferences_dlg"));

    // Runs only after super.createContents, because that call reaches createDialogArea, which
    // assigns panel; loading earlier would find panel null.
    panel.loadPreferences(preferences, session);

    return c;
  }

  /**
   * @see org.eclipse.jface.dialogs.Dialog#createDialogArea(Composite)
   */
  @Override
  protected Control createDialogArea(final Composite parent) {
    setTitle("Einstellungen");
    // The panel receives this dialog and the session, so it can act on the dialog and on action
    // state while it is open.
    panel = new SettingsPanel(parent, SWT.NONE, window, this, session);
    final Control c = panel.initialize(parent);
    final GridData gd = new GridData(GridData.FILL_BOTH);
    c.setLayoutData(gd);
    return c;
  }

  @Override
  public boolean close() {
    final Vector v = new Vector();
    panel.storePreferences(preferences, session, v);
    return super.close();
  }

}
