package oracle.xdo.service.report.endeca.v1.conversation;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for Path complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="Path">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://www.endeca.com/MDEX/conversation/1/0}DimensionValue" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Path", propOrder = {
    "dimensionValue"
})
public class Path {

    // The XML element is named DimensionValue, but each entry is a DimensionValueWithOperator. At
    // least one entry is required.
    @XmlElement(name = "DimensionValue", required = true)
    protected List<DimensionValueWithOperator> dimensionValue;

    /**
     * Gets the value of the dimensionValue property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the dimensionValue property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getDimensionValue().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link DimensionValueWithOperator }
     * 
     * 
     */
    public List<DimensionValueWithOperator> getDimensionValue() {
        // Created on first access so callers never get null. The same live list is returned every
        // time, which is why there is no setter.
        if (dimensionValue == null) {
            dimensionValue = new ArrayList<DimensionValueWithOperator>();
        }
        return this.dimensionValue;
    }

}
