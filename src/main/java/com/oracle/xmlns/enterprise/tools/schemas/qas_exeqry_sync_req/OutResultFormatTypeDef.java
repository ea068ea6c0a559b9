package com.oracle.xmlns.enterprise.tools.schemas.qas_exeqry_sync_req;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for OutResultFormat_TypeDef.
 *
 * <p>The following schema fragment specifies the expected content contained within this class. <p>
 * <pre>
 * &lt;simpleType name="OutResultFormat_TypeDef"&gt;
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string"&gt;
 *     &lt;enumeration value="NONFILE"/&gt;
 *     &lt;enumeration value="FILE"/&gt;
 *   &lt;/restriction&gt;
 * &lt;/simpleType&gt;
 * </pre>
 *
 */
@XmlType(name = "OutResultFormat_TypeDef")
@XmlEnum
public enum OutResultFormatTypeDef {

    NONFILE,
    FILE;

    /**
     * The constant name is the XML text, so renaming a constant changes what is written and read.
     */
    public String value() {
        return name();
    }

    /**
     * valueOf is case-sensitive: "file" throws IllegalArgumentException and null throws
     * NullPointerException.
     */
    public static OutResultFormatTypeDef fromValue(String v) {
        return valueOf(v);
    }

}
