package com.oracle.xmlns.enterprise.tools.schemas.qas_exeqry_syncpoll_req;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for OutResultType_TypeDef.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * <p>
 * 
 * <pre>
 * &lt;simpleType name="OutResultType_TypeDef">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="WEBROWSET"/>
 *     &lt;enumeration value="XMLP"/>
 *     &lt;enumeration value="RSS"/>
 *     &lt;enumeration value="EXCEL"/>
 *     &lt;enumeration value="HTML"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "OutResultType_TypeDef")
@XmlEnum
public enum OutResultTypeTypeDef {

    /**
     * These spellings are the wire values, since value() returns name(). Renaming a constant
     * changes the XML it produces and accepts.
     */
    WEBROWSET, XMLP, RSS, EXCEL, HTML;

    public String value() {
        return name();
    }

    /**
     * Matching is exact and case sensitive: an unknown string throws IllegalArgumentException and
     * null throws NullPointerException.
     */
    public static OutResultTypeTypeDef fromValue(String v) {
        return valueOf(v);
    }

}
