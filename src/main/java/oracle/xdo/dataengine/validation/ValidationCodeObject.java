/*
 * Holds the settings of one data model validation check as plain strings, read and written through
 * bean-style accessors. The constructor is protected, so instances are made from this package or
 * from subclasses.
 */
package oracle.xdo.dataengine.validation;

public class ValidationCodeObject
{
  protected String mName;
  protected String mErrType;
  protected String mErrMsgDetails;
  protected String mValidationType;
  /**
   * Kept as text. ValidationCode concatenates it unchanged into its limit-based messages, so a
   * null limit appears there as the word null.
   */
  protected String mValidationLimit;
  
  protected ValidationCodeObject()
  {
    
  }
  
  public String getMName()
  {
    return mName;
  }
  
  public void setMName(String mName)
  {
    this.mName = mName;
  }
  
  public String getMErrType()
  {
    return mErrType;
  }
  
  public void setMErrType(String mErrType)
  {
    this.mErrType = mErrType;
  }
  
  public String getMErrMsgDetails()
  {
    return mErrMsgDetails;
  }
  
  public void setMErrMsgDetails(String mErrMsgDetails)
  {
    this.mErrMsgDetails = mErrMsgDetails;
  } 

  /**
   * @return the mValidationType
   */
  public String getMValidationType()
  {
    return mValidationType;
  }

  /**
   * @param mValidationType the mValidationType to set
   */
  public void setMValidationType(String mValidationType)
  {
    this.mValidationType = mValidationType;
  }  
    
  public String getMValidationLimit()
  {
    return mValidationLimit;
  }
  
  public void setMValidationLimit(String mValidationLimit)
  {
    this.mValidationLimit = mValidationLimit;
  }
}
