/**
 * Binds this package's JAXB types to the service namespace with qualified elements.
 */
@XmlSchema(namespace = "urn://oracle.bi.webservices/private/v6", elementFormDefault = XmlNsForm.QUALIFIED)
package oracle.xdo.service.report.saw.soap.v6;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
