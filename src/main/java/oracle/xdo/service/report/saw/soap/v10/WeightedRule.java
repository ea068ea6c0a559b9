package oracle.xdo.service.report.saw.soap.v10;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/** CHECKSTYLE:OFF */

/**
 * <p>Java class for WeightedRule.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="WeightedRule">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="weight" type="{urn://oracle.bi.webservices/v10}Weight" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "WeightedRule",
         propOrder =
{ "weight" })
public class WeightedRule
{

    // The schema requires at least one weight, because minOccurs defaults to 1. Nothing here
    // checks the size, so an empty list marshals no weight elements.
    protected List<Weight> weight;

    /** Gets the value of the weight property.
     *
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the weight property.
     *
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getWeight().add(newItem);
     * </pre>
     *
     *
     * <p>Objects of the following type(s) are allowed in the list
     * {@link Weight }
     *
     *
     */
    public List<Weight> getWeight()
    {
        // Lazy creation lets callers add weights straight away without a setter. The getter never
        // returns null.
        if (weight == null)
        {
            weight = new ArrayList<Weight>();
        }
        return this.weight;
    }
}
