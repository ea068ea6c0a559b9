/*
 * Reply element addAnnotationResult, whose single required return child holds an AnnotationStatus.
 */
package oracle.xdo.service.report.saw.soap.v10;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "_return"
})
@XmlRootElement(name = "addAnnotationResult")
public class AddAnnotationResult {

    // The element is named return, which is a Java keyword, so the field is _return and the
    // accessors are getReturn and setReturn.
    @XmlElement(name = "return", required = true)
    protected AnnotationStatus _return;

    public AnnotationStatus getReturn() {
        return _return;
    }

    public void setReturn(AnnotationStatus value) {
        this._return = value;
    }

}
