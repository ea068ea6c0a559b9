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
    "captions"
})
@XmlRootElement(name = "getCaptionsResult")
public class GetCaptionsResult {

    // The element is required but repeatable. A response with no captions elements still
    // unmarshals, and the getter then yields an empty list.
    @XmlElement(required = true)
    protected List<CaptionType> captions;

    /**
     * Gets the value of the captions property.
     *
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the captions property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getCaptions().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link CaptionType }
     *
     *
     */
    public List<CaptionType> getCaptions() {
        // Lazy creation guarantees a non-null list. Changes to the returned list change this
        // object directly.
        if (captions == null) {
            captions = new ArrayList<CaptionType>();
        }
        return this.captions;
    }

}
