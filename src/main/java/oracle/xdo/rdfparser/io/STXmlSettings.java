package oracle.xdo.rdfparser.io;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for ST_xmlSettings.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained
 * within this class.
 * <p>
 * 
 * <pre>
 * &lt;simpleType name="ST_xmlSettings">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="&lt;?xml version=\"1.0\" encoding=\"&amp;Encoding\"?>"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "ST_xmlSettings")
@XmlEnum
public enum STXmlSettings {

	/**
	 * The bound text must match the attribute value character for character. fromValue compares
	 * with equals, not loosely.
	 */
	@XmlEnumValue("<?xml version=\"1.0\" encoding=\"&Encoding\"?>")
	XML_VERSION_1_0_ENCODING_ENCODING("<?xml version=\"1.0\" encoding=\"&Encoding\"?>");
	private final String value;

	STXmlSettings(String v) {
		value = v;
	}

	public String value() {
		return value;
	}

	/**
	 * A null or unknown value throws IllegalArgumentException with that value as its message; a
	 * null argument gives a null message. No constant is ever returned as a fallback.
	 */
	public static STXmlSettings fromValue(String v) {
		for (STXmlSettings c : STXmlSettings.values()) {
			if (c.value.equals(v)) {
				return c;
			}
		}
		throw new IllegalArgumentException(v);
	}

}
