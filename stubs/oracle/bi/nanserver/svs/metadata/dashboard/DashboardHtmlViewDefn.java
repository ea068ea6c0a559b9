// Stand-in for the outside analytics server (oracle.bi.nanserver.svs.metadata.dashboard): the definition of a
// dashboard text view: its markup and format.
package oracle.bi.nanserver.svs.metadata.dashboard;

public class DashboardHtmlViewDefn extends DashboardViewDefn implements DashboardHtmlView
{
  public HTML html;

  public HTML getHtml()
  {
    return html;
  }

  public static class HTML
  {
    public String fmt;
    public String markup;

    public String getFmt()
    {
      return fmt;
    }

    public String getMarkup()
    {
      return markup;
    }
  }
}
