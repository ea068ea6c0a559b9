package oracle.xdo.service.report.saw.soap.v6;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for DimensionMappings complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="DimensionMappings">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="dimensionMapping" type="{urn://oracle.bi.webservices/v6}DimensionMapping" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DimensionMappings", propOrder = {
    "dimensionMapping"
})
public class DimensionMappings {

    // There is no setter, so the list is changed only through the getter. The field is null until
    // first requested. A null or empty list marshals to zero dimensionMapping elements, as
    // minOccurs=0 allows.
    protected List<DimensionMapping> dimensionMapping;

    /**
     * Gets the value of the dimensionMapping property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the dimensionMapping property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getDimensionMapping().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link DimensionMapping }
     * 
     * 
     */
    public List<DimensionMapping> getDimensionMapping() {
        // Created lazily so that the getter never returns null.
        if (dimensionMapping == null) {
            dimensionMapping = new ArrayList<DimensionMapping>();
        }
        // Returns the live list, not a copy, so additions and removals change what is marshalled.
        return this.dimensionMapping;
    }

}
