package oracle.xdo.service.report.endeca.v3.conversation;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "InExpression", namespace = "http://www.endeca.com/MDEX/lql_parser/types", propOrder = {
    "lookupValues"
})
public class InExpression
    extends ExpressionBase
{

    // Values are written as child elements in list order. There is no @XmlElement, so the element
    // name is the field name, and the list may be empty.
    protected List<ExpressionBase> lookupValues;
    // An attribute, so it holds one string. Nothing here checks its value, and it stays null until
    // set.
    @XmlAttribute(required = true)
    protected String targetStatementKey;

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
        // Never returns null. An empty list is created on the first call and kept.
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

}
