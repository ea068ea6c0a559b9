package com.oracle.xmlns.enterprise.tools.schemas.qas_exeqry_sync_req;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for OutResultType_TypeDef.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="OutResultType_TypeDef"&gt;
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string"&gt;
 *     &lt;enumeration value="WEBROWSET"/&gt;
 *     &lt;enumeration value="XMLP"/&gt;
 *     &lt;enumeration value="RSS"/&gt;
 *     &lt;enumeration value="EXCEL"/&gt;
 *     &lt;enumeration value="HTML"/&gt;
 *   &lt;/restriction&gt;
 * &lt;/simpleType&gt;
 * </pre>
 *
 */
@XmlType(name = "OutResultType_TypeDef")
@XmlEnum
public enum OutResultTypeTypeDef {

    /**
     * Constant names double as the schema enumeration values, so keep them spelled exactly as in
     * the schema.
     */
    WEBROWSET,
    XMLP,
    RSS,
    EXCEL,
    HTML;

    public String value() {
        return name();
    }

    /**
     * Unknown or differently cased text such as "Html" throws IllegalArgumentException rather than
     * returning null.
     */
    public static OutResultTypeTypeDef fromValue(String v) {
        return valueOf(v);
    }

}
