// Stand-in for the flow generator's table settings (oracle.xdo.flowgenerator.TableAttribute):
// column widths (one call per column) and margins and spacing in points.
package oracle.xdo.flowgenerator;

import java.util.ArrayList;
import java.util.List;

public class TableAttribute
{
  private final List<Float> m_widths = new ArrayList<Float>();
  private float m_startMargin, m_endMargin, m_spaceBefore, m_spaceAfter;

  public void setColumnWidth(float width) { m_widths.add(width); }
  public void setStartMargin(float margin) { m_startMargin = margin; }
  public void setEndMargin(float margin) { m_endMargin = margin; }
  public void setSpaceBefore(float space) { m_spaceBefore = space; }
  public void setSpaceAfter(float space) { m_spaceAfter = space; }

  public List<Float> getColumnWidths() { return m_widths; }
  public float getStartMargin() { return m_startMargin; }
  public float getEndMargin() { return m_endMargin; }
  public float getSpaceBefore() { return m_spaceBefore; }
  public float getSpaceAfter() { return m_spaceAfter; }
}
