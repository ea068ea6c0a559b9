/*
 * Wraps an array of ParamNameValue objects, storing and returning the same array reference with no
 * copying or checks.
 */
package oracle.xdo.webservice.v2;

public class ParamNameValues
{
     private ParamNameValue[] m_listOfParamNameValues=null;

     public void setListOfParamNameValues(ParamNameValue[] params)
     {
          m_listOfParamNameValues =params;
     }

     public ParamNameValue[] getListOfParamNameValues()
     {
          return m_listOfParamNameValues;
     }

}
