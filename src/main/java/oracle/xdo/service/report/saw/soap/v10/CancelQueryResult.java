/*
 * Empty JAXB binding for the cancelQueryResult root element, with no fields.
 */
package oracle.xdo.service.report.saw.soap.v10;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * No propOrder is needed because it marshals to an element without children.
 */
@XmlAccessorType(XmlAccessType.FIELD)@XmlType(name="")
@XmlRootElement(name="cancelQueryResult") public class CancelQueryResult {
}
