package oracle.xdo.webservice;

/**
 * Class ParamNameValues
 * is a wrapper for an array
 * list of type ParamNameValue
 */
public class ParamNameValues
{

    /**
     * Null until set. The given array is stored without copying, so the caller still shares it.
     */
    private ParamNameValue[] m_listOfParamNameValues = null;

    public void setListOfParamNameValues(ParamNameValue[] params)
    {
        m_listOfParamNameValues = params;
    }

    public ParamNameValue[] getListOfParamNameValues()
    {
        return m_listOfParamNameValues;
    }
}
