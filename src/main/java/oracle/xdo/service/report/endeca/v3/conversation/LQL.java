package oracle.xdo.service.report.endeca.v3.conversation;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for LQL complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="LQL">
 *   &lt;complexContent>
 *     &lt;extension base="{http://www.endeca.com/MDEX/conversation/2/0}ContentElement">
 *       &lt;sequence>
 *         &lt;element ref="{http://www.endeca.com/MDEX/conversation/2/0}ResultRecords" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LQL", propOrder = {
    "resultRecords"
})
public class LQL
    extends ContentElement
{

    // Zero or more ResultRecords elements, with the capital R coming from the explicit element
    // name. Because this extends ContentElement, inherited content is written before these
    // records.
    @XmlElement(name = "ResultRecords")
    protected List<ResultRecords> resultRecords;

    /**
     * Gets the value of the resultRecords property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the resultRecords property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getResultRecords().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ResultRecords }
     * 
     * 
     */
    public List<ResultRecords> getResultRecords() {
        // When no ResultRecords came back, the getter yields an empty list rather than null, so
        // callers can iterate without a check.
        if (resultRecords == null) {
            resultRecords = new ArrayList<ResultRecords>();
        }
        return this.resultRecords;
    }

}
