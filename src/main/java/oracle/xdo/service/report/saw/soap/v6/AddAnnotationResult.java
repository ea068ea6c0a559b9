/*
 * Response body for addAnnotation, wrapping one AnnotationStatus under an element named return.
 */
package oracle.xdo.service.report.saw.soap.v6;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "_return" })
@XmlRootElement(name = "addAnnotationResult")
public class AddAnnotationResult {

    // The Java field has a leading underscore because return is a keyword; the XML element name is
    // restored here.
    @XmlElement(name = "return", required = true)
    protected AnnotationStatus _return;

    public AnnotationStatus getReturn() {
        return _return;
    }

    public void setReturn(AnnotationStatus value) {
        this._return = value;
    }

}
