package oracle.xdo.service.report.endeca.v1.control;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for dataStoreTerminationType.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="dataStoreTerminationType">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="Normal"/>
 *     &lt;enumeration value="Killed On Timeout"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "dataStoreTerminationType")
@XmlEnum
public enum DataStoreTerminationType {

  /**
   * The wire value is the exact string in XmlEnumValue, spaces included. For example, "Killed On
   * Timeout" maps to KILLED_ON_TIMEOUT.
   */
  @XmlEnumValue("Normal")
  NORMAL("Normal"),
  @XmlEnumValue("Killed On Timeout")
  KILLED_ON_TIMEOUT("Killed On Timeout");
  private final String value;

  DataStoreTerminationType(String v)
  {
    value = v;
  }

  public String value()
  {
    return value;
  }

  /**
   * Matches the exact, case-sensitive wire string. "normal" finds no constant.
   */
  public static DataStoreTerminationType fromValue(String v)
  {
    for (DataStoreTerminationType c: DataStoreTerminationType.values())
    {
      if (c.value.equals(v))
      {
        return c;
      }
    }
    // Reached for any unknown string, and also for null, since no value equals null. The message
    // is the rejected input.
    throw new IllegalArgumentException(v);
  }

}
