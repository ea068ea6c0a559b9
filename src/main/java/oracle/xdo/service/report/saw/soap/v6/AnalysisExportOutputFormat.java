/*
 * Lists the output formats an analysis export can request. Each constant's XML value is exactly
 * its Java name.
 */
package oracle.xdo.service.report.saw.soap.v6;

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
     * This delegates to valueOf, so the match is case-sensitive: "PNG" gives PNG, while "png" or
     * an unknown name throws IllegalArgumentException, and null throws NullPointerException.
     */
    public static AnalysisExportOutputFormat fromValue(String v) {
        return valueOf(v);
    }

}
