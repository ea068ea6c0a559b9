package oracle.xdo.dataengine.bursting;

import java.util.Vector;

import oracle.xdo.XDOException;

/**
 * This class provides the common utilities for Element
 * implementations. Individual Element implementation should extend
 * this class instead of directly implementing the BurstElement
 * interface
 */
public class ElementImpl implements BurstElement {
    protected String _rootTagName = "";
	protected boolean _uniqueRowValue = false;
    protected String _dataSetName = "";
	protected int _numNodeList = 0;
	/**
	 * 1 means upper case and 2 lower case, per BurstElement.setXMLTagCase.
	 */
	protected int _xmlTagCase = 1;  //dafault in upper case
    
	public ElementImpl () {};
	
	/**
	 * Factory to create the desired Element
	 * @param type the type desired Element to be created.
	 */
    static public BurstElement createElementList (String type) {
		BurstElement el= null;
		
		if(type.equalsIgnoreCase(BurstElement.DATA_STRUCTURE)) {
			el=new StructureElement();
		} else if (type.equalsIgnoreCase(BurstElement.SQL)) {
			el=new SQLElement();
		} else if (type.equalsIgnoreCase(BurstElement.XML)) {
			el=new XMLFileElement();
		} else if (type.equalsIgnoreCase(BurstElement.DATAPROCESSOR)) {
		    el=new DataProcessedElement();
		}
		else {
			el=null;
		}
		return el;
    }
	

	/**
	 * Returns no elements by default.
	 **/
    public Vector getBurstElements() throws XDOException {return null;}
    
    /**
	 * Set the root tag name of BurstElement.
	 */
    public void setRootTagName(String tag) {_rootTagName = tag;}
	
	/**
	 * Set unique row value of BurstElement.
	 */
	public void setUniqueRow(boolean flag) {_uniqueRowValue = flag;}


	/**
	 * Set the data set name
	 */
	public void setDataSetName(String tag) {_dataSetName=tag;}

	/**
	 * Get the number of node comprised the XML files 
	 */
	public int getNumNodeList() {return _numNodeList;}

	/**
	 * Set the number of node comprised the XML files 
	 */
	public void setNumNodeList (int num) {_numNodeList=num;}
	
	/**
	 * Set the tag case of the generated XML files,  1:uppercase, 2: lowercase. 
	 * default in upper case
	 * @param tag 1 uppercase, 2 lowercase
	 */
	public void setXMLTagCase(int tag) {_xmlTagCase = tag;}
}
