package oracle.xdo.servlet.metadata;

/**
 * The ReportMetaData object stores the title, description, and online status
 * for a given report.
 */
public class ReportMetaData extends ObjectMetaDataImpl
{
    /**
     * Title of report.
     */
    public String title = null;
    
    /**
     * Description of report.
     */
    public String description = "";
    /**
     * Online status of report.
     */
    public boolean online;
    
    /**
     * Version of report.
     */
    public String version = null;
}
