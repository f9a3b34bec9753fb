package app.ui;

import com.torrirel.ObjectLabelProvider;
import com.torrirel.data.ParameterValue;
import com.torrirel.data.ParameterValues;

import java.util.Vector;

import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.window.ApplicationWindow;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Menu;

/**
           Form that shows the list of parameter values next to
           a form with the details of the selected value.
     */
public class ParameterValuesEditor extends FormPanel {
    private Label valueLabel;
    private Composite tableComposite;
    /**
     * Package-visible, like contentProvider and tableViewer, so other classes in app.ui can reach
     * them.
     */
    ParameterValueEditor valueEditor;

    ParameterValueContentProvider contentProvider;
    TableViewer tableViewer;

    private Button selectAllButton;


    /**
           This class contains the logic to display
           labels in the list.
     */
    static ObjectLabelProvider labelProvider = new ObjectLabelProvider();

    /*
           References to surrounding controls. Set by
           the place that creates the list.
     */
    final ApplicationWindow window;
    final com.torrirel.ActionStateUpdater context;
    private final TitleAreaDialog dialog;

    public ParameterValuesEditor(Composite parent,
                                  int style,
                                  ApplicationWindow window,
                                  TitleAreaDialog dialog,
                                  com.torrirel.ActionStateUpdater context) {

        super(parent, style);
        this.window = window;
        this.dialog = dialog;
        this.context = context;
    }

