package oracle.xdo.service.report.endeca.v3.conversation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * 				A StatementSource is a reference to a statement in the form:
 * 				select ... from StatementAlias
 * 			
 * 
 * <p>Java class for StatementSource complex type.</p>
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.</p>
 * 
 * <pre>
 * &lt;complexType name="StatementSource">
 *   &lt;complexContent>
 *     &lt;extension base="{http://www.endeca.com/MDEX/lql_parser/types}SourceBase">
 *       &lt;sequence>
 *         &lt;element name="alias" type="{http://www.endeca.com/MDEX/lql_parser/types}StatementAlias" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="statementKey" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "StatementSource", namespace = "http://www.endeca.com/MDEX/lql_parser/types", propOrder = {
    "alias"
})
public class StatementSource
        extends SourceBase {

    // The alias element is optional, and null leaves it out. Because the package form is QUALIFIED
    // and the type sits in the lql_parser namespace, the alias element is qualified with that
    // namespace.
    protected StatementAlias alias;
    // This is the required key of the referenced statement, stored as given with no lookup or
    // format check.
    @XmlAttribute(required = true)
    protected String statementKey;

    /**
     * Gets the value of the alias property.
     * 
     * @return
     *     possible object is
     *     {@link StatementAlias }
     *     
     */
    public StatementAlias getAlias() {
        return alias;
    }

    /**
     * Sets the value of the alias property.
     * 
     * @param value
     *     allowed object is
     *     {@link StatementAlias }
     *     
     */
    public void setAlias(StatementAlias value) {
        // This replaces any previous alias, and passing null drops the element.
        this.alias = value;
    }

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
