/*
 * Empty JAXB fault bean mapped to the SchedulingException type, with no detail fields.
 */
package oracle.xdo.webservice.jrf;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SchedulingException")
public class SchedulingException {


}
