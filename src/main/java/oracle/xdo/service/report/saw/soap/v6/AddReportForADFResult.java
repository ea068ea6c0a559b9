/*
 * Maps an empty addReportForADFResult root element: the type declares no fields, so it carries no
 * payload.
 */
package oracle.xdo.service.report.saw.soap.v6;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "addReportForADFResult")
public class AddReportForADFResult {

}
