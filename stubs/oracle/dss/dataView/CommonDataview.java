// Stand-in for the outside chart renderer (oracle.dss.dataView): base of charts (graphs and
// gauges). Settings and the chart XML are kept, but no chart renderer is configured, so every
// export refuses.
package oracle.dss.dataView;

import java.awt.Dimension;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Locale;

import oracle.dss.util.xml.BIIOException;
import oracle.dss.util.xml.BIParseException;
import oracle.dss.util.xml.BISAXException;

public class CommonDataview {
  private Locale m_locale;
  private String m_xml;
  private Dimension m_size;
  private boolean m_drilling;
  private SVGWriterProvider m_svgProvider;

  public void setLocale(Locale locale) {
    m_locale = locale;
  }

  /** Keeps the chart definition; reset (0 = none) is not used as no renderer reads it. */
  public boolean setXML(String xml, int reset) throws BIIOException, BISAXException, BIParseException {
    m_xml = xml;
    return true;
  }

  public void setSVGWriterProvider(SVGWriterProvider provider) {
    m_svgProvider = provider;
  }

  public void setImageSize(Dimension size) {
    m_size = size;
  }

  public void setDrillingEnabled(boolean enabled) {
    m_drilling = enabled;
  }

  public void exportToPNG(OutputStream out) {
    throw notConfigured("PNG");
  }

  public void exportToFlash(OutputStream out, boolean renderDynamic, boolean showDrawing) {
    throw notConfigured("Flash");
  }

  public void exportToSVG(OutputStream out, int mode, String encoding) {
    throw notConfigured("SVG");
  }

  public void exportToXMLWithException(OutputStream out, int mode, String encoding) throws IOException, Exception {
    throw notConfigured("XML");
  }

  protected IllegalStateException notConfigured(String format) {
    return new IllegalStateException("No chart renderer is configured; cannot export " + format);
  }
}
