// Stand-in for the RTF flow generator (oracle.xdo.flowgenerator.rtf.RTFGenerator): writes the
// laid-out document as RTF. Pages become sections with their size and margins, the header goes
// into each section's header, top-level tables become RTF table rows (cell widths, column spans,
// shading and borders); a table inside a cell is written into that cell as lines of tab-separated
// cells. Template fields are written as their code text (e.g. <?NAME?>), which the RTF template
// stand-in reads back.
package oracle.xdo.flowgenerator.rtf;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import oracle.xdo.XDORuntimeException;
import oracle.xdo.flowgenerator.CellAttribute;
import oracle.xdo.flowgenerator.FlowGenerator;
import oracle.xdo.flowgenerator.Font;
import oracle.xdo.flowgenerator.PageInfo;
import oracle.xdo.flowgenerator.Paragraph;
import oracle.xdo.flowgenerator.TableAttribute;

public class RTFGenerator extends FlowGenerator
{
  /** An open table: its settings, the cells of the current row, the content of the open cell. */
  private static class Table
  {
    TableAttribute attr;
    List<CellAttribute> cells = new ArrayList<CellAttribute>();
    List<String> contents = new ArrayList<String>();
    StringBuilder cell;
  }

  private OutputStream m_out;
  private final StringBuilder m_body = new StringBuilder();
  private StringBuilder m_header;
  private String m_headerRtf = "";
  private boolean m_inHeader;
  private boolean m_firstPage = true;
  private final Deque<Table> m_tables = new ArrayDeque<Table>();
  private final List<Integer> m_colors = new ArrayList<Integer>();

  public void open(OutputStream out)
  {
    m_out = out;
  }

  public void newPage(PageInfo p)
  {
    m_body.append(m_firstPage ? "\\sectd" : "\\sect\\sectd")
      .append("\\pgwsxn").append(tw(p.getWidth())).append("\\pghsxn").append(tw(p.getHeight()))
      .append("\\margtsxn").append(tw(p.getTopMargin())).append("\\margbsxn").append(tw(p.getBottomMargin()))
      .append("\\marglsxn").append(tw(p.getStartMargin())).append("\\margrsxn").append(tw(p.getEndMargin()))
      .append(p.getWidth() > p.getHeight() ? "\\lndscpsxn" : "").append('\n');
    if (m_headerRtf.length() > 0)
      m_body.append("{\\header ").append(m_headerRtf).append("}\n");
    m_firstPage = false;
  }

  public void startHeader()
  {
    m_inHeader = true;
    m_header = new StringBuilder();
  }

  public void endHeader()
  {
    m_inHeader = false;
    m_headerRtf = m_header.toString();
  }

  public void startTable(TableAttribute attr)
  {
    Table t = new Table();
    t.attr = attr;
    m_tables.push(t);
  }

  public void startRow()
  {
    m_tables.peek().cells.clear();
    m_tables.peek().contents.clear();
  }

  public void startCell(CellAttribute cell)
  {
    Table t = m_tables.peek();
    t.cells.add(cell == null ? new CellAttribute() : cell);
    t.cell = new StringBuilder();
  }

  public void endCell()
  {
    Table t = m_tables.peek();
    t.contents.add(t.cell.toString());
    t.cell = null;
  }

  public void endRow()
  {
    Table t = m_tables.pop();
    if (!m_tables.isEmpty())
    {
      target().append(String.join("\\tab ", t.contents)).append("\\line ");
      m_tables.push(t);
      return;
    }
    StringBuilder row = new StringBuilder("\\trowd\\trgaph72\\trleft").append(tw(t.attr.getStartMargin()));
    List<Float> widths = t.attr.getColumnWidths();
    float right = t.attr.getStartMargin();
    int col = 0;
    for (CellAttribute c : t.cells)
    {
      if (c.getBackGroundColor() >= 0)
        row.append("\\clcbpat").append(color(c.getBackGroundColor()));
      if (c.getBorderType() != 0 && c.getBorderWidth() > 0)
        for (String side : new String[] { "t", "l", "b", "r" })
          row.append("\\clbrdr").append(side).append("\\brdrs\\brdrw").append(tw(c.getBorderWidth()))
             .append("\\brdrcf").append(color(c.getBorderColor()));
      if (c.getBottomPadding() > 0)
        row.append("\\clpadfb3\\clpadb").append(tw(c.getBottomPadding()));
      for (int i = 0; i < c.getColSpan(); i++, col++)
        right += col < widths.size() ? widths.get(col) : 72;
      row.append("\\cellx").append(tw(right));
    }
    row.append('\n');
    for (String content : t.contents)
      row.append("\\pard\\intbl ").append(content).append("\\cell\n");
    target().append(row).append("\\row\n");
    m_tables.push(t);
  }

