package oracle.xdo.webservice.jrf;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="validateLoginReturn" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "validateLoginReturn"
})
@XmlRootElement(name = "validateLoginResponse")
public class ValidateLoginResponse {

    // Primitive, so it defaults to false. A reply without this element cannot be told apart from a
    // login that is reported invalid.
    protected boolean validateLoginReturn;

    /**
     * Gets the value of the validateLoginReturn property.
     * 
     */
    public boolean isValidateLoginReturn() {
        // False both for a rejected login and for a missing element.
        return validateLoginReturn;
    }

    /**
     * Sets the value of the validateLoginReturn property.
     * 
     */
    public void setValidateLoginReturn(boolean value) {
        this.validateLoginReturn = value;
    }

}
