package oracle.xdo.service.report.saw.soap.v10;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Request wrapper for applyReportParams. The anonymous type exists only as this root element.
 * propOrder fixes the child order on the wire, so reordering it changes the XML sent.
 * encodeInString is a primitive, so it is always written and reads as false when absent. A null
 * sessionID is written as an explicit nil element rather than left out.
 */
@XmlAccessorType(XmlAccessType.FIELD)@XmlType(name="", propOrder={"reportRef","reportParams","encodeInString","sessionID"})
@XmlRootElement(name="applyReportParams") public class ApplyReportParams {@XmlElement(required=true) protected ReportRef reportRef;@XmlElement(required=true) protected ReportParams reportParams;protected boolean encodeInString;@XmlElement(required=true,nillable=true) protected String sessionID;
/**
 * Gets the value of the reportRef property.
 *
 * @return
 *     possible object is
 *     {@link ReportRef }
 *
 */
public ReportRef getReportRef(){return reportRef;
}/**
 * Sets the value of the reportRef property.
 *
 * @param value
 *     allowed object is
 *     {@link ReportRef }
 *
 */
public void setReportRef(ReportRef value){reportRef=value;
}/**
 * Gets the value of the reportParams property.
 *
 * @return
 *     possible object is
 *     {@link ReportParams }
 *
 */
public ReportParams getReportParams(){return reportParams;
}/**
 * Sets the value of the reportParams property.
 *
 * @param value
 *     allowed object is
 *     {@link ReportParams }
 *
 */
public void setReportParams(ReportParams value){reportParams=value;
}/**
 * Gets the value of the encodeInString property.
 *
 */
public boolean isEncodeInString(){return encodeInString;
}/**
 * Sets the value of the encodeInString property.
 *
 */
public void setEncodeInString(boolean value){encodeInString=value;
}/**
 * Gets the value of the sessionID property.
 *
 * @return
 *     possible object is
 *     {@link String }
 *
 */
public String getSessionID(){return sessionID;
}/**
 * Sets the value of the sessionID property.
 *
 * @param value
 *     allowed object is
 *     {@link String }
 *
 */
public void setSessionID(String value){sessionID=value;
}}
