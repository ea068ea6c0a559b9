// Stand-in for the outside analytics server (oracle.bi.nanserver.svs.metadata.dashboard): the definition of a
// dashboard link view: destination, caption, image and layout.
package oracle.bi.nanserver.svs.metadata.dashboard;

import oracle.bi.nanserver.svs.metadata.format.Caption;

public class DashboardLinkViewDefn extends DashboardViewDefn implements DashboardLinkView
{
  public LinkViewType linkViewType;
  public String destination;
  public Caption linkCaption;
  public String imageSrc;
  public LayoutType layout;

  public LinkViewType getLinkViewType()
  {
    return linkViewType;
  }

  public String getDestination()
  {
    return destination;
  }

  public Caption getLinkCaption()
  {
    return linkCaption;
  }

  public String getImageSrc()
  {
    return imageSrc;
  }

  public LayoutType getLayout()
  {
    return layout;
  }

  public enum LinkViewType
  {
    URL, REPORT
  }

  public enum LayoutType
  {
    CAPTION_ABOVE, CAPTION_BELOW, CAPTION_LEFT, CAPTION_RIGHT
  }
}
