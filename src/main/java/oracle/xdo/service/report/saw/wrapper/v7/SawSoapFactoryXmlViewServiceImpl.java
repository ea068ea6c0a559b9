/*
 * Builds the XML-view SOAP client for TCP communication by asking BieeSoapFactory for a factory
 * scoped to the XmlViewServiceSoap package and storing the created client through the inherited
 * setter. The one-argument createService passes an empty property map, and neither overload reads
 * the endpoint or the properties. Any creation failure is logged and rethrown as a
 * ServiceException.
 */
package oracle.xdo.service.report.saw.wrapper.v7;

import java.util.Collections;
import java.util.Map;

import javax.xml.rpc.ServiceException;

import oracle.xdo.common.log.Logger;
import oracle.xdo.service.report.saw.Constants;
import oracle.xdo.service.report.saw.soap.v7.XmlViewServiceSoap;
import oracle.xdo.service.report.saw.tcp.BieeSoapFactory;
import oracle.xdo.service.report.saw.wrapper.SawXmlViewService;

public class SawSoapFactoryXmlViewServiceImpl extends
		AbstractSawXmlViewService implements SawXmlViewService {

	@Override
	public void createService(String soapEndpoint) throws ServiceException {
		createService(soapEndpoint, Collections.EMPTY_MAP);
	}

	@Override
	public void createService(String soapEndpoint, Map<Constants.Soap, String> properties)
			throws ServiceException {

		if (Logger.isEnabled(1))
			Logger.log(this,
					"trying to create soap client from BieeSoapFactory",
					1);

		try {
			final BieeSoapFactory factory = BieeSoapFactory
					.getInstance(XmlViewServiceSoap.class.getPackage());
			final XmlViewServiceSoap soap = factory
					.createService(XmlViewServiceSoap.class);

			if (Logger.isEnabled(1))
				Logger.log(this,
						"soap client: " + (soap != null ? "created" : "not created"),
						1);

			// A null client is stored as well; only the debug log records it.
			setService(soap);

		} catch (Exception e) {
			Logger.log(this, e, 4);
			throw new ServiceException(e);
		}
	}

	@Override
	public void setService(Object service) {
		// Any object that is not an XmlViewServiceSoap fails here with ClassCastException.
		super.setXmlViewServiceSoap((XmlViewServiceSoap) service);
	}

}
