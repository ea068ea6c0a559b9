package oracle.xdo.service.report.saw.soap.v10;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for HierarchyType.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="HierarchyType">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="Normal"/>
 *     &lt;enumeration value="Skipped"/>
 *     &lt;enumeration value="Ragged"/>
 *     &lt;enumeration value="ValueBased"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "HierarchyType")
@XmlEnum
public enum HierarchyType {


    /**
     * The hierarchy is of normal type.
     * 
     */
    @XmlEnumValue("Normal")
    NORMAL("Normal"),

    /**
     * The hierarchy is of skipped type.
     * 
     */
    @XmlEnumValue("Skipped")
    SKIPPED("Skipped"),

    /**
     * The hierarchy is of ragged type.
     * 
     */
    @XmlEnumValue("Ragged")
    RAGGED("Ragged"),

    /**
     * The hierarchy is of value based type.
     * 
     */
    @XmlEnumValue("ValueBased")
    VALUE_BASED("ValueBased");
    /**
     * Holds the exact XML spelling, for example "ValueBased" for VALUE_BASED.
     */
    private final String value;

    HierarchyType(String v) {
        value = v;
    }

    /**
     * Returns the XML spelling, not name(): VALUE_BASED gives "ValueBased".
     */
    public String value() {
        return value;
    }

    /**
     * Matches the XML spelling case-sensitively, so "Ragged" gives RAGGED and "ragged" throws.
     * Null or unknown input throws IllegalArgumentException, with the input as its message.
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
