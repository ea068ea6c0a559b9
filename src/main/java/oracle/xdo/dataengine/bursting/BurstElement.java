package oracle.xdo.dataengine.bursting;

import java.util.Vector;

import oracle.xdo.XDOException;

/**
 * This is the super interface for Element implementations
 * to burst data from SQL statement, Structure and XML files and 
 * so on. Individual Element implementation should extend the 
 * class ElementImpl instead of directly implementing this
 * interface
 */
public interface BurstElement {
	/**
	 * Type keys accepted by ElementImpl.createElementList, which matches them ignoring case, so
	 * "SQL" and "sql" select the same element.
	 */
	public static final String DATA_STRUCTURE = "dataStructure";
	public static final String SQL = "sql";
	public static final String XML = "xml";
    /**
     * Selects DataProcessedElement, which runs the data model through a DataProcessor and hands
     * its XML output to an XML element.
     */
    public static final String DATAPROCESSOR = "dataProcessor";
	
    /**
     * Returns a list of BurstElement objects contained in this 
     * object. In some cases (such as xml list node case) the
     * BurstElement cannot be burst further. They returned list
     * containing the single BurstElement itself (i.e., this) 
     * in that case
     *
     * @return a list of BurstElement objects
     */
    public Vector getBurstElements() throws XDOException;
    
    
    /**
	 * Set the root tag name of BurstElement.
	 */
    public void setRootTagName(String tag);
    
    
    /**
	 * Set unique row value of BurstElement.
	 */
	public void setUniqueRow(boolean flag);


	/**
	 * Set the data set name
	 */
    public void setDataSetName(String tag);

	/**
	 * Set the number of node comprised the XML files in this element
	 */
    public void setNumNodeList(int num);


    /**
	 * Set the tag case of the generated XML files,  1:uppercase, 2: lowercase. 
	 * default in upper case
	 * @param tag 1 uppercase, 2 lowercase
	 */
	public void setXMLTagCase(int tag);

}
