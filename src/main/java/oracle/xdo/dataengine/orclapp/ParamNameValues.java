/*
 * Wraps an array of ParamNameValue under the property listOfParamNameValues; it is null until set
 * and stored and returned as given.
 */
package oracle.xdo.dataengine.orclapp;

import oracle.xdo.webservice.v2.ParamNameValue;

public class ParamNameValues {
    private ParamNameValue listOfParamNameValues[] = null;

    public void  setListOfParamNameValues(ParamNameValue[] params){
        listOfParamNameValues = params;
    }

    public ParamNameValue[] getListOfParamNameValues(){
        return listOfParamNameValues;
    }
}
