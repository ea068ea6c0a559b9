package oracle.xdo.dataengine.datasource.plugin.excel;

/*
 *  Excel Reader Configuration Property
 *  
 * */
public final class ExcelProperty {
  /*
   * temporary directory
   * */
  public static final String EXCEL_TMP_DIR = "system-temp-dir";
  
  /**
   * timezone to consider for date/time values.
   */
  public static final String EXCEL_TIMEZONE = "timezone";
  
  /**
   * start row number
   */
  public static final String EXCEL_START_ROWNUM = "start-row-number";

  /**
   * excel sheet process timeout
   */
  public static final String EXCEL_PROCESS_TIMEOUT = "timeout";
}
