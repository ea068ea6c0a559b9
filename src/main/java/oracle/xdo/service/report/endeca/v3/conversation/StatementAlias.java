package oracle.xdo.service.report.endeca.v3.conversation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * 				An alias is a statement identifier, it is really a key.
 * 			
 * 
 * <p>Java class for StatementAlias complex type.</p>
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.</p>
 * 
 * <pre>
 * &lt;complexType name="StatementAlias">
 *   &lt;complexContent>
 *     &lt;extension base="{http://www.endeca.com/MDEX/lql_parser/types}Node">
 *       &lt;attribute name="aliasKey" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "StatementAlias", namespace = "http://www.endeca.com/MDEX/lql_parser/types")
public class StatementAlias
        extends Node {

    /**
     * This is the only data carried. The key is required and named aliasKey in the XML after the
     * field, and it is read straight into the field on unmarshal, so setAliasKey is not called
     * then. Nothing here checks its content.
     */
    @XmlAttribute(required = true)
    protected String aliasKey;

    /**
     * Gets the value of the aliasKey property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getAliasKey() {
        return aliasKey;
    }

    /**
     * Sets the value of the aliasKey property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setAliasKey(String value) {
        this.aliasKey = value;
    }

}
