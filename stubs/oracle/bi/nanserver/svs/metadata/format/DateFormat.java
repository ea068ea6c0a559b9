// Stand-in for the outside analytics server (oracle.bi.nanserver.svs.metadata.format): a date format.
package oracle.bi.nanserver.svs.metadata.format;

public class DateFormat extends DataFormat
{
  public DateFormatType dateFormat;

  public DateFormatType getDateFormat()
  {
    return dateFormat;
  }

  public enum DateFormatType
  {
    DATE_SHORT, DATE_LONG, DATE_ODBC
  }
}
