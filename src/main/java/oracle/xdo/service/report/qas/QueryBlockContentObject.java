package oracle.xdo.service.report.qas;

/**
 * QAS query result block content
 */
public interface QueryBlockContentObject {
    /**
     * Different formats for QueryBlockContent
     * 
     * xml - getXMLContent() is valid
     * rowobject - getRowContent() is valid
     */
    public enum ContentType {
        /**
         * Only the getter for the chosen type is valid, and these lowercase names are what name()
         * returns.
         */
        xml, rowobject;
    }
    /**
     * Gets content format
     */
    public ContentType getContentType();
    
    /**
     * Gets xml document
     */
    public String getXMLContent();
    
    /**
     * Gets result row data. Each row contains a list of 
     * field name and value paired elements
     */
    public QueryRowObject[] getRowContent();
}
