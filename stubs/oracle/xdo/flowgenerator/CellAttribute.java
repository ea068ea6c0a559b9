// Stand-in for the flow generator's cell settings (oracle.xdo.flowgenerator.CellAttribute):
// background and border (RGB colors, width in points, type 0 for none), bottom padding and the
// number of columns spanned.
package oracle.xdo.flowgenerator;

public class CellAttribute
{
  private int m_background = -1, m_borderColor, m_borderType, m_bottomPadding, m_colSpan = 1;
  private float m_borderWidth;

  public void setBackGroundColor(int rgb) { m_background = rgb; }
  public void setBorderColor(int rgb) { m_borderColor = rgb; }
  public void setBorderType(int type) { m_borderType = type; }
  public void setBorderWidth(float width) { m_borderWidth = width; }
  public void setBottomPadding(int padding) { m_bottomPadding = padding; }
  public void setColSpan(int span) { m_colSpan = Math.max(1, span); }

  public int getBackGroundColor() { return m_background; }
  public int getBorderColor() { return m_borderColor; }
  public int getBorderType() { return m_borderType; }
  public float getBorderWidth() { return m_borderWidth; }
  public int getBottomPadding() { return m_bottomPadding; }
  public int getColSpan() { return m_colSpan; }
}
