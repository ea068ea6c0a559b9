// Stand-in for the outside analytics server (oracle.bi.nanserver.svs.metadata.html): a static text (HTML)
// view.
package oracle.bi.nanserver.svs.metadata.html;

import oracle.bi.nanserver.svs.metadata.View;
import oracle.bi.nanserver.svs.metadata.format.DisplayFormat;
import oracle.bi.nanserver.svs.metadata.text.StaticTextDefn;

public interface HTMLView extends View
{
  StaticTextDefn getStaticText();

  DisplayFormat getDisplayFormat();
}
