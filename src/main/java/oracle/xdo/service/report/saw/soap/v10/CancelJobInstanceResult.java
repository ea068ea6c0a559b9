/*
 * JAXB binding for the cancelJobInstanceResult root element, holding one boolean reply flag that
 * callers read and write through its accessor pair.
 */
package oracle.xdo.service.report.saw.soap.v10;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * With field access and a primitive field, an absent element on unmarshal leaves the flag at
 * false.
 */
@XmlAccessorType(XmlAccessType.FIELD)@XmlType(name="",propOrder={"cancelJobInstanceResponse"})
@XmlRootElement(name="cancelJobInstanceResult") public class CancelJobInstanceResult {protected boolean cancelJobInstanceResponse;
/**
 * Gets the value of the cancelJobInstanceResponse property.
 *
 */
public boolean isCancelJobInstanceResponse(){return cancelJobInstanceResponse;
}/**
 * Sets the value of the cancelJobInstanceResponse property.
 *
 */
public void setCancelJobInstanceResponse(boolean value){cancelJobInstanceResponse=value;
}}
