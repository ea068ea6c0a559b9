/*
 * Maps each of the four hierarchy kinds to its exact XML string and back. value() returns a
 * constant's string, and fromValue looks up the constant whose string matches.
 */
package oracle.xdo.service.report.saw.soap.v7;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "HierarchyType")
@XmlEnum
public enum HierarchyType {

    @XmlEnumValue("Normal")
    NORMAL("Normal"),
    @XmlEnumValue("Skipped")
    SKIPPED("Skipped"),
    @XmlEnumValue("Ragged")
    RAGGED("Ragged"),
    @XmlEnumValue("ValueBased")
    VALUE_BASED("ValueBased");
    private final String value;

    HierarchyType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Case-sensitive scan: "normal" or null matches nothing and throws IllegalArgumentException
     * carrying that input.
     */
    public static HierarchyType fromValue(String v) {
        for (HierarchyType c: HierarchyType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
