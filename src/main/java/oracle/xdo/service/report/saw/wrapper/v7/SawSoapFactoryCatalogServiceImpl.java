/*
 * Builds the catalog-service SOAP client through BieeSoapFactory, the transport that the session
 * and security wrappers select when Mode is "tcp". It hands the client to the inherited catalog
 * logic through setService. The factory is looked up by the package of WebCatalogServiceSoap and
 * asked for an implementation of that interface.
 */
package oracle.xdo.service.report.saw.wrapper.v7;

import java.util.Collections;
import java.util.Map;

import javax.xml.rpc.ServiceException;

import oracle.xdo.common.log.Logger;
import oracle.xdo.service.report.saw.Constants;
import oracle.xdo.service.report.saw.soap.v7.WebCatalogServiceSoap;
import oracle.xdo.service.report.saw.tcp.BieeSoapFactory;
import oracle.xdo.service.report.saw.wrapper.SawCatalogService;

/**
 * Implements SawCatalogService using WebCatalogServiceSoap of soap (v7).
 *
 * The soap client is created by BieeSoapFactory.
 *
 */
public class SawSoapFactoryCatalogServiceImpl
  extends AbstractSawCatalogServiceImpl
  implements SawCatalogService {
  public SawSoapFactoryCatalogServiceImpl() {
  }

  /**
   * {@inheritDoc}
   */
  public void createService(String soapEndpoint) throws ServiceException {
    // Forwards with an immutable empty map so that both overloads share one path.
    createService(soapEndpoint, Collections.EMPTY_MAP);
  }

  /**
   * {@inheritDoc}
   */
  public void createService(String soapEndpoint,
                            Map<Constants.Soap, String> properties) throws ServiceException {
    if (Logger.isEnabled(1))
      Logger.log(this, "trying to create soap client from BieeSoapFactory", 1);
    try {
      // The factory instance is chosen by the package of the generated interface, which ties it to
      // the v7 stubs.
      final BieeSoapFactory factory =
        BieeSoapFactory.getInstance(WebCatalogServiceSoap.class.getPackage());
      final WebCatalogServiceSoap soap =
        factory.createService(WebCatalogServiceSoap.class);

      if (Logger.isEnabled(1))
        Logger.log(this, "soap client: " + (soap != null ?
                                            "created" : "not created"), 1);
      // A null client is logged as "not created" and is still stored.
      setService(soap);
    } catch (Exception e) {
      Logger.log(this, e, 4);
      throw new ServiceException(e);
    }
  } //createService

  /**
   * {@inheritDoc}
   */
  public void setService(Object aService) {
    // The cast throws ClassCastException unless the argument is a WebCatalogServiceSoap.
    super.setWebCatalogServiceSoap((WebCatalogServiceSoap) aService);
  }
}
