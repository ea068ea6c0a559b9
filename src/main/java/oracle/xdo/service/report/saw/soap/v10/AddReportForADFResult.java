/*
 * Maps the empty addReportForADFResult reply; the class has no fields, so unmarshalling it yields
 * nothing to read.
 */
package oracle.xdo.service.report.saw.soap.v10;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "addReportForADFResult")
public class AddReportForADFResult {


}
