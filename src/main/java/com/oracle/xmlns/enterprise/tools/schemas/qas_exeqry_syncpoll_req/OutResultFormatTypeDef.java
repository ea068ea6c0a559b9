package com.oracle.xmlns.enterprise.tools.schemas.qas_exeqry_syncpoll_req;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for OutResultFormat_TypeDef.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * <p>
 * 
 * <pre>
 * &lt;simpleType name="OutResultFormat_TypeDef">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="NONFILE"/>
 *     &lt;enumeration value="FILE"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "OutResultFormat_TypeDef")
@XmlEnum
public enum OutResultFormatTypeDef {

    /**
     * Constant names must equal the schema enumeration strings exactly, because value() and
     * fromValue() rely on name() and valueOf().
     */
    NONFILE, FILE;

    public String value() {
        return name();
    }

    /**
     * An unknown or differently cased string throws IllegalArgumentException, and null throws
     * NullPointerException.
     */
    public static OutResultFormatTypeDef fromValue(String v) {
        return valueOf(v);
    }

}
