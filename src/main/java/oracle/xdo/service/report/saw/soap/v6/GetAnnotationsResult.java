/*
 * Response wrapper for the getAnnotationsResult root element, carrying one AnnotationStatus as the
 * return child.
 */
package oracle.xdo.service.report.saw.soap.v6;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "_return"
})
@XmlRootElement(name = "getAnnotationsResult")
public class GetAnnotationsResult {

    // Direct field binding means JAXB fills this on unmarshal without calling setReturn; a reply
    // lacking the element leaves it null.
    @XmlElement(name = "return", required = true)
    protected AnnotationStatus _return;

    public AnnotationStatus getReturn() {
        return _return;
    }

    public void setReturn(AnnotationStatus value) {
        this._return = value;
    }

}
