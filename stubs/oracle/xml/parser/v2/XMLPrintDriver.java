// Stand-in for the outside XML parser (oracle.xml.parser.v2): where XMLDocument.print writes to,
// compact or pretty (setOutputStyle on the field out).
package oracle.xml.parser.v2;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;

public class XMLPrintDriver
{
  protected Output out;

  public XMLPrintDriver(OutputStream out)
  {
    this(new PrintWriter(new OutputStreamWriter(out, StandardCharsets.UTF_8)));
  }

  public XMLPrintDriver(PrintWriter out)
  {
    this.out = new Output(out);
  }

  void print(XMLNode node) throws IOException
  {
    Nodes.serialize(node, out.m_writer, null, out.m_style == Output.PRETTY);
  }

  /** The writer of a print driver and its output style. */
  public static class Output
  {
    static final int PRETTY = 1;
    static final int COMPACT = 2;

    final PrintWriter m_writer;
    int m_style = COMPACT;

    Output(PrintWriter writer)
    {
      m_writer = writer;
    }

    public void setOutputStyle(int style)
    {
      m_style = style;
    }
  }
}
