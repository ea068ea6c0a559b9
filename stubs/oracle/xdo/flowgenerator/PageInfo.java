// Stand-in for the flow generator's page setup (oracle.xdo.flowgenerator.PageInfo): page size and
// margins in points.
package oracle.xdo.flowgenerator;

public class PageInfo
{
  private final float m_width, m_height, m_top, m_bottom, m_start, m_end;

  public PageInfo(float width, float height, float top, float bottom, float start, float end)
  {
    m_width = width;
    m_height = height;
    m_top = top;
    m_bottom = bottom;
    m_start = start;
    m_end = end;
  }

  public float getWidth() { return m_width; }
  public float getHeight() { return m_height; }
  public float getTopMargin() { return m_top; }
  public float getBottomMargin() { return m_bottom; }
  public float getStartMargin() { return m_start; }
  public float getEndMargin() { return m_end; }
}
