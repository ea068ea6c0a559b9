// Stand-in for the RTF template compiler (oracle.xdo.template.RTFProcessor). It reads the plain
// text of an RTF template (paragraphs and rows end lines, cells and tabs become tabs) and writes
// an XSL stylesheet that outputs that text with its field tags filled from the data: <?NAME?> is
// the value of the first NAME below the current node (any other tag text is used as an XPath),
// <?for-each:G?> ... <?end for-each?> repeats its text for every G, each repetition ending a line
// when its text has no line end of its own (a repeated table row); other directives are dropped.
// With XLIFF extraction the literal texts are written as XLIFF trans-units. This template
// language declares no parameters, so the parameter tables are empty.
package oracle.xdo.template;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.LinkedHashSet;
import java.util.Properties;
import java.util.Set;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.xdo.XDOException;
import oracle.xdo.template.online.util.ComponentXSL;

public class RTFProcessor
{
  private static final Pattern TAG = Pattern.compile("<\\?(.*?)\\?>", Pattern.DOTALL);
  private static final Set<String> SKIPPED = new HashSet<String>(Arrays.asList(
    "fonttbl", "colortbl", "stylesheet", "info", "pict", "fldinst", "themedata", "datastore",
    "xmlnstbl", "listtable", "listoverridetable", "rsidtbl", "generator", "object", "latentstyles"));

  private final InputStream m_rtf;
  private Object m_output;
  private OutputStream m_xliffOutput;

  public RTFProcessor(InputStream rtf)
  {
    m_rtf = rtf;
  }

  public void setOutput(OutputStream out)
  {
    m_output = out;
  }

  public void setOutput(String fileName)
  {
    m_output = fileName;
  }

  public void setXLIFFOutput(OutputStream out)
  {
    m_xliffOutput = out;
  }

  /** The XLIFF is written whenever an XLIFF output is set. */
  public void setExtractXLIFF(boolean extract)
  {
  }

  /** The style (master) template's own text is not merged in by this stand-in. */
  public void setStyleTemplate(InputStream style)
  {
  }

  /**
   * The configuration is ignored in this stub, unlike the library's RTF processor, which applies
   * its properties.
   */
  public void setConfig(Properties config)
  {
  }

  public void process() throws XDOException
  {
    try
    {
      Set<String> units = new LinkedHashSet<String>();
      String xsl = toXSL(rtfText(m_rtf), units);
      OutputStream out = m_output instanceof String ? new FileOutputStream((String) m_output) : (OutputStream) m_output;
      try
      {
        out.write(xsl.getBytes(StandardCharsets.UTF_8));
        out.flush();
      }
      finally
      {
        if (m_output instanceof String)
          out.close();
      }
      if (m_xliffOutput != null)
      {
        m_xliffOutput.write(xliff(units).getBytes(StandardCharsets.UTF_8));
        m_xliffOutput.flush();
      }
    }
    catch (IOException e)
    {
      throw new XDOException(e);
    }
  }

  public Hashtable getUserParameters() throws XDOException
  {
    return new Hashtable();
  }

  public Hashtable getUserParameterType()
  {
    return new Hashtable();
  }

  public Hashtable getUserParameterLOV()
  {
    return new Hashtable();
  }

  public Vector getUserParametersInOriginalOrder() throws XDOException
  {
    return new Vector();
  }

