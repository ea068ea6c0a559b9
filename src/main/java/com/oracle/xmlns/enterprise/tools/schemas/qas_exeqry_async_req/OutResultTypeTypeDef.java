/*
 * Lists the five result output types a request may name, and each constant's XML form is its name.
 */
package com.oracle.xmlns.enterprise.tools.schemas.qas_exeqry_async_req;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "OutResultType_TypeDef")
@XmlEnum
public enum OutResultTypeTypeDef {

    WEBROWSET,
    XMLP,
    RSS,
    EXCEL,
    HTML;

    public String value() {
        return name();
    }

    /**
     * Matching is exact and case-sensitive, so "excel" throws IllegalArgumentException.
     */
    public static OutResultTypeTypeDef fromValue(String v) {
        return valueOf(v);
    }

}
