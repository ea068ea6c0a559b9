/*
 * Binds the request's OutResultFormat element to two constants, and each constant's XML text is
 * its name.
 */
package com.oracle.xmlns.enterprise.tools.schemas.qas_exeqry_async_req;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "OutResultFormat_TypeDef")
@XmlEnum
public enum OutResultFormatTypeDef {

    NONFILE,
    FILE;

    public String value() {
        return name();
    }

    /**
     * valueOf throws IllegalArgumentException on unknown text and NullPointerException on null.
     */
    public static OutResultFormatTypeDef fromValue(String v) {
        return valueOf(v);
    }

}
