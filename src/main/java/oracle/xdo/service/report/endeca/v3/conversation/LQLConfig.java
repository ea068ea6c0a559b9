package oracle.xdo.service.report.endeca.v3.conversation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for LQLConfig complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="LQLConfig">
 *   &lt;complexContent>
 *     &lt;extension base="{http://www.endeca.com/MDEX/conversation/2/0}ContentElementConfig">
 *       &lt;sequence>
 *         &lt;element name="LQLQuery" type="{http://www.endeca.com/MDEX/conversation/2/0}Query" minOccurs="0"/>
 *         &lt;element name="LQLQueryString" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LQLConfig", propOrder = {
    "lqlQuery",
    "lqlQueryString"
})
public class LQLConfig
    extends ContentElementConfig
{

    // Both the parsed query and its string form are optional in the schema. Nothing here makes
    // them exclusive, so either, both or neither may be set.
    @XmlElement(name = "LQLQuery")
    protected Query lqlQuery;
    // The accessors use the LQLQueryString spelling while the field is lqlQueryString. With FIELD
    // access the element name comes from @XmlElement, so the accessor names do not affect the XML.
    @XmlElement(name = "LQLQueryString")
    protected String lqlQueryString;

    /**
     * Gets the value of the lqlQuery property.
     * 
     * @return
     *     possible object is
     *     {@link Query }
     *     
     */
    public Query getLQLQuery() {
        return lqlQuery;
    }

    /**
     * Sets the value of the lqlQuery property.
     * 
     * @param value
     *     allowed object is
     *     {@link Query }
     *     
     */
    public void setLQLQuery(Query value) {
        this.lqlQuery = value;
    }

    /**
     * Gets the value of the lqlQueryString property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getLQLQueryString() {
        return lqlQueryString;
    }

    /**
     * Sets the value of the lqlQueryString property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setLQLQueryString(String value) {
        this.lqlQueryString = value;
    }

}
