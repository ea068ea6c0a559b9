package oracle.xdo.service.report.endeca.v3.conversation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for SuggestedSearchAdjustment complex type.</p>
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.</p>
 * 
 * <pre>
 * &lt;complexType name="SuggestedSearchAdjustment">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://www.endeca.com/MDEX/conversation/2/0}SearchFilter"/>
 *         &lt;element name="SuggestedTerms" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element ref="{http://www.endeca.com/MDEX/conversation/2/0}Operator"/>
 *       &lt;/sequence>
 *       &lt;attribute name="RecordCountIfApplied" use="required" type="{http://www.w3.org/2001/XMLSchema}unsignedInt" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SuggestedSearchAdjustment", propOrder = {
    "searchFilter",
    "suggestedTerms",
    "operator"
})
public class SuggestedSearchAdjustment {

    // All three elements are required and written in the order SearchFilter, SuggestedTerms,
    // Operator. A missing one is reported only when a Schema is set.
    @XmlElement(name = "SearchFilter", required = true)
    protected SearchFilter searchFilter;
    @XmlElement(name = "SuggestedTerms", required = true)
    protected String suggestedTerms;
    @XmlElement(name = "Operator", required = true)
    protected Operator operator;
    // An unsignedInt spans 0 to 4,294,967,295, past the int limit of 2,147,483,647, so the count
    // is held in a long. Because it is primitive, an absent attribute reads as 0 and 0 is always
    // written.
    @XmlAttribute(name = "RecordCountIfApplied", required = true)
    @XmlSchemaType(name = "unsignedInt")
    protected long recordCountIfApplied;

    /**
     * Gets the value of the searchFilter property.
     * 
     * @return
     *     possible object is
     *     {@link SearchFilter }
     *     
     */
    public SearchFilter getSearchFilter() {
        return searchFilter;
    }

    /**
     * Sets the value of the searchFilter property.
     * 
     * @param value
     *     allowed object is
     *     {@link SearchFilter }
     *     
     */
    public void setSearchFilter(SearchFilter value) {
        this.searchFilter = value;
    }

    /**
     * Gets the value of the suggestedTerms property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSuggestedTerms() {
        return suggestedTerms;
    }

    /**
     * Sets the value of the suggestedTerms property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSuggestedTerms(String value) {
        this.suggestedTerms = value;
    }

    /**
     * Gets the value of the operator property.
     * 
     * @return
     *     possible object is
     *     {@link Operator }
     *     
     */
    public Operator getOperator() {
        return operator;
    }

    /**
     * Sets the value of the operator property.
     * 
     * @param value
     *     allowed object is
     *     {@link Operator }
     *     
     */
    public void setOperator(Operator value) {
        this.operator = value;
    }

    /**
     * Gets the value of the recordCountIfApplied property.
     * 
     */
    public long getRecordCountIfApplied() {
        // This returns 0 both for an explicit zero and for an attribute missing from the input.
        return recordCountIfApplied;
    }

    /**
     * Sets the value of the recordCountIfApplied property.
     * 
     */
    public void setRecordCountIfApplied(long value) {
        // There is no range check here, so callers must keep the value within 0 to 4,294,967,295
        // for the output to be a valid unsignedInt.
        this.recordCountIfApplied = value;
    }

}
