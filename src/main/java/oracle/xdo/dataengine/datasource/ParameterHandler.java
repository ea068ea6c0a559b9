/*
 * Lets callers list, test, read and store named parameter values, with a lookup form that supplies
 * a default.
 */
package oracle.xdo.dataengine.datasource;

import java.util.Iterator;

import oracle.xdo.XDOException;

public  interface ParameterHandler
{

      public static final String RCS_ID =
      "$Header: xdo/src/oracle/xdo/dataengine/datasource/ParameterHandler.java /main/9 2008/10/10 17:22:02 devuser Exp $";


  public Iterator getParameterNames();
  public boolean isParameter(String name);
  public Object getParameter(String name) throws XDOException ;
  public Object getParameter(String name, String defaultValue);
  public void setParameter(String name, Object value);
}
