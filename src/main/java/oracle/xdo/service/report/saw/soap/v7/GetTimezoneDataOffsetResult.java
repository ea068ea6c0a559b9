package oracle.xdo.service.report.saw.soap.v7;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "offsets"
})
@XmlRootElement(name = "getTimezoneDataOffsetResult")
public class GetTimezoneDataOffsetResult {

    // This is a nillable list: an offsets element marked xsi:nil unmarshals as a null entry.
    // Entries must therefore be checked before use.
    @XmlElement(required = true, nillable = true)
    protected List<String> offsets;

    /**
     * Gets the value of the offsets property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the offsets property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getOffsets().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link String }
     * 
     * 
     */
    public List<String> getOffsets() {
        // This guards only against a null list, not against null entries inside it.
        if (offsets == null) {
            offsets = new ArrayList<String>();
        }
        return this.offsets;
    }

}
