package oracle.xdo.service.report.saw.soap.v10;

import javax.activation.DataHandler;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlMimeType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Response for archiveTenantEx. It holds the archive as binary content typed with the declared
 * MIME type rather than as a plain byte array. Null means the element was absent.
 */
@XmlAccessorType(XmlAccessType.FIELD)@XmlType(name="",propOrder={"archive"})
@XmlRootElement(name="archiveTenantExResult") public class ArchiveTenantExResult {@XmlElement(required=true) @XmlMimeType("application/obipsarchive") protected DataHandler archive;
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
