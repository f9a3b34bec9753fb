package app.ui;

import com.torrirel.image.ImageContainer;

import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

/**
 * Basisklasse fuer Formularpanels mit Hilfsmethoden
 * <p>
 *
 */
public class FormPanel extends Composite {

    /** Zeit-Formatierer */
    DateFormat dateTimeFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss.SSS");
    /** Datum-Formatierer */
    DateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy");
    /** Bild ist bereit fuer Eingabe */
    private boolean ready = false;

    /** Konstruktor */
    public FormPanel(Composite parent, int style) {
        super(parent, style);
    }

    /**
     * Initialisiere Panel
     * <p>
     * @param parent Elternteil
     * @return Instanz
     */
    public Control initialize(Composite parent) {
        // Subclasses call this first and then build their widgets. Guarded methods in subclasses
        // return early until this has run.
        ready = true;
        // Returns the parent. Subclasses override this to return themselves.
        return parent;
    }

    /**
     * Liefere Bereit-Flag
     * <p>
     * @return Bereit-Flag
     */
    public boolean isReady() {
        return ready;
    }

    /**
     * Fuege Ueberschrift ein
     * <p>
     * @param heading Ueberschrift
     * @param collength Spaltenlaenge
     */
    protected void addHeading(String heading, int collength) {
        // A null or empty heading adds no label, so the grid gets no extra row.
        if (heading != null && !heading.equals("")) {
            GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
            // Each logical column is a label and field pair. For example, collength 2 spans 4 grid
            // cells.
            gridData.horizontalSpan = 2 * collength;
            gridData.heightHint = 22;
            Label headingLabel = new Label(this, SWT.CENTER);
            headingLabel.setText(heading);
            headingLabel.setFont(new Font(null, "Times", 12, SWT.BOLD));
            headingLabel.setLayoutData(gridData);
            headingLabel.setBackground(new Color(null, 160, 160, 160));
        }
    }

    /**
     * Fuege Section-Header ein
     * <p>
     * @param parent Elternteil
     * @param heading Ueberschrift
     * @param collength Spaltenlaenge
     */
    protected void addSectionHeader(Composite parent, String heading, int collength) {
        if (heading != null && !heading.equals("")) {
            GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
            // The span follows the same pair rule. createGroupSection passes 100, giving a span of
            // 200 so the header covers the whole row.
            gridData.horizontalSpan = 2 * collength;
            gridData.heightHint = 22;
            Label headingLabel = new Label(parent, SWT.CENTER);
            headingLabel.setText(heading);
            headingLabel.setFont(new Font(null, "Times", 12, SWT.BOLD));
            headingLabel.setLayoutData(gridData);
            headingLabel.setBackground(new Color(null, 160, 160, 160));
            // Leerzeile als Offset
            GridData gridData2 = new GridData(GridData.FILL_HORIZONTAL);
            gridData2.horizontalSpan = 2 * collength;
            // An empty 6-pixel row keeps the section content away from the header.
            gridData2.heightHint = 6;
            Label emptyLabel2 = new Label(parent, SWT.CENTER);
            emptyLabel2.setLayoutData(gridData2);
        }
    }

    /**
     * Erzeuge Tabellenrahmen für Labels und Input-Felder
     * <p>
     * @param parent Elternteil
     * @param collength Spaltenlaenge
     * @return Neuer Tabellenrahmen
     */
    protected Composite createGridContainer(Composite parent, int collength) {
        Composite grid = new Composite(parent, SWT.NONE);
        GridLayout gridLayout = new GridLayout();
        // Two grid columns per logical column. For example, collength 3 gives 6 columns, that is
        // three label and field pairs.
        gridLayout.numColumns = 2 * collength;
        gridLayout.horizontalSpacing = 10;
        gridLayout.verticalSpacing = 10;
        grid.setLayout(gridLayout);
        grid.setLayoutData(new GridData(GridData.FILL_BOTH | GridData.VERTICAL_ALIGN_BEGINNING | GridData.HORIZONTAL_ALIGN_BEGINNING));
        return grid;
    }

