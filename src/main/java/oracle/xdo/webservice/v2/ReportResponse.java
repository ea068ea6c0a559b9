package oracle.xdo.webservice.v2;

/**
 * Result holder for a report run. Every field stays null until its setter is called.
 */
public class ReportResponse
{

    /**
     * Protected, so subclasses and this package can read or replace the bytes without going
     * through the accessors.
     */
    protected byte[] largebytes = null;
    protected String locale = null;
    protected String reportContentType = null;
    private String reportFileID=null;
    private MetaDataList metaDataList;

    /**
         * Returns the report bytes
         *
         * @return  Returns the bytes
         */
    public byte[] getReportBytes()
    {
        return largebytes;
    }

    /**
         * Sets the report bytes
         *
         * @param bytes
         */

    public void setReportBytes(byte[] bytes)
    {
        // Keeps the array reference, and getReportBytes hands back that same array rather than a
        // copy.
        this.largebytes = bytes;
    }

    /**
         * Returns the Report locale
         *
         * @return The report locale
         */
    public String getReportLocale()
    {
        return locale;
    }

    /**
         * Sets the Report locale
         *
         * @param locale
         */

    public void setReportLocale(String locale)
    {
        this.locale = locale;
    }

    /**
         * Returns the Report content type
         *
         * @return  reportContentType
         */

    public String getReportContentType()
    {
        return reportContentType ;
    }

    /**
         * Sets the Report content type
         *
         * @param contentType
         */

    public void setReportContentType(String contentType)
    {
        this.reportContentType = contentType;
    }

     public String getReportFileID()
     {
         return reportFileID;
     }

    public void setReportFileID(String fid)
    {
        this.reportFileID = fid;
    }

    public MetaDataList getMetaDataList()
    {
        return metaDataList;
    }

    public void setMetaDataList( MetaDataList metaDatalst)
    {
         this.metaDataList=metaDatalst;
    }
  }
