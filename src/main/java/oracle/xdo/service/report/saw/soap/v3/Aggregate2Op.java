/*
 * Holds bottomN, mAvg, nTile and topN as typesafe-enum instances registered by value in a static
 * table. Strings are looked up through fromValue, and deserialized copies are restored to the same
 * instance by readResolve. Static hooks supply Axis enum serializers and the XML type.
 */
package oracle.xdo.service.report.saw.soap.v3;

import java.io.ObjectStreamException;
import java.io.Serializable;
import java.util.HashMap;

import javax.xml.namespace.QName;

import org.apache.axis.description.TypeDesc;
import org.apache.axis.encoding.Deserializer;
import org.apache.axis.encoding.Serializer;
import org.apache.axis.encoding.ser.EnumDeserializer;
import org.apache.axis.encoding.ser.EnumSerializer;

public class Aggregate2Op implements Serializable
{
  private String _value_;
  /**
   * Kept ahead of the constants so the map exists when their constructors register into it.
   */
  private static HashMap _table_ = new HashMap();
  public static final String _bottomN = "bottomN";
  public static final String _mAvg = "mAvg";
  public static final String _nTile = "nTile";
  public static final String _topN = "topN";
  public static final Aggregate2Op bottomN = new Aggregate2Op("bottomN");
  public static final Aggregate2Op mAvg = new Aggregate2Op("mAvg");
  public static final Aggregate2Op nTile = new Aggregate2Op("nTile");
  public static final Aggregate2Op topN = new Aggregate2Op("topN");

  protected Aggregate2Op(String value)
  {
    this._value_ = value;
    _table_.put(this._value_, this);
  }

  public String getValue()
  {
    return this._value_;
  }

  /**
   * fromValue("topN") returns topN. Any string that is not registered, including "topn" or null,
   * throws IllegalArgumentException with no message.
   */
  public static Aggregate2Op fromValue(String value)
    throws IllegalArgumentException
  {
    Aggregate2Op enumeration = (Aggregate2Op)_table_.get(value);
    if (enumeration == null)
      throw new IllegalArgumentException();
    return enumeration;
  }

  public static Aggregate2Op fromString(String value) throws IllegalArgumentException
  {
    return fromValue(value);
  }

  public boolean equals(Object obj)
  {
    return obj == this;
  }

  public int hashCode()
  {
    return (toString().hashCode());
  }

  public String toString()
  {
    return this._value_;
  }

  /**
   * Swaps a deserialized copy for the registered instance with the same value, which keeps
   * identity-based equals correct. An unregistered value throws.
   */
  public Object readResolve()
    throws ObjectStreamException
  {
    return fromValue(this._value_);
  }

  public static Serializer getSerializer(String mechType, Class _javaType, QName _xmlType)
  {
    return new EnumSerializer(_javaType, _xmlType);
  }

  public static Deserializer getDeserializer(String mechType, Class _javaType, QName _xmlType)
  {
    return new EnumDeserializer(_javaType, _xmlType);
  }

  public static TypeDesc getTypeDesc()
  {
    return typeDesc;
  }

  /**
   * Initialised after the constants and before the static block that sets its XML type, which is
   * the order that block needs.
   */
  private static TypeDesc typeDesc = new TypeDesc(Aggregate2Op.class);

  static { typeDesc.setXmlType(new QName("com.garbeno.analytics.web/expression/v1", ">aggregate2>op")); }

}