    /**
     * Erzeuge Gruppen-Block sowie Tabellenrahmen fuer Labels und Input-Felder
     * <p>
     * @param parent Elternteil
     * @param text Text
     * @param image Image
     * @param collength Spaltenlaenge
     * @param ncol Spaltennummer
     * @param addbuttons Flag zum Erzeugen von Buttons
     * @param compositeOnly Flag fuer reinen Composite oder Gruppenbox
     * @param grobStil ungenutztes Flag
     * @return Neuer Tabellenrahmen
     */
    protected Composite createGroupSection(Composite parent, String text, String image, int collength, int ncol, boolean addbuttons, boolean compositeOnly, boolean grobStil) {
        Composite group = null;
        if (compositeOnly) {
            group = new Composite(parent, SWT.NONE);
        } else {
            group = new Group(parent, SWT.NONE);
            ((Group)group).setText(text);
        }
        GridLayout gridLayout = new GridLayout();
        if (addbuttons) {
            // One extra column holds the button strip. For example, collength 2 gives 5 columns.
            gridLayout.numColumns = 2 * collength + 1;
        } else {
            gridLayout.numColumns = 2 * collength;
        }
        if (compositeOnly) {
            // The parent must use a GridLayout, or this cast fails. Its spacing and margins are
            // set to 0, which affects all of its children, not only this section.
            GridLayout parentGridLayout = (GridLayout)parent.getLayout();
            parentGridLayout.horizontalSpacing = 0;
            parentGridLayout.verticalSpacing = 0;
            parentGridLayout.marginHeight = 0;
            parentGridLayout.marginWidth = 0;
            gridLayout.marginHeight = 0;
            gridLayout.marginWidth = 0;
        }
        gridLayout.horizontalSpacing = 1;
        gridLayout.verticalSpacing = 1;
        group.setLayout(gridLayout);
        GridData gridData = new GridData(GridData.FILL_BOTH);
        // The span covers ncol sections plus the gaps between them. For example, ncol 1 gives 1
        // and ncol 3 gives 5. Values below 1 count as 1.
        gridData.horizontalSpan = 1 + 2 * (Math.max(ncol, 1) - 1);
        group.setLayoutData(gridData);
        // Header
        addSectionHeader(group, text, 100);
        // Bild
        Label groupImage = new Label(group, SWT.NONE);
        if (image != null) {
            groupImage.setImage(ImageContainer.getImage(image));
        }
        groupImage.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_BEGINNING | GridData.HORIZONTAL_ALIGN_BEGINNING));
        // Gruppe
        Composite container = new Composite(group, SWT.NONE);
        GridLayout containerGridLayout = new GridLayout();
        containerGridLayout.numColumns = 2 * collength;
        containerGridLayout.horizontalSpacing = 10;
        containerGridLayout.verticalSpacing = 10;
        container.setLayout(containerGridLayout);
        container.setLayoutData(new GridData(GridData.FILL_BOTH | GridData.VERTICAL_ALIGN_BEGINNING | GridData.HORIZONTAL_ALIGN_BEGINNING));
        // Buttons
        if (addbuttons) {
            Composite buttonsOuterContainer = new Composite(group, SWT.NONE);
            GridLayout buttonsContainerGridLayout = new GridLayout();
            buttonsOuterContainer.setLayout(buttonsContainerGridLayout);
            buttonsOuterContainer.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_BEGINNING | GridData.HORIZONTAL_ALIGN_BEGINNING));
            // Callers find the button strip through getData("button_frame") on the returned
            // container.
            container.setData("button_frame", buttonsOuterContainer);
        }
        // Returns the inner container, not the group, so callers add their fields inside the
        // section.
        return container;
    }

    /**
     * Setze Text
     * <p>
     * @param text Text
     * @param value Wert (String)
     */
    protected void setTextValue(Text text, String value) {
        // null is shown as an empty field.
        if (value != null) {
            text.setText(value);
        } else {
            text.setText("");
        }
    }

    /**
     * Setze Browser Text
     * <p>
     * @param browser Browser
     * @param value Wert (String)
     */
    protected void setBrowserText(Browser browser, String value) {
        if (value != null) {
            browser.setText(value);
        } else {
            browser.setText("");
        }
    }

    /**
     * Setze Label Text
     * <p>
     * @param label Label
     * @param value Wert (String)
     */
    protected void setLabelText(Label label, String value) {
        if (value != null) {
            label.setText(value);
        } else {
            label.setText("");
        }
    }

    /**
     * Setze Text
     * <p>
     * @param text Text
     * @param value Wert (int)
     */
    protected void setIntValue(Text text, int value) {
        text.setText(Integer.toString(value));
    }

    /**
     * Setze Progress
     * <p>
     * @param progressBar Fortschrittsbalken
     * @param value Wert
     */
    protected void setProgress(ProgressBar progressBar, int value) {
        progressBar.setSelection(value);
    }

    /**
     * Setze ComboBox Text
     * <p>
     * @param combo Combo
     * @param value Wert (String)
     */
    protected void setComboText(Combo combo, String value) {
        if (value != null) {
            combo.setText(value);
        } else {
            combo.setText("");
        }
    }

    /**
     * Setze Datum
     * <p>
     * @param text Text
     * @param date Datum
     */
    protected void setDateValue(Text text, Date date) {
        if (date != null) {
            text.setText(dateTimeFormat.format(date));
        } else {
            text.setText("");
        }
    }

    /**
     * Setze ComboBox Auswahlindex
     * <p>
     * @param combo ComboBox
     * @param selIdx Auswahlindex
     * @param values Werte
     * @param labels Bezeichnungen
     */
    protected void selectComboIndex(CCombo combo, int selIdx, String[] values, String[] labels) {
        // A negative index selects the first entry. Other indexes are passed to the combo
        // unchanged.
        if (selIdx < 0) {
            combo.select(0);
        } else {
            combo.select(selIdx);
        }
    }

    /**
     * Setze ComboBox Werte
     * <p>
     * @param combo ComboBox
     * @param value Wert (String)
     * @param values Werte
     * @param labels Bezeichnungen
     */
    protected void selectComboValue(Combo combo, String value, String[] values, String[] labels) {
        if (value == null) {
            combo.select(0);
        } else {
            // Combo items must be in the same order as values, since the matching position is
            // selected.
            for (int i = 0; i < values.length; i++) {
                if (value.equals(values[i])) {
                    combo.select(i);
                    return;
                } else {
                    // Until a match is found the first entry stays selected. Without any match,
                    // the first entry remains.
                    combo.select(0);
                }
            }
        }
    }

    /**
     * Setze ComboBox Werte
     * <p>
     * @param combo ComboBox
     * @param value Wert (String)
     * @param values Werte
     * @param labels Bezeichnungen
     */
    protected void selectCComboValue(CCombo combo, String value, String[] values, String[] labels) {
        // A null value selects the first entry.
        if (value == null) {
            combo.select(0);
        } else {
            // Same matching as selectComboValue: position in values equals item position, and no
            // match falls back to the first entry.
            for (int i = 0; i < values.length; i++) {
                if (value.equals(values[i])) {
                    combo.select(i);
                    return;
                } else {
                    combo.select(0);
                }
            }
        }
    }

    /**
     * Setze Auswahlindex auf Tab
     * <p>
     * @param tab Tab
     * @param selIdx Auswahlindex
     * @param values Werte
     * @param labels Bezeichnungen
     */
    protected void selectTabIndex(TabFolder tab, int selIdx, String[] values, String[] labels) {
        if (selIdx < 0) {
            tab.setSelection(0);
        } else {
            tab.setSelection(selIdx);
        }
    }

    /**
     * Setze Combo Boolean
     * <p>
     * @param combo Combo
     * @param value Wert (Boolean)
     * @param values Werte
     * @param labels Bezeichnungen
     */
    protected void selectComboBoolean(Combo combo, Boolean value, String[] values, String[] labels) {
        String strValue = null;
        if (value == null) {
            // null is matched against an empty string entry. Without one, the first entry is
            // selected.
            strValue = "";
        } else {
            // For example, Boolean.TRUE selects the entry whose value is the string "true".
            strValue = value.booleanValue() ? "true" : "false";
        }
        for (int i = 0; i < values.length; i++) {
            if (values[i].equals(strValue)) {
                combo.select(i);
                return;
            }
        }
        combo.select(0);
    }

    /**
     * Fuelle Liste
     * <p>
     * @param list Liste
     * @param currList Dynamische Liste
     * @param allAvailList Komplette Liste
     * @param labelProvider Label Provider
     */
    public static void fillSelectionList(List list, Vector currList, Vector allAvailList, LabelProvider labelProvider) {
        // List indexes equal allAvailList indexes, which getSelectedItems relies on. currList must
        // not be null when allAvailList is given.
        list.removeAll();
        if (allAvailList != null) {
            for (int i = 0; i < allAvailList.size(); i++) {
                Object element = allAvailList.get(i);
                list.add(labelProvider.getText(element));
                // Selection uses contains, so elements are compared with equals.
                if (currList.contains(element)) {
                    list.select(i);
                } else {
                    list.deselect(i);
                }
            }
        }
    }

    /**
     * Fuelle gefilterte Liste
     * <p>
     * @param list Liste
     * @param currList Dynamische Liste
     * @param allAvailList Komplette Liste
     * @param labelProvider Label Provider
     */
    protected void fillFilteredList(List list, Vector currList, Vector allAvailList, LabelProvider labelProvider) {
        list.removeAll();
        Vector displayList = new Vector();
        if (allAvailList != null) {
            for (int i = 0; i < allAvailList.size(); i++) {
                Object element = allAvailList.get(i);
                if (currList.contains(element)) {
                    list.add(labelProvider.getText(element));
                    displayList.add(element);
                }
            }
        }
        // The shown elements are stored on the list so getListData can map filtered indexes back
        // to objects.
        list.setData(displayList);
    }

    /**
     * Fuelle ComboBox Items
     * <p>
     * @param combo Combo
     * @param param Parameter
     * @param items Objekte
     * @param labelProvider Label Provider
     */
    protected void fillComboItems(Combo combo, Object param, Vector items, LabelProvider labelProvider) {
        if (items == null) {
            combo.setItems(new String[0]);
            // An empty item list leaves the combo with no selection.
            combo.select(-1);
        } else {
            String[] values = new String[items.size()];
            // Index des aktuellen Elements fuer die Auswahl merken
            int index = -1;
            for (int i = 0; i < items.size(); i++) {
                // If equal items repeat, the last one wins. If param is not found, index stays -1
                // and nothing is selected.
                if (items.elementAt(i).equals(param)) {
                    index = i;
                }
                values[i] = labelProvider.getText(items.elementAt(i));
            }
            combo.setItems(values);
            combo.select(index);
        }
    }

    /**
     * Lese Text
     * <p>
     * @param text Text
     * @return Wert (String)
     */
    protected String readText(Text text) {
        // Carriage returns are removed so multi-line text keeps only line feeds. For example,
        // "a\r\nb" becomes "a\nb".
        return text.getText().replaceAll("\r", "");
    }

    /**
     * Lese erforderlichen Text
     * <p>
     * @param text Text
     * @param errorList Liste von Fehlern
     * @param name Name
     * @param forceNull Null erzwingen
     * @return Wert (String)
     */
    protected String readRequiredText(Text text, Vector errorList, String name, boolean forceNull) {
        String value = text.getText();
        // An empty field always adds an error. forceNull only decides whether null or an empty
        // string is returned.
        if (value == null || value.equals("")) {
            if (forceNull) {
                errorList.add(MessageFormat.format("Das Feld {0} ist ein Pflichtfeld und muss bef\u00fcllt werden.", new Object[] { name }));
                return null;
            } else {
                errorList.add(MessageFormat.format("Das Feld {0} ist ein Pflichtfeld und muss bef\u00fcllt werden.", new Object[] { name }));
                return "";
            }
        } else {
            // Carriage returns are stripped only when a value is present.
            return value.replaceAll("\r", "");
        }
    }

    /**
     * Lese erforderliche ComboBox
     * <p>
     * @param combo ComboBox
     * @param errorList Liste von Fehlern
     * @param name Name
     * @param forceNull Null erzwingen
     * @return Wert (String)
     */
    protected String readRequiredCombo(Combo combo, Vector errorList, String name, boolean forceNull) {
        String value = combo.getText();
        if (value == null || value.equals("")) {
            if (forceNull) {
                errorList.add(MessageFormat.format("Das Feld {0} ist ein Pflichtfeld und muss bef\u00fcllt werden.", new Object[] { name }));
                return null;
            } else {
                errorList.add(MessageFormat.format("Das Feld {0} ist ein Pflichtfeld und muss bef\u00fcllt werden.", new Object[] { name }));
                return "";
            }
        } else {
            return value.replaceAll("\r", "");
        }
    }

    /**
     * Bestimme Auswahl
     * <p>
     * @param list Liste
     * @param allAvailList Komplette Liste
     * @return Ausgewählte Elemente
     */
    public static Vector getSelectedItems(List list, Vector allAvailList) {
        Vector selectedItems = new Vector();
        // This assumes list indexes equal allAvailList indexes, as filled by fillSelectionList.
        for (int i = 0; i < allAvailList.size(); i++) {
            Object elem = allAvailList.get(i);
            if (list.isSelected(i)) {
                selectedItems.add(elem);
            }
        }
        return selectedItems;
    }

    /**
     * Bestimme gefilterte Listendaten
     * <p>
     * @param list Liste
     * @param allAvailList Komplette Liste
     * @return Gefilterte Listendaten
     */
    protected Vector getListData(List list, Vector allAvailList) {
       // allAvailList is not read. The result is whatever fillFilteredList stored, or null if it
       // never ran.
       Vector items = (Vector)list.getData();
       return items;
    }

    /**
     * Lese Auswahlzeilenindex
     * <p>
     * @param tableViewer Tabellen-Viewer
     * @return Auswahlzeilenindex
     */
    protected int getSelectedRowIndex(TableViewer tableViewer) {
        int selectedIndex = -1;
        // The table's selection index is in display order. The row object is looked up in the
        // input Vector, so the result is an index into the input. The input must be a Vector.
        int selection = tableViewer.getTable().getSelectionIndex();
        if (selection != -1) {
            TableItem selections[] = tableViewer.getTable().getItems();
            Object selectedRow = selections[selection].getData();
            selectedIndex = ((Vector)tableViewer.getInput()).indexOf(selectedRow);
        }
        return selectedIndex;
    }

    /**
     * Bestimme Auswahlwert
     * <p>
     * @param combo ComboBox
     * @param values Werte
     * @return Wert (String)
     */
    protected String getSelectedComboValue(Combo combo, String[] values) {
        int selectedIndex = combo.getSelectionIndex();
        if (selectedIndex == -1) {
            // With no selection the first value is returned, so values must not be empty.
            selectedIndex = 0;
        }
        return values[selectedIndex];
    }

    /**
     * Bestimme Auswahlindex
     * <p>
     * @param tab Tab
     * @param values Werte
     * @return Auswahlindex
     */
    protected int getSelectedTabIndex(TabFolder tab, String[] values) {
        int selectedIndex = tab.getSelectionIndex();
        if (selectedIndex == -1) {
            selectedIndex = 0;
        }
        return selectedIndex;
    }

    /**
     * Parse Datum
     * <p>
     * @param strDate Datum
     * @param errorList Liste von Fehlern
     * @param name Name
     * @return Wert
     */
    protected java.util.Date parseDate(String strDate, Vector errorList, String name) {
        try {
            if (strDate == null || strDate.equals("")) {
                return null;
            } else {
                // The input must match the full date-and-time pattern. A date without a time part
                // is reported as an error.
                return dateTimeFormat.parse(strDate);
            }
        } catch (ParseException e) {
            errorList.add(MessageFormat.format("Das Feld {0} enth\u00e4lt {1}. Dies ist kein g\u00fcltges Zeitformat.", new Object[] { name, strDate }));
            return null;
        }
    }

    /**
     * Lese Ganzzahl
     * <p>
     * @param text Text
     * @param errorList Liste von Fehlern
     * @param name Name
     * @param forceNull Null erzwingen
     * @return Wert (Integer)
     */
    protected Integer readInteger(Text text, Vector errorList, String name, boolean forceNull) {
        if (text.getText() == null || text.getText().equals("")) {
            // With forceNull an empty field returns null without an error. Without it, the field
            // counts as required and 0 is returned.
            if (!forceNull) {
                errorList.add(MessageFormat.format("Das Feld {0} ist ein Pflichtfeld und muss bef\u00fcllt werden.", new Object[] { name }));
            }
            if (forceNull) {
                return null;
            } else {
                return new Integer(0);
            }
        } else {
            try {
                // Text that is not a number, or is outside the int range such as "3000000000",
                // raises NumberFormatException.
                return Integer.parseInt(text.getText());
            } catch (NumberFormatException e) {
                errorList.add(MessageFormat.format("Das Feld {0} enth\u00e4lt {1}. Dies ist kein g\u00fcltges Nummernformat.", new Object[] { name, text.getText() }));
                if (forceNull) {
                    return null;
                } else {
                    return new Integer(0);
                }
            }
        }
    }

    /**
     * Lese Boolesche ComboBox
     * <p>
     * @param combo ComboBox
     * @param values Werte
     * @return Wert (boolean)
     */
    protected boolean readBooleanCombo(Combo combo, String[] values) {
        int selectedIndex = combo.getSelectionIndex();
        if (selectedIndex == -1) {
            // With no selection the value reads as true.
            return true;
        }
        // Only an entry equal to the literal "true" gives true.
        return values[selectedIndex].equals("true");
    }

    /**
     * Lese Auswahlindex
     * <p>
     * @param combo ComboBox
     * @param values Werte
     * @return Wert (int)
     */
    protected int getSelectedCComboIndex(CCombo combo, String[] values) {
        int selectedIndex = combo.getSelectionIndex();
        if (selectedIndex == -1) {
            // No selection maps to 0, so callers cannot tell it apart from the first entry.
            selectedIndex = 0;
        }
        return selectedIndex;
    }

    /**
     * Lese Objekt Combo
     * <p>
     * @param combo ComboBox
     * @param items Objekte
     * @return Auswahlobjekt
     */
    protected Object getSelectedComboItem(Combo combo, Vector items) {
        int selectedIndex = combo.getSelectionIndex();
        // No selection, or an index past the end of items, returns null.
        if (selectedIndex >= 0 && selectedIndex < items.size()) {
            return items.elementAt(selectedIndex);
        } else {
            return null;
        }
    }

    /**
     * Fuege Key-Listener zum Text hinzu
     * <p>
     * @param text Text
     */
    protected void addTextKeyListener(Text text) {
        text.addKeyListener(new SelectAllKeyListener(this, text));
    }

    /**
     * Balanciere Sash-Form Gewichtung
     * <p>
     * @param sashForm SashForm
     * @param left Linke Komponente
     * @param right Rechte Komponente
     */
    protected void balanceSashWeights(SashForm sashForm, Composite left, Composite right) {
        int widthLeft = left.computeSize(SWT.DEFAULT, SWT.DEFAULT).x;
        int widthRight = right.computeSize(SWT.DEFAULT, SWT.DEFAULT).x;
        // The preferred widths are clamped: left to 150..300 and right to 150..600. For example,
        // widths 80 and 900 give weights 150 and 600, a 1:4 split.
        int left2 = Math.max(150, Math.min(300, widthLeft));
        int right2 = Math.max(150, Math.min(600, widthRight));
        sashForm.setWeights(new int[] { left2, right2});
    }

}
