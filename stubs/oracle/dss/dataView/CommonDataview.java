// Stand-in for the outside chart renderer (oracle.dss.dataView): base of charts (graphs and
// gauges). No chart renderer is configured, so settings and the chart XML are taken and dropped,
// and every export refuses.
package oracle.dss.dataView;

import java.awt.Dimension;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Locale;

import oracle.dss.util.xml.BIIOException;
import oracle.dss.util.xml.BIParseException;
import oracle.dss.util.xml.BISAXException;

public class CommonDataview {
  public void setLocale(Locale locale) {
  }

  /** Accepts the chart definition; no renderer reads it. */
  public boolean setXML(String xml, int reset) throws BIIOException, BISAXException, BIParseException {
    return true;
  }

  public void setSVGWriterProvider(SVGWriterProvider provider) {
  }

  public void setImageSize(Dimension size) {
  }

  public void setDrillingEnabled(boolean enabled) {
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
