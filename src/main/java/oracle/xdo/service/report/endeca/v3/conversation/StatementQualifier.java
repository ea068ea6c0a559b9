package oracle.xdo.service.report.endeca.v3.conversation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * 				A statementQualifier is a statement identifier, it is really a key.
 * 			
 * 
 * <p>Java class for StatementQualifier complex type.</p>
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.</p>
 * 
 * <pre>
 * &lt;complexType name="StatementQualifier">
 *   &lt;complexContent>
 *     &lt;extension base="{http://www.endeca.com/MDEX/lql_parser/types}Node">
 *       &lt;attribute name="statementKey" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "StatementQualifier", namespace = "http://www.endeca.com/MDEX/lql_parser/types")
public class StatementQualifier
        extends Node {

    /**
     * This required attribute is named after the field. A null key is written out as no attribute
     * and flagged only under schema validation. The value is kept as plain text, with no check
     * that any Statement carries it.
     */
    @XmlAttribute(required = true)
    protected String statementKey;

    /**
     * Gets the value of the statementKey property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getStatementKey() {
        return statementKey;
    }

    /**
     * Sets the value of the statementKey property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setStatementKey(String value) {
        this.statementKey = value;
    }

}
