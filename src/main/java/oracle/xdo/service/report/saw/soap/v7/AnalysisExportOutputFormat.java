/*
 * Lists the output formats an analysis export can request; each constant's XML value is exactly
 * its Java name.
 */
package oracle.xdo.service.report.saw.soap.v7;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "AnalysisExportOutputFormat")
@XmlEnum
public enum AnalysisExportOutputFormat {

    PDF,
    MHT,
    FLASH,
    SVG,
    GIF,
    PNG,
    JPEG,
    SVGFOP,
    VML;

    public String value() {
        return name();
    }

    /**
     * valueOf is case-sensitive and throws IllegalArgumentException for unknown text and
     * NullPointerException for null.
     */
    public static AnalysisExportOutputFormat fromValue(String v) {
        return valueOf(v);
    }

}
