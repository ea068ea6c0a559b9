// Stand-in for the outside analytics server (oracle.bi.nanserver.svs.metadata.text): static text: its
// caption.
package oracle.bi.nanserver.svs.metadata.text;

import oracle.bi.nanserver.svs.metadata.format.Caption;

public class StaticTextDefn
{
  public Caption caption;

  public Caption getCaption()
  {
    return caption;
  }
}
