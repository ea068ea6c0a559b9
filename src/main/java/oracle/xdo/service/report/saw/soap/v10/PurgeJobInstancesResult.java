/*
 * Empty response wrapper for a PurgeJobInstances request; the purgeJobInstancesResult element has
 * no fields to read or set.
 */
package oracle.xdo.service.report.saw.soap.v10;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "purgeJobInstancesResult")
public class PurgeJobInstancesResult {


}
