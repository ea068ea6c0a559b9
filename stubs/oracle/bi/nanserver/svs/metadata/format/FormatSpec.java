// Stand-in for the outside analytics server (oracle.bi.nanserver.svs.metadata.format): a format: font, cell,
// data format, image, border, geometry, style and the rest.
package oracle.bi.nanserver.svs.metadata.format;

import java.util.List;

public class FormatSpec
{
  public Font font;
  public CellProp cellProp;
  public DataFormat dataFormat;
  public Image image;
  public Border border;
  public Geometry geometry;
  public Style style;
  public MiscFormatProp miscFormatProp;
  public String clientEventSpec;
  public List<String> actionLinks;
  public boolean showPopupMenuForOneLink;

  public Font getFont()
  {
    return font;
  }

  public CellProp getCellProp()
  {
    return cellProp;
  }

  public DataFormat getDataFormat()
  {
    return dataFormat;
  }

  public Image getImage()
  {
    return image;
  }

  public Border getBorder()
  {
    return border;
  }

  public Geometry getGeometry()
  {
    return geometry;
  }

  public Style getStyle()
  {
    return style;
  }

  public MiscFormatProp getMiscFormatProp()
  {
    return miscFormatProp;
  }

  public String getClientEventSpec()
  {
    return clientEventSpec;
  }

  public List<String> getActionLinks()
  {
    return actionLinks;
  }

  public boolean getShowPopupMenuForOneLink()
  {
    return showPopupMenuForOneLink;
  }
}
