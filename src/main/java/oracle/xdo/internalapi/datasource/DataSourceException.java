/*
 * Checked exception for the data source services, built either from a message or by wrapping
 * another exception.
 */
package oracle.xdo.internalapi.datasource;

public class DataSourceException extends Exception {

    public DataSourceException(String msg){
        super(msg);
    }
    
    public DataSourceException(Exception exception){
        super(exception);
    }
}
