package com.torrirel.exporter;

import com.inzoom.comjni.ComJniException;
import com.inzoom.comjni.Variant;
import com.torrirel.ValueHolder;
import com.torrirel.data.ColumnData;
import com.torrirel.data.Command;
import com.torrirel.data.ExcelColumn;
import com.torrirel.data.ExportData;
import com.torrirel.data.Preferences;
import com.torrirel.data.SqlJob;
import com.torrirel.SqlValueConverter;
import com.torrirel.kernel.TorriRelCompiler;
import com.torrirel.log.LogHelper;
import com.torrirel.util.Util;

import java.io.File;
import java.io.IOException;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;
import java.util.regex.Pattern;

import javax.script.Bindings;

import jcw.ms.Excel.Range;
import jcw.ms.Excel.Workbook;
import jcw.ms.Excel.Worksheet;
import jcw.ms.Graph.jcw.ChartJCW;
import jcw.ms.Graph.jcw.RangeJCW;
import jcw.ms.PowerPoint.Application;
import jcw.ms.PowerPoint.CellRange;
import jcw.ms.PowerPoint.DocumentWindow;
import jcw.ms.PowerPoint.Presentation;
import jcw.ms.PowerPoint.Presentations;
import jcw.ms.PowerPoint.Rows;
import jcw.ms.PowerPoint.Selection;
import jcw.ms.PowerPoint.Shape;
import jcw.ms.PowerPoint.ShapeRange;
import jcw.ms.PowerPoint.Shapes;
import jcw.ms.PowerPoint.Slides;
import jcw.ms.PowerPoint.TextFrame;
import jcw.ms.PowerPoint.TextRange;

/**
 * This class allows to export data to a Microsoft PowerPoint file.
 * Please note the close() method has to be called to free
 * resources obtained from PowerPoint.
 */

