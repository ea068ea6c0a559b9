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
    "subjectAreaName",
    "expressions",
    "sessionID"
})
@XmlRootElement(name = "getColumnFormat")
public class GetColumnFormat {

    // The elements are written in propOrder: subjectAreaName, then expressions, then sessionID.
    // Renaming a field requires the same rename in propOrder.
    @XmlElement(required = true)
    protected String subjectAreaName;
    // The element is required, yet an empty list writes no expressions elements. Each expression
    // becomes its own element.
    @XmlElement(required = true)
    protected List<String> expressions;
    // Because the element is required and nillable, a null value is written with xsi:nil, not
    // dropped.
    @XmlElement(required = true, nillable = true)
    protected String sessionID;

    /**
     * 获取subjectAreaName属性的值。
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getSubjectAreaName() {
        return subjectAreaName;
    }

    /**
     * 设置subjectAreaName属性的值。
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setSubjectAreaName(String value) {
        this.subjectAreaName = value;
    }

    /**
     * Gets the value of the expressions property.
     *
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the expressions property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getExpressions().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link String }
     *
     *
     */
    public List<String> getExpressions() {
        // The list is created on first call, so the getter never returns null. Callers fill
        // expressions through this live list.
        if (expressions == null) {
            expressions = new ArrayList<String>();
        }
        return this.expressions;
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
