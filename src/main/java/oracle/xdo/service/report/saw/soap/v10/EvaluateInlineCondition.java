package oracle.xdo.service.report.saw.soap.v10;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p/>
 * <p/>
 * <p>Java class for anonymous complex type.
 * <p/>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p/>
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="conditionXML" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="reportCustomizationParameters" type="{http://www.w3.org/2001/XMLSchema}string" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element name="sessionID" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "conditionXML",
        "reportCustomizationParameters",
        "sessionID"
})
@XmlRootElement(name = "evaluateInlineCondition")
public class EvaluateInlineCondition {

    // required only shapes the generated schema. Without schema validation, a message missing
    // conditionXML unmarshals with this field null rather than failing.
    @XmlElement(required = true)
    protected String conditionXML;
    // There is no setter, so callers fill this list through getReportCustomizationParameters(). An
    // empty list writes no elements, which the schema allows (minOccurs 0).
    protected List<String> reportCustomizationParameters;
    // nillable means a null sessionID is still sent, as an element marked xsi:nil, instead of
    // being left out.
    @XmlElement(required = true, nillable = true)
    protected String sessionID;

    /**
     * Gets the value of the conditionXML property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getConditionXML() {
        return conditionXML;
    }

    /**
     * Sets the value of the conditionXML property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setConditionXML(String value) {
        this.conditionXML = value;
    }

    /**
     * Gets the value of the reportCustomizationParameters property.
     * <p/>
     * <p/>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getReportCustomizationParameters().add(newItem);
     * </pre>
     * <p/>
     * <p/>
     * <p/>
     * Objects of the following type(s) are allowed in the list
     * {@link String }
     */
    public List<String> getReportCustomizationParameters() {
        // The list is created on first read so callers never see null and can add to it directly.
        // The list returned is the field itself, so changes to it change what is marshalled.
        if (reportCustomizationParameters == null) {
            reportCustomizationParameters = new ArrayList<String>();
        }
        return this.reportCustomizationParameters;
    }

    /**
     * Gets the value of the sessionID property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getSessionID() {
        return sessionID;
    }

    /**
     * Sets the value of the sessionID property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setSessionID(String value) {
        this.sessionID = value;
    }

}
