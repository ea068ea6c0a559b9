package oracle.xdo.service.report.saw.soap.v10;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/** CHECKSTYLE:OFF */

/**
 * <p>Java class for anonymous complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="context" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="sessionID" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "",
         propOrder =
{ "context", "sessionID" })
@XmlRootElement(name = "useQualifiedURLGenerator")
public class UseQualifiedURLGenerator
{

    // Required and nillable together mean the element is always written. A null value goes out as
    // an element marked xsi:nil instead of being left out.
    @XmlElement(required = true, nillable = true)
    protected String context;
    // Same rule as context. propOrder puts context before sessionID in the request to match the
    // schema sequence, so reordering the fields does not change the output.
    @XmlElement(required = true, nillable = true)
    protected String sessionID;

    /**
     * Gets the value of the context property.
     *
     * @return possible object is
     *         {@link String }
     *
     */
    public String getContext()
    {
        // Returns null both when the element was nil and when it was absent.
        return context;
    }

    /**
     * Sets the value of the context property.
     *
     * @param value allowed object is
     *              {@link String }
     *
     */
    public void setContext(String value)
    {
        this.context = value;
    }

    /**
     * Gets the value of the sessionID property.
     *
     * @return possible object is
     *         {@link String }
     *
     */
    public String getSessionID()
    {
        return sessionID;
    }

    /**
     * Sets the value of the sessionID property.
     *
     * @param value allowed object is
     *              {@link String }
     *
     */
    public void setSessionID(String value)
    {
        this.sessionID = value;
    }
}
