/*
 * Binds the executeIBotNowResult XML root element through JAXB; with no fields, it marshals to an
 * element with no content.
 */
package oracle.xdo.service.report.saw.soap.v6;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "executeIBotNowResult")
public class ExecuteIBotNowResult
{


}
