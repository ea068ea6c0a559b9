/*
 * Holds descriptive fields for a report resource (display name, title, type, description, owner,
 * and creation and last-modified dates) through plain getters and setters with no validation.
 */
package oracle.xdo.service.report;

import java.util.Date;

public class ReportResource
{
    /*===========================================
     * Members
     *===========================================*/
    protected String displayName = null;
    protected String title       = null;
    protected String type        = null;
    protected String description = null;
    /**
     * Both dates start as null and stay null until set; nothing here fills them from the clock.
     */
    protected Date   creationDate    = null;
    protected Date   lastModifiedDate  = null;
    protected String owner       = null;

    /*===========================================
     * Public Methods
     *===========================================*/
    public ReportResource() { }
    /**
     * Unlike ReportMetaData's setters, these store null as given rather than replacing it with an
     * empty string.
     */
    public void setDisplayName( String aName )
    {
        displayName = aName;
    }
    public String getDisplayName() 
    {
        return displayName;
    }
    public void setTitle( String aTitle )
    {
        title = aTitle;
    }
    public String getTitle() 
    {
        return title;
    }
    public void setType( String aType )
    {
        type = aType;
    }
    public String getType()
    {
        return type;
    }
    public void setDescription( String aDescription )
    {
        description = aDescription;
    }
    public String getDescription()
    {
        return description;
    }
    /**
     * The Date is kept by reference, so later changes the caller makes to that object also show
     * here.
     */
    public void setCreationDate( Date aDate )
    {
        creationDate = aDate;
    }
    public Date getCreationDate()
    {
        return creationDate;
    }
    public void setLastModifiedDate( Date aDate )
    {
        lastModifiedDate = aDate;
    }
    public Date getLastModifiedDate()
    {
        return lastModifiedDate;
    }
    public void setOwner( String anOwner )
    {
        owner = anOwner;
    }
    public String getOwner()
    {
        return owner;
    }

}
