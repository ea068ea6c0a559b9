package oracle.xdo.service.report.saw.soap.v10;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for DimensionMappings complex type.
 * <p/>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p/>
 * <pre>
 * &lt;complexType name="DimensionMappings">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="dimensionMapping" type="{urn://oracle.bi.webservices/private/v10}DimensionMapping" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DimensionMappings", propOrder = {
        "dimensionMapping"
})
public class DimensionMappings {

    // Each list entry is written as its own dimensionMapping element, in list order. A null or
    // empty list writes none, which fits minOccurs 0 in the schema.
    protected List<DimensionMapping> dimensionMapping;

    /**
     * Gets the value of the dimensionMapping property.
     * <p/>
     * <p/>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the dimensionMapping property.
     * <p/>
     * <p/>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getDimensionMapping().add(newItem);
     * </pre>
     * <p/>
     * <p/>
     * <p/>
     * Objects of the following type(s) are allowed in the list
     * {@link DimensionMapping }
     */
    public List<DimensionMapping> getDimensionMapping() {
        // The list is created on first access, so this getter never returns null and callers can
        // add to it at once. This is also the only way entries get into the field.
        if (dimensionMapping == null) {
            dimensionMapping = new ArrayList<DimensionMapping>();
        }
        // Returns the same list every time, so entries added by a caller are marshalled with this
        // object.
        return this.dimensionMapping;
    }

}
