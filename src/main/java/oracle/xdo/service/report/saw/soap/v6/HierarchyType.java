/*
 * Maps the four hierarchy kinds to the exact strings used in XML, so JAXB reads and writes each
 * constant by that string.
 */
package oracle.xdo.service.report.saw.soap.v6;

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
     * Scans the constants in order and matches the exact, case-sensitive string: "ValueBased"
     * gives VALUE_BASED, but "valuebased" or null matches none and throws
     * IllegalArgumentException.
     */
    public static HierarchyType fromValue(String v) {
        for (HierarchyType c: HierarchyType .values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
