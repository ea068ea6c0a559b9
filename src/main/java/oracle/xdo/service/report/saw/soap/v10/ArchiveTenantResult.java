package oracle.xdo.service.report.saw.soap.v10;

import javax.activation.DataHandler;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlMimeType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Same shape as the Ex variant but bound to a different root element, so the two are not
 * interchangeable when marshalling or unmarshalling.
 */
@XmlAccessorType(XmlAccessType.FIELD)@XmlType(name="",propOrder={"archive"})
@XmlRootElement(name="archiveTenantResult") public class ArchiveTenantResult {@XmlElement(required=true) @XmlMimeType("application/obipsarchive") protected DataHandler archive;
/**
 * Gets the value of the archive property.
 *
 * @return
 *     possible object is
 *     {@link DataHandler }
 *
 */
public DataHandler getArchive(){return archive;
}/**
 * Sets the value of the archive property.
 *
 * @param value
 *     allowed object is
 *     {@link DataHandler }
 *
 */
public void setArchive(DataHandler value){archive=value;
}}
