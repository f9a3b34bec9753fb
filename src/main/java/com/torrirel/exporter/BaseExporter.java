package com.torrirel.exporter;

import com.torrirel.data.Command;
import com.torrirel.log.LogHelper;

/** Basic export implementation.
*
*/
public class BaseExporter {
   
   
   /**
    * if 'rowResort' is set, than computes the rowposition in the resultset
    * @param c
    * @param datarow    number of data row inside the resultset
    * @param rowResort  row re-sort definition
    * @return
    */
   public static int getResortetRowPosition(Command c, int datarow, String[] rowResort) {
      int rownum = datarow; // default sort order
      // rowResort holds 1-based row numbers as text, one per data row; rowResort[2] = "5" maps
      // data row 2 to index 4. A missing, null, empty or non-numeric entry keeps datarow. The
      // result is not range-checked.
      if ((rowResort != null) && (rowResort.length > datarow)) {
         try {
            if ((rowResort[datarow] != null) && !rowResort[datarow].equals("")) {
               rownum = Integer.parseInt(rowResort[datarow]) - 1; // 0-based index
            }
         }
         catch (NumberFormatException e) {
            LogHelper.logError(7, c, "EXP",
                               "Logger.EXP.error_rowresort_wrong_numberformat",
                               c.getId(),
                               rowResort[datarow]);
         }
      }
      return rownum;
   }
   
}
