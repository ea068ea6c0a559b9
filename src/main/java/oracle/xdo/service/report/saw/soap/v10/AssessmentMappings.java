package oracle.xdo.service.report.saw.soap.v10;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * decimalPlaces comes before the mappings in the wire order. BigInteger is unbounded, so a value
 * need not fit in an int. It is null when the element is absent.
 */
@XmlAccessorType(XmlAccessType.FIELD)@XmlType(name="AssessmentMappings",propOrder={"decimalPlaces","assessmentMapping"})
public class AssessmentMappings {protected BigInteger decimalPlaces;protected List<AssessmentMapping> assessmentMapping;
/**
 * Gets the value of the decimalPlaces property.
 *
 * @return
 *     possible object is
 *     {@link BigInteger }
 *
 */
public BigInteger getDecimalPlaces(){return decimalPlaces;
}/**
 * Sets the value of the decimalPlaces property.
 *
 * @param value
 *     allowed object is
 *     {@link BigInteger }
 *
 */
public void setDecimalPlaces(BigInteger value){decimalPlaces=value;
}/**
 * Gets the value of the assessmentMapping property.
 *
 * <p>
 * This accessor method returns a reference to the live list,
 * not a snapshot. Therefore any modification you make to the
 * returned list will be present inside the JAXB object.
 * This is why there is no <CODE>set</CODE> method for the assessmentMapping property.
 *
 * <p>
 * For example, to add a new item, do as follows:
 * <pre>
 *    getAssessmentMapping().add(newItem);
 * </pre>
 *
 *
 * <p>
 * Objects of the following type(s) are allowed in the list
 * {@link AssessmentMapping }
 *
 *
 */
public List<AssessmentMapping> getAssessmentMapping(){if(assessmentMapping==null){assessmentMapping=new ArrayList<AssessmentMapping>();}
// This never returns null. An absent sequence and an empty sequence both read back as an empty
// list, so the two cannot be told apart here.
return this.assessmentMapping;}}
