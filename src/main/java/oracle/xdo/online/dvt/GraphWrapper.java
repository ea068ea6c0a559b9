/*
 * Wraps one DVT view, either a CommonGauge or a CommonGraph, which the constructor chooses once
 * from the XML text. Each setter and export then forwards to that view after an instanceof check,
 * so every call acts on the same object for the wrapper's whole life. Gauges ignore the data-error
 * text callback and reject GIF export.
 */
package oracle.xdo.online.dvt;

import java.awt.Dimension;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Locale;

import oracle.dss.dataView.CommonDataview;
import oracle.dss.dataView.SVGWriterProvider;
import oracle.dss.dataView.XMLWriterCallback;
import oracle.dss.gauge.CommonGauge;
import oracle.dss.gauge.GaugeXMLWriterCallback;
import oracle.dss.graph.CommonGraph;
import oracle.dss.graph.DataErrorTextCallback;
import oracle.dss.graph.GraphXMLWriterCallback;
import oracle.dss.util.xml.BIIOException;
import oracle.dss.util.xml.BIParseException;
import oracle.dss.util.xml.BISAXException;

/**
 * A wrapper class around DVT's CommonGraph and CommonGauge Separates the two
 * graph types into one object interface. Both Graph and Guage interface have
 * the same functionality, exceptions might be added.
 */
public class GraphWrapper
{
  /**
   * Assigned in the constructor and never reassigned, so it is not null after construction; its
   * runtime class decides every branch below.
   */
  private CommonDataview mView = null;

  /**
   * Cached result of the static isGauge check on the constructor XML.
   */
  private boolean mIsGauge = false;

  public GraphWrapper(String pXml)
  {
    // Only the constructor XML selects the view type; a later setXML call with the other kind of
    // document still goes to this view.
    mIsGauge = isGauge(pXml);

    if (mIsGauge)
      mView = new CommonGauge();
    else
      mView = new CommonGraph();
  }

  public static boolean isGauge(String pXml)
  {
    // hack: we know Gauge element is close to begin of string
    String s = pXml.substring(0, Math.min(100, pXml.length()));
    // Only the first 100 characters are searched, so a 500-character string whose "<Gauge" starts
    // at offset 150 becomes a graph; a shorter string is searched whole, and a null pXml throws
    // NullPointerException.
    return (s.indexOf("<Gauge") != -1);
  }

  public boolean isGauge()
  {
    return mIsGauge;
  }

  public void setDataErrorTextCallback(DataErrorTextCallback pCallback)
  {
    // A gauge has no data-error text callback, so for gauges this call does nothing.
    if (mView instanceof CommonGraph)
      ((CommonGraph) mView).setDataErrorTextCallback(pCallback);
  }

  public void setLocale(Locale pLocale)
  {
    mView.setLocale(pLocale);
  }

  public void setImageSize(Dimension pDim)
  {
    if (mView instanceof CommonGraph)
      ((CommonGraph) mView).setImageSize(pDim);
    else
      ((CommonGauge) mView).setImageSize(pDim);
  }

  public boolean setXML(String pXml, int pReset) throws BIIOException,
      BISAXException, BIParseException
  {
    if (mView instanceof CommonGraph)
      return ((CommonGraph) mView).setXML(pXml, pReset);
    else
      return ((CommonGauge) mView).setXML(pXml, pReset);
  }

  public void setSVGWriterProvider(SVGWriterProvider pProvider)
  {
    if (mView instanceof CommonGraph)
      ((CommonGraph) mView).setSVGWriterProvider(pProvider);
    else
      ((CommonGauge) mView).setSVGWriterProvider(pProvider);
  }

  public void setXMLWriterCallback(XMLWriterCallback callback)
  {
    // The cast through Object only satisfies the compiler; at run time the callback must be a
    // GraphXMLWriterCallback for a graph or a GaugeXMLWriterCallback for a gauge, or a
    // ClassCastException is thrown.
    if (mView instanceof CommonGraph)
      ((CommonGraph) mView)
          .setXMLWriterCallback((GraphXMLWriterCallback) (Object) callback);
    else
      ((CommonGauge) mView)
          .setXMLWriterCallback((GaugeXMLWriterCallback) (Object) callback);
  }

  public void setDrillingEnabled(boolean pEnabled)
  {
    if (mView instanceof CommonGraph)
      ((CommonGraph) mView).setDrillingEnabled(pEnabled);
    else
      ((CommonGauge) mView).setDrillingEnabled(pEnabled);
  }

  public void exportToPNG(OutputStream pOut)
  {
    if (mView instanceof CommonGraph)
      ((CommonGraph) mView).exportToPNG(pOut);
    else
      ((CommonGauge) mView).exportToPNG(pOut);
  }

  public void exportToFlash(OutputStream pOut, boolean pRenderDynamic,
                            boolean pShowDrawing)
  {
    if (mView instanceof CommonGraph)
      ((CommonGraph) mView).exportToFlash(pOut, pRenderDynamic, pShowDrawing);
    else
      ((CommonGauge) mView).exportToFlash(pOut, pRenderDynamic, pShowDrawing);
  }

  public void exportToGIF(OutputStream pOut)
  {
    // GIF export works only for graphs; a gauge wrapper throws an unchecked RuntimeException, so
    // callers can test isGauge() first or use exportToPNG, which both kinds support.
    if (mView instanceof CommonGraph)
      ((CommonGraph) mView).exportToGIF(pOut);
    else
      throw new RuntimeException("Gauge chart does not support GIF output.");
  }

  public void exportToSVG(OutputStream pOut, int pMode, String pCharEnc)
  {
    if (mView instanceof CommonGraph)
      ((CommonGraph) mView).exportToSVG(pOut, pMode, pCharEnc);
    else
      ((CommonGauge) mView).exportToSVG(pOut, pMode, pCharEnc);
  }

  public void exportToXMLWithException(OutputStream pOut, int pMode,
                                       String pCharEnc) throws IOException,
      Exception
  {
    // Unlike the other exports, this one declares the checked exceptions and passes them from the
    // view to the caller.
    if (mView instanceof CommonGraph)
      ((CommonGraph) mView).exportToXMLWithException(pOut, pMode, pCharEnc);
    else
      ((CommonGauge) mView).exportToXMLWithException(pOut, pMode, pCharEnc);
  }
}
