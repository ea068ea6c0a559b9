/*
 * Holds the values of a table's key columns in two parallel forms, indexed by position in
 * TableDefinition.keyColumnNames: typed objects in m_values and string forms in m_rawKeyValues.
 * set converts an object to its string, while the String[] constructor converts strings back to
 * objects. Equality, hashing and the serialized key bytes use only the string forms.
 */
package oracle.xdo.servlet.resources.mbase.impl.v1;

import java.io.IOException;
import java.util.Date;

import oracle.xdo.servlet.resources.mbase.Key;
import oracle.xdo.servlet.resources.mbase.RecordException;
import oracle.xdo.servlet.resources.mbase.Types;

public class KeyImpl implements Key {
  /**
   * Typed values, one slot per key column.
   */
  protected Object[] m_values;
  protected int m_count =0;
  protected TableDefinition m_table;

  /**
   * String forms used by equals, hashCode, toString and getKeyBytes.
   */
  protected String[] m_rawKeyValues;
  /**
   * Built by PageUtils.createRowBytes on the first getKeyBytes call and then reused.
   */
  protected byte[] m_keyBytes;

  public KeyImpl(TableDefinition t) {
    this(t, null);
  }

  /**
   * The caller's array is kept as the raw values, so later set calls write into it. It must not be
   * longer than the key column count; null entries leave the typed slot null.
   */
  public KeyImpl(TableDefinition t, String[] rawKeyValues) {
    m_table = t;
    int keyFieldLen = m_table.keyColumnNames.length;
    m_values = new Object[ keyFieldLen ];
    m_rawKeyValues = new String[keyFieldLen];
    if(rawKeyValues != null){
      m_rawKeyValues = rawKeyValues;
      for(int i=0; i<m_rawKeyValues.length; i++) {
        if(m_rawKeyValues[i] != null){
          m_values[i] = convertStringToObject(m_rawKeyValues[i], m_table.keyColumnTypes[i]);
        }
      }
    }
  }

  /**
   * Names are upper-cased before lookup, so "uid" and "UID" address the same column. A null value
   * or an unknown name throws RecordException.
   */
  public void set(String fieldName, Object fieldValue) throws RecordException {
    fieldName = fieldName.toUpperCase();
    if(fieldValue == null){
      throw new RecordException("Key value must not be null: " + fieldName);
    }
    int idx = m_table.getKeyColumnIndex(fieldName);
    if ( idx < 0 )
      throw new RecordException("Key field name does not exist: " + fieldName);
    m_values[idx] = fieldValue;
    m_rawKeyValues[idx] = convertObjectToString(fieldValue, m_table.keyColumnTypes[idx]);
  }

  /**
   * A null name returns null instead of throwing.
   */
  public Object get(String fieldName) throws RecordException {
    if (fieldName== null) {
        return null;
    }
    fieldName = fieldName.toUpperCase();
    int idx = m_table.getKeyColumnIndex(fieldName);
    if ( idx < 0 )
      throw new RecordException("Column name does not exist: " + fieldName);
    return m_values[idx];
  }

  public int getType(String fieldName)throws RecordException {
    fieldName = fieldName.toUpperCase();
    int idx = m_table.getKeyColumnIndex(fieldName);
    if ( idx < 0 )
      throw new RecordException("Key field name does not exist: " + fieldName);
    return m_table.keyColumnTypes[idx];
  }


  public String[] getFieldNames() {
    return m_table.keyColumnNames;
  }

  public Object[] getFieldValues() {
    return m_values;
  }

  public int[] getFieldTypes() {
    return m_table.keyColumnTypes;
  }
  
  public String[] getRawKeyValues(){
      return m_rawKeyValues;
  }

  public byte[] getKeyBytes() throws IOException {
      if (m_keyBytes == null){
          m_keyBytes = PageUtils.createRowBytes(m_rawKeyValues);
      }
      return m_keyBytes;
  }

  /**
   * A DATE becomes its milliseconds, so Date(1000) gives "1000", and Boolean.TRUE gives "true". A
   * value of the wrong class raises RecordException, and an unknown type code gives null.
   */
  protected String convertObjectToString(Object value, int type)
          throws RecordException{
      String ss = null;
      try{
          switch ( type ) {
          case Types.BOOLEAN:
              ss = ((Boolean)value).toString();
              break;
          case Types.DATE:
              ss = ""+((Date)value).getTime();
              break;
          case Types.INTEGER:
              ss = ((Integer)value).toString();
              break;
          case Types.TEXT:
              ss = (String)value;
              break;
          }
      }catch(ClassCastException cce){
          throw new RecordException("Record data type mismatch: " + cce.getMessage());
      }
      return ss;
  }

  /**
   * Reverses convertObjectToString: "1000" with DATE gives Date(1000). Non-numeric text for DATE
   * or INTEGER throws NumberFormatException, and an unknown type code gives null.
   */
  protected Object convertStringToObject(String rawValue, int type){
      Object ss = null;
      switch ( type ) {
      case Types.BOOLEAN:
          ss = Boolean.valueOf(rawValue);
          break;
      case Types.DATE:
          ss = new Date(Long.parseLong(rawValue));
          break;
      case Types.INTEGER:
          ss = new Integer(rawValue);
          break;
      case Types.TEXT:
          ss = rawValue;
          break;
      }
      return ss;
  }

  /**
   * Keys are equal only when they have the same length and every position holds equal non-null
   * strings. A null position on this side makes the result false.
   */
  public boolean equals(Object obj){
      if((obj == null) || ( ! (obj instanceof KeyImpl)) )
          return false;
      KeyImpl key = (KeyImpl)obj;
      if((m_rawKeyValues == null)||(key.m_rawKeyValues == null)
        ||(m_rawKeyValues.length != key.m_rawKeyValues.length) )
          return false;
      for(int i=0; i<m_rawKeyValues.length; i++){
          if(m_rawKeyValues[i] == null || !m_rawKeyValues[i].equals(key.m_rawKeyValues[i])){
              return false;
          }
      }
      return true;
  }

  /**
   * Adds the string hashes and skips nulls, so {"a","b"} and {"b","a"} hash alike. Equal keys
   * still always get equal codes.
   */
  public int hashCode(){
      int code = 0;
      for(int i=0; i<m_rawKeyValues.length; i++){
          if(m_rawKeyValues[i] != null){
              code += m_rawKeyValues[i].hashCode();
          }
      }
      return code;
  }

  /**
   * Raw values ["A","B"] print as "[KEYS:A;B;]", and a null entry prints as "null".
   */
  public String toString(){
      StringBuffer sb = new StringBuffer();
      sb.append("[KEYS:");
      String[] rawKeyvalues = getRawKeyValues();
      if ((rawKeyvalues != null)&&(rawKeyvalues.length > 0)){
        for (int i = 0; i < rawKeyvalues.length; i++)
          sb.append(rawKeyvalues[i]).append(";");
      }
      sb.append("]");
      return sb.toString();
  }
}
