/*
 * Adds a run history and a set of layout templates to the report metadata, each kept as an array.
 * The setters store these arrays and the getters return them by reference. toString renders
 * everything as a multi-line debug string, including the name, title and parameters inherited from
 * ReportMetaData.
 */
package oracle.xdo.service.report;

import oracle.xdo.servlet.LayoutTemplate;

public class ExtendedReportMetadata extends ReportMetaData
{
  /**
   * Both arrays stay null until their setter is called; toString prints a null array the same as
   * an empty one.
   */
  private ReportInstanceInfo[] instanceInfos = null;
  private LayoutTemplate[] templates = null;  

  public ExtendedReportMetadata()
  {
    super();
  }
  
  public ExtendedReportMetadata(String name, String title)
  {
    super(name, title);
  }
  
  public ReportInstanceInfo[] getHistory()
  {
    return instanceInfos;
  }
  
  public void setHistory(ReportInstanceInfo[] instanceInfos)
  {
     this.instanceInfos = instanceInfos;
  }
  
  public LayoutTemplate[] getTemplates()
  {
    return templates;
  }
  
  public void setTemplates(LayoutTemplate[] templates)
  {
    this.templates = templates;
  }

  /**
   * For example, name "r1", title "T", one parameter printing as "p" and no history or templates
   * give "ExtendedReportMetadata=[name=r1\n\ttitle=T\n\treportParameters=[p,
   * ]\n\tinstanceInfos=[]\n\ttemplates=[]]".
   */
  public String toString()
  {
    StringBuffer sb = new StringBuffer("ExtendedReportMetadata=[");
    sb.append("name=").append(name);
    sb.append("\n\ttitle=").append(title);
    
    sb.append("\n\treportParameters=[");
    if (reportParameters != null)
    {
      for (int i=0; i<reportParameters.length; i++)
      {
        // Every parameter is followed by ", ", the last one included.
        sb.append(reportParameters[i].toString()).append(", ");
      }
    }
    
    sb.append("]\n\tinstanceInfos=[");
    if (instanceInfos != null)
    {
      for (int i=0; i<instanceInfos.length; i++)
      {
        sb.append("\n\t\t").append(instanceInfos[i].toString());
      }
    }

    sb.append("]\n\ttemplates=[");
    if (templates != null)
    {
      for (int i=0; i<templates.length; i++)
      {
        // Templates are rendered with toSimpleString, not toString.
        sb.append("\n\t\t").append(templates[i].toSimpleString());
      }
    }
    
    sb.append("]");  
    
    // This second bracket closes the outer "ExtendedReportMetadata=[" opened when the buffer was
    // created.
    sb.append("]");           
    return sb.toString();
  }
}
