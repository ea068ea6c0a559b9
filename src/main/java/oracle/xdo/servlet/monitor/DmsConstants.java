/*
 * Names shared by DMS monitoring; the report and user categories append a suffix to the base,
 * giving for example "BIPUBLISHER_Reports".
 */
package oracle.xdo.servlet.monitor;

public class DmsConstants
{
  public static final String CONSOLE_NAME    = "bipublisher";

  public static final String BASE_CATEGORY   = "BIPUBLISHER";
  public static final String REPORT_CATEGORY = BASE_CATEGORY + "_Reports";
  public static final String USER_CATEGORY   = BASE_CATEGORY + "_Users";
}
