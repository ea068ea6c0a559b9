/*
 * Holds a report path and the parameter, attribute, data-set and value-set tables inherited from
 * APIRequest, and can render itself as a URL query string. The protected constructor sets the path
 * and new empty tables, so a new request starts with no parameters. toString writes the path under
 * the _xdo key, then every non-null parameter value, then only the String-valued attributes. Each
 * name and value is URL-encoded as UTF-8.
 */
package oracle.xdo.server.impl;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;

import oracle.xdo.server.ReportRequest;
import oracle.xdo.servlet.APIRequest;

/**
 * Report Request data passed to report during processing
 *
 */
public class ReportRequestImpl extends APIRequest implements ReportRequest
{
    protected ReportRequestImpl(String reportAbsPath)
    {
        m_reportAbsPath = reportAbsPath;
        m_attributes = new Hashtable<String, Object>(5);
        m_parameters = new HashMap<String, String[]>(5);
        m_dataSets = new Hashtable<>(5);
        m_valueSets = new Hashtable<String, String[]>(5);
    }
    
   
    
    /**
     * Builds a query string from the report path, the parameters and the
     * string-valued attributes.
     * @return the query string
     */
    @Override
    public String toString() 
    {
        StringBuffer qString = new StringBuffer(1000);
        
        // Every pair, including the last, is followed by '&'. For example, path /a/b.xdo with one
        // parameter p=1 gives ?_xdo=%2Fa%2Fb.xdo&p=1& .
        qString.append("?");
        try
        {
            qString.append("_xdo").append("=")
                .append(URLEncoder.encode(m_reportAbsPath, "UTF-8").toString())
                .append("&");
        }
        catch (UnsupportedEncodingException e)
        {
            // The Java platform requires UTF-8 support, so this catch is not expected to run. If
            // it did, the _xdo pair would be left out and the string would start with the
            // parameters.
            e.printStackTrace();
        }
        
        Enumeration e = getParameterNames();
        
        while(e.hasMoreElements())
        {
           String pName = (String)e.nextElement();
           String[] values = getParameterValues(pName);
           if (values!=null)
           {
               // A multi-valued parameter repeats its name once per value, so values {a, b} for p
               // give p=a&p=b&.
               for (int i=0; i<values.length; i++)
               {
                   try
                   {
                    qString.append(URLEncoder.encode(pName, "UTF-8").toString())
                        .append("=")
                        .append(URLEncoder.encode(values[i], "UTF-8").toString())
                        .append("&");
                   }
                   catch(UnsupportedEncodingException uee)
                   {
                    uee.printStackTrace();
                   }
               }
           }
        }
        
        Enumeration attributeNames = getAttributeNames();
        while(attributeNames.hasMoreElements())
        {
            String pName = (String)attributeNames.nextElement();
            Object value = getAttribute(pName);
            // Attributes that are not String are left out, so object-valued attributes never reach
            // the query string.
            if (value!=null && value instanceof String)
            {   try
                {
                 qString.append(URLEncoder.encode(pName, "UTF-8").toString())
                     .append("=")
                     .append(URLEncoder.encode((String)value, "UTF-8").toString())
                     .append("&");
                }
                catch(UnsupportedEncodingException uee)
                {
                 uee.printStackTrace();
                }
            }
            
        }
        
        return qString.toString();
    }
}
