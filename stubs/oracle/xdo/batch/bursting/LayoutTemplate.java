// Stand-in for the bursting engine's layout description (oracle.xdo.batch.bursting.LayoutTemplate):
// name, type (rtf, xsl, xslfo, etext, pdf) and file location of a layout.
package oracle.xdo.batch.bursting;

public class LayoutTemplate
{
  public String name;
  public String type;
  public String location;
}
