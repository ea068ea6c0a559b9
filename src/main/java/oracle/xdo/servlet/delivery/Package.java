/*
 * Holds the details of one delivery request: email sender, recipients and subject, the file to
 * send, a fax number and WebDAV server settings, plus a success flag for each of the three
 * channels. Each setter stores its argument as given, without validation, and each getter returns
 * the stored value.
 */
package oracle.xdo.servlet.delivery;

public class Package 
{
  private String m_subject;
  private String m_from;
  /**
   * setTo keeps the caller's array itself, so later changes to that array show through getTo.
   */
  private String[] m_to;
  private String m_contentType;
  private String m_fileName;
  private String m_filePath;
  private String m_faxNo;

  /**
   * Each success flag is false until its setter is called.
   */
  private boolean m_isEmailSuccess;
  private boolean m_isFaxSuccess;
  private boolean m_isWebDAVSuccess;

  private String m_webDAVHost;
  /**
   * The port is kept as text, and nothing here checks that it is numeric.
   */
  private String m_webDAVPort;
  private String m_webDAVUsername;
  private String m_webDAVPassword;
  private String m_webDAVDirectory;
  /**
   * This is separate from m_contentType, so the WebDAV channel can have its own content type,
   * which is set through setWebDAVCotentType.
   */
  private String m_webDAVContentType;
  
  
  public boolean isEmailSuccess() { return m_isEmailSuccess; }
  public boolean isFaxSuccess() { return m_isFaxSuccess; }
  public boolean isWebDAVSuccess() { return m_isWebDAVSuccess; }

  public void setEmailSucess(boolean b) { m_isEmailSuccess = b; }
  public void setFaxSuccess(boolean b) { m_isFaxSuccess = b; }
  public void setWebDAVSuccess(boolean b) { m_isWebDAVSuccess = b; }

  
  public String getSubject() { return m_subject; }
  public void setSubject(String subject) { m_subject = subject; }

  public String getFrom() { return m_from; }
  public void setFrom(String from) { m_from = from; }

  public String[] getTo() { return m_to; }
  public void setTo(String [] to) { m_to = to; }

  
  public String getContentType() { return m_contentType; }
  public void setContentType(String contentType) { m_contentType = contentType; }

  public String getFileName() { return m_fileName; }
  public void setFileName(String fileName) { m_fileName = fileName; }

  public String getFilePath() { return m_filePath; }
  public void setFilePath(String filePath) { m_filePath = filePath; }

  public String getFaxNumber() { return m_faxNo; }
  public void setFaxNumber(String faxNo) { m_faxNo = faxNo; }

  public String getWebDAVUsername() { return m_webDAVUsername; }
  public void setWebDAVUsername(String username) { m_webDAVUsername = username; }

  public String getWebDAVPassword() { return m_webDAVPassword; }
  public void setWebDAVPassword(String password) { m_webDAVPassword = password; }

  public String getWebDAVContentType() { return m_webDAVContentType; }
  public void setWebDAVCotentType(String  type) { m_webDAVContentType = type; }

  public String getWebDAVDirectory() { return m_webDAVDirectory; }
  public void setWebDAVDirectory(String dir) { m_webDAVDirectory = dir; }

  public String getWebDAVHost() { return m_webDAVHost; }
  public void setWebDAVHost(String host) { m_webDAVHost = host; }

  public String getWebDAVPort() { return m_webDAVPort; }
  public void setWebDAVPort(String port) { m_webDAVPort = port; }

}
