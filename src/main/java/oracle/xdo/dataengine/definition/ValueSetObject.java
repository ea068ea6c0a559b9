/*
 * Describes a list of values: its name, untyped source, data source kind and reference, inputs,
 * LovType and cache flag, with getValues yielding its key/value pairs.
 */
package oracle.xdo.dataengine.definition;

import java.util.Hashtable;

import oracle.xdo.XDOException;
import oracle.xdo.dataengine.ConnectionContext;

public interface ValueSetObject {

    public static enum LovType {
      SQL,QAS_PROMPT,QAS_TRANSLATABLE,FIXED,SAW,DISCO;
    }

    public String getLovName();

    public void setLovName(String name);

    public void setLovSource(Object lovSource);

    public Object getLovSource();

    public void setDataSourceName(DataSourceObject.Type dsName);

    public DataSourceObject.Type getDataSourceName();

    public void setInput(InputObject[] inputs);

    public InputObject[] getInput();

    public void setLovType(LovType lovType);

    public LovType getLovType();

    public void setDataSourceRef(String dataSourceRef);

    public String getDataSourceRef();

      /**
       * setValues stores a table directly, while getValues needs a ConnectionContext and the
       * parameter array and may throw XDOException, so reading is not the plain inverse of
       * setting.
       */
      public void setValues(Hashtable<String, String> values);

      public Hashtable<String, String> getValues(ConnectionContext ctx, ParameterObject[] parameterObjects) throws XDOException;

      public boolean isCacheEnabled();

      public void setCacheEnabled(boolean cacheEnabled);

}
