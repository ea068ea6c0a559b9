/*
 * Binds the empty leaveGroupsResult XML root element to a class with no fields, so this response
 * returns nothing.
 */
package oracle.xdo.service.report.saw.soap.v6;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "leaveGroupsResult")
public class LeaveGroupsResult {


}
