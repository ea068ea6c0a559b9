// Stand-in for the interactive report processor (oracle.xdo.template.OnlineReportProcessor): makes
// report contexts and engines. The engine builds XSL stylesheets (see online.util.ComponentXSL): an
// XPT design (zip with layout.xml) becomes an HTML table of the fields its layout refers to, a
// crosstab an HTML table of the row and column groups with the aggregated data field.
package oracle.xdo.template;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import oracle.xdo.XDOException;
import oracle.xdo.template.online.engine.api.XDOReportEngine;
import oracle.xdo.template.online.model.api.XDOReportContext;
import oracle.xdo.template.online.util.ComponentXSL;
import oracle.xdo11g.parser.v2.DOMParser;
import oracle.xdo11g.parser.v2.XMLDocument;

public class OnlineReportProcessor
{
  private static final OnlineReportProcessor s_instance = new OnlineReportProcessor();

  public static OnlineReportProcessor instance()
  {
    return s_instance;
  }

  public XDOReportContext createReportContext(String name)
  {
    return url -> { };
  }

  /** The options and the width are not used by the stand-in engine. */
  public XDOReportContext createReportContext(String name, Object options, int width)
  {
    return createReportContext(name);
  }

  public XDOReportEngine createReportEngine(XDOReportContext context)
  {
    return new XDOReportEngine()
    {
      public XMLDocument convertXmlDesignToXslfo(InputStream zippedXpt) throws XDOException
      {
        try
        {
          ZipInputStream zip = new ZipInputStream(zippedXpt);
          for (ZipEntry e; (e = zip.getNextEntry()) != null; )
            if (e.getName().equals("layout.xml") || e.getName().endsWith("/layout.xml"))
            {
              byte[] layout = zip.readAllBytes();
              return parse(ComponentXSL.htmlTable(ComponentXSL.fieldPaths(layout), ComponentXSL.headers(layout)));
            }
          throw new XDOException("The design has no layout.xml");
        }
        catch (java.io.IOException e)
        {
          throw new XDOException(e);
        }
      }

      public XMLDocument generateXSL(String[] columns, String[] rows, String data, String function,
                                     Map pageItems) throws XDOException
      {
        return parse(ComponentXSL.crosstab(columns, rows, data, function, pageItems));
      }
    };
  }

  private static XMLDocument parse(String xsl) throws XDOException
  {
    try
    {
      DOMParser parser = new DOMParser();
      parser.parse(new ByteArrayInputStream(xsl.getBytes(StandardCharsets.UTF_8)));
      return parser.getDocument();
    }
    catch (Exception e)
    {
      throw new XDOException(e);
    }
  }
}
