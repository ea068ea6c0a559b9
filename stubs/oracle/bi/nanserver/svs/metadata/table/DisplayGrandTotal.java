// Stand-in for the outside analytics server (oracle.bi.nanserver.svs.metadata.table): how a grand total is
// shown.
package oracle.bi.nanserver.svs.metadata.table;

import oracle.bi.nanserver.svs.metadata.format.CaptionDisplayFormat;

public class DisplayGrandTotal
{
  public EdgeDefn.GrandTotalPosition grandTotalPosition;
  public CaptionDisplayFormat memberFormat;
  public CaptionDisplayFormat dataBodyFormat;

  public EdgeDefn.GrandTotalPosition getGrandTotalPosition()
  {
    return grandTotalPosition;
  }

  public CaptionDisplayFormat getMemberFormat()
  {
    return memberFormat;
  }

  public CaptionDisplayFormat getDataBodyFormat()
  {
    return dataBodyFormat;
  }
}
