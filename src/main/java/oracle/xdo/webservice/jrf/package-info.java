/**
 * Puts this package's JAXB classes in the PublicReportService namespace and namespace-qualifies
 * their local elements as well.
 */
@XmlSchema(namespace = "http://xmlns.oracle.com/oxp/service/PublicReportService", elementFormDefault = XmlNsForm.QUALIFIED)
package oracle.xdo.webservice.jrf;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
