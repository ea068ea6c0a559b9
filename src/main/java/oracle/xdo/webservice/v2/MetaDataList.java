/*
 * Wraps an array of MetaData entries behind a getter and setter; the array stays null until it is
 * set.
 */
package oracle.xdo.webservice.v2;

public class MetaDataList {

	protected MetaData[]    metaDataList = null;
    
    public MetaData[] getMetaDataList() {
        return metaDataList;
    }
    
    public void setMetaDataList(MetaData[] m_list) {
    	metaDataList = m_list;
    }
    

}
