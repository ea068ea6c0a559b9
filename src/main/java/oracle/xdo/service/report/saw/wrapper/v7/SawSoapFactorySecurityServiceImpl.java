/*
 * Builds the security-service SOAP client through BieeSoapFactory, the path SawSecurityServiceImpl
 * takes when Mode is "tcp". It passes the client to the inherited security logic through
 * setService. The factory is found by the package of SecurityServiceSoap and asked for an
 * implementation of that interface.
 */
package oracle.xdo.service.report.saw.wrapper.v7;

import java.util.Collections;
import java.util.Map;

import javax.xml.rpc.ServiceException;

import oracle.xdo.common.log.Logger;
import oracle.xdo.service.report.saw.Constants;
import oracle.xdo.service.report.saw.soap.v7.SecurityServiceSoap;
import oracle.xdo.service.report.saw.tcp.BieeSoapFactory;
import oracle.xdo.service.report.saw.wrapper.SawSecurityService;

/**
 * Implements SawSecurityService using SecurityServiceSoap of v7.
 *
 * The soap client is created by BieeSoapFactory.
 *
 */
public class SawSoapFactorySecurityServiceImpl
  extends AbstractSawSecurityService
  implements SawSecurityService {
  public SawSoapFactorySecurityServiceImpl() {
  }

  /**
   * {@inheritDoc}
   */
  public void createService(String soapEndpoint) throws ServiceException {
    // Uses an immutable empty map so that both overloads run the same code.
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
      // Looking the factory up by the generated interface's package ties it to the v7 stubs.
      final BieeSoapFactory factory =
        BieeSoapFactory.getInstance(SecurityServiceSoap.class.getPackage());
      final SecurityServiceSoap soap =
        factory.createService(SecurityServiceSoap.class);
      if (Logger.isEnabled(1))
        Logger.log(this, "soap client: " + (soap != null ?
                                            "created" : "not created"), 1);
      // Even a null client, logged as "not created", is passed to setService.
      setService(soap);
    } catch (Exception e) {
      // Every exception, checked or runtime, is logged at level 4 and wrapped in ServiceException
      // with its cause kept.
      Logger.log(this, e, 4);
      throw new ServiceException(e);
    }
  } //createService

  /**
   * {@inheritDoc}
   */
  public void setService(Object service) {
    // Anything other than a SecurityServiceSoap fails this cast.
    super.setSecurityServiceSoap((SecurityServiceSoap) service);
  }
}
