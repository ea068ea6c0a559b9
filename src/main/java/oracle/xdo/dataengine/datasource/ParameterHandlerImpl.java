package oracle.xdo.dataengine.datasource;

import java.util.Hashtable;
import java.util.Iterator;

import oracle.xdo.XDOException;

public class ParameterHandlerImpl implements ParameterHandler
{

    public static final String RCS_ID =
        "$Header: xdo/src/oracle/xdo/dataengine/datasource/ParameterHandlerImpl.java /main/9 2008/10/10 17:22:02 devuser Exp $";

    /**
     * Hashtable accepts neither null keys nor null values. setParameter drops null values, but a
     * null name with a value throws NullPointerException.
     */
    private Hashtable _parameters = new Hashtable(10);    



    /**
    * Returns an iterator of names of parameters set for this data source.
    * @return  Iterator  iterator of names of parameters
    */

    public Iterator getParameterNames() {
        // Iterates the live key set in no defined order. Changing the table while iterating makes
        // the iterator fail fast.
        return _parameters.keySet().iterator();
    }

    /**
    * Return true if a parameter with the specified name is set for this datasouce.
    * @param    name string     name of a parameter
    * @return   boolean true if found
    */
    public boolean isParameter(String name) {
        // Unlike getParameter, a null name reaches Hashtable and throws NullPointerException.
        return _parameters.containsKey(name);
    }

    /**
    * Returns the value of the parameter with specified name in this data source.
    * If not found, returns null.
    * @param    name string     name of a parameter
    * @return                   value of a parameter  
    */
    public Object getParameter(String name) throws XDOException {
        if (name == null)
            return null;
        else
            return _parameters.get(name);
    }


    /**
    * Returns the value of the parameter with specified name in this data source.
    * If not found, returns default value.
    * @param    name string     name of a parameter
    * @param    defaultValue string     default value of a parameter, returned if not found
    * @return     value of the parameter
    */

    public Object getParameter(String name, String defaultValue) {
        if (name == null)
            return defaultValue;
        else {
            Object value = _parameters.get(name);
            return (value != null) ? value : defaultValue;
        }
    }


    /**
    * Sets the parameter with specified name and passed value in this data source.
    * If the value is null, it does nothing
    * @param    name string     name of a parameter
    * @param    value   value of parameter
    */
    public void setParameter(String name, Object value) {
        // A null value never removes or replaces an existing entry; the earlier value stays.
        if (value != null)
        {
            _parameters.put(name, value);
        }
    }


}
