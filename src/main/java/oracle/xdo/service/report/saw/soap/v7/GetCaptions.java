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
    "captionids",
    "sessionID"
})
@XmlRootElement(name = "getCaptions")
public class GetCaptions {

    // The element is required, but an empty list writes no captionids elements. Ids have to be
    // added through getCaptionids().
    @XmlElement(required = true)
    protected List<String> captionids;
    // Because the element is required and nillable, a null value is sent with xsi:nil rather than
    // omitted.
    @XmlElement(required = true, nillable = true)
    protected String sessionID;

    /**
     * Gets the value of the captionids property.
     *
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the captionids property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getCaptionids().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link String }
     *
     *
     */
    public List<String> getCaptionids() {
        // The list is created on first access, so the getter never returns null. Its contents are
        // what gets marshalled.
        if (captionids == null) {
            captionids = new ArrayList<String>();
        }
        return this.captionids;
    }

    /**
     * 获取sessionID属性的值。
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getSessionID() {
        return sessionID;
    }

    /**
     * 设置sessionID属性的值。
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setSessionID(String value) {
        this.sessionID = value;
    }

}
