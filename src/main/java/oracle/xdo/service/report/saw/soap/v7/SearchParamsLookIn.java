/*
 * Lists the three folder scopes a search can cover; each constant's XML text is its exact Java
 * name.
 */
package oracle.xdo.service.report.saw.soap.v7;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for SearchParamsLookIn.
 *
 */
@XmlType(name = "SearchParamsLookIn")
@XmlEnum
public enum SearchParamsLookIn {

    JUST_THIS_FOLDER,
    SUB_FOLDERS_PRE_ORDER,
    SUB_FOLDERS_POST_ORDER;

    public String value() {
        return name();
    }

    /**
     * Unknown text makes valueOf throw IllegalArgumentException.
     */
    public static SearchParamsLookIn fromValue(String v) {
        return valueOf(v);
    }

}
