package oracle.xdo.service.report.saw.soap.v6;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for AssessmentRule complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="AssessmentRule">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="ruleType" type="{urn://oracle.bi.webservices/private/v6}AssessmentRuleType"/>
 *         &lt;element name="tieBreaker" type="{urn://oracle.bi.webservices/private/v6}TieBreakerRuleType"/>
 *         &lt;element name="weightedRule" type="{urn://oracle.bi.webservices/private/v6}WeightedRule" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AssessmentRule", propOrder = {
        "ruleType",
        "tieBreaker",
        "weightedRule"
})
public class AssessmentRule {

    // The schema requires ruleType and tieBreaker, but neither setter rejects null. The XML
    // element order follows the propOrder list, so renaming or reordering fields means updating
    // that list to match.
    @XmlElement(required = true)
    protected AssessmentRuleType ruleType;
    @XmlElement(required = true)
    protected TieBreakerRuleType tieBreaker;
    // Optional (minOccurs 0). Null leaves the element out of the XML, and it stays null after
    // unmarshalling input that has none.
    protected WeightedRule weightedRule;

    /**
     * Gets the value of the ruleType property.
     *
     * @return
     *     possible object is
     *     {@link AssessmentRuleType }
     *
     */
    public AssessmentRuleType getRuleType() {
        return ruleType;
    }

    /**
     * Sets the value of the ruleType property.
     *
     * @param value
     *     allowed object is
     *     {@link AssessmentRuleType }
     *
     */
    public void setRuleType(AssessmentRuleType value) {
        this.ruleType = value;
    }

    /**
     * Gets the value of the tieBreaker property.
     *
     * @return
     *     possible object is
     *     {@link TieBreakerRuleType }
     *
     */
    public TieBreakerRuleType getTieBreaker() {
        return tieBreaker;
    }

    /**
     * Sets the value of the tieBreaker property.
     *
     * @param value
     *     allowed object is
     *     {@link TieBreakerRuleType }
     *
     */
    public void setTieBreaker(TieBreakerRuleType value) {
        this.tieBreaker = value;
    }

    /**
     * Gets the value of the weightedRule property.
     *
     * @return
     *     possible object is
     *     {@link WeightedRule }
     *
     */
    public WeightedRule getWeightedRule() {
        return weightedRule;
    }

    /**
     * Sets the value of the weightedRule property.
     *
     * @param value
     *     allowed object is
     *     {@link WeightedRule }
     *
     */
    public void setWeightedRule(WeightedRule value) {
        this.weightedRule = value;
    }

}
