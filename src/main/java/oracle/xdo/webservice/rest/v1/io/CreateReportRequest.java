package oracle.xdo.webservice.rest.v1.io;

/**
 * Request to create a report.
 */
public class CreateReportRequest
{
  private String name;
  private String absolutePath;

  /**
   * In createReport, a non-null, non-empty value selects the data-model create call. Null or empty
   * takes the create call that has no data model.
   */
  private String dataModelPath;

  /**
   * Sent together with the TemplateData form part. Both are passed to the create call.
   */
  private String templateFileName;
  private String xliffFileName;
  /**
   * Defaults to false when the request leaves it out, so such a request is handled as a create.
   */
  private boolean update;

  /**
   * Get the name of the report
   *
   * @return report name
   */
  public String getName()
  {
    return name;
  }

  /**
   * Set the name of the report
   *
   * @param name report name
   */
  public void setName(String name)
  {
    this.name = name;
  }

  /**
   * Get the absolute path of the report
   *
   * @return path
   */
  public String getAbsolutePath()
  {
    return absolutePath;
  }

  /**
   * Set the absolute path of the report
   *
   * @param absolutePath path
   */
  public void setAbsolutePath(String absolutePath)
  {
    this.absolutePath = absolutePath;
  }

  /**
   * Get the data model path
   *
   * @return data model path
   */
  public String getDataModelPath()
  {
    return dataModelPath;
  }

  /**
   * Set the data model path
   *
   * @param dataModelPath data model path
   */
  public void setDataModelPath(String dataModelPath)
  {
    this.dataModelPath = dataModelPath;
  }

  /**
   * Get the template file name
   *
   * @return template file name
   */
  public String getTemplateFileName()
  {
    return templateFileName;
  }

  /**
   * Set the template file name
   *
   * @param templateFileName name of file
   */
  public void setTemplateFileName(String templateFileName)
  {
    this.templateFileName = templateFileName;
  }

  /**
   * Get the XLIFF file name
   *
   * @return xliff file name
   */
  public String getXliffFileName()
  {
    return xliffFileName;
  }

  /**
   * Set the XLIFF file name
   *
   * @param xliffFileName name of file
   */
  public void setXliffFileName(String xliffFileName)
  {
    this.xliffFileName = xliffFileName;
  }

  /**
   * Is it an update or create request?
   *
   * @return true if update
   */
  public boolean isUpdate()
  {
    return update;
  }

  /**
   * Set if it is an update or create request
   *
   * @param update is this a update request?
   */
  public void setUpdate(boolean update)
  {
    this.update = update;
  }
}
