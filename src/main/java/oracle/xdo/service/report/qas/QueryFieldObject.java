package oracle.xdo.service.report.qas;

/**
 * Interface represents query field object.
 * 
 */
public interface QueryFieldObject {
    
    /**
     * Inside this enum, the constants Character and Number hide the java.lang classes of the same
     * name, so refer to those classes by their full names here.
     */
    public static enum FieldType {
        Character, LongCharacter, Number, SignedNumber, Date, Time, Datetime, Image, ImageReference, File
    }
    
    /**
     * None covers the no-aggregation case and is one of the six values getAggregateType documents.
     */
    public static enum AggrType {
        Sum, Count, Min, Max, Average, None
    }

    /**
     * Get the sequence number of the field.
     * 
     * @return
     */
    public int getNum();
    
    /**
     * Get the name of query field.
     * 
     * @return
     */
    public String getName();
    
    /**
     * Get the type of query field.
     * 
     * @return
     */
    public FieldType getType();
    
    /**
     * Get the description of query field.
     * 
     * @return
     */
    public String getDescr();
    
    /**
     * Get format of query field.
     * 
     * @return
     */
    public String getFormat();
    
    /**
     * Get the aggregation type, which can be:
     *  Sum
     *  Count
     *  Min
     *  Max
     *  Average
     *  None
     * @return
     */
    public AggrType getAggregateType();
    
    /**
     * Get the heading string for this field
     * @return
     */
    public String getHeading();
    
    /**
     * Gets the 1-based order number of the field. The value of zero (0) 
     * indicates the field is not part of the order-by clause.
     * @return
     */
    public int getOrderByNum();
}
