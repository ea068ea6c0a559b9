// Stand-in for the flow generator's font (oracle.xdo.flowgenerator.Font): family, style (1 bold,
// 2 italic), size in points, RGB color, and its number in the document's font table.
package oracle.xdo.flowgenerator;

public class Font
{
  private final String m_family;
  private final int m_style;
  private final float m_size;
  private final int m_color;
  private final int m_index;

  Font(String family, int style, float size, int color, int index)
  {
    m_family = family;
    m_style = style;
    m_size = size;
    m_color = color;
    m_index = index;
  }

  public String getFamily() { return m_family; }
  public int getStyle() { return m_style; }
  public float getSize() { return m_size; }
  public int getColor() { return m_color; }
  public int getIndex() { return m_index; }
}
