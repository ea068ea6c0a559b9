// Stand-in for the outside XML SQL utility (oracle.xml.sql.query): writes the rows of a result set
// as <ROWSET><ROW num="n"><COLUMN>value</COLUMN>...</ROW></ROWSET>; a null column is left out.
package oracle.xml.sql.query;

import java.io.StringWriter;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;

import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

public class OracleXMLQuery {
  private final ResultSet m_rs;
  private String m_encoding = "UTF-8";
  private boolean m_raise;
  private boolean m_raiseNoRows;

  public OracleXMLQuery(Connection conn, ResultSet rs) {
    m_rs = rs;
  }

  public void setEncoding(String encoding) {
    m_encoding = encoding;
  }

  /** When set, failures are thrown (as IllegalStateException); otherwise written as <ERROR>. */
  public void setRaiseException(boolean raise) {
    m_raise = raise;
  }

  /**
   * The no-rows case also throws IllegalStateException here, unlike the real utility, which has an
   * exception type of its own for it.
   */
  public void setRaiseNoRowsException(boolean raise) {
    m_raiseNoRows = raise;
  }

  public String getXMLString() {
    StringWriter out = new StringWriter();
    try {
      XMLStreamWriter w = XMLOutputFactory.newInstance().createXMLStreamWriter(out);
      w.writeStartDocument(m_encoding, "1.0");
      w.writeStartElement("ROWSET");
      ResultSetMetaData md = m_rs.getMetaData();
      int rows = 0;
      while (m_rs.next()) {
        w.writeStartElement("ROW");
        w.writeAttribute("num", String.valueOf(++rows));
        for (int i = 1; i <= md.getColumnCount(); i++) {
          String v = m_rs.getString(i);
          if (v != null) {
            w.writeStartElement(md.getColumnLabel(i));
            w.writeCharacters(v);
            w.writeEndElement();
          }
        }
        w.writeEndElement();
      }
      w.writeEndElement();
      w.writeEndDocument();
      w.close();
      if (rows == 0 && m_raiseNoRows)
        throw new IllegalStateException("No rows processed");
      return out.toString();
    } catch (SQLException | XMLStreamException e) {
      if (m_raise)
        throw new IllegalStateException(e.getMessage(), e);
      return "<?xml version=\"1.0\"?><ERROR>" + e.getMessage().replace("&", "&amp;").replace("<", "&lt;") + "</ERROR>";
    }
  }
}
