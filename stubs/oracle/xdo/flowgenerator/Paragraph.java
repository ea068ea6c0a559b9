// Stand-in for the flow generator's paragraph (oracle.xdo.flowgenerator.Paragraph): a list of
// runs (text, template fields, page number, page count, images) with alignment (0 start, 1 center,
// 2 end) and space before in points.
package oracle.xdo.flowgenerator;

import java.util.ArrayList;
import java.util.List;

public class Paragraph
{
  /** A run: kind TEXT, FIELD (text is the field's template code), PAGE, PAGES or IMAGE. */
  public static class Run
  {
    public final String kind;
    public final String text;
    public final Font font;
    public final byte[] image;
    public final float width, height;

    Run(String kind, String text, Font font, byte[] image, float width, float height)
    {
      this.kind = kind;
      this.text = text;
      this.font = font;
      this.image = image;
      this.width = width;
      this.height = height;
    }
  }

  private final List<Run> m_runs = new ArrayList<Run>();
  private int m_alignment;
  private int m_spaceBefore;

  public Paragraph()
  {
  }

  public Paragraph(String text, Font font)
  {
    addText(text, font);
  }

  public void addText(String text, Font font)
  {
    m_runs.add(new Run("TEXT", text, font, null, 0, 0));
  }

  /** A form field named name showing text; the template engine reads its code. */
  public void addTextField(String name, String text, Font font, String code)
  {
    m_runs.add(new Run("FIELD", code != null ? code : text, font, null, 0, 0));
  }

  public void addPageNumber(Font font)
  {
    m_runs.add(new Run("PAGE", null, font, null, 0, 0));
  }

  public void addTotalNumberOfPages(Font font)
  {
    m_runs.add(new Run("PAGES", null, font, null, 0, 0));
  }

  public void addImage(byte[] image, float width, float height)
  {
    m_runs.add(new Run("IMAGE", null, null, image, width, height));
  }

  public void setAlignment(int alignment) { m_alignment = alignment; }
  public void setSpaceBefore(int space) { m_spaceBefore = space; }

  public List<Run> getRuns() { return m_runs; }
  public int getAlignment() { return m_alignment; }
  public int getSpaceBefore() { return m_spaceBefore; }
}
