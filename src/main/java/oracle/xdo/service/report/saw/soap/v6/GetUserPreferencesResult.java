/*
 * Holds the user preferences returned in reply to the preferences request, as one required string
 * element.
 */
package oracle.xdo.service.report.saw.soap.v6;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "userPrefsXml"
})
@XmlRootElement(name = "getUserPreferencesResult")
public class GetUserPreferencesResult {

    // Typed as a plain String, so any markup it holds is marshalled as escaped text, not as nested
    // XML elements.
    @XmlElement(required = true)
    protected String userPrefsXml;

    
    public String getUserPrefsXml() {
        return userPrefsXml;
    }

    
    public void setUserPrefsXml(String value) {
        this.userPrefsXml = value;
    }

}
