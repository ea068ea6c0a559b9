/*
 * Names a small set of value types, each printing as its lower-case word, and maps XML Schema type
 * names onto them.
 */
package oracle.xdo.saw2bip.util;

/**
 * 
 * XML Schema data type.
 * 
 * 
 */
public enum DataType
{

  ANY( "any" ),
  BOOLEAN( "boolean" ),
  NUMBER( "number" ),
  DATE( "date" ),
  TEXT( "text" ),

  NULL( "null" ),
  UNKNOWN( "unknown" );

  /**
   * Returned by toString, so NUMBER prints as "number".
   */
  private final String value;

  private DataType( String value )
  {
    this.value = value;
  }

  @Override
  public String toString()
  {
    return value;
  }

  /**
   * Parse text as data type.
   * 
   * @param typeName
   * @return
   */
  static public DataType parseDataType( String typeName )
  {
    // Any name not listed below, including one without the exact, case-sensitive xsd: prefix,
    // stays TEXT. So parseDataType only ever returns NUMBER, DATE or TEXT; "xsd:boolean", for
    // example, yields TEXT. A null name throws NullPointerException at the first equals call.
    DataType dataType = TEXT;

    // Integer, decimal and floating-point schema types all map to NUMBER.
    if ( typeName.equals( "xsd:float" ) || typeName.equals( "xsd:decimal" ) || typeName.equals( "xsd:integer" ) ||
         typeName.equals( "xsd:nonPositiveInteger" ) || typeName.equals( "xsd:negativeInteger" ) ||
         typeName.equals( "xsd:long" ) || typeName.equals( "xsd:int" ) || typeName.equals( "xsd:short" ) ||
         typeName.equals( "xsd:byte" ) || typeName.equals( "xsd:nonNegativeInteger" ) ||
         typeName.equals( "xsd:unsignedLong" ) || typeName.equals( "xsd:unsignedInt" ) ||
         typeName.equals( "xsd:unsignedShort" ) || typeName.equals( "xsd:unsignedByte" ) ||
         typeName.equals( "xsd:positiveInteger" ) || typeName.equals( "xsd:double" ) )
      dataType = NUMBER;
    else if ( typeName.equals( "xsd:dateTime" ) || typeName.equals( "xsd:time" ) ||
              typeName.equals( "xsd:date" ) )
      dataType = DATE;
    else if ( typeName.equals( "xsd:string" ) || typeName.equals( "xsd:normalizedString" ) ||
              typeName.equals( "xsd:token" ) || typeName.equals( "xsd:language" ) ||
              typeName.equals( "xsd:Name" ) || typeName.equals( "xsd:NCName" ) ||
              typeName.equals( "xsd:ID" ) || typeName.equals( "xsd:IDREF" ) ||
              typeName.equals( "xsd:IDREFS" ) || typeName.equals( "xsd:ENTITY" ) ||
              typeName.equals( "xsd:ENTITIES" ) || typeName.equals( "xsd:NMTOKEN" ) ||
              typeName.equals( "xsd:NMTOKENS" ) )
      dataType = TEXT;

    return dataType;
  }

}
