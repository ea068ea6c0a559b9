// Stand-in for the interactive report engine (oracle.xdo.template.online.engine.api
// .XDOReportEngine): turns a layout design into an XSL stylesheet over the report's data.
package oracle.xdo.template.online.engine.api;

import java.io.InputStream;
import java.util.Map;

import oracle.xdo.XDOException;
import oracle.xdo11g.parser.v2.XMLDocument;

public interface XDOReportEngine
{
  /** The stylesheet of a zipped XPT design (its layout.xml). */
  XMLDocument convertXmlDesignToXslfo(InputStream zippedXpt) throws XDOException;

  /** The stylesheet of a crosstab of the given field paths. */
  XMLDocument generateXSL(String[] columns, String[] rows, String data, String function, Map pageItems)
    throws XDOException;
}
