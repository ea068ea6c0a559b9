/*
 * Defines a closed set of string-valued aggregate operator constants in the typesafe-enum style
 * used with Apache Axis 1. Each instance registers itself under its string in a shared static
 * table when it is created. Lookup by string goes through fromValue, and Java deserialization is
 * folded back onto the registered instance by readResolve; identity equality depends on both. The
 * static Axis hooks hand out enum serializers and a type description that maps the class to its
 * XML type.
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

public class Aggregate1Op implements Serializable
{
  private String _value_;
  /**
   * Must be declared before the constants below. Static fields initialise in text order, and each
   * constructor call puts into this map, which would still be null if it were declared later.
   */
  private static HashMap _table_ = new HashMap();
  public static final String _avg = "avg";
  public static final String _avgDistinct = "avgDistinct";
  public static final String _count = "count";
  public static final String _countDistinct = "countDistinct";
  public static final String _max = "max";
  public static final String _median = "median";
  public static final String _min = "min";
  public static final String _stdDevAll = "stdDevAll";
  public static final String _stdDevDistinct = "stdDevDistinct";
  public static final String _stdDev_PopAll = "stdDev_PopAll";
  public static final String _stdDev_PopDistinct = "stdDev_PopDistinct";
  public static final String _sum = "sum";
  public static final String _sumDistinct = "sumDistinct";
  public static final String _first = "first";
  public static final String _last = "last";
  public static final Aggregate1Op avg = new Aggregate1Op("avg");
  public static final Aggregate1Op avgDistinct = new Aggregate1Op("avgDistinct");
  public static final Aggregate1Op count = new Aggregate1Op("count");
  public static final Aggregate1Op countDistinct = new Aggregate1Op("countDistinct");
  public static final Aggregate1Op max = new Aggregate1Op("max");
  public static final Aggregate1Op median = new Aggregate1Op("median");
  public static final Aggregate1Op min = new Aggregate1Op("min");
  public static final Aggregate1Op stdDevAll = new Aggregate1Op("stdDevAll");
  public static final Aggregate1Op stdDevDistinct = new Aggregate1Op("stdDevDistinct");
  public static final Aggregate1Op stdDev_PopAll = new Aggregate1Op("stdDev_PopAll");
  public static final Aggregate1Op stdDev_PopDistinct = new Aggregate1Op("stdDev_PopDistinct");
  public static final Aggregate1Op sum = new Aggregate1Op("sum");
  public static final Aggregate1Op sumDistinct = new Aggregate1Op("sumDistinct");
  public static final Aggregate1Op first = new Aggregate1Op("first");
  public static final Aggregate1Op last = new Aggregate1Op("last");

  /**
   * Protected, so only this class, its subclasses or the package can create values. A second
   * instance with the same string replaces the earlier one in the table.
   */
  protected Aggregate1Op(String value)
  {
    this._value_ = value;
    _table_.put(this._value_, this);
  }

  public String getValue()
  {
    return this._value_;
  }

  /**
   * Case-sensitive exact lookup: fromValue("median") returns median, while "Median", an unknown
   * string or null finds no entry and throws.
   */
  public static Aggregate1Op fromValue(String value)
    throws IllegalArgumentException
  {
    Aggregate1Op enumeration = (Aggregate1Op)_table_.get(value);
    if (enumeration == null)
      throw new IllegalArgumentException();
    return enumeration;
  }

  public static Aggregate1Op fromString(String value) throws IllegalArgumentException
  {
    return fromValue(value);
  }

  /**
   * Identity comparison is enough because fromValue and readResolve hand back the registered
   * instance.
   */
  public boolean equals(Object obj)
  {
    return obj == this;
  }

  /**
   * Hashes the value string, so sum hashes like "sum". This agrees with equals, since equal
   * objects are the same object.
   */
  public int hashCode()
  {
    return (toString().hashCode());
  }

  public String toString()
  {
    return this._value_;
  }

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

  private static TypeDesc typeDesc = new TypeDesc(Aggregate1Op.class);

  static { typeDesc.setXmlType(new QName("com.garbeno.analytics.web/expression/v1", ">aggregate1>op")); }

}
