package oracle.xdo.server;

/**
 * Use this interface to represent an item contained and managed by Repository.
 */
public interface Item
{
	/**
	 * This is an unknown type for now
	 */
	public static final short UNKNOWN           = -1;
	
	/**
	 * This is a folder type
	 */
    public static final short FOLDER            = 1;
	
    /**
	 * This is a report type
	 */
    public static final short REPORT            = 2;
    
    /**
     * This is a data model type
     */
    public static final short DATA_MODEL        = 7;    
    
    /**
     * This is a layout styles template
	 */
    public static final short STYLE_LAYOUT      = 50;
    
    /**
     * This is a layout sub-template
	 */
    public static final short SUB_LAYOUT        = 51;    
    
	/**
	 * Returns the display name of the item
	 * @return the string -- the name of the item
	 */    
    public String getDisplayName();
	
	/**
	 * Returns the file name of the item
	 * @return the string -- the file name of the item
	 */
    public String getFileName();
	
	/**
	 * Returns the absolute path of the item
	 * @return the string -- the absolute path of the item
	 */
    public String getAbsolutePath();
	
	/**
	 * Returns the creation date of the item
	 * @return the long integer -- the creation date of the item
	 */
    public long getCreationDate();
	
	/**
	 * Returns the last modified date of the item
	 * @return the long integer -- the last modified date of the item
	 */
    public long lastModified();

	/**
	 * Returns the name of the last modifier of the item
	 * @return the string -- the name of the last modifier of the item
	 */
    public String getLastModifier();
	
	/**
	 * Returns the name of the owner of the item
	 * @return the string -- the name of the owner of the item
	 */
    public String getOwner();
	
	/**
	 * Returns the type of the item
	 * @return the short integer -- the type of the item
	 */
    public short getType();
	
	/**
	 * Returns the parent path of the item
	 * @return the string -- the parent path of the item
	 */
    public String getParentPath();
	
	/**
	 * Returns the description of the item
	 * @return the string -- the description of the item
	 */
    public String getDescription();
}
