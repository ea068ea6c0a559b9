package oracle.xdo.service.report.qas;

/**
 * Interface represents query detail object.
 * 
 */
public interface QueryDetailObject {
    
    /**
     * Get field array.
     * 
     * @return
     */
    public QueryFieldObject[] getFields();

}
