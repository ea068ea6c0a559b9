/*
 * Marshals a JAXB request object into an XML fragment and writes it to the trace log. A class
 * without a root-element annotation is wrapped in an element named after its simple name. Any
 * failure while building the context or marshalling is logged at trace level and never thrown to
 * the caller.
 */
package oracle.xdo.dataengine.util;

import java.io.StringWriter;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.Marshaller;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.namespace.QName;

import oracle.xdo.common.log.Logger;

/**
 * Web service helpers of the data sources.
 */
public class WSUtil
{
  private WSUtil()
  {
  }

  /**
   * Traces the XML form of a web service request (a JAXB object). Nothing is done unless tracing
   * is on; an object that cannot be written is only noted.
   */
  @SuppressWarnings({ "rawtypes", "unchecked" })
  public static void logSoapRquest(Object request)
  {
    // This check comes before any JAXB work, so no context is built for each request while tracing
    // is off.
    if (request == null || !Logger.isEnabled(Logger.TRACE))
      return;
    try
    {
      Marshaller m = JAXBContext.newInstance(request.getClass()).createMarshaller();
      // With fragment mode the output has no XML declaration, so the logged text starts with the
      // request element itself.
      m.setProperty(Marshaller.JAXB_FRAGMENT, Boolean.TRUE);
      // The marshaller cannot write an object that has no root element, so a JAXBElement supplies
      // the name; for example, a class Foo is written as a Foo element with no namespace.
      Object element = request.getClass().isAnnotationPresent(XmlRootElement.class) ? request :
        new JAXBElement(new QName(request.getClass().getSimpleName()), request.getClass(), request);
      StringWriter out = new StringWriter();
      m.marshal(element, out);
      Logger.log("Web service request: " + out, Logger.TRACE);
    }
    catch (Exception e)
    {
      Logger.log("Web service request " + request.getClass().getName() + " not traced: " + e.getMessage(), Logger.TRACE);
    }
  }
}
