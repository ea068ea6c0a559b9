/*
 * Gives data sources property setting by reflection and a connection path with optional retry.
 * getConnection calls the subclass's getConnectionInternally; on DataException it has
 * handleFailOver retry according to two global settings. The original exception is rethrown,
 * wrapped, only if those retries produce no connection.
 */
package oracle.xdo.servlet.data;

import java.lang.reflect.Method;
import java.sql.Connection;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.GlobalContext;

/**
 * Base abstract implementation for a {@link DataSource}
 */
public abstract class AbstractDataSource implements DataSource {
    private boolean readonly=false;
    
    public AbstractDataSource() {
        super();
    }

    /**
     * The setter name comes from upper-casing the first letter: "url" calls setUrl(String) and "x"
     * calls setX(String). Only public methods taking one String are found; a missing method or a
     * failing setter is logged, not thrown. A null or empty name, or a null value, is ignored.
     */
    public void setProperty(String name, String value) {
        if( name==null || name.length()<1 ||
            value==null ) return;
        
        String methodName = null;
        if( name.length()>1 ) {
            methodName = "set"+Character.toUpperCase(name.charAt(0))+name.substring(1);
        } else {
            methodName = "set"+name.toUpperCase();
        }
        Class[] c = new Class[1];
        c[0] = String.class;
        Object[] params = new Object[1];
        params[0] = value;
        try {
            Method m = this.getClass().getMethod(methodName, c);
            m.invoke(this, params);
        } catch (Exception ex) {
            Logger.log(this, ex, 4);
        }
        return;
    }
    
    abstract protected Connection getConnectionInternally() throws DataException ;
    
    /**
     * Returns null with no retry unless both settings are non-empty; a non-numeric setting is
     * caught, logged and also gives null.
     */
    protected Connection handleFailOver(){
    	
        Connection conn = null;
        	String numOfRetryVal = GlobalContext.getProperty("DB_FAILOVER_NUM_OF_RETRY");
        	String intervalSecVal = GlobalContext.getProperty("DB_FAILOVER_RETRY_INTERVAL_SECONDS");
        	//only if property is set do the failover
        	if( numOfRetryVal == null ||  intervalSecVal == null 
        	    || "".equals(numOfRetryVal) || "".equals(intervalSecVal))
        	  {
				return null;
			  }
        	try {
	            int numOfRetry = Integer.parseInt(numOfRetryVal);
	            int intervalSec = Integer.parseInt(intervalSecVal);
	            int i = 0;
	            // With a retry count of 3 and an interval of 5, up to three attempts run, each
	            // after a 5-second sleep; a count of 0 or less makes none. A failed sleep is
	            // logged and the attempt still runs.
	            while(conn == null && i < numOfRetry){
	            	i++;
					try {
						try{
							Thread.sleep(intervalSec * 1000);
						}catch(Exception tex){
							Logger.log(this, tex, 5);
						}
						//retry the connection
						conn = getConnectionInternally();
					} catch (DataException e) {
						Logger.log(this, e, 5);
					}
	            }
        	}catch(Exception ex) {
        		Logger.log(this, ex, 5);
        	}        	
        	return conn;        	
	}
    
    /**
     * @see oracle.xdo.servlet.data.DataSource#getConnection()
     */
    public Connection getConnection() throws DataException {
    	Connection conn = null;
    	try{
    		conn = getConnectionInternally();
    	}catch(DataException e){    		
    		// Failover runs only for DataException; any other exception from the first attempt
    		// propagates unchanged.
    		conn = handleFailOver();
    		if(conn == null)
    		  throw new DataException(e);
    	}
       	return conn;
    }

/**
     * Returns if this data source is read only.
     * @return <code>true</code> if this data source is read only.
     */
    public boolean isReadOnly() {
        return readonly;
    }

    /**
     * Sets read-only.               
     * @param enable A boolean readonly.
     */
    public void setReadonly(boolean enable) {
        readonly = enable;
    }

}
