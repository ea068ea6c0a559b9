/*
 * Builds a web catalog SOAP client through BieeSoapFactory and stores it in
 * AbstractSawCatalogServiceImpl through setService. The one-argument createService passes an empty
 * props map. In both forms the client comes from the factory instance for the
 * WebCatalogServiceSoap package alone, and the endpoint string is not read.
 */
package oracle.xdo.service.report.saw.wrapper.v10;

import java.util.Collections;
import java.util.Map;

import javax.xml.rpc.ServiceException;

import oracle.xdo.common.log.Logger;
import oracle.xdo.service.report.saw.Constants;
import oracle.xdo.service.report.saw.soap.v10.WebCatalogServiceSoap;
import oracle.xdo.service.report.saw.tcp.BieeSoapFactory;
import oracle.xdo.service.report.saw.wrapper.SawCatalogService;

public class SawSoapFactoryCatalogServiceImpl extends
  AbstractSawCatalogServiceImpl implements SawCatalogService {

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
        BieeSoapFactory.getInstance(WebCatalogServiceSoap.class.getPackage());
      WebCatalogServiceSoap catalogService =
          factory.createService(WebCatalogServiceSoap.class);
      if (Logger.isEnabled(1)) {
        Logger.log(this, "soap client: " + (catalogService != null ?
          "created" : "not created"), 1);
      }
      // A null client is still stored; the log line above is the only sign of it.
      setService(catalogService);
    } catch (Exception e) {
      Logger.log(this, e, 4);
      // Any failure, whether in the factory lookup or in client creation, is logged at level 4 and
      // rethrown wrapped in ServiceException.
      throw new ServiceException(e);
    }
  }

  @Override
  public void setService(Object service) {
    // Throws ClassCastException for anything other than a WebCatalogServiceSoap; null passes the
    // cast.
    super.setWebCatalogServiceSoap((WebCatalogServiceSoap)service);
  }

}
