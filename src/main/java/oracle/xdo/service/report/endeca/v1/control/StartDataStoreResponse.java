/*
 * Binds the startDataStoreResponse root element to a class with no fields, so it marshals as an
 * empty element and unmarshalling reads nothing from it.
 */
package oracle.xdo.service.report.endeca.v1.control;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "startDataStoreResponse")
public class StartDataStoreResponse
{
}
