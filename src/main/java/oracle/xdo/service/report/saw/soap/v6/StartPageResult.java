package oracle.xdo.service.report.saw.soap.v6;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * An anonymous type that is used only as the startPageResult root element.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", 
        propOrder = {
                "_return"
        })
@XmlRootElement(name = "startPageResult")
public class StartPageResult {

 // return is a Java keyword, so the field is named _return, and the name attribute maps it back to
 // the return element.
 @XmlElement(name = "return", required = true)
 protected String _return;

 /**
  * Gets the value of the return property.
  * 
  * @return
  *     possible object is
  *     {@link String }
  *     
  */
 public String getReturn() {
     return _return;
 }

 /**
  * Sets the value of the return property.
  * 
  * @param value
  *     allowed object is
  *     {@link String }
  *     
  */
 public void setReturn(String value) {
     this._return = value;
 }

}
