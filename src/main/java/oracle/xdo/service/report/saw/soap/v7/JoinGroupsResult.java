/*
 * Empty JAXB root element that maps the joinGroupsResult response. It declares no fields, so there
 * is no content to read from it.
 */
package oracle.xdo.service.report.saw.soap.v7;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name="")
@XmlRootElement(name="joinGroupsResult")
public class JoinGroupsResult {


    public JoinGroupsResult() {
        super();
    }

}
