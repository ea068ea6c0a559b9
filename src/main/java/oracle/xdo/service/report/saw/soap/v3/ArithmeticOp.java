/*
 * Represents the four arithmetic operators plus, minus, multiply and divide as fixed instances,
 * each stored by its string in a static table as it is built. Strings map to instances only
 * through fromValue, and deserialized copies are replaced by readResolve. The Axis hooks return
 * enum serializers and the type description set in the static block.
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

public class ArithmeticOp implements Serializable
{
  private String _value_;
  /**
   * Declared first among the statics so that it is not null when the four constants below are
   * constructed and registered.
   */
  private static HashMap _table_ = new HashMap();
  public static final String _plus = "plus";
  public static final String _minus = "minus";
  public static final String _multiply = "multiply";
  public static final String _divide = "divide";
  public static final ArithmeticOp plus = new ArithmeticOp("plus");
  public static final ArithmeticOp minus = new ArithmeticOp("minus");
  public static final ArithmeticOp multiply = new ArithmeticOp("multiply");
  public static final ArithmeticOp divide = new ArithmeticOp("divide");

  protected ArithmeticOp(String value)
  {
    this._value_ = value;
    _table_.put(this._value_, this);
  }

  public String getValue()
  {
    return this._value_;
  }

  /**
   * A lookup of "divide" yields divide, while "/" or any other unregistered string throws
   * IllegalArgumentException rather than returning null.
   */
  public static ArithmeticOp fromValue(String value)
    throws IllegalArgumentException
  {
    ArithmeticOp enumeration = (ArithmeticOp)_table_.get(value);
    if (enumeration == null)
      throw new IllegalArgumentException();
    return enumeration;
  }

  public static ArithmeticOp fromString(String value) throws IllegalArgumentException
  {
    return fromValue(value);
  }

  /**
   * Relies on each value having a single registered instance that callers receive.
   */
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

  public Object readResolve()
    throws ObjectStreamException
  {
    return fromValue(this._value_);
  }

  /**
   * The mechType argument is ignored; the serializer depends only on the Java and XML types passed
   * in.
   */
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

  private static TypeDesc typeDesc = new TypeDesc(ArithmeticOp.class);

  static { typeDesc.setXmlType(new QName("com.garbeno.analytics.web/expression/v1", ">arithmetic>op")); }

}
