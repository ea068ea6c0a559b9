// Stand-in for the outside UI toolkit (oracle.cabo): writes escaped HTML elements, attributes and text.
package oracle.cabo.ui.io;

import java.io.IOException;
import java.io.Writer;
import java.util.HashSet;
import java.util.Set;

public class OutputMethod
{
  private static final Set<String> s_void = new HashSet<String>(java.util.Arrays.asList(
    "area", "base", "br", "col", "hr", "img", "input", "link", "meta", "param"));

  private final Writer m_out;
  private String m_open;                                  // element whose start tag is not closed yet
  private final Set<String> m_written = new HashSet<String>();

  public OutputMethod(Writer out)
  {
    m_out = out;
  }

  /** Opens an element; its start tag stays open for attributes until other output follows. */
  public void startElement(String name) throws IOException
  {
    closeStart();
    m_out.write('<');
    m_out.write(name);
    m_open = name;
  }

  /** Writes an attribute of the open start tag; null, false and repeated names are skipped. */
  public void writeAttribute(String name, Object value) throws IOException
  {
    if (m_open == null || value == null || Boolean.FALSE.equals(value) || !m_written.add(name.toLowerCase()))
      return;
    if (Boolean.TRUE.equals(value))
      value = name;
    m_out.write(' ');
    m_out.write(name);
    m_out.write("=\"");
    m_out.write(escape(value.toString(), true));
    m_out.write('"');
  }

  public void endElement(String name) throws IOException
  {
    boolean isVoid = s_void.contains(name.toLowerCase());
    if (isVoid && name.equals(m_open))
    {
      m_out.write(" />");
      m_open = null;
      m_written.clear();
      return;
    }
    closeStart();
    if (!isVoid)
      m_out.write("</" + name + ">");
  }

  public void writeText(Object text) throws IOException
  {
    if (text == null)
      return;
    closeStart();
    m_out.write(escape(text.toString(), false));
  }

  public void writeRawText(String text) throws IOException
  {
    if (text == null)
      return;
    closeStart();
    m_out.write(text);
  }

  public void flush() throws IOException
  {
    closeStart();
    m_out.flush();
  }

  private void closeStart() throws IOException
  {
    if (m_open != null)
    {
      m_out.write('>');
      m_open = null;
      m_written.clear();
    }
  }

  private static String escape(String s, boolean attribute)
  {
    StringBuilder b = new StringBuilder(s.length() + 16);
    for (int i = 0; i < s.length(); i++)
    {
      char c = s.charAt(i);
      switch (c)
      {
        case '&': b.append("&amp;"); break;
        case '<': b.append("&lt;"); break;
        case '>': b.append("&gt;"); break;
        case '"': b.append(attribute ? "&quot;" : "\""); break;
        case '\'': b.append(attribute ? "&#39;" : "'"); break;
        default: b.append(c);
      }
    }
    return b.toString();
  }

  /** A JavaScript string literal (single-quoted) holding the text. */
  public static String jsString(String s)
  {
    StringBuilder b = new StringBuilder("'");
    for (int i = 0; s != null && i < s.length(); i++)
    {
      char c = s.charAt(i);
      if (c == '\\' || c == '\'' || c == '"' || c < 0x20 || c == '<' || c == '>' || c == '&')
        b.append(String.format("\\u%04x", (int) c));
      else
        b.append(c);
    }
    return b.append('\'').toString();
  }
}
