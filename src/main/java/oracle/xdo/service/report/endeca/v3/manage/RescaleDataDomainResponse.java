/*
 * JAXB mapping for the rescaleDataDomainResponse root element, which is empty; since the class has
 * no fields, it carries no data.
 */
package oracle.xdo.service.report.endeca.v3.manage;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "rescaleDataDomainResponse")
public class RescaleDataDomainResponse {


}
