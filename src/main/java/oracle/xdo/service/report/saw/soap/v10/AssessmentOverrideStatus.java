package oracle.xdo.service.report.saw.soap.v10;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Per-item outcome. success is a primitive, so a missing element reads as false, the same as an
 * explicit failure. context is required by the schema, but reading does not reject it when
 * missing.
 */
@XmlAccessorType(XmlAccessType.FIELD)@XmlType(name="AssessmentOverrideStatus",propOrder={"context","success"})
public class AssessmentOverrideStatus {@XmlElement(required=true) protected String context;protected boolean success;
/**
 * Gets the value of the context property.
 *
 * @return
 *     possible object is
 *     {@link String }
 *
 */
public String getContext(){return context;
}/**
 * Sets the value of the context property.
 *
 * @param value
 *     allowed object is
 *     {@link String }
 *
 */
public void setContext(String value){context=value;
}/**
 * Gets the value of the success property.
 *
 */
public boolean isSuccess(){return success;
}/**
 * Sets the value of the success property.
 *
 */
public void setSuccess(boolean value){success=value;
}}
