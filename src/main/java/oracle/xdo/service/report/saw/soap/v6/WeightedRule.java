package oracle.xdo.service.report.saw.soap.v6;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p/>
 * <p/>
 * <pre>
 * &lt;complexType name="WeightedRule">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="weight" type="{urn://oracle.bi.webservices/private/v6}Weight" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "WeightedRule", propOrder = {"weight"})
public class WeightedRule {

    // The schema sets maxOccurs unbounded and leaves minOccurs at its default of 1, so a valid
    // WeightedRule holds at least one weight.
    protected List<Weight> weight;

    /**
     * Gets the value of the weight property.
     * <p/>
     * <p/>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the weight property.
     * <p/>
     * <p/>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getWeight().add(newItem);
     * </pre>
     * <p/>
     * <p/>
     * <p/>
     * Objects of the following type(s) are allowed in the list
     * {@link Weight }
     */
    public List<Weight> getWeight() {
        // Lazy creation means this getter never returns null. A new rule starts with zero weights
        // and marshals with no weight element, which the schema's minimum of one rejects, so add
        // at least one before sending.
        if (this.weight == null) {
            this.weight = new ArrayList<Weight>();
        }
        return this.weight;
    }

}
