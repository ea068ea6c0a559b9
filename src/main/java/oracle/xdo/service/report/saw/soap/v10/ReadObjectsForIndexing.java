package oracle.xdo.service.report.saw.soap.v10;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for anonymous complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="paths" type="{http://www.w3.org/2001/XMLSchema}string" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element name="resolveLinks" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 *         &lt;element name="errorMode" type="{urn://oracle.bi.webservices/v10}ErrorDetailsLevel"/>
 *         &lt;element name="returnOptions" type="{urn://oracle.bi.webservices/v10}ReadObjectsReturnOptions"/>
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
@XmlType(name = "", propOrder = { "paths", "resolveLinks", "errorMode", "returnOptions", "sessionID" })
@XmlRootElement(name = "readObjectsForIndexing")
public class ReadObjectsForIndexing
{

    // There is no setter; callers fill this through getPaths(). A null list and an empty list both
    // marshal as no paths elements, which minOccurs 0 allows.
    protected List<String> paths;
    // A primitive, so it is always sent; it defaults to false when never set.
    protected boolean resolveLinks;
    // Written as an xs:string value. A null errorMode is left out of the XML even though required
    // is set.
    @XmlElement(required = true)
    @XmlSchemaType(name = "string")
    protected ErrorDetailsLevel errorMode;
    // Same rule as errorMode: a string in the schema, and omitted when null.
    @XmlElement(required = true)
    @XmlSchemaType(name = "string")
    protected ReadObjectsReturnOptions returnOptions;
    // Unlike the other fields here, this is neither required nor nillable, so a null session ID is
    // simply omitted.
    protected String sessionID;

    /**
     * Gets the value of the paths property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a
     * snapshot. Therefore any modification you make to the returned list will
     * be present inside the JAXB object. This is why there is not a
     * <CODE>set</CODE> method for the paths property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     *    getPaths().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list {@link String }
     * 
     * 
     */
    public List<String> getPaths()
    {
        // Creating the list lazily means this getter never returns null. The returned list is the
        // stored one, so additions to it reach the request.
        if ( paths == null )
        {
            paths = new ArrayList<String>();
        }
        return this.paths;
    }

    /**
     * Gets the value of the resolveLinks property.
     * 
     */
    public boolean isResolveLinks()
    {
        return resolveLinks;
    }

    /**
     * Sets the value of the resolveLinks property.
     * 
     */
    public void setResolveLinks( boolean value )
    {
        this.resolveLinks = value;
    }

    /**
     * Gets the value of the errorMode property.
     * 
     * @return possible object is {@link ErrorDetailsLevel }
     * 
     */
    public ErrorDetailsLevel getErrorMode()
    {
        return errorMode;
    }

    /**
     * Sets the value of the errorMode property.
     * 
     * @param value allowed object is {@link ErrorDetailsLevel }
     * 
     */
    public void setErrorMode( ErrorDetailsLevel value )
    {
        this.errorMode = value;
    }

    /**
     * Gets the value of the returnOptions property.
     * 
     * @return possible object is {@link ReadObjectsReturnOptions }
     * 
     */
    public ReadObjectsReturnOptions getReturnOptions()
    {
        return returnOptions;
    }

    /**
     * Sets the value of the returnOptions property.
     * 
     * @param value allowed object is {@link ReadObjectsReturnOptions }
     * 
     */
    public void setReturnOptions( ReadObjectsReturnOptions value )
    {
        this.returnOptions = value;
    }

    /**
     * Gets the value of the sessionID property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getSessionID()
    {
        return sessionID;
    }

    /**
     * Sets the value of the sessionID property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setSessionID( String value )
    {
        this.sessionID = value;
    }

}
