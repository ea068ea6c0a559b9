/*
 * Wraps one ArrayOfParamNameValue list, null until setListOfParamNameValues is called.
 */
package oracle.xdo.webservice.v11;

public class ParamNameValues
{
    private ArrayOfParamNameValue m_listOfParamNameValues;
    
    public ParamNameValues() {
        this.m_listOfParamNameValues = null;
    }
    
    public void setListOfParamNameValues(final ArrayOfParamNameValue params) {
        this.m_listOfParamNameValues = params;
    }
    
    /**
     * Returns the stored reference unchanged, possibly null.
     */
    public ArrayOfParamNameValue getListOfParamNameValues() {
        return this.m_listOfParamNameValues;
    }
}
