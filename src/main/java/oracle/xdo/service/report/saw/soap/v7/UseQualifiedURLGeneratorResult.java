/*
 * Represents an empty response element: it has no fields, so its presence alone signals that the
 * call returned.
 */
package oracle.xdo.service.report.saw.soap.v7;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "useQualifiedURLGeneratorResult")
public class UseQualifiedURLGeneratorResult {


}
