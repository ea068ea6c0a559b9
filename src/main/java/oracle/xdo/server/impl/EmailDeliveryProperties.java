/*
 * Collects email delivery settings as string properties under d_emaild_ keys, with d_method preset
 * to d_email. getProperties checks the required keys and returns the same live Properties object,
 * so setter calls made afterwards still change it.
 */
package oracle.xdo.server.impl;

import java.util.Properties;

import oracle.xdo.server.DeliveryProperties;
import oracle.xdo.server.ServerException;

/**
 * Implementation of oracle.xdo.server.DeliveryProperties for EMAIL
 * @see oracle.xdo.server.DeliveryProperties
 */
public class EmailDeliveryProperties implements DeliveryProperties {

	protected Properties m_prop = new Properties();

	public EmailDeliveryProperties() {
		m_prop.setProperty("d_method", "d_email");
	}

	public Properties getProperties() throws ServerException {
		// Sender and recipient are checked first, then the subject. Cc, bcc, body and reply-to are
		// optional.
		if (m_prop.getProperty("d_emaild_to") == null || m_prop.getProperty("d_emaild_from") == null) {
			throw new ServerException("Sender or Recipient email addresses is not specified.");
		} else if (m_prop.getProperty("d_emaild_subject") == null) {
			throw new ServerException("Email subject is not specified.");
		}
		return m_prop;
	}

	public void setToAddress(String toAddress) {
		// Properties rejects null values, so a null argument to any setter here throws
		// NullPointerException.
		m_prop.setProperty("d_emaild_to", toAddress);
	}

	public void setFromAddress(String fromAddress) {
		m_prop.setProperty("d_emaild_from", fromAddress);
	}

	public void setCCAddress(String ccAddress) {
		m_prop.setProperty("d_emaild_cc", ccAddress);
	}

	public void setBCCAddress(String bccAddress) {
		m_prop.setProperty("d_emaild_bcc", bccAddress);
	}

	public void setSubject(String subject) {
		m_prop.setProperty("d_emaild_subject", subject);
	}

	public void setBody(String body) {
		m_prop.setProperty("d_emaild_body", body);
	}

	public void setReplyTo(String replyTo) {
		m_prop.setProperty("d_emaild_replyto", replyTo);
	}
}
