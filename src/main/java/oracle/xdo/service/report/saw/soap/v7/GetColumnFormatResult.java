package oracle.xdo.service.report.saw.soap.v7;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>anonymous complex type的 Java 类。
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "displayFormats"
})
@XmlRootElement(name = "getColumnFormatResult")
public class GetColumnFormatResult {

    // The element is required but repeatable, with one displayFormats element per entry. Zero
    // entries unmarshal as an empty list through the getter.
    @XmlElement(required = true)
    protected List<String> displayFormats;

    /**
     * Gets the value of the displayFormats property.
     *
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the displayFormats property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getDisplayFormats().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link String }
     *
     *
     */
    public List<String> getDisplayFormats() {
        // Lazy creation means the getter never returns null, even when the response carried no
        // displayFormats elements.
        if (displayFormats == null) {
            displayFormats = new ArrayList<String>();
        }
        return this.displayFormats;
    }

}
