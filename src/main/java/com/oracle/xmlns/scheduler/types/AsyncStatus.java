package com.oracle.xmlns.scheduler.types;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for asyncStatus.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="asyncStatus"&gt;
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string"&gt;
 *     &lt;enumeration value="SUCCESS"/&gt;
 *     &lt;enumeration value="PAUSE"/&gt;
 *     &lt;enumeration value="WARNING"/&gt;
 *     &lt;enumeration value="ERROR"/&gt;
 *     &lt;enumeration value="CANCEL"/&gt;
 *     &lt;enumeration value="UPDATE"/&gt;
 *     &lt;enumeration value="BIZ_ERROR"/&gt;
 *     &lt;enumeration value="ERROR_MANUAL_RECOVERY"/&gt;
 *   &lt;/restriction&gt;
 * &lt;/simpleType&gt;
 * </pre>
 * 
 */

@XmlType(name = "asyncStatus")
@XmlEnum
public enum AsyncStatus {

    /**
     * Constant names are the schema values themselves, so renaming one changes what is read and
     * written.
     */
    SUCCESS,
    PAUSE,
    WARNING,
    ERROR,
    CANCEL,
    UPDATE,
    BIZ_ERROR,
    ERROR_MANUAL_RECOVERY;

    public String value() {
        return name();
    }

    /**
     * Exact, case-sensitive match. For example, "success" throws
     * java.lang.IllegalArgumentException, and null throws NullPointerException.
     */
    public static AsyncStatus fromValue(String v) {
        return valueOf(v);
    }

}
