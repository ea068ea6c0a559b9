package oracle.xdo.service.report.saw.soap.v10;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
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
 *         &lt;element name="errorInfo" type="{urn://oracle.bi.webservices/v10}ErrorInfo" maxOccurs="unbounded" minOccurs="0"/> 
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
{ "errorInfo" })
@XmlRootElement(name = "writeObjectsResult")
public class WriteObjectsResult
{
    // One ErrorInfo per errorInfo element. The element is optional, so a response reporting no
    // errors yields an empty list through the getter.
    protected List<ErrorInfo> errorInfo;

    /** Gets the value of the errorInfo property.
     *
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the errorInfo property.
     *
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getErrorInfo().add(newItem);
     * </pre>
     *
     *
     * <p>Objects of the following type(s) are allowed in the list
     * {@link ErrorInfo }
     *
     *
     */
    public List<ErrorInfo> getErrorInfo()
    {
        // Lazily created so the getter never returns null. Callers add through the returned live
        // list because there is no setter.
        if (errorInfo == null)
        {
            errorInfo = new ArrayList<ErrorInfo>();
        }
        return this.errorInfo;
    }
}
