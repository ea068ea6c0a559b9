/*
 * Describes a report by name, title and parameter array, as a plain holder read and written
 * through accessors.
 */
package oracle.xdo.service.report;

public class ReportMetaData
{
    /*===========================================
     * Members
     *===========================================*/
    protected String            name             = null;
    protected String            title            = null;
    protected ReportParameter[] reportParameters = null;
    /*===========================================
     * Public Methods
     *===========================================*/
    public ReportMetaData() { 
    }
    /**
     * Stores the arguments as given, so a null name or title survives here even though the setters
     * replace null with an empty string.
     */
    public ReportMetaData( String name, String title )
    {
        this.name        = name;
        this.title       = title;
        reportParameters = null;
    }
    /**
     * Keeps the caller's array by reference; no copy is made, and getReportParameters hands back
     * that same array.
     */
    public void setReportParameters(ReportParameter[] parameters)
    {
        reportParameters = parameters;
    }
    public ReportParameter[] getReportParameters()
    {
        return reportParameters;
    }
    public void setName( String aName )
    {
            // Don't allow null values; store an empty string instead
        name = (( aName != null )? aName: "");
    }
    public String getName()
    {
        return name;
    }
    public void setTitle( String aTitle )
    {
            // Don't allow null values; store an empty string instead
        title = (( aTitle != null )? aTitle: "");
    }
    public String getTitle()
    {
        return title;
    }
}
