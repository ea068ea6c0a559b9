/*
 * Collects fax delivery settings under d_faxd_ keys, with d_method preset to d_fax. getProperties
 * requires both a server and a number.
 */
package oracle.xdo.server.impl;

import java.util.Properties;

import oracle.xdo.server.DeliveryProperties;
import oracle.xdo.server.ServerException;

/**
 * Implementation of oracle.xdo.server.DeliveryProperties for FAX
 * @see oracle.xdo.server.DeliveryProperties
 */
public class FAXDeliveryProperties implements DeliveryProperties {

	protected Properties m_prop = new Properties();

	public FAXDeliveryProperties() {
		m_prop.setProperty("d_method", "d_fax");
	}

	public Properties getProperties() throws ServerException {
		// The server is checked before the number, so when both are missing the error names the
		// server.
		if (m_prop.getProperty("d_faxd_server") == null) {
			throw new ServerException("FAX server is not specified.");
		} else if (m_prop.getProperty("d_faxd_number") == null) {
			throw new ServerException("FAX number is not specified.");
		}
		return m_prop;
	}

	public void setFaxServer(String faxServer) {
		// A null argument is ignored and keeps any earlier value.
		if (faxServer != null) {
			m_prop.setProperty("d_faxd_server", faxServer);
		}
	}

	public void setFaxNumber(String number) {
		if (number != null) {
			m_prop.setProperty("d_faxd_number", number);
		}
	}
}
