/*
 * Holds one job history entry for a web service caller: job and output ids, job and report names,
 * creation date, user, message and status text, a report URL, two availability flags with their
 * content types, and two byte arrays. Every setter stores the reference it is given and every
 * getter returns the stored reference. So the Date and byte arrays are shared with callers, not
 * copied. No method checks one field against another or computes a value.
 */
package oracle.xdo.webservice;

import java.util.Date;

public class JobHistoryInfo
{
  private int m_jobID;
  private String m_jobName;
  private String m_reportName;
  /**
   * Like m_jobID, this is an int, so it reads 0 until its setter is called.
   */
  private int m_outputID;
  /**
   * This is the caller's Date object itself, so changing that Date after setCreatedDate, or the
   * one returned by getCreatedDate, changes this entry too.
   */
  private Date m_createdDate;
  private String m_username;
  private String m_jobMessage;
  private String m_statusDetail;
  private String m_status;
  /**
   * Both flags start false and change only through their setters. Nothing here ties them to
   * whether m_reportData or m_documentOutput is non-null.
   */
  private boolean m_documentDataAvailable;
  private boolean m_reportDataAvailable;
  private String m_reportURL;
  private String m_documentDataContentType;
  private String m_reportDataContentType;
  /**
   * Both arrays start null and stay null until a setter stores one. The getters hand back that
   * same array, not a copy.
   */
  private byte[] m_reportData = null;
  private byte[] m_documentOutput = null;


  public int getJobID()
  {
    return m_jobID;
  }


  public void setJobID(int jobID)
  {
    this.m_jobID = jobID;
  }


  public String geJobName()
  {
    return m_jobName;
  }


  public void setJobName(String jobName)
  {
    this.m_jobName = jobName;
  }


  public String getReportName()
  {
    return m_reportName;
  }


  public void setReportName(String reportName)
  {
    this.m_reportName = reportName;
  }


  public int getOutputID()
  {
    return m_outputID;
  }


  public void setOutputID(int outputID)
  {
    this.m_outputID = outputID;
  }


  public Date getCreatedDate()
  {
    return m_createdDate;
  }


  public void setCreatedDate(Date createdDate)
  {
    this.m_createdDate = createdDate;
  }


  public String getJobMessage()
  {
    return m_jobMessage;
  }


  public void setJobMessage(String message)
  {
    this.m_jobMessage = message;
  }


  public String getStatusDetail()
  {
    return m_statusDetail;
  }


  public void setStatusDetail(String statusDetail)
  {
    this.m_statusDetail = statusDetail;
  }


  public String getUsername()
  {
    return m_username;
  }


  public void setUsername(String userName)
  {
    this.m_username = userName;
  }


  public String getStatus()
  {
    return m_status;
  }


  public void setStatus(String status)
  {
    this.m_status = status;
  }


  public boolean isDocumentDataAvailable()
  {
      return m_documentDataAvailable;
  }


  public void setDocumentDataAvailable(boolean documentDataAvailable)
  {
    m_documentDataAvailable = documentDataAvailable;
  }


  public boolean isReportDataAvailable()
  {
      return m_reportDataAvailable;
  }


  public void setReportDataAvailable(boolean reportDataAvailable)
  {
    m_reportDataAvailable = reportDataAvailable;
  }


  public String getReportURL()
  {
    return m_reportURL;
  }


  public void setReportURL(String reportURL)
  {
    this.m_reportURL = reportURL;
  }

  public String getDocumentDataContentType()
  {
      return m_documentDataContentType;
  }

  public void setDocumentDataContentType(String docDataContentType)
  {
      m_documentDataContentType = docDataContentType;
  }

  public String getReportDataContentType()
  {
      return m_reportDataContentType;
  }

  public void setReportDataContentType(String reportDataContentType)
  {
      m_reportDataContentType = reportDataContentType;
  }

  public byte[] getReportData()
  {
      return m_reportData;
  }

  public void setReportData(byte[] reportData)
  {
      m_reportData = reportData;
  }

  public byte[] getDocumentOutput()
  {
      return m_documentOutput;
  }

  public void setDocumentOutput(byte[] documentOutput)
  {
      m_documentOutput = documentOutput;
  }
}
