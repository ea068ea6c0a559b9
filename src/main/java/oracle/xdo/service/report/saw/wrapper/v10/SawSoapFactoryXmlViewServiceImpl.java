/*
 * Gets the XML view SOAP client from the BieeSoapFactory instance for the XmlViewServiceSoap
 * package and passes it to AbstractSawXmlViewService through setService. Both createService
 * overloads reach the same code, the one-argument form through an empty props map, and neither the
 * endpoint string nor the props affect which client is built.
 */
package oracle.xdo.service.report.saw.wrapper.v10;

import java.util.Collections;
import java.util.Map;

import javax.xml.rpc.ServiceException;

import oracle.xdo.common.log.Logger;
import oracle.xdo.service.report.saw.Constants;
import oracle.xdo.service.report.saw.soap.v10.XmlViewServiceSoap;
import oracle.xdo.service.report.saw.tcp.BieeSoapFactory;
import oracle.xdo.service.report.saw.wrapper.SawXmlViewService;

public class SawSoapFactoryXmlViewServiceImpl extends
    AbstractSawXmlViewService implements SawXmlViewService {
    
    @Override
    public void createService(String soapEndpoint)
      throws ServiceException {
      createService(soapEndpoint, Collections.emptyMap());
    }

    @Override
    public void createService(String soapEndpoint,
      Map<Constants.Soap, String> props) throws ServiceException {
      if (Logger.isEnabled(1)) {
        Logger.log(this, "trying to create soap client from BieeSoapFactory",
          1);
      }
      try {
        BieeSoapFactory factory =
          BieeSoapFactory.getInstance(XmlViewServiceSoap.class.getPackage());
        XmlViewServiceSoap viewService =
            factory.createService(XmlViewServiceSoap.class);
        if (Logger.isEnabled(1)) {
          Logger.log(this, "soap client: " + (viewService != null ?
            "created" : "not created"), 1);
        }
        // Passed on even if null; only the debug log shows whether a client was actually created.
        setService(viewService);
      } catch (Exception e) {
        Logger.log(this, e, 4);
        // The original exception is logged at level 4, then kept as the cause of the
        // ServiceException.
        throw new ServiceException(e);
      }
    }

    @Override
    public void setService(Object service) {
      // The cast rejects anything but an XmlViewServiceSoap with ClassCastException; null passes.
      super.setXmlViewServiceSoap((XmlViewServiceSoap)service);
    }

}
