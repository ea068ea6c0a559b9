package oracle.xdo.service.report.saw.soap.v7;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "_return"
})
@XmlRootElement(name = "applyReportParamsResult")
public class ApplyReportParamsResult {

    // Typed as Object, so the runtime class depends on the XML. A value with a known xsi:type
    // binds to that class, otherwise JAXB yields a DOM Element. Check with instanceof before
    // casting.
    @XmlElement(name = "return", required = true)
    protected Object _return;

    /**
     * Default no-arg constructor
     * 
     */
    public ApplyReportParamsResult() {
        super();
    }

    /**
     * Gets the value of the return property.
     * 
     * @return
     *     possible object is
     *     {@link Object }
     *     
     */
    public Object getReturn() {
        return _return;
    }

    /**
     * Sets the value of the return property.
     * 
     * @param value
     *     allowed object is
     *     {@link Object }
     *     
     */
    public void setReturn(Object value) {
        this._return = ((Object) value);
    }

}
