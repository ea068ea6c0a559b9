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
    "report",
    "resolveViews",
    "viewIds",
    "sessionID"
})
@XmlRootElement(name = "fillInDefaultFormats")
public class FillInDefaultFormats {

    @XmlElement(required = true)
    protected ReportRef report;
    // This primitive boolean defaults to false and is always written. There is no way to send
    // "unspecified".
    protected boolean resolveViews;
    // This is an optional repeated element. An empty or untouched list writes no viewIds elements
    // at all.
    protected List<String> viewIds;
    // Because the element is required and nillable, a null value is still written, as xsi:nil,
    // rather than omitted. This differs from the JAXBElement-wrapped sessionID in other requests.
    @XmlElement(required = true, nillable = true)
    protected String sessionID;

    /**
     * 获取report属性的值。
     *
     * @return
     *     possible object is
     *     {@link ReportRef }
     *
     */
    public ReportRef getReport() {
        return report;
    }

    /**
     * 设置report属性的值。
     *
     * @param value
     *     allowed object is
     *     {@link ReportRef }
     *
     */
    public void setReport(ReportRef value) {
        this.report = value;
    }

    /**
     * 获取resolveViews属性的值。
     *
     */
    public boolean isResolveViews() {
        return resolveViews;
    }

    /**
     * 设置resolveViews属性的值。
     *
     */
    public void setResolveViews(boolean value) {
        this.resolveViews = value;
    }

    /**
     * Gets the value of the viewIds property.
     *
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the viewIds property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getViewIds().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link String }
     *
     *
     */
    public List<String> getViewIds() {
        // Lazy creation means the getter never returns null. Any change to the returned list is a
        // change to this request.
        if (viewIds == null) {
            viewIds = new ArrayList<String>();
        }
        return this.viewIds;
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