public class PowerPointExporter implements
  ExporterInterface  
{
  // members assigned via the constructor
  File  outputFile;
  /**
   * Copied to the output file at open, so the template itself is never modified.
   */
  File  templateFile;
  String encoding;
  boolean keepOpen=false;
  Preferences preferences;

  //SqlJob owner to log messages to
  SqlJob job;

  //application object
  Application application = null;

  //flag which determines if the output document is ok
  boolean enabledFlag=false;

  // the different powerpoint objects we obtain
  Presentations presentations;       // the presentations collection
  Presentation presentation;         // the presentation
  DocumentWindow documentWindow;
  
  // the command which currently owns this exporter
  Command owner=null;

  String startCell;
  String[] rowResort = null;
  int counter = 0;
  boolean transpose;
  boolean fillFormat = false;
  boolean fillEmpty  = false;
  boolean active = true;
  /**
   * Tag to a Vector of TextRange. A range appears once per tag occurrence.
   */
  HashMap textRangesByTag = new HashMap();
  /**
   * Tag to the ValueHolder of the table or OLE cell that holds it, with one-based row and column.
   */
  HashMap cellsByTag = new HashMap();
  HashMap excelColumns = null;
  /**
   * Zero-based offsets of the anchor cell, set again before every cell write.
   */
  int colOffset = 0;
  int rowOffset = 0;

  int rowIndex;

  // constants
  private static String semicolon = ";";
  private static String space = " ";

  File tempFile = null;
  /**
   * Collects the formatted values of the current element until closeElement puts them into the
   * text frames.
   */
  StringBuffer rowBuffer = new StringBuffer();


  /**
   * Constructor. Creates a new PowerPointExporter to the given file
   * using the encoding parameter and outputs error messages
   * to the given SqlJob.
   * @param job A SqlJob instance used to log messages.
   * @param outputFile The file to write to.
   * @param encoding The encoding used to display file names.
   */
  public PowerPointExporter (SqlJob job, File outputFile, File templateFile, String encoding, boolean keepOpen, Preferences preferences) 
  {
    this.outputFile = outputFile;
    this.templateFile = templateFile;
    this.encoding = encoding;
    this.job = job;
    this.keepOpen=keepOpen;
    this.preferences=preferences;
  } 

  /**
   * Opens the COM interface to Microsoft PowerPoint and initializes this
   * exporter to write to the given file.
   */
  @Override
  public  void open() 
  {
    if (active == true) {
      try 
      {
        // A new PowerPoint instance is started for every open. Nothing happens while active is
        // false.
        application = new Application();
        application.setVisible(1);
        presentations = application.getPresentations();
        application.setWindowState(1);
        application.setDisplayAlerts(1);

        // check if we are using a template
        if ((templateFile != null) && (!templateFile.toString().equals("")) == true) {

          // we are using a template
          File _templateFile = templateFile;
          // The template path is made absolute so the copy does not depend on the current
          // directory.
          if (((templateFile != null) && (!templateFile.toString().equals("")) && (templateFile.isAbsolute() == false)) == true) {
            _templateFile = new File(templateFile.getAbsoluteFile().toString());
          }
          // The output path is made absolute before it is handed to PowerPoint, which runs in its
          // own process with its own working directory.
          File _outputFile = outputFile;
          if (((outputFile != null) && (!outputFile.toString().equals("")) && (outputFile.isAbsolute() == false)) == true) {
            _outputFile = new File(outputFile.getAbsoluteFile().toString());
          }

          //copy the template to the output file
          try {

            //try to copy the template
            Util.copyFile(_templateFile, outputFile,true);

            //open it with a window, the tags are searched through it
            presentation=presentations.open(_outputFile.toString(), 0, 0, -1);
          } 
          catch (IOException e) 
          {
            // If the template cannot be copied, export continues into a new empty presentation
            // saved at the output path.
            LogHelper.logError(
              61, 
              job, "FLE", "Logger.FLE.error_io_copy",
              Util.describeFile(templateFile),  Util.describeFile(outputFile), 
              e.getLocalizedMessage(),e);


            // now create a empty file
            presentation = presentations.add();

            //save the presentation to the file
            try 
            {
              presentation.saveAs(_outputFile.toString());
            }
            catch (ComJniException f) 
            {
               LogHelper.logError(
              62, 
              job, "FLE", "Logger.FLE.error_io_save",
              Util.describeFile(_outputFile),  
              f.getLocalizedMessage(), f);
            }

          }
        } else {
          // we are not using a template

          // now create a empty file
          presentation = presentations.add();

          // first, remove any existing file
          outputFile.delete();
          // The existing output file is deleted first so that saveAs starts from a fresh file.
          File _outputFile = outputFile;
          if (((outputFile != null) && (!outputFile.toString().equals("")) && (outputFile.isAbsolute() == false)) == true)
            _outputFile = new File(outputFile.getAbsoluteFile().toString());

          //save the presentation to the file
          try 
          {
            presentation.saveAs(_outputFile.toString());
          }
          catch (ComJniException f) 
          {
             LogHelper.logError(
              60, 
              job, "FLE", "Logger.FLE.error_io_save",
              Util.describeFile(_outputFile),  
              f.getLocalizedMessage(), f);
          }
          
        }
      }
      // an error occured
      catch (ComJniException e) {
        LogHelper.logError(
          63, 
          job, "EXP", "Logger.EXP.error_jacozoom_open_presentation",  "???",
          outputFile.toString(), e.getLocalizedMessage(), e);
        // Opening failed, so the window lookup and the tag scan are skipped and presentation may
        // be null.
        return;
      }
      try{
        // The tag scan runs right after opening, over every slide in order, so all tags are known
        // before any element is written.
        documentWindow=presentation.getWindows().item(1);
        
        documentWindow.setViewType(9);
        documentWindow.getSelection().getSlideRange().getShapes();
        Slides slides=presentation.getSlides();
        for(int i=1;i<=slides.getCount();i++){
          appendTextRanges(slides.item(new Variant(i)).getShapes());
        }
      }catch(ComJniException e){
        LogHelper.logError(
                64,
                job, "EXP", "Logger.EXP.error_jacozoom_appendtextranges",  "???",
                e.getLocalizedMessage(),e);
      }
    }
  }

  
  public void addTextbox(Shapes shapes){
    try{
      Shape textbox;

      // Adds a fixed-text box at left 120 and top 30, sized 300 by 30 points.
      textbox = shapes.addTextbox(1, 120,30,300,30);
      textbox.getTextFrame().getTextRange().setText("Diese Folie ist eingefügt.");
    }
    catch(ComJniException e){
      LogHelper.logError(
                65,
                job, "EXP", "Logger.EXP.error_jacozoom_ppt_message",  "???",
                e.getLocalizedMessage(),e);
    }
  }

  //not used
  public void addExcelSheet8_unused(Shapes shapes){
    try{
      Shape ole_shape = shapes.addOLEObject(100, 100, 200, 170, "Excel.Sheet.8");
      Worksheet workbook;
      Range sheet1;
      ole_shape.setLeft(60);
      workbook=Worksheet.getWorksheetFromUnknown(Workbook.get_WorkbookFromUnknown(ole_shape
        .getOLEFormat()
        .getObject())
        .getWorksheets()

        .getItem(new Variant(1)));
      sheet1=workbook.getRange(new Variant("A1"));
      sheet1.setValue(new Variant("hallo!"));
      sheet1.borderAround(new Variant(1), 3);
      sheet1=workbook.getRange(new Variant("A3"));
      sheet1.setValue(new Variant("@AHA7@"));
    }
    catch(ComJniException e){
      LogHelper.logError(
                66,
                job, "EXP", "Logger.EXP.error_jacozoom_ppt_message",  "???",
                e.getLocalizedMessage(),e);
    }
  }

  public void addExcelChart8_unused(Shapes shapes){
    try{
      Worksheet workbook; //Workbook, document
      Range     sheet1;   //Sheet1, Range
      Shape ole_shape=shapes.addOLEObject(60, 300, 250, 200, "Excel.Chart.8");
      workbook=Worksheet.getWorksheetFromUnknown(Workbook.get_WorkbookFromUnknown(ole_shape
        .getOLEFormat()
        .getObject())
        .getWorksheets()
        .getItem(new Variant(1)));
      sheet1=workbook.getRange(new Variant("B2"));
      sheet1.setValue(new Variant("333"));
      sheet1=workbook.getRange(new Variant("C4"));
      sheet1.setValue(new Variant("@AHA71@"));
    }
    catch(ComJniException e){
      LogHelper.logError(
                67,
                job, "EXP", "Logger.EXP.error_jacozoom_ppt_message",  "???",
                e.getLocalizedMessage(),e);
    }
  }

  public void addMSGraphChart_unused(Shapes shapes){
    try{
      ChartJCW chart;     //Chart
      jcw.ms.Graph.Range cell_range;        //Range, Sheet
      jcw.ms.Graph.Range chart_cell;     //Range, Sheet

      Shape ole_shape=shapes.addOLEObject(360, 100, 320, 320, "MSGraph.Chart");
      chart=(ChartJCW)(Object)ChartJCW.getChartFromUnknown(ole_shape.getOLEFormat().getObject());

      cell_range=chart.getApplication().getDataSheet().getCells();
      chart_cell=RangeJCW.getRangeFromUnknown(cell_range.getCells().getItem(new Variant(2), new Variant(2)).getDispatch());
      chart_cell.setValue(new Variant("444"));
      chart_cell=RangeJCW.getRangeFromUnknown(cell_range.getCells().getItem(new Variant(4), new Variant(4)).getDispatch());
      chart_cell.setValue(new Variant("@AHA72@"));

    }
    catch(ComJniException e){
      LogHelper.logError(
                68,
                job, "EXP", "Logger.EXP.error_jacozoom_ppt_message",  "???",
                e.getLocalizedMessage(),e);
    }
  }

  /**
   * Prints every tag with the class of each text range stored for it.
   */
  private void printTextRangesMap(){
    System.out.println("#### TextRangeMap #####");
    String tagsearch;
    Vector textranges;
    for(Iterator i=textRangesByTag.keySet().iterator();i.hasNext();){
      tagsearch=(String)i.next();
      textranges=(Vector)textRangesByTag.get(tagsearch);
      for(int j=0;j<textranges.size();j++)
        System.out.println("TextRangeMap Entry: "+tagsearch+" "+((TextRange)textranges.get(j)).getClass().toString());
    }
  }


  /**
   * This method searches for textfields in slides that hold
   * tags in the form @TAG@ and saves their references into the hashmap
   * textRangesByTag. Tags found in cells of tables and embedded
   * OLE objects are saved into the hashmap cellsByTag.
   * @param shapes the shapes of a slide to search
   */
  private void appendTextRanges(Shapes shapes)
  {
    try {
      int shapeCount = shapes.getCount();
      ShapeRange range;
      Shape shape;
      TextFrame frame;
      TextRange textrange;
      String text;
      // Shapes are visited by their one-based index. The outer catch sits outside this loop, so a
      // COM failure on one shape skips the remaining shapes of that slide.
      for (int i = 1; i <= shapeCount; i++) {

        // get all shaperanges = all objects which are not containd by a group
        range = shapes.range(new Variant(i));
        shape = shapes.item(new Variant(i));
        // Shapes without a text frame throw here. The exception is swallowed on purpose so that
        // the OLE and table checks below still run for that shape.
        try {
        frame = range.getTextFrame();
        // Only a value of -1 counts as having text. Any other value skips the text scan.
        if(frame.getHasText()==-1){
          textrange = frame.getTextRange();
          int nextPos;
          text = textrange.getText().trim();
          // Tags are read left to right from the trimmed text. For "Sales @A@ and @B@" the loop
          // records "@A@" and then "@B@". An opening "@" with no closing one logs an error and
          // stops scanning this frame.
          nextPos = text.indexOf("@");
          while (nextPos > -1) {
            text = text.substring(nextPos + 1);
            nextPos = text.indexOf("@");
            if (nextPos==-1){
              LogHelper.logError(192, job, "SQL", "Logger.EXP.error_tag_not_closed", text);
              nextPos=-1;
              break;
            }
            String foundTag = "@" + text.substring(0, nextPos + 1);

            Vector varray=(Vector)textRangesByTag.get(foundTag);
            if(varray==null){
              varray = new Vector();
              textRangesByTag.put(foundTag,varray);
            }
            // The same text range is added once for every tag it holds, and again for each repeat
            // of a tag. Repeats do no harm, because closeElement's String.replace already replaces
            // every occurrence the first time.
            varray.add(textrange);
            text = text.substring(nextPos + 1);
            nextPos = text.indexOf("@");
          }
        }
        } catch (ComJniException e) {
          // this shape has no text frame, continue with the other checks
        }
        String value;

        //Handle eingebettete OLE-Objekte
        if(shape.getType()==7){
          //EMBEDDED Excel Objects
          if(shape.getOLEFormat().getProgID().equals("Excel.Sheet.8")){
            //search in excel sheet1 for any value that is a tag
            Worksheet workbook = Worksheet.getWorksheetFromUnknown(Workbook.get_WorkbookFromUnknown(shape
                                            .getOLEFormat()
                                            .getObject())
                                            .getWorksheets()
                                            .getItem(new Variant(1)));

                  //check each cell in used range
                  Range rows = workbook.getUsedRange().getRows();
                  Range columns = workbook.getUsedRange().getColumns();
                  int rowCount = rows.getCount();
                  int colCount = columns.getCount();
                  // The used range need not start at A1, so the scan starts at its first row and
                  // column. A used range of C3:E4 scans rows 3..4 and columns 3..5.
                  int firstRow = rows.getRow();
                  int firstColumn = columns.getColumn();
                  for (int n = firstRow; n < firstRow + rowCount; n++) {
                    for (int o = firstColumn; o < firstColumn + colCount; o++) {
                      value = workbook.getCells().getItem(new Variant(n),
                                                new Variant(o)).toString().trim();
                      //if the cell value is a tag, put it in the hashmap
                      if (value.toString().startsWith("@") && value.toString().endsWith("@")) {
                        ValueHolder holder = new ValueHolder();
                        holder.column=o;
                        holder.row=n;
                        // The holder stores A1 with the absolute row and column, so writes can use
                        // getOffset from A1 with zero-based offsets.
                        holder.range = workbook.getRange(new Variant("A1"));
                        holder.type =  shape.getOLEFormat().getProgID().toString();
                        // cellsByTag keeps one holder per tag. If the same tag appears in several
                        // cells, tables or slides, the one scanned last wins.
                        cellsByTag.put(value.toString(), holder);
                      }
                    }
                  }            
              }
              //EMBEDDED Excel Charts
              if(shape.getOLEFormat().getProgID().equals("Excel.Chart.8")){
                //search in excel sheet1 for any value that is a tag
                Worksheet workbook = Worksheet.getWorksheetFromUnknown(Workbook.get_WorkbookFromUnknown(shape
                                                .getOLEFormat()
                                                .getObject())
                                                .getWorksheets()
                                                .getItem(new Variant(1)));
                //check each cell in used range
                Range rows = workbook.getUsedRange().getRows();
                Range columns = workbook.getUsedRange().getColumns();
                int rowCount = rows.getCount();
                int colCount = columns.getCount();
                int firstRow = rows.getRow();
                int firstColumn = columns.getColumn();
                for (int n = firstRow; n < firstRow + rowCount; n++) {
                  for (int o = firstColumn; o < firstColumn + colCount; o++) {
                    value = workbook.getCells().getItem(new Variant(n),
                                            new Variant(o)).toString().trim();
                    //if the cell value is a tag, put it in the hashmap
                    if (value.toString().startsWith("@") && value.toString().endsWith("@")) {
                      ValueHolder holder = new ValueHolder();
                      holder.column=o;
                      holder.row=n;
                      holder.range=(jcw.ms.Excel.jcw.RangeJCW)workbook.getRange(new Variant("A1"));
                      holder.type=shape.getOLEFormat().getProgID().toString();
                      cellsByTag.put(value.toString(), holder);
                    }
                  }
                }
              }
              //EMBEDDED MSGraph Charts
              if(shape.getOLEFormat().getProgID().equals("MSGraph.Chart.8")){
                //search the first 15 x 15 cells of the chart's datasheet for any value that is a tag
                ChartJCW chart = (ChartJCW)(Object)ChartJCW.getChartFromUnknown(shape.
                                                    getOLEFormat().
                                                    getObject());
                jcw.ms.Graph.Range sheetCells = chart.getApplication().getDataSheet().getCells();
                // Scan indices below are relative to the datasheet cell at row 2, column 2, so
                // n=1, o=1 is that cell. The holder keeps this cell as its base, and writes add 1
                // to the zero-based positions to match.
                jcw.ms.Graph.Range cell_range = RangeJCW.getRangeFromUnknown(sheetCells.getCells()
                          .getItem(new Variant(2),
                                new Variant(2))
                          .getDispatch());               
                // Only a fixed 15 by 15 block is searched. A tag outside that block is never
                // found.
                for (int n = 1; n <= 15; n++) {
                  for (int o = 1; o <= 15; o++) {
                    value = cell_range.getCells()
                                      .getItem(new Variant(n), new Variant(o))
                                      .toString().trim();
                    //if the cell value is a tag, put it in the hashmap
                    if (value.toString().startsWith("@") &&
                        value.toString().endsWith("@")) {
                      ValueHolder holder = new ValueHolder();
                      holder.column = o;
                      holder.row = n;
                      holder.range = cell_range;
                      holder.type = shape.getOLEFormat().getProgID()
                                     .toString();
                      cellsByTag.put(value.toString(), holder);
                    }
                  }
                }              
              }        

          }

          //Search for PPT-Tables
        if(range.getHasTable()!=0){
          Rows ptRows=range.getTable().getRows();
          CellRange ptColumns;
          TextRange ptTextRange;
          Shape ptShape;
          for(int n=1;n<=ptRows.getCount();n++){
            ptColumns=ptRows.item(n).getCells();
            for(int o=1;o<=ptColumns.getCount();o++){
              ptShape=ptColumns.item(o).getShape();
              ptTextRange=ptShape.getTextFrame().getTextRange();
              value = ptTextRange.getText().trim();

              // A holder is built for every cell but stored only when the trimmed text both starts
              // and ends with "@". A lone "@" also qualifies.
              ValueHolder holder=new ValueHolder();
              holder.column=o;
              holder.row=n;
              // The holder keeps the table's Rows collection. Writes address cells through it with
              // one-based row and column indexes.
              holder.range=range.getTable().getRows();
              holder.type="pptTable";
              
              if (value.startsWith("@") && value.endsWith("@")) {
                cellsByTag.put(value, holder);
              }

            }
          }
        }
       
      } // end for (all objects)
    }
    catch(ComJniException e){
      LogHelper.logError(
                69,
                job, "EXP", "Logger.EXP.error_jacozoom_appendtextranges",  "???",
                e.getLocalizedMessage(),e);
    }
  }

  private void fillTextRanges(Selection selection)
  {
     try{
      // count the shapes of the selected slide range
      selection.getSlideRange().getShapes().getCount();
      } catch (ComJniException e) {
      LogHelper.logError(
                70,
                job, "EXP", "Logger.EXP.error_jacozoom_ppt_message",  "???",
                e.getLocalizedMessage(),e);
      }
  }
  
  /** 
   * This method writes the column names of the given command as a header
   * to the powerpoint if isCommand is set.
   */ 
  @Override
  public void writeHeader(Command command, boolean isCommand)
  {

    if(isCommand)
    {
      Iterator it = command.getColumn().iterator();
      int rowPosition = BaseExporter.getResortetRowPosition(command, 
                                                            rowIndex, 
                                                            rowResort);
      
      // traverse the columns
      int index = 0;
      while (it.hasNext()) 
      {
        ColumnData columnData = (ColumnData) it.next();
        // A configured column position is one-based, so 3 maps to index 2. A value of 0 or less
        // keeps the order in which the columns are iterated.
        int columnPosition=index;
        
        //ceck if ColumnPosition should lead to new hash index
        ExcelColumn column = (ExcelColumn) excelColumns.get(columnData.getId().toUpperCase());
        // Column settings are keyed in upper case, so the lookup ignores the case of the column
        // id. setStartPosition must have run first, because excelColumns is null until then.
        if (column != null && column.getColumnPosition() > 0)
          columnPosition = column.getColumnPosition()-1;

        String column_format=null;
        if (column!=null)
          column_format = column.getNumberFormat();

        // If the name of the columns equales the name of the resolved @...@ tag, 
        // assign this column to the textfield          
        Object result=cellsByTag.get(startCell);
        
        // Only the tag named by startCell is used as the anchor for cell output. If no table or
        // OLE cell holds that tag, the holder is null, offsets stay 0 and no cell is written.
        ValueHolder holder=(ValueHolder)result;
          
        int pos_row_offset=0;
        int pos_col_offset=0;
        if(holder!=null){
          // The anchor's one-based row and column become zero-based offsets, so a position of 0,0
          // lands on the tag cell itself.
          pos_row_offset=holder.row-1;
          pos_col_offset=holder.column-1;
        }
        rowOffset=pos_row_offset;
        colOffset=pos_col_offset;
        
        int cell_col=-1;
        int cell_row=-1;
        // The header is placed one row before the position returned for the current row index. It
        // therefore overwrites the anchor tag cell, and data row 0 lands directly under it.
        cell_row=getCell_Pos(true, rowPosition-1, columnPosition, transpose);
        cell_col=getCell_Pos(false, rowPosition-1, columnPosition, transpose);
        
        String value = columnData.getId();
        if(result instanceof ValueHolder){

          //*****************************
          //* PPT Tables section of method
          //*****************************
          if(holder.type.equals("pptTable")){
            TextRange textRange;
            Rows pptrows=(Rows)holder.range;
            if (pptrows!=null){
              try{
                // Table rows and cells are one-based while getCell_Pos is zero-based, hence the +1
                // on both axes.
                textRange= pptrows.item(cell_row+1)
                                          .getCells()
                                          .item(cell_col+1)
                                          .getShape()
                                          .getTextFrame()
                                          .getTextRange();
                textRange.setText(value);
                textRange.release();
              }
              catch(ComJniException e){
                LogHelper.logError(71, command,
                                   "EXP", "Logger.EXP.error_jacozoom_ppt_fillcell",
                                   command.getId(), String.valueOf(cell_col+1),String.valueOf(cell_row+1),e.getMessage(),e);
              }
            }
          }

          //*******************************
          //* Excel Sheet section of method
          //*******************************
          if(holder.type.equals("Excel.Sheet.8") ||
             holder.type.equals("Excel.Chart.8")){

            jcw.ms.Excel.Range excelSheet=(jcw.ms.Excel.Range)holder.range;
            if (excelSheet!=null){
              try {                 
                // getOffset from A1 takes the zero-based position directly, with no +1. Offset 0,0
                // is A1.
                Range _range=excelSheet.getOffset(new Variant(cell_row),new Variant(cell_col));
                _range.setValue(new Variant(value));
                _range.release();
              } catch (ComJniException e) {
                LogHelper.logError(72, command,
                                   "EXP", "Logger.EXP.error_jacozoom_ppt_fillcell",
                                   command.getId(), String.valueOf(cell_col),String.valueOf(cell_row),e.getMessage(),e);
              }
            }
          }
          //*****************************************
          //* MS Office Chart section of method
          //*****************************************
          if(holder.type.equals("MSGraph.Chart.8")){

            jcw.ms.Graph.Range chartSheet=(jcw.ms.Graph.Range)holder.range;
            if (chartSheet!=null){
              try {
                chartSheet.getCells().setItem(new Variant(cell_row+1), new Variant(cell_col+1), new Variant(value));
              } catch (ComJniException e) {
                LogHelper.logError(73, command,
                                   "EXP", "Logger.EXP.error_jacozoom_ppt_fillcell",
                                   command.getId(), String.valueOf(cell_col+1),String.valueOf(cell_row+1),e.getMessage(),e);
              }
            }
          } 
          
        }

        
        // increment the column index
        index++;
      }
      // Resets the row counter, so the first data row after a header gets no leading line break in
      // rowBuffer.
      rowIndex=0;
    }
  }



  /**
   * Turns a zero-based position relative to the anchor tag into a zero-based sheet position,
   * adding rowOffset and colOffset taken from the anchor. With transpose, the row and column
   * inputs are swapped before the offsets are added. Example: anchor at row 3, column 2 gives
   * offsets 2 and 1. Row position 0 and column position 4 then give row 2, column 5; transposed,
   * they give row 6, column 1.
   */
  public int getCell_Pos(boolean row, int pos_row_offset, int pos_col_offset, boolean transpose){
      int temp_offset=-1;
      if(transpose){
        temp_offset=pos_col_offset;
        pos_col_offset=pos_row_offset;
        pos_row_offset=temp_offset;
      }

      // keep the cell position inside the sheet limits
      int cell_row = pos_row_offset + rowOffset;
      int cell_col = pos_col_offset + colOffset;
      // Results are clamped to rows 0..65535 and columns 0..255 rather than rejected. A computed
      // row of -3 is written at row 0, and a column of 300 at column 255, so out-of-range values
      // can overwrite edge cells.
      if ( cell_row < 0 || cell_col < 0 || cell_row > 65535 || cell_col > 255       ) {
          cell_row = Math.min(Math.max(0,cell_row),65535);
          cell_col = Math.min(Math.max(0,cell_col),255);
      }
      if (row)
         return cell_row;
      else
         return cell_col;
  }
  
  /**
   * This method writes a row from a result set, a string array or a binding
   * object to the powerpoint. 
   */   
  @Override
  public void writeData(Command command,
      ResultSet resultSet, 
      String[] stringArray, 
      Bindings bindings)

  {
      // this is for writing several rows we must have this to seperate the rows in
      // the buffer which we will save to the text frame later.
      if(rowIndex>0){
        // Rows in the text buffer are separated by CRLF and values within a row by a single space.
        // No separator goes before the first row.
        rowBuffer.append("\r\n");
      }
      Iterator it = command.getColumn().iterator();
      int rowPosition = BaseExporter.getResortetRowPosition(command, 
                                                            rowIndex, 
                                                            rowResort);
    
      // traverse the columns
      int index = 0;
      boolean first=true;
      while (it.hasNext()) 
      {
        ColumnData columnData = (ColumnData) it.next();
        int columnPosition=index;
       
        ExcelColumn column=(ExcelColumn)excelColumns.get(columnData.getId().toUpperCase());
        if(column!=null && column.getColumnPosition()>0)columnPosition=column.getColumnPosition()-1;
        if(!first)
          rowBuffer.append(space);
        else
          first=false;
        String value;
        // Bindings take precedence, then stringArray when there is no result set, then the result
        // set. The same precedence is repeated for the type-aware write below.
        if (bindings != null) 
        {
          Object columnValue = bindings.get(columnData.getId());
          value = SqlValueConverter.objectToString(columnValue, columnData);
        }
        else if(resultSet == null)
        {
          // stringArray is indexed by iteration order, not by the configured column position. The
          // array must have at least as many entries as the command has columns.
          value = stringArray[index];
        }
        else 
        {
          Object result = SqlValueConverter.getResultValue(resultSet,columnData);
          value = SqlValueConverter.objectToString(result, columnData);
        }
        // Every value goes into the text buffer, whether or not a cell anchor exists.
        rowBuffer.append(value);
        //check if columns have preformated layout support
        String column_format=null;
        if (column!=null)
          column_format = column.getNumberFormat();
            
        // If the name of the columns equales the name of the resolved @...@ tag, 
        // assign this column to the textfield
          
        Object result=cellsByTag.get(startCell);
                    
        ValueHolder holder=(ValueHolder)result;
          
        int pos_row_offset=0;
        int pos_col_offset=0;
        if(holder!=null){
            pos_row_offset=holder.row-1;
            pos_col_offset=holder.column-1;
        }
        rowOffset=pos_row_offset;
        colOffset=pos_col_offset;
        
        int cell_col=-1;
        int cell_row=-1;
        cell_row=getCell_Pos(true, rowPosition, columnPosition, transpose);
        cell_col=getCell_Pos(false, rowPosition, columnPosition, transpose);

        if(result instanceof ValueHolder){
          //*****************************
          //* PPT Tables section of method
          //*****************************
          if(holder.type.equals("pptTable")){            
            TextRange textRange;
            Rows pptrows=(Rows)holder.range;
            
            if (pptrows!=null){
              try{
                textRange= pptrows.item(cell_row+1)
                                            .getCells()
                                            .item(cell_col+1)
                                            .getShape()
                                            .getTextFrame()
                                            .getTextRange();
                textRange.setText(value);
                textRange.release();
              }
              catch(ComJniException e){
                LogHelper.logError(74, command,
                                   "EXP", "Logger.EXP.error_jacozoom_ppt_fillcell",
                                   (command == null) ? "???" : command.getId(), String.valueOf(cell_col+1),String.valueOf(cell_row+1),e.getMessage(),e);
              }
            }
          }

          //*******************************
          //* Excel Sheet section of method
          //*******************************
          if(holder.type.equals("Excel.Sheet.8") ||
             holder.type.equals("Excel.Chart.8")){

            jcw.ms.Excel.Range excelSheet=(jcw.ms.Excel.Range)holder.range;
            if (excelSheet!=null){
              try {                  
                Range _range=excelSheet.getOffset(new Variant(cell_row),new Variant(cell_col));                  
                _range.setValue(new Variant(value));

                // After the plain text is written, the raw value is handed to ExcelTypeConverter
                // with the column's number format and fill flags.
                if (bindings != null) ExcelTypeConverter.obj2zoom(bindings.get(columnData.getId()), columnData, _range, column_format, fillFormat, fillEmpty);
                else if(resultSet == null) ExcelTypeConverter.obj2zoom(SqlValueConverter.stringToObject(stringArray[index], columnData), columnData, _range, column_format, fillFormat, fillEmpty);
                else ExcelTypeConverter.obj2zoom(SqlValueConverter.getResultValue(resultSet, columnData), columnData, _range, column_format, fillFormat, fillEmpty);

                _range.release();
              } catch (ComJniException e) {
                LogHelper.logError(75, command,
                                   "EXP", "Logger.EXP.error_jacozoom_ppt_fillcell",
                                   (command == null) ? "???" : command.getId(), String.valueOf(cell_col),String.valueOf(cell_row),e.getMessage(),e);
              }
            }
          }
          //*****************************************
          //* MS Office Chart section of method
          //*****************************************
          if(holder.type.equals("MSGraph.Chart.8")){
            jcw.ms.Graph.Range chartSheet=(jcw.ms.Graph.Range)holder.range;

            if (chartSheet!=null){
              try {
                chartSheet.getCells().setItem(new Variant(cell_row+1), new Variant(cell_col+1), new Variant(value));
              } catch (ComJniException e) {
                LogHelper.logError(76, command,
                                   "EXP", "Logger.EXP.error_jacozoom_ppt_fillcell",
                                   (command == null) ? "???" : command.getId(), String.valueOf(cell_col+1),String.valueOf(cell_row+1),e.getMessage(),e);
              }
            }
          } 
        }
      // increment the column index
      index++;
    }
    // Counts written rows. Both writeHeader and setStartPosition reset it to 0.
    rowIndex++;
  }

  /**
   * This method starts a new element by resetting the buffer that
   * collects the formatted values of a command.
   */   
  @Override
  public void openElement(Command command) {
    //Reset the buffer that holds the formatted values of a SQL Command
    rowBuffer.setLength(0);
    // Clearing the buffer here keeps an element's values from carrying over into the next
    // element's text replacement.
    return;
  }
  
  /**
   * This method closes an element by replacing the start cell tag in all
   * text ranges holding it with the collected values.
   */   
  @Override
  public void closeElement(Command command)
  {
     try{
     // Every text range holding the startCell tag gets the tag replaced by the collected rows. A
     // frame holding other text keeps it around the inserted values.
     Vector textranges=(Vector)textRangesByTag.get(startCell);
     if(textranges!=null)
      for (int j=0; j<textranges.size(); j++)
        ((TextRange)textranges.get(j))
            .setText(((TextRange)textranges.get(j))
            .getText().replace(startCell,rowBuffer.toString()));
      }
      catch(ComJniException e){
        LogHelper.logError(
                77,
                command, "EXP", "Logger.EXP.error_jacozoom_ppt_message",
                (command == null) ? "???" : command.getId(),
                e.getLocalizedMessage(),e);
      }

  }

  /**
   * This method sets the start cell and resets the current row index.
   * The row resort string and the column settings of the given
   * export data are taken into account.
   */

  @Override
  public void setStartPosition(
     Command command, 
     ExportData data, 
     TorriRelCompiler compiler, 
     SqlJob job,
     Pattern pattern)
  {
    
    startCell = data.getStartCell();
    rowIndex = 0;
    
    // get the column print info
    Vector excelColumns = data.getExcelColumn();
       
    String rowResort = data.getRowResort();  
    // The row resort string is split with the caller's pattern. The resulting array is passed to
    // BaseExporter to map row indexes to row positions.
    String[] rowResortArray = pattern.split(rowResort);
    boolean transpose = data.getTranspose();
    boolean fillFormat   = data.getFillFormat();
    boolean fillEmpty = data.getFillEmpty();
    
    // This map is rebuilt for each start position, so column settings never leak between exports.
    this.excelColumns = new HashMap();    
    ExcelColumn column;
    for (Iterator itColumn = excelColumns.iterator(); itColumn.hasNext();)
    {
      column = (ExcelColumn) itColumn.next();
      this.excelColumns.put(column.getId().toUpperCase(), column);
    }
    // Local values are copied to the fields only after the map is built. The locals shadow the
    // fields of the same names.
    this.rowResort=rowResortArray;
    this.transpose=transpose;
    this.fillFormat=fillFormat;
    this.fillEmpty=fillEmpty;
    
    return;

  }

  /**
   * This method closes the COM interface to Microsoft PowerPoint saving 
   * the modifications to the output file. Unless the presentation
   * should be kept open, the presentation is closed and PowerPoint quits.
   */
  @Override
  public void close()
  {
    if (active == true) {
      // The view is reset to slide 1 and the window reference is released before saving and
      // closing.
      if (documentWindow!=null){
        try{
        documentWindow.getView().gotoSlide(1);
        } catch (ComJniException ex) {
          LogHelper.logError(
                78,
                job, "EXP", "Logger.EXP.error_jacozoom_ppt_message",  "???",
                ex.getLocalizedMessage(),ex);
        }
        documentWindow.release();
        documentWindow=null;
      } 

      try {
        // The presentation is saved even when keepOpen is set, so the file on disk holds the
        // filled values.
        presentation.save();
      } catch (ComJniException e) {
        LogHelper.logError(
                    79,
                    job, "FLE", "Logger.FLE.error_io_save",
                    e.getLocalizedMessage(),e);
      }

      //close the presentation unless it should be kept open
      if(keepOpen==false){
        try{
          // With keepOpen, the presentation and PowerPoint stay running, and only the Java-side
          // references are released.
          presentation.close();
        }       
 catch (ComJniException e) {
        LogHelper.logError(
                    80,
                    job, "EXP", "Logger.EXP.error_jacozoom_close_presentation",  "???",
                    outputFile.toString(),e.getMessage(),e);
        }
      }


        // The presentation is released before the collection and the application that own it.
        if (presentation != null) {
          presentation.release();
          presentation = null;
        }
	if(presentations !=null){
	  presentations.release();
          presentations = null;
	}
        if (keepOpen == false) {
          try {
            application.quit();
          }
          catch (ComJniException e) {
            LogHelper.logError(
                81,
                job, "EXP", "Logger.EXP.error_jacozoom_close_presentation",
                "???",
                outputFile.toString(), e.getMessage(), e);
          }
        }
        else
          application.release();

        if (application != null) {
         application.release();
         application = null;
        }

     // Requests garbage collection so unreferenced COM wrappers can be collected after the
     // releases above.
     System.gc();    
    }
  }

  @Override
  public void release()
  {
    return;
  }
  
  /**
   * This method tries to allocate the exporter including all
   * resources managed by this class for the given
   * command object. If it has already been allocated by another
   * command the returned flag is set to false, otherwise
   * to true.
   * @return boolean A flag indicating whether the ressource container
   * could be allocated for exclusive use.
   * @param command The command
   */
  @Override
  public boolean allocateResources(Command command)
  {
    // Ownership is by object identity. The current owner may allocate again and gets true, while
    // any other command gets false until the owner deallocates.
    if (owner == null) {
      owner = command;
      return true;
    } else if (owner == command)
      return true;
    else
      return false;
  }

  /**
   * This method deallocates the exporter and all resources managed by it
   * if the given command owns it, so that it can be
   * allocated for exclusive use by another command.
   * @param command The command
   */
  @Override
  public void deallocateResources(Command command)
  {
    // A command that does not own the exporter cannot release it.
    if (owner == command)
      owner = null;
  }
  
  /**
   * Maps PowerPoint shape type codes to their names for messages. Unknown codes give "Unknown".
   */
  private static String getStringFromType(int type){
      switch (type){
          case (1):
            return "msoAutoShape";
          case (2):
            return "msoCallout";
          case (3):
            return "msoChart";
          case (4):
            return "msoComment";
          case (5):
            return "msoFreeform";
          case (6):
            return "msoGroup";
          case (7):
            return "msoEmbeddedOLEObject";
          case (8):
            return "msoFormControl";
          case (9):
            return "msoLine";
          case (10):
            return "msoLinkedOLEObject";
          case (11):
            return "msoLinkedPicture";
          case (12):
            return "msoOLEControlObject";
          case (13):
            return "msoPicture";
          case (14):
            return "msoPlaceholder";
          case (15):
            return "msoTextEffect";
          case (16):
            return "msoMedia";
          case (17):
            return "msoTextBox";
          case (18):
            return "msoScriptAnchor";
          case (19):
            return "msoTable";
          case (-2):
            return "msoShapeTypeMixed";
          default:
            return "Unknown";
      }
  }
  
}
