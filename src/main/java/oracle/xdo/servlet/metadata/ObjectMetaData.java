package oracle.xdo.servlet.metadata;

import java.io.Serializable;
import java.util.Enumeration;

/**
 * A abstract class for object metadata.
 * <br>Metadata of an object is made of named properties and its
 * update-history.
 */
public abstract class ObjectMetaData implements Serializable
{

  /**
   * These are standard property names. MDSManager casts each element of propertyNames to String,
   * so implementations must enumerate Strings.
   */
  public static String CREATED_BY = "CREATED_BY";
  public static String UPDATED_BY = "UPDATED_BY";
  public static String DESCRIPTION = "DESCRIPTION";

  public ObjectMetaData()
  {
  }

  /**
   * Gets the value of a property
   * @param propName
   * @return value of a property
   */
  public abstract String getProperty(String propName);

  /**
   * Sets a property
   * @param name property name
   * @param value property value
   */
  public abstract void setProperty(String name, String value);

  /**
   * Gets names of all properties
   * @return names of all properties
   */
  public abstract Enumeration propertyNames();

  /**
   * Gets history of an object
   * @return history of an object
   */
  public abstract History getHistory();

}
