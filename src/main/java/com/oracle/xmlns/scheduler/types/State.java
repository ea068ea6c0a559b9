/*
 * JAXB maps each XML value of the state type to the constant with the same name, so the strings on
 * the wire are exactly these names.
 */
package com.oracle.xmlns.scheduler.types;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * State of a scheduler request, as returned by getRequestState and sent to onJobCompletion; the
 * constants are those of the scheduler client (oracle.as.scheduler.State).
 */
@XmlType(name = "state")
@XmlEnum
public enum State {

    WAIT,
    READY,
    RUNNING,
    COMPLETED,
    BLOCKED,
    HOLD,
    ERROR,
    SUCCEEDED,
    CANCELLING,
    EXPIRED,
    CANCELLED,
    WARNING;

    public String value() {
        return name();
    }

    /**
     * valueOf throws IllegalArgumentException for any name not listed, including one in different
     * case, and NullPointerException for null.
     */
    public static State fromValue(String v) {
        return valueOf(v);
    }

}
