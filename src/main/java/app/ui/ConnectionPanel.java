/*
 * Form panel for editing a single SQLConnection. initialize builds the widgets, showConnection
 * copies a connection's values into them, and saveConnection reads them back, collecting
 * validation messages in a vector the caller supplies. The session property table takes the
 * connection's session property vector as its input. The add, edit, delete and double-click
 * listeners in this package change that vector through the package-visible sessionProvider,
 * sessionViewer, window and listener fields. Widget fields stay null until initialize runs, and
 * showConnection, saveConnection and setEnabled return early whenever the inherited isReady check
 * fails.
 */
package app.ui;

import com.torrirel.ActionStateUpdater;
import com.torrirel.ObjectLabelProvider;
import com.torrirel.data.SQLConnection;

import java.util.Vector;

import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.window.ApplicationWindow;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Text;

public class ConnectionPanel extends FormPanel {

  private Label nameLabel;
  private Text nameText;

  private Label spacerLabel;
  private Composite driverGroup;
  private Button suggestButton;

  private Label driverLabel;
  private Text driverText;
  private Label urlLabel;
  private Text urlText;

  private Label sessionLabel;
  private Composite sessionComposite;
  /**
   * These two fields are package-visible so the session property listeners can call the provider
   * and read the viewer's input directly.
   */
  SessionPropertyProvider sessionProvider;
  TableViewer sessionViewer;

  private Label userLabel;
  private Text userText;
  private Label passwordLabel;
  private Text passwordText;
  private Label cryptLabel;
  private Text cryptText;
  
  private Label maxConnLabel;
  private Text maxConnText;
  
  private Label statusLabel;
  private Text statusText;

  static ObjectLabelProvider labelProvider = new ObjectLabelProvider();

  private boolean updating = true;

  /**
   * The window and listener are read by the listener classes in this package, which pass them on
   * to the session property provider and the driver suggestion action.
   */
  final ApplicationWindow window;
  final ActionStateUpdater listener;
  private final TitleAreaDialog dialog;

  public ConnectionPanel(Composite parent, int style, ApplicationWindow window, TitleAreaDialog dialog, ActionStateUpdater listener) {
    super(parent, style);

    this.window = window;
    this.dialog = dialog;
    this.listener = listener;
  }

