package oracle.xdo.server;

import java.io.InputStream;
import java.util.Date;
import java.util.Properties;

/**
 * One run of a scheduled job, as recorded in history. getXMLData and getDocumentOutput return
 * streams rather than strings, so large content can be read piece by piece and the caller decides
 * whether to build a String. Check isXMLDataAvailable or isDocumentDataAvailable before asking for
 * the matching content type or stream.
 */
public interface JobHistoryInfo {
  /**
   * Returns the JobId
   * @return jobId
   */
  public int getJobId();
  /**
   * Returns the Job Name
   * @return jobName
   */
  public String geJobName();
  /**
   * Returns the Report's Name
   * @return the report display name
   */
  public String getReportName();
  /**
   * Returns the Output Id
   * @return outputId
   */
  public int getOutputId() ;
  /**
   * Returns the Date Created
   * @return dateCreated
   */
  public Date getDateCreated();
  /**
   * Returns message as properties
   * @return message
   */
  public Properties getMessage();
  /**
   * Returns the Output Parameters for BIP reports ONLY
   * @return outputParams
   */
  public Properties getOutputParameters();
  /**
   * Returns the Job History Username
   * @return username
   */
  public String getUsername();
  /**
   * Returns the Status of JobHistory
   * @return status
   */
  public int getStatus();
  /**
   * Returns true if the output contains Document type output otherwise false
   * @return
   */
  public boolean isDocumentDataAvailable();
  /**
   * Returns true if the output contains XmlDataType otherwise  false
   * @return
   */
  public boolean isXMLDataAvailable();
  /**
   * Returns the Report URL
   * @return the Report URL
   */
  public String getReportURL();
  /**
   * Returns the Document Data Content Type
   * @return the Document Data Content Type. It will return the Mime Type for
   * Data
   */
  public String getDocumentDataContentType();
  /**
   * Returns the XmlDataContentType
   * @return the XmlDataContentType
   */
  public String getXMLDataContentType();
  /**
   * Get the Xml Data Content. Instead of returning the string, just return the
   * stream which can be used to stream data from FTP or A/F. Client can decide
   * to convert the stream to String
   * @return
   */
  public InputStream getXMLData() throws ServerException;
  /**
   * Return the outputStream to be read into client
   * @return
   */
  public InputStream getDocumentOutput() throws ServerException;
  
}
