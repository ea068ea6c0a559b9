package oracle.xdo.service.report.saw.soap.v10;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for ReplicationLogXml complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="ReplicationLogXml">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="bookmark" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="xml" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ReplicationLogXml", propOrder = { "bookmark", "xml" })
public class ReplicationLogXml
{

    // Both fields are required and are marshalled in propOrder order, bookmark before xml. A null
    // value is omitted rather than rejected.
    @XmlElement(required = true)
    protected String bookmark;
    // Held as a plain string. Any markup inside is escaped as text when marshalled, not embedded
    // as child elements.
    @XmlElement(required = true)
    protected String xml;

    /**
     * Gets the value of the bookmark property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getBookmark()
    {
        return bookmark;
    }

    /**
     * Sets the value of the bookmark property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setBookmark( String value )
    {
        this.bookmark = value;
    }

    /**
     * Gets the value of the xml property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getXml()
    {
        return xml;
    }

    /**
     * Sets the value of the xml property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setXml( String value )
    {
        this.xml = value;
    }

}
