/*
 * Obtains a security SOAP client from the BieeSoapFactory instance returned for the
 * SecurityServiceSoap package and hands it to AbstractSawSecurityService through setService.
 * Neither soapEndpoint nor props is read in createService, so both overloads produce their client
 * the same way.
 */
package oracle.xdo.service.report.saw.wrapper.v10;

import java.util.Collections;
import java.util.Map;

import javax.xml.rpc.ServiceException;

import oracle.xdo.common.log.Logger;
import oracle.xdo.service.report.saw.Constants;
import oracle.xdo.service.report.saw.soap.v10.SecurityServiceSoap;
import oracle.xdo.service.report.saw.tcp.BieeSoapFactory;
import oracle.xdo.service.report.saw.wrapper.SawSecurityService;

public class SawSoapFactorySecurityServiceImpl extends AbstractSawSecurityService implements SawSecurityService {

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
        BieeSoapFactory.getInstance(SecurityServiceSoap.class.getPackage());
      SecurityServiceSoap securityService =
          factory.createService(SecurityServiceSoap.class);
      if (Logger.isEnabled(1)) {
        Logger.log(this, "soap client: " + (securityService != null ?
          "created" : "not created"), 1);
      }
      // Stored even when the factory returned null; only the debug log above shows that case.
      setService(securityService);
    } catch (Exception e) {
      Logger.log(this, e, 4);
      // Checked and unchecked exceptions alike are logged at level 4 and surfaced as
      // ServiceException, the only exception the method declares.
      throw new ServiceException(e);
    }
  }

  @Override
  public void setService(Object service) {
    // Throws ClassCastException for anything other than a SecurityServiceSoap; null passes the
    // cast.
    super.setSecurityServiceSoap((SecurityServiceSoap)service);
  }

}
