// Stand-in for the outside analytics server (oracle.bi.nanserver.svs.metadata.table): how a sub-total is
// shown.
package oracle.bi.nanserver.svs.metadata.table;

import oracle.bi.nanserver.svs.metadata.format.CaptionDisplayFormat;

public class DisplaySubTotal
{
  public LevelDefn.SubTotalPosition subTotalPosition;
  public CaptionDisplayFormat memberFormat;
  public CaptionDisplayFormat dataBodyFormat;

  public LevelDefn.SubTotalPosition getSubTotalPosition()
  {
    return subTotalPosition;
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
