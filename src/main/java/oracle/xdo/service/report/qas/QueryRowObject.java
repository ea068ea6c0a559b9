package oracle.xdo.service.report.qas;

/**
 * represents query result in rows
 */
public interface QueryRowObject {
    /**
     * each row element contains field name and value pair
     */
    public static class RowElement {
        /**
         * These are plain public fields with no constructor, and both stay null until assigned.
         */
        public String mName;
        public String mValue;
    }
    /**
     * gets the row number
     */
    public int getRowNumber();
    
    /**
     * gets the row content
     */
    public RowElement[] getRowContent();
}