  /** The plain text of an RTF document. */
  static String rtfText(InputStream in) throws IOException
  {
    String rtf = new String(in.readAllBytes(), StandardCharsets.ISO_8859_1);
    Charset ansi = Charset.forName("windows-1252");
    StringBuilder out = new StringBuilder();
    Deque<Boolean> groups = new ArrayDeque<Boolean>();
    boolean skip = false;
    int ucSkip = 0;
    for (int i = 0, n = rtf.length(); i < n; )
    {
      char c = rtf.charAt(i);
      if (c == '{' || c == '}')
      {
        if (c == '{')
          groups.push(skip);
        else
          skip = groups.isEmpty() ? false : groups.pop();
        i++;
        continue;
      }
      if (c == '\r' || c == '\n')
      {
        i++;
        continue;
      }
      if (c != '\\')
      {
        if (ucSkip > 0)
          ucSkip--;
        else if (!skip)
          out.append(c);
        i++;
        continue;
      }
      char d = i + 1 < n ? rtf.charAt(i + 1) : ' ';
      if (d == '\'' && i + 3 < n)
      {
        if (!skip && ucSkip-- <= 0)
          out.append(new String(new byte[] { (byte) Integer.parseInt(rtf.substring(i + 2, i + 4), 16) }, ansi));
        i += 4;
        continue;
      }
      if (!Character.isLetter(d))
      {
        if (d == '*')
          skip = true;
        else if (!skip && (d == '\\' || d == '{' || d == '}'))
          out.append(d);
        else if (!skip && d == '~')
          out.append(' ');
        i += 2;
        continue;
      }
      int j = i + 1;
      while (j < n && Character.isLetter(rtf.charAt(j)))
        j++;
      String word = rtf.substring(i + 1, j);
      int k = j;
      if (k < n && (rtf.charAt(k) == '-' || Character.isDigit(rtf.charAt(k))))
        k++;
      while (k < n && Character.isDigit(rtf.charAt(k)))
        k++;
      String num = rtf.substring(j, k);
      if (k < n && rtf.charAt(k) == ' ')
        k++;
      i = k;
      if (SKIPPED.contains(word))
        skip = true;
      else if (skip)
        continue;
      else if (word.equals("par") || word.equals("line") || word.equals("row") || word.equals("page") || word.equals("sect"))
        out.append('\n');
      else if (word.equals("cell") || word.equals("tab"))
        out.append('\t');
      else if (word.equals("u") && num.length() > 0)
      {
        out.append((char) Integer.parseInt(num));
        ucSkip = 1;
      }
    }
    return out.toString();
  }

  /** An XSL stylesheet writing the text with its tags filled; literal texts go to units. */
  static String toXSL(String text, Set<String> units)
  {
    StringBuilder body = new StringBuilder();
    Deque<Boolean> loops = new ArrayDeque<Boolean>();
    Matcher m = TAG.matcher(text);
    int last = 0;
    while (m.find())
    {
      lines(loops, literal(body, text.substring(last, m.start()), units));
      last = m.end();
      String tag = m.group(1).trim();
      if (tag.startsWith("for-each:"))
      {
        body.append("<xsl:for-each select=\"").append(ComponentXSL.esc(path(tag.substring(9).trim()))).append("\">");
        loops.push(false);
      }
      else if (tag.equals("end for-each"))
      {
        if (!loops.isEmpty())
          body.append(loops.pop() ? "" : "<xsl:text>&#10;</xsl:text>").append("</xsl:for-each>");
      }
      else if (tag.length() > 0 && !tag.startsWith("end") && !tag.matches("(?s)[\\w@-]+:(?!:).*"))
        body.append("<xsl:value-of select=\"").append(ComponentXSL.esc(path(tag))).append("\"/>");
    }
    literal(body, text.substring(last), units);
    for (; !loops.isEmpty(); loops.pop())
      body.append("</xsl:for-each>");
    return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
      + "<xsl:stylesheet version=\"1.0\" xmlns:xsl=\"http://www.w3.org/1999/XSL/Transform\">\n"
      + "<xsl:output method=\"text\" encoding=\"UTF-8\"/>\n<xsl:template match=\"/\">"
      + body + "</xsl:template>\n</xsl:stylesheet>\n";
  }

  /** Notes a line end in the innermost repeated part. */
  private static void lines(Deque<Boolean> loops, String literal)
  {
    if (!loops.isEmpty() && literal.indexOf('\n') >= 0)
    {
      loops.pop();
      loops.push(true);
    }
  }

  private static String path(String tag)
  {
    return tag.matches("[A-Za-z_][\\w.-]*") ? ".//" + tag : tag;
  }

  private static String literal(StringBuilder body, String s, Set<String> units)
  {
    if (s.length() == 0)
      return s;
    body.append("<xsl:text>").append(ComponentXSL.esc(s)).append("</xsl:text>");
    if (units != null && s.trim().length() > 0)
      units.add(s.trim());
    return s;
  }

  /** The units as an XLIFF document; a unit's id is the hash of its source text. */
  static String xliff(Set<String> units)
  {
    StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<xliff version=\"1.0\">\n"
      + "<file source-language=\"en-US\" target-language=\"en-US\" datatype=\"XDO\" original=\"template\">\n<body>\n");
    for (String u : units)
      b.append("<trans-unit id=\"").append(Integer.toHexString(u.hashCode())).append("\"><source>")
       .append(ComponentXSL.esc(u)).append("</source><target>").append(ComponentXSL.esc(u)).append("</target></trans-unit>\n");
    return b.append("</body>\n</file>\n</xliff>\n").toString();
  }
}
