// Stand-in for the flow document generator (oracle.xdo.flowgenerator.FlowGenerator): the calls
// that lay out a document as pages of paragraphs and tables, with a page header; the fonts asked
// for make the document's font table.
package oracle.xdo.flowgenerator;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public abstract class FlowGenerator
{
  protected final List<Font> m_fonts = new ArrayList<Font>();

  public abstract void open(OutputStream out);

  public void open(String fileName) throws IOException
  {
    open(new FileOutputStream(fileName));
  }

  public Font getFont(String family, int style, float size, int color)
  {
    for (Font f : m_fonts)
      if (f.getFamily().equals(family) && f.getStyle() == style && f.getSize() == size && f.getColor() == color)
        return f;
    Font f = new Font(family, style, size, color, m_fonts.size());
    m_fonts.add(f);
    return f;
  }

  public abstract void newPage(PageInfo page);
  public abstract void startHeader();
  public abstract void endHeader();
  public abstract void startTable(TableAttribute table);
  public abstract void startRow();
  public abstract void startCell(CellAttribute cell);
  public abstract void endCell();
  public abstract void endRow();
  public abstract void endTable();
  public abstract void addParagraph(Paragraph para);

  /** Writes the document out and closes the output. */
  public abstract void close();
}
