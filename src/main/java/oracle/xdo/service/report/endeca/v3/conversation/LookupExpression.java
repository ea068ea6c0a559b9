package oracle.xdo.service.report.endeca.v3.conversation;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LookupExpression", namespace = "http://www.endeca.com/MDEX/lql_parser/types", propOrder = {
    "lookupValues"
})
public class LookupExpression
    extends ExpressionBase
{

    // Lookup values are written as child elements in list order. There is no @XmlElement, so the
    // element name is the field name, and the list may be empty.
    protected List<ExpressionBase> lookupValues;
    // Both keys are attributes; this is InExpression's layout plus targetAttributeKey. Neither key
    // is checked here, and both stay null until set.
    @XmlAttribute(required = true)
    protected String targetStatementKey;
    @XmlAttribute(required = true)
    protected String targetAttributeKey;

    /**
     * Gets the value of the lookupValues property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the lookupValues property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getLookupValues().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ExpressionBase }
     * 
     * 
     */
    public List<ExpressionBase> getLookupValues() {
        // Created on first access and reused afterwards, so items added through the returned list
        // are marshalled with this expression.
        if (lookupValues == null) {
            lookupValues = new ArrayList<ExpressionBase>();
        }
        return this.lookupValues;
    }

    /**
     * Gets the value of the targetStatementKey property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTargetStatementKey() {
        return targetStatementKey;
    }

    /**
     * Sets the value of the targetStatementKey property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTargetStatementKey(String value) {
        this.targetStatementKey = value;
    }

    /**
     * Gets the value of the targetAttributeKey property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTargetAttributeKey() {
        return targetAttributeKey;
    }

    /**
     * Sets the value of the targetAttributeKey property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTargetAttributeKey(String value) {
        this.targetAttributeKey = value;
    }

}
