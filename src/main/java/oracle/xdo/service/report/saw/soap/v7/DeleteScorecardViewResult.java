/*
 * Binds the empty root element deleteScorecardViewResult; with no fields, only its presence in the
 * reply signals the outcome.
 */
package oracle.xdo.service.report.saw.soap.v7;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "deleteScorecardViewResult")
public class DeleteScorecardViewResult {

}