  @Override
  public Control initialize(Composite parent) {
    super.initialize(parent);

    // The grid has two columns, so most rows are a label on the left and its field on the right.
    // FILL_HORIZONTAL lets each field stretch.
    GridLayout panelLayout = new GridLayout();
    panelLayout.numColumns = 2;
    panelLayout.horizontalSpacing = 3;
    panelLayout.verticalSpacing = 3;
    this.setLayout(panelLayout);
    this.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

    // HEADER
    this.addHeading("Datenbankverbindungen", 2);

    nameLabel = new Label(ConnectionPanel.this, SWT.NONE);
    nameLabel.setText("Name");
    this.nameText = new Text(ConnectionPanel.this, SWT.BORDER);
    this.addTextKeyListener(this.nameText);
    this.nameText.setToolTipText("Eindeutiger Name für eine Datenbankverbindung");
    this.nameText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

    // This empty label fills the left cell, so the driver group lands in the right column after
    // the name row.
    spacerLabel = new Label(ConnectionPanel.this, SWT.NONE);
    spacerLabel.setText("");

    // DATABASE
    driverGroup = createGroupSection(ConnectionPanel.this, "", null, 1, 1, true, false, false);
    driverGroup.setLayoutData(new GridData(GridData.FILL_BOTH));

    // getData returns Object, so the cast depends on the group section having stored a Composite
    // under the button_frame key. The suggest button goes into that frame, not into the group's
    // field area.
    suggestButton = new Button((Composite) driverGroup.getData("button_frame"), 0);
    suggestButton.setText("Vorschäge");
    suggestButton.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
    suggestButton.addSelectionListener(new SuggestDriverListener(this));

    this.driverLabel = new Label(driverGroup, SWT.NONE);
    this.driverLabel.setText("Java-Treiber");
    this.driverText = new Text(driverGroup, SWT.BORDER);
    this.addTextKeyListener(this.driverText);
    this.driverText.setToolTipText("Java-Bezeichnung für den Treiber");
    this.driverText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

    this.urlLabel = new Label(driverGroup, SWT.NONE);
    this.urlLabel.setText("JDBC-URL");
    this.urlText = new Text(driverGroup, SWT.BORDER);
    this.addTextKeyListener(this.urlText);
    this.urlText.setToolTipText("Java JDBC-Verbindungs-String");
    this.urlText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

    this.sessionLabel = new Label(driverGroup, SWT.NONE);
    this.sessionLabel.setText("Session Properties");

    // The inner grid has two columns: the property table on the left and a column of buttons on
    // the right. Its zero margins keep it aligned with the neighbouring fields.
    this.sessionComposite = new Composite(driverGroup, SWT.NONE);
    GridLayout sessionLayout = new GridLayout();
    sessionLayout.numColumns = 2;
    sessionLayout.marginWidth = 0;
    sessionLayout.marginHeight = 0;
    sessionLayout.horizontalSpacing = 4;
    sessionLayout.verticalSpacing = 4;
    this.sessionComposite.setLayout(sessionLayout);
    this.sessionComposite.setLayoutData(new GridData(GridData.FILL_BOTH));

    this.sessionViewer = new TableViewer(sessionComposite, SWT.BORDER | SWT.FULL_SELECTION);

    Composite rightButtonComposite = new Composite(sessionComposite, SWT.NONE);
    rightButtonComposite.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_BEGINNING));
    GridLayout rightButtonLayout = new GridLayout(1, true);
    rightButtonComposite.setLayout(rightButtonLayout);

    // The provider is given the panel and serves whatever vector is set as the viewer's input.
    // That input is the connection's session property list while a connection is shown, and null
    // after a reset.
    this.sessionProvider = new SessionPropertyProvider(this);
    sessionViewer.setContentProvider(sessionProvider);
    sessionViewer.setLabelProvider(new ObjectLabelProvider());

    sessionViewer.getTable().setLayoutData(new GridData(GridData.FILL_BOTH));
    Menu parameterMenu = new Menu(sessionViewer.getTable());
    sessionViewer.getTable().setMenu(parameterMenu);

    // Add, edit and delete each hand the provider the viewer's current input and then refresh the
    // table. A double-click on a row runs the same edit path as the edit button.
    Button addButton = new Button(rightButtonComposite, SWT.NONE);
    addButton.setText("Anlegen");
    addButton.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
    addButton.addSelectionListener(new AddSessionPropertyListener(this));

    Button editButton = new Button(rightButtonComposite, SWT.NONE);
    editButton.setText("Ändern");
    editButton.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
    editButton.addSelectionListener(new EditSessionPropertyListener(this));

    sessionViewer.addDoubleClickListener(new SessionPropertyDoubleClickListener(this));

    Button deleteButton = new Button(rightButtonComposite, SWT.NONE);
    deleteButton.setText("Löschen");
    deleteButton.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
    deleteButton.addSelectionListener(new DeleteSessionPropertyListener(this));

    // These rows are back in the outer two-column grid, below the driver group.
    this.userLabel = new Label(ConnectionPanel.this, SWT.NONE);
    this.userLabel.setText("User");
    this.userText = new Text(ConnectionPanel.this, SWT.BORDER);
    this.addTextKeyListener(this.userText);
    this.userText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

    this.passwordLabel = new Label(ConnectionPanel.this, SWT.NONE);
    this.passwordLabel.setText("Passwort im Klartext");
    this.passwordText = new Text(ConnectionPanel.this, SWT.BORDER);
    this.addTextKeyListener(this.passwordText);
    this.passwordText.setToolTipText("Passwort im Klartext");
    this.passwordText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

    this.cryptLabel = new Label(ConnectionPanel.this, SWT.NONE);
    this.cryptLabel.setText("Passwort verschlüsselt");
    this.cryptText = new Text(ConnectionPanel.this, SWT.BORDER);
    this.addTextKeyListener(this.cryptText);
    this.cryptText.setToolTipText("Verschlüsseltes Passwort");
    this.cryptText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
    // Only the encrypted password is masked with '*'. The plain-text password field shows its
    // characters.
    this.cryptText.setEchoChar('*');

    this.maxConnLabel = new Label(ConnectionPanel.this, SWT.NONE);
    this.maxConnLabel.setText("Anzahl Verbindungen");
    this.maxConnText = new Text(ConnectionPanel.this, SWT.BORDER);
    this.maxConnText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
    this.addTextKeyListener(this.maxConnText);
    this.maxConnText.setToolTipText("Anzahl der maximal gleichzeitig offenen Verbindungen");

    this.statusLabel = new Label(ConnectionPanel.this, SWT.NONE);
    this.statusLabel.setText("Status");
    // The status field is multi-line and scrollable, unlike the single-line fields above it.
    this.statusText = new Text(ConnectionPanel.this, SWT.BORDER | SWT.MULTI | SWT.V_SCROLL | SWT.H_SCROLL);
    this.statusText.setToolTipText("Status der Verbindung");
    this.addTextKeyListener(this.statusText);
    GridData statusLayoutData = new GridData(GridData.FILL_BOTH);
    // 3 * 18 = 54 pixels of requested height. FILL_BOTH lets the field grow beyond that.
    statusLayoutData.heightHint = 3 * 18;
    statusLayoutData.horizontalSpan = 1;
    this.statusText.setLayoutData(statusLayoutData);

    // RETURN TO CALLER
    return this;
  }

  /**
   * Either enables the form and copies each property of the connection into its widget, or, for a
   * null connection, disables the form and clears every field. In both cases the listener is told
   * last, with an empty message vector. If isReady fails, the method returns at once and the
   * listener is not told.
   */
  public void showConnection(SQLConnection connection, ActionStateUpdater listener) {
    if (!isReady())
      return;

    if (connection != null) {
      // display
      setEnabled(true);

      // updating is false only while the fields are being written here, and is set back to true
      // before the listener is told.
      this.updating = false;

      setTextValue(this.nameText, connection.getId());
      setTextValue(this.driverText, connection.getDriver());
      setTextValue(this.urlText, connection.getUrl());
      // The viewer takes the connection's own session property vector as input. saveConnection
      // later hands that same input back to the connection.
      this.sessionViewer.setInput(connection.getSessionProperty());
      setTextValue(this.userText, connection.getUser());
      setTextValue(this.passwordText, connection.getPasswd());
      setTextValue(this.cryptText, connection.getPasswdCrypt());
      // The maximum connection count is shown through setIntValue. The reset branch clears it with
      // an empty string instead.
      setIntValue(this.maxConnText, connection.getMaxConnections());
      setTextValue(this.statusText, connection.getStatus());
      
      this.updating = true;

      listener.updateConnectionActions(connection, this, new Vector());
    }
    else {
      // reset
      setEnabled(false);
      
      this.updating = false;

      setTextValue(this.nameText, "");
      setTextValue(this.driverText, "");
      setTextValue(this.urlText, "");
      // A null input empties the session property table.
      this.sessionViewer.setInput(null);
      setTextValue(this.userText, "");
      setTextValue(this.passwordText, "");
      setTextValue(this.cryptText, "");
      setTextValue(this.maxConnText, "");
      setTextValue(this.statusText, "");
      
      this.updating = true;

      listener.updateConnectionActions(connection, this, new Vector());
    }
  }

  /**
   * Writes every field back into the connection in the same order showConnection reads them, then
   * passes messageList to the listener. Each read helper gets the field's display label and false,
   * and any messages it produces land in messageList. Nothing happens for a null connection or
   * when isReady fails.
   */
  public void saveConnection(SQLConnection connection, ActionStateUpdater listener, Vector messageList) {
    if (!isReady())
      return;

    if (connection != null) {
      // Each value is stored in the connection as soon as it is read, so a field that raises a
      // message does not stop the later fields from being saved.
      connection.setId(readRequiredText(this.nameText, messageList, "Name", false));
      connection.setDriver(readRequiredText(this.driverText, messageList, "Java-Treiber", false));
      connection.setUrl(readRequiredText(this.urlText, messageList, "JDBC-URL", false));

      @SuppressWarnings("unchecked")
      Vector currentParameters = (Vector) this.sessionViewer.getInput();
      connection.setSessionProperty(currentParameters);
      // The table's selected row index is stored alongside the list.
      int selectedRow = getSelectedRowIndex(this.sessionViewer);
      connection.setSessionPropertySelection(selectedRow);
      
      connection.setUser(readRequiredText(this.userText, messageList, "User", false));
      connection.setPasswd(readRequiredText(this.passwordText, messageList, "Passwort im Klartext", false));
      connection.setPasswdCrypt(readRequiredText(this.cryptText, messageList, "Passwort verschlüsselt", false));
      
      // The integer is stored unconditionally, even when reading it added a message. Messages only
      // reach the listener.
      int maxConnections = readInteger(this.maxConnText, messageList, "Anzahl Verbindungen", false);
      connection.setMaxConnections(maxConnections);
      
      connection.setStatus(readRequiredText(this.statusText, messageList, "Status", false));

      listener.updateConnectionActions(connection, this, messageList);
    }
  }

  /**
   * Enables or disables the inputs one by one instead of calling super.setEnabled, so the panel
   * itself and its labels keep their state.
   */
  @Override
  public void setEnabled(boolean state) {
    if (!isReady())
      return;

    this.nameText.setEnabled(state);
    this.suggestButton.setEnabled(state);
    this.driverText.setEnabled(state);
    this.urlText.setEnabled(state);
    this.sessionViewer.getTable().setEnabled(state);
    // Disabling this composite also blocks the add, edit and delete buttons inside it, which have
    // no fields of their own.
    this.sessionComposite.setEnabled(state);
    this.userText.setEnabled(state);
    this.passwordText.setEnabled(state);
    this.cryptText.setEnabled(state);
    this.maxConnText.setEnabled(state);
    this.statusText.setEnabled(state);
  }

  /**
   * enable switches editability rather than the enabled state, so a read-only status field can
   * still be scrolled and selected. visible hides the label and the field together. There is no
   * isReady check, so initialize must already have run.
   */
  public void setStatusState(boolean enable, boolean visible) {
    this.statusText.setEditable(enable);
    this.statusLabel.setVisible(visible);
    this.statusText.setVisible(visible);
  }
}
