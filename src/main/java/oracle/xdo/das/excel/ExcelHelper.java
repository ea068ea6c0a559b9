/*
 * Factory that returns an ExcelManagerImp, which picks an XLS or XLSX reader when a file is
 * loaded.
 */
package oracle.xdo.das.excel;

import oracle.xdo.das.excel.impl.ExcelManagerImp;

public class ExcelHelper {
  public ExcelHelper() {
    super();
  }
  public static ExcelManager createExcelManager(){
    ExcelManager xlsMgr=new ExcelManagerImp();
    return xlsMgr;
  }
}
