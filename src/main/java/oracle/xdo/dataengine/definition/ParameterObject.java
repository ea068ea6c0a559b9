/*
 * Mutable description of a report parameter: name, label, default value, date format, DataType,
 * input widget kind, list-of-values link and selection flags.
 */
package oracle.xdo.dataengine.definition;

import oracle.xdo.dataengine.util.schema.DataType;

public interface ParameterObject {

    public static enum  ParameterType {
      TEXT_INPUT,LOV,CHECK_BOX,RADIO_BUTTON,LOV_SEARCH;

      }

      public Object getParameterObject();

      public void setParameterObject();

      public String getName();

      public void setName(String name);

      public String getDefaultValue();

      public void setDefaultValue(String defaultValue);

      public String getDateFormat();

      public void setDateFormat(String dataFormat);

      public String getLovName();

      public void setLovName(String lovName);

      public DataType getDataType();

      public void setDataType(DataType dataType);

      public String getLabel();

      public void setLabel(String label);

      /**
       * Returns a String while setParameterType takes the ParameterType enum, so callers read back
       * text rather than the enum constant they stored.
       */
      public String getParameterType();

      public void setParameterType(ParameterType parameterType);

      public void setMultiple(boolean isMultiple);

      public boolean isAll();

      public void setAll(boolean isAll);

      public String getAllValue();

      public void setAllValue(String allVal);

      /**
       * The list-of-values kind is ValueSetObject.LovType, so a parameter and the value set it
       * reads from share one set of kinds.
       */
      public void setLovType(ValueSetObject.LovType lovType);

      public ValueSetObject.LovType getLovType();

      public String getDataTypeToString();

      /**
       * The LOV source is untyped Object here, as in ValueSetObject.setLovSource.
       */
      public void setLovSource(Object lovSource);

      public Object getLovSource();

      public void setIsSelectAll(boolean isSelectAll);

      public boolean isSelectAll();

      public void setRefreshParams(boolean refreshParams);

      public boolean isRefreshParams();

      public boolean isMultiple();
}
