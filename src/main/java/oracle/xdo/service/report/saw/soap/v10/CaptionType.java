package oracle.xdo.service.report.saw.soap.v10;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Id and caption pair. id must be present. caption must appear but may be nil, so a null caption
 * is sent as an explicit nil element rather than dropped.
 */
@XmlAccessorType(XmlAccessType.FIELD)@XmlType(name="CaptionType",propOrder={"id","caption"})
public class CaptionType {@XmlElement(required=true) protected String id;@XmlElement(required=true,nillable=true) protected String caption;
/**
 * Gets the value of the id property.
 *
 * @return
 *     possible object is
 *     {@link String }
 *
 */
public String getId(){return id;
}/**
 * Sets the value of the id property.
 *
 * @param value
 *     allowed object is
 *     {@link String }
 *
 */
public void setId(String value){id=value;
}/**
 * Gets the value of the caption property.
 *
 * @return
 *     possible object is
 *     {@link String }
 *
 */
public String getCaption(){return caption;
}/**
 * Sets the value of the caption property.
 *
 * @param value
 *     allowed object is
 *     {@link String }
 *
 */
public void setCaption(String value){caption=value;
}}
