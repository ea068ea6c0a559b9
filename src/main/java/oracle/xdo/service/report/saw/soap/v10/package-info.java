/**
 * Qualifies every JAXB element in this package with the private v10 namespace by default.
 */
@XmlSchema(namespace = "urn://oracle.bi.webservices/private/v10", elementFormDefault = XmlNsForm.QUALIFIED)
package oracle.xdo.service.report.saw.soap.v10;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