  public void endTable()
  {
    m_tables.pop();
    if (m_tables.isEmpty())
      target().append("\\pard\\par\n");
  }

  public void addParagraph(Paragraph para)
  {
    StringBuilder p = new StringBuilder();
    boolean inCell = !m_tables.isEmpty() && m_tables.peek().cell != null;
    if (!inCell)
      p.append("\\pard");
    p.append(para.getAlignment() == 1 ? "\\qc" : para.getAlignment() == 2 ? "\\qr" : "\\ql");
    if (para.getSpaceBefore() > 0)
      p.append("\\sb").append(tw(para.getSpaceBefore()));
    p.append(' ');
    for (Paragraph.Run r : para.getRuns())
    {
      p.append('{').append(font(r.font));
      if (r.kind.equals("PAGE") || r.kind.equals("PAGES"))
        p.append("{\\field{\\*\\fldinst ").append(r.kind.equals("PAGE") ? "PAGE" : "NUMPAGES").append("}{\\fldrslt 1}}");
      else if (r.kind.equals("IMAGE"))
        p.append(picture(r));
      else
        p.append(escape(r.text));
      p.append('}');
    }
    if (inCell)
    {
      StringBuilder cell = m_tables.peek().cell;
      if (cell.length() > 0)
        cell.append("\\par ");
      cell.append(p);
    }
    else
      target().append(p).append("\\par\n");
  }

  public void close()
  {
    StringBuilder doc = new StringBuilder("{\\rtf1\\ansi\\deff0{\\fonttbl");
    for (Font f : m_fonts)
      doc.append("{\\f").append(f.getIndex()).append(' ').append(escape(f.getFamily())).append(";}");
    doc.append("}{\\colortbl;");
    for (int c : m_colors)
      doc.append("\\red").append(c >> 16 & 255).append("\\green").append(c >> 8 & 255).append("\\blue").append(c & 255).append(';');
    doc.append("}\n").append(m_body).append("}\n");
    try
    {
      m_out.write(doc.toString().getBytes(StandardCharsets.US_ASCII));
      m_out.close();
    }
    catch (IOException e)
    {
      throw new XDORuntimeException("Cannot write the RTF document", e);
    }
  }

  private StringBuilder target()
  {
    if (!m_tables.isEmpty() && m_tables.peek().cell != null)
      return m_tables.peek().cell;
    return m_inHeader ? m_header : m_body;
  }

  private String font(Font f)
  {
    if (f == null)
      return "";
    return "\\f" + f.getIndex() + "\\fs" + Math.round(f.getSize() * 2) + ((f.getStyle() & 1) != 0 ? "\\b" : "")
      + ((f.getStyle() & 2) != 0 ? "\\i" : "") + (f.getColor() != 0 ? "\\cf" + color(f.getColor()) : "") + ' ';
  }

  private int color(int rgb)
  {
    int i = m_colors.indexOf(rgb);
    if (i < 0)
    {
      m_colors.add(rgb);
      i = m_colors.size() - 1;
    }
    return i + 1;
  }

  private static String picture(Paragraph.Run r)
  {
    boolean jpeg = r.image.length > 1 && (r.image[0] & 255) == 0xFF && (r.image[1] & 255) == 0xD8;
    StringBuilder b = new StringBuilder("{\\pict").append(jpeg ? "\\jpegblip" : "\\pngblip")
      .append("\\picwgoal").append(tw(r.width)).append("\\pichgoal").append(tw(r.height)).append('\n');
    for (byte x : r.image)
      b.append(Character.forDigit(x >> 4 & 15, 16)).append(Character.forDigit(x & 15, 16));
    return b.append('}').toString();
  }

  private static int tw(float points)
  {
    return Math.round(points * 20);
  }

  /** Text as RTF: control characters escaped, line ends and tabs as their control words. */
  public static String escape(String s)
  {
    StringBuilder b = new StringBuilder();
    for (char c : (s == null ? "" : s).toCharArray())
    {
      if (c == '\\' || c == '{' || c == '}')
        b.append('\\').append(c);
      else if (c == '\n')
        b.append("\\line ");
      else if (c == '\t')
        b.append("\\tab ");
      else if (c > 127)
        b.append("\\u").append((int) (short) c).append('?');
      else
        b.append(c);
    }
    return b.toString();
  }
}
