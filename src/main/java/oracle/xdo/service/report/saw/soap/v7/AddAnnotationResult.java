package oracle.xdo.service.report.saw.soap.v7;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Root element addAnnotationResult, holding one child named "return". The field is called _return
 * because return is a Java keyword.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "_return"
})
@XmlRootElement(name = "addAnnotationResult")
public class AddAnnotationResult {

    // This element is required only in the schema. If the response lacks it, getReturn gives null.
    @XmlElement(name = "return", required = true)
    protected AnnotationStatus _return;

    /**
     * Default no-arg constructor
     * 
     */
    public AddAnnotationResult() {
        super();
    }

    /**
     * Gets the value of the return property.
     * 
     * @return
     *     possible object is
     *     {@link AnnotationStatus }
     *     
     */
    public AnnotationStatus getReturn() {
        return _return;
    }

    /**
     * Sets the value of the return property.
     * 
     * @param value
     *     allowed object is
     *     {@link AnnotationStatus }
     *     
     */
    public void setReturn(AnnotationStatus value) {
        this._return = ((AnnotationStatus) value);
    }

}