    /**
           Build the table and form that are displayed
           to the user.
     */
    @Override
    public Control initialize(Composite parent) {
        super.initialize(parent);

        // Set the layout for this form part.
        GridLayout gridLayout = new GridLayout();
        // Two columns: the heading spans both, then the "Wert" label takes the first cell and the
        // sash the second.
        gridLayout.numColumns = 2;
        gridLayout.horizontalSpacing = 3;
        gridLayout.verticalSpacing = 3;
        setLayout(gridLayout);
        setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

        // Add a heading for this editor
        addHeading("Parameterwerte", 2);

        // Create the label for the table.
        valueLabel = new Label(this, SWT.NONE);
        valueLabel.setText("Wert");

        /*
               Divide the space between the table and the
               form that displays the details of each item
         */
        SashForm sash = new SashForm(this, SWT.HORIZONTAL);
        sash.setLayout(new FillLayout());
        sash.setLayoutData(new GridData(GridData.FILL_BOTH));

        /*
               The following units of code create all
               the widgetry to display the list.
         */

        // Create a place to put the table inside the sash.
        tableComposite = new Composite(sash, SWT.NONE);
        GridLayout tableCompositeLayout = new GridLayout();
        // Table on the left, button column on the right; zero margins keep the table flush with
        // the sash pane.
        tableCompositeLayout.numColumns = 2;
        tableCompositeLayout.marginWidth = 0;
        tableCompositeLayout.marginHeight = 0;
        tableCompositeLayout.horizontalSpacing = 4;
        tableCompositeLayout.verticalSpacing = 4;
        tableComposite.setLayout(tableCompositeLayout);
        tableComposite.setLayoutData(new GridData(GridData.FILL_BOTH));

        // Create the list itself: the TableViewer object
        tableViewer = new TableViewer(tableComposite,
                SWT.BORDER | SWT.FULL_SELECTION);

        /*
               Create this composite that holds the buttons
               for the list.
         */
        Composite buttonComposite = new Composite(tableComposite, SWT.NONE);
        buttonComposite.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_BEGINNING));
        // One column of equal-width buttons, stacked top-down in the order they are created.
        buttonComposite.setLayout(new GridLayout(1, true));

        // Create the content provider and label provider.
        contentProvider =
                new ParameterValueContentProvider(this);

        tableViewer.setContentProvider(contentProvider);

        tableViewer.setLabelProvider(new ObjectLabelProvider());

        // Set which portions of the control's space
        // the table controls.
        tableViewer.getTable().setLayoutData(
                new GridData(GridData.FILL_BOTH));

        // Create an empty context menu for the table.
        Menu menu = new Menu (tableViewer.getTable());
        tableViewer.getTable().setMenu(menu);

        /*
               Create each of the buttons in the list
         */

        // The "Add" button is made here.
        // Also define and add a handler for the button.
        Button addButton = new Button(buttonComposite, SWT.NONE);
        addButton.setText("Anlegen");
        addButton.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        addButton.addSelectionListener(new AddValueListener(this));

        tableViewer.addSelectionChangedListener(
                new ParameterListSelectionListener(this));
        // Do the same with the "Remove" button
        Button removeButton = new Button(buttonComposite, SWT.NONE);
        // Unicode escapes keep the source ASCII.
        removeButton.setText("L\u00f6schen");
        removeButton.setLayoutData(
                new GridData(GridData.FILL_HORIZONTAL));
        removeButton.addSelectionListener(new
                                                   RemoveValueListener(this));

        Button upButton = new Button(buttonComposite, SWT.NONE);
        upButton.setText("nach oben");
        upButton.setLayoutData(
                new GridData(GridData.FILL_HORIZONTAL));
        upButton.addSelectionListener(new
                                               MoveItemUpListener(this));
        Button downButton = new Button(buttonComposite, SWT.NONE);
        downButton.setText("nach unten");
        downButton.setLayoutData(
                new GridData(GridData.FILL_HORIZONTAL));
        downButton.addSelectionListener(new
                                                 MoveItemDownListener(this));
        // Create the form for this list, which defines
        // the details of each item in the list.
        valueEditor = new ParameterValueEditor(sash,
                SWT.BORDER, window, dialog, context);
        // The detail form's widgets use the form itself as parent, so it becomes the second sash
        // pane; the argument only goes on to FormPanel.initialize.
        valueEditor.initialize(tableComposite);
        valueEditor.setLayoutData(new GridData(GridData.FILL_BOTH));

        // Both panes exist only from here on; a SashForm keeps one weight per child.
        balanceSashWeights(sash, tableViewer.getTable(), valueEditor);
        // Created last, so it sits at the bottom of the button column.
        selectAllButton = new Button(buttonComposite, SWT.NONE);
        selectAllButton.setText("Alle \u00dcbertragen");
        selectAllButton.setLayoutData(
                new GridData(GridData.FILL_HORIZONTAL));
        selectAllButton.addSelectionListener(new ApplyParametersListener(this));
        return this;
    }

    /**
           Fill the table and the detail form from the
           passed values.
     */
    public void fillFields(ParameterValues values,
                           com.torrirel.ActionStateUpdater context) {
        // do nothing on the off chance that the controls have not been created
        if (!isReady()) return;

        if (values != null) {
            setEnabled(true);
            tableViewer.setInput(values.getParameterValue());
            // -1 means no row is selected; any other index must be a valid index into
            // getParameterValue(), or get fails.
            if (values.getParameterValueSelection() == -1) {
                contentProvider.selectValue(
                        null, tableViewer,
                        valueEditor, context, false);
            } else {
                contentProvider.selectValue((ParameterValue)values.getParameterValue().get(values.getParameterValueSelection()),
                        tableViewer,
                        valueEditor, context, false);
            }
        } else {
            // Null values disable the form, empty the table and clear the detail fields.
            setEnabled(false);
            tableViewer.setInput(null);
            contentProvider.selectValue(null, tableViewer, valueEditor, context, false);
        }
    }

    /**
           Write the table contents and the selected row
           back to the passed object.
     */
    public void readFields(ParameterValues values,
                           com.torrirel.ActionStateUpdater context,
                           Vector invalidFields) {
        // do nothing on the off chance that the controls have not been created
        if (!isReady()) return;

        if (values != null) {
            // getInput returns the list set in fillFields or by a later setInput, so it has to be
            // a Vector for this cast.
            values.setParameterValue((Vector) tableViewer.getInput());
            // Copy the edits of the current value back.
            contentProvider.saveValue(
                    valueEditor, context, invalidFields);
            // Stored so fillFields can reselect the row later; that code treats -1 as no
            // selection.
            values.setParameterValueSelection(getSelectedRowIndex(tableViewer));
        }
    }

    /*
           Set all the fields and buttons to enable and disabled
     */
    @Override
    public void setEnabled(boolean enabled) {
        // do nothing on the off chance that the controls have not been created
        if (!isReady()) return;

        // Enable or disable the table, its buttons and fields.
        tableViewer.getTable().setEnabled(enabled);
        tableComposite.setEnabled(enabled);
        selectAllButton.setEnabled(enabled);
    }
}
