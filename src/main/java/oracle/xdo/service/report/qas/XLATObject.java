package oracle.xdo.service.report.qas;

/**
 * Interface represents a tranlate table and field value pair.
 *
 */
public interface XLATObject {
    /**
     * Gets the field value
     * @return
     */
    public String getFieldValue();
    
    /**
     * Gets the translate table field value code
     * @return
     */
    public String getShortName();
    
    /**
     * Gets the translate table code field name's name
     * 
     * @return
     */
    public String getLongName();
}
