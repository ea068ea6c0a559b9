/*
 * Holds the settings for one delivery to a content server: server name, security group, account,
 * author, title, file name, folder path, comments and a metadata flag. Each field has its own
 * getter and setter with no validation, so empty or null text is stored as given.
 */
package oracle.xdo.webservice.v2.scheduler;

/**
 * Delivery to a content server: server, security group, account, author, title, file name,
 * folder path, comments and whether to include the metadata.
 */
public class WCCDeliveryOption {

  /**
   * All text fields start null, so an object that was never filled in reports null for each;
   * readers must treat null as unset.
   */
  private String m_WCCServerName = null;
  private String m_WCCSecurityGroup = null;
  private String m_WCCAccount = null;
  private String m_WCCAuthor = null;
  private String m_WCCTitle = null;
  private String m_WCCFileName = null;
  private String m_WCCFolderPath = null;
  private String m_WCCComments = null;
  /**
   * Reads false unless setWCCIncludeMetadata(true) has been called.
   */
  private boolean m_WCCIncludeMetadata;

  public String getWCCServerName() {
    return m_WCCServerName;
  }

  public void setWCCServerName(String value) {
    m_WCCServerName = value;
  }

  public String getWCCSecurityGroup() {
    return m_WCCSecurityGroup;
  }

  public void setWCCSecurityGroup(String value) {
    m_WCCSecurityGroup = value;
  }

  public String getWCCAccount() {
    return m_WCCAccount;
  }

  public void setWCCAccount(String value) {
    m_WCCAccount = value;
  }

  public String getWCCAuthor() {
    return m_WCCAuthor;
  }

  public void setWCCAuthor(String value) {
    m_WCCAuthor = value;
  }

  public String getWCCTitle() {
    return m_WCCTitle;
  }

  public void setWCCTitle(String value) {
    m_WCCTitle = value;
  }

  public String getWCCFileName() {
    return m_WCCFileName;
  }

  public void setWCCFileName(String value) {
    m_WCCFileName = value;
  }

  public String getWCCFolderPath() {
    return m_WCCFolderPath;
  }

  public void setWCCFolderPath(String value) {
    m_WCCFolderPath = value;
  }

  public String getWCCComments() {
    return m_WCCComments;
  }

  public void setWCCComments(String value) {
    m_WCCComments = value;
  }

  public boolean isWCCIncludeMetadata() {
    return m_WCCIncludeMetadata;
  }

  public void setWCCIncludeMetadata(boolean value) {
    m_WCCIncludeMetadata = value;
  }

}
