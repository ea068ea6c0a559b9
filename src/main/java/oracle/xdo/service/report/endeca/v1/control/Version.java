/*
 * Binds the version root element to a field-less anonymous type, so it marshals as an empty
 * element.
 */
package oracle.xdo.service.report.endeca.v1.control;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "version")
public class Version
{
}
