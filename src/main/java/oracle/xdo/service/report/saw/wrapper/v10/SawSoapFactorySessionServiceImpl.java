/*
 * Creates the session SOAP client through the BieeSoapFactory instance for the
 * SAWSessionServiceSoap package and installs it in AbstractSawSessionService through setService.
 * The one-argument createService forwards an empty props map, and the two-argument form reads
 * neither the endpoint nor the props, so the factory alone decides the client.
 */
package oracle.xdo.service.report.saw.wrapper.v10;

import java.util.Collections;
import java.util.Map;

import javax.xml.rpc.ServiceException;

import oracle.xdo.common.log.Logger;
import oracle.xdo.service.report.saw.Constants;
import oracle.xdo.service.report.saw.soap.v10.SAWSessionServiceSoap;
import oracle.xdo.service.report.saw.tcp.BieeSoapFactory;
import oracle.xdo.service.report.saw.wrapper.SawSessionService;

public class SawSoapFactorySessionServiceImpl  extends AbstractSawSessionService
  implements SawSessionService {

  @Override
  public void createService(String soapEndpoint) throws ServiceException {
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
        BieeSoapFactory.getInstance(SAWSessionServiceSoap.class.getPackage());
      SAWSessionServiceSoap sessionService =
          factory.createService(SAWSessionServiceSoap.class);
      if (Logger.isEnabled(1)) {
        Logger.log(this, "soap client: " + (sessionService != null ?
          "created" : "not created"), 1);
      }
      // A null client is installed as well; the log line above records whether one was created.
      setService(sessionService);
    } catch (Exception e) {
      Logger.log(this, e, 4);
      // Every exception is logged at level 4 and wrapped, so callers only ever see
      // ServiceException here.
      throw new ServiceException(e);
    }
  }

  @Override
  public void setService(Object service) {
    // A value that is not a SAWSessionServiceSoap fails with ClassCastException; null is accepted.
    super.setSAWSessionServiceSoap((SAWSessionServiceSoap)service);
  }

}
