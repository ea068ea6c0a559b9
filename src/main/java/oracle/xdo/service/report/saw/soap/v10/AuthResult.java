package oracle.xdo.service.report.saw.soap.v10;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Result of authentication. sessionID is required by the schema. authCompleted reads false when
 * absent. version is optional and may be null. The wire order is sessionID, authCompleted,
 * version.
 */
@XmlAccessorType(XmlAccessType.FIELD)@XmlType(name="AuthResult",propOrder={"sessionID","authCompleted","version"})
public class AuthResult {@XmlElement(required=true) protected String sessionID;protected boolean authCompleted;protected String version;
/**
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
}/**
 * Gets the value of the authCompleted property.
 *
 */
public boolean isAuthCompleted(){return authCompleted;
}/**
 * Sets the value of the authCompleted property.
 *
 */
public void setAuthCompleted(boolean value){authCompleted=value;
}/**
 * Gets the value of the version property.
 *
 * @return
 *     possible object is
 *     {@link String }
 *
 */
public String getVersion(){return version;
}/**
 * Sets the value of the version property.
 *
 * @param value
 *     allowed object is
 *     {@link String }
 *
 */
public void setVersion(String value){version=value;
}}
