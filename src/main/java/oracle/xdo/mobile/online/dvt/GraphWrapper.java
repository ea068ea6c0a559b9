/*
 * Wraps one view that is either a gauge or a graph, picked once in the constructor by looking for
 * a "<Gauge" tag near the start of the XML definition. Each other method checks the view's runtime
 * type and forwards the call to the matching class; only setLocale goes through the common
 * CommonDataview type. The constructor uses the XML only to pick the type and does not load it
 * into the view, which setXML does, after which the export methods write the rendered output to a
 * stream.
 */
package oracle.xdo.mobile.online.dvt;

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
 * Wraps either a graph or a gauge view, chosen from the XML definition,
 * and dispatches calls to the matching implementation.
 */
public class GraphWrapper
{

  /**
   * Set only in the constructor and never replaced, so every instanceof check below takes the same
   * branch for the life of the wrapper.
   */
  private CommonDataview mView = null;
  /**
   * Holds the same answer that chose the class of mView, since both come from one isGauge test.
   */
  private boolean mIsGauge = false;


  public  GraphWrapper(String pXml)
  {
    mIsGauge = isGauge(pXml);
    if(mIsGauge)
    {
      mView = new CommonGauge();
    }
    else
    {
      mView = new CommonGraph();
    }
  }

  /**
   * Only the first 100 characters are searched, so the tag must start inside that prefix, and the
   * input must be at least 100 characters long or substring throws
   * StringIndexOutOfBoundsException.
   */
  public static boolean isGauge(String pXml)
  {
    String s = pXml.substring(0, 100);
    return s.indexOf("<Gauge") != -1;
  }


  public boolean isGauge()
  {
    return mIsGauge;
  }



  /**
   * For a gauge this call does nothing, because only the graph branch takes a data-error text
   * callback.
   */
  public void setDataErrorTextCallback(DataErrorTextCallback pCallback)
  {
    if(mView instanceof CommonGraph)
    {
      ((CommonGraph)mView).setDataErrorTextCallback(pCallback);
    }
  }

  public void setLocale(Locale pLocale)
  {
    mView.setLocale(pLocale);
  }

  public void setImageSize(Dimension pDim)
  {
    if(mView instanceof CommonGraph)
    {
      ((CommonGraph)mView).setImageSize(pDim);
    }
    else
    {
      ((CommonGauge)mView).setImageSize(pDim);
    }
  }

  public boolean setXML(String pXml, int pReset)
    throws BIIOException, BISAXException, BIParseException
  {
    if(mView instanceof CommonGraph)
    {
      return ((CommonGraph)mView).setXML(pXml, pReset);
    }
    else
    {
      return ((CommonGauge)mView).setXML(pXml, pReset);
    }
  }



  public void setSVGWriterProvider(SVGWriterProvider pProvider)
  {
    if(mView instanceof CommonGraph)
    {
      ((CommonGraph)mView).setSVGWriterProvider(pProvider);
    }
    else
    {
      ((CommonGauge)mView).setSVGWriterProvider(pProvider);
    }
  }

  /**
   * The callback must be the subtype that matches the wrapped view, GraphXMLWriterCallback for a
   * graph or GaugeXMLWriterCallback for a gauge; any other type throws ClassCastException.
   */
  public void setXMLWriterCallback(XMLWriterCallback callback)
  {
    if(mView instanceof CommonGraph)
    {
      ((CommonGraph)mView).setXMLWriterCallback((GraphXMLWriterCallback)callback);
    }
    else
    {
      ((CommonGauge)mView).setXMLWriterCallback((GaugeXMLWriterCallback)callback);
    }
  }

  public void setDrillingEnabled(boolean pSet)
  {
    if(mView instanceof CommonGraph)
    {
      ((CommonGraph)mView).setDrillingEnabled(pSet);
    }
    else
    {
      ((CommonGauge)mView).setDrillingEnabled(pSet);
    }
  }

  public void exportToPNG(OutputStream pOut)
  {
    if(mView instanceof CommonGraph)
    {
     ((CommonGraph)mView).exportToPNG(pOut);
    }
    else
    {
     ((CommonGauge)mView).exportToPNG(pOut);
    }
  }


  public void exportToFlash(OutputStream pOut, boolean pRenderDynamic, boolean pShowDrawing)
  {
    if(mView instanceof CommonGraph)
    {
      ((CommonGraph)mView).exportToFlash(pOut, pRenderDynamic, pShowDrawing);
    }
    else
    {
      ((CommonGauge)mView).exportToFlash(pOut, pRenderDynamic, pShowDrawing);
    }
  }

  public void exportToGIF(OutputStream pOut)
  {
    if(mView instanceof CommonGraph)
    {
     ((CommonGraph)mView).exportToGIF(pOut);
    }
    else
    {
      // A gauge can be exported as PNG, Flash or SVG, but this branch fails at run time.
      throw new RuntimeException("Gauge chart does not support GIF output.");
    }
  }

  public void exportToSVG(OutputStream pOut, int pMode, String pCharEnc)
  {
    if(mView instanceof CommonGraph)
    {
      ((CommonGraph)mView).exportToSVG(pOut, pMode, pCharEnc);
    }
    else {
      ((CommonGauge)mView).exportToSVG(pOut, pMode, pCharEnc);
    }
  }

  public void exportToXMLWithException(OutputStream pOut, int pMode, String pCharEnc)
    throws IOException, Exception
  {
    if(mView instanceof CommonGraph)
    {
      ((CommonGraph)mView).exportToXMLWithException(pOut, pMode, pCharEnc);
    }
    else {
      ((CommonGauge)mView).exportToXMLWithException(pOut, pMode, pCharEnc);
    }
  }



}
