package oracle.xdo.servlet;

/**
 * Represents a parameter.
 */

public interface Parameter {
 
  /**
   * Returns the name of this parameter
   */
  public String getName();
 
  /**
   * Returns the default value of this parameter
   */
  public String getDefaultValue();

  /**
   * Returns the data type for this property
   */
  public String getDataType();
 
  /**
   * Returns the UI type value for this parameter.
   */
  public int getUIType();

  /**
   * Returns boolean indicating whether this parameter should be displayed or not
   */
  public boolean isVisible();
  
  /**
   * Returns boolean indicating whether this parameter is hidden
   */
  public boolean isHidden();

  /**
   * Returns boolean indicating whether this parameter is type=select
   */
  public boolean isSelect();
 
  /**
   * Returns boolean indicating whether this parameter is text input
   */
  public boolean isInput();
}
