// Stand-in for the outside analytics server (oracle.bi.nanserver.svs.metadata.html): the definition of a
// static text view: its text and format.
package oracle.bi.nanserver.svs.metadata.html;

import oracle.bi.nanserver.svs.metadata.ViewDefn;
import oracle.bi.nanserver.svs.metadata.format.DisplayFormat;
import oracle.bi.nanserver.svs.metadata.text.StaticTextDefn;

public class HTMLViewDefn extends ViewDefn implements HTMLView
{
  public StaticTextDefn staticText;
  public DisplayFormat displayFormat;

  public StaticTextDefn getStaticText()
  {
    return staticText;
  }

  public DisplayFormat getDisplayFormat()
  {
    return displayFormat;
  }
}
