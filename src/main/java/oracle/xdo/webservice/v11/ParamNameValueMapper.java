package oracle.xdo.webservice.v11;

import oracle.xdo.webservice.v2.ParamNameValue;

/**
* This class provides method to get v2 ParamNameValue object
* given a ParamNameValue v1.1 
*/

public class ParamNameValueMapper
{
    
    private ParamNameValue[] param_v2 = null;
    
    /**
    * This method gets a array of v2 param object given a array of v1.1 
    * parameter object
    * @param param_v11 array of v1.1 ParamNameValue objects
    * @return array of v2 ParamNameValue object, or null if param_v11 is null
    */
    public ParamNameValue[] getParamNameValue(oracle.xdo.webservice.ParamNameValue[] param_v11)
    {
        // A null input gives null, and an empty array gives an empty array.
        if (param_v11 != null)
        {
            // The output has the same length and order as the input.
            param_v2 = new ParamNameValue[param_v11.length];
            int i = param_v11.length;
            for (int j = 0; j < param_v11.length; j++)
            {       
                // Every input element is read field by field, so each one must be non-null, or a
                // NullPointerException is thrown.
                param_v2[j] = new ParamNameValue();
                param_v2[j].setDataType(param_v11[j].getDataType());
                param_v2[j].setDateFormatString(param_v11[j].getDateFormatString());
                param_v2[j].setDateFrom(param_v11[j].getDateFrom());
                param_v2[j].setDateTo(param_v11[j].getDateTo());
                param_v2[j].setDefaultValue(param_v11[j].getDefaultValue());
                param_v2[j].setFieldSize(param_v11[j].getFieldSize());
                param_v2[j].setLabel(param_v11[j].getLabel());
                param_v2[j].setLovLabels(param_v11[j].getLovLabels());
                // Boolean flags are always copied, so a false in the input stays false in the
                // output.
                param_v2[j].setMultiValuesAllowed(param_v11[j].isMultiValuesAllowed());
                param_v2[j].setName(param_v11[j].getName());
                param_v2[j].setRefreshParamOnChange(param_v11[j].isRefreshParamOnChange());
                param_v2[j].setSelectAll(param_v11[j].isSelectAll());
                param_v2[j].setTemplateParam(param_v11[j].isTemplateParam());
                param_v2[j].setUIType(param_v11[j].getUIType());
                param_v2[j].setUseNullForAll(param_v11[j].isUseNullForAll());
                param_v2[j].setValues(param_v11[j].getValues());
            }
            return param_v2;
         }
         return null;
     }
}
