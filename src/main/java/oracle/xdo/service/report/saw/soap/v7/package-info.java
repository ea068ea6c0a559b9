/**
 * Puts every JAXB-bound class here in the v7 namespace with qualified local elements.
 */
@XmlSchema(namespace = "urn://oracle.bi.webservices/private/v7", elementFormDefault = XmlNsForm.QUALIFIED)
package oracle.xdo.service.report.saw.soap.v7;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
