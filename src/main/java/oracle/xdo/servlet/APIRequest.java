/*
 * Turns a URL or a bare query string into a report request and then serves it back through the
 * ReportRequest accessors. Both the URL constructor and createRequest split the query on "&",
 * URL-decode each name=value pair as UTF-8, send a few reserved names to the report path or to
 * attributes, and gather every other name into a vector that becomes a single-valued or
 * multi-valued parameter. Parameters are stored as String arrays, so one value and many values
 * share one map. Attributes, data sets and value sets each live in their own table.
 * populateDynamicParameters copies data-processor parameter values into the map that
 * getDynamicParameters returns.
 */
package oracle.xdo.servlet;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import oracle.xdo.XDOException;
import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.data.server.DataSet;
import oracle.xdo.servlet.data.server.ValueSet;
import oracle.xdo.servlet.dataengine.DataProcessor;

/**
 * APIRequest holds the parameters and attributes of a report request,
 * typically parsed from a URL query string.
 */
public class APIRequest extends ReportRequest {

   protected Hashtable m_dataSets;
   protected Hashtable m_valueSets;
   protected Hashtable m_attributes = new Hashtable();
   /**
    * Maps each parameter name to a String array; a single value is held as a one-element array.
    */
   protected HashMap m_parameters = new HashMap(10);
   protected String m_reportAbsPath;
   /**
    * Filled only by populateDynamicParameters and stays empty until it runs.
    */
   protected HashMap<String, String> m_reportparam;

   public APIRequest() {
      m_dataSets = new Hashtable(5);
      m_valueSets = new Hashtable(5);
      m_reportparam = new HashMap<String, String>();
   }

   /**
    * A null URL leaves an empty request. Unlike createRequest, this also treats _xl, _xuil, _xpt,
    * _xmode and _xreqid as attributes, strips a "_params" prefix from names, and does not set
    * _xcache.
    */
   public APIRequest(String url) {
      this();
      if (url == null)
         return;

      url = url.trim();
      String queryString = null;

      // Only the text after the first "?" is parsed, and a string without "?" is taken as the
      // query itself; for example "/r?_xdo=/a.xdo&p=1" yields "_xdo=/a.xdo&p=1".
      int questionMark = url.indexOf("?");
      if (questionMark >= 0) {
         queryString = url.substring(questionMark + 1);
      } else {
         queryString = url;
      }

      // The split happens before decoding, so an encoded "%26" stays inside its value instead of
      // starting a new pair.
      String[] parameters = queryString.split("&");
      
      Hashtable paramValues = new Hashtable();

      for (int i = 0; i < parameters.length; i++) {
         if (parameters[i] != null && parameters[i].length() > 0) {
            int equalIndex = parameters[i].indexOf("=");
            // Requiring an index above zero skips pairs that have no "=" or an empty name, such as
            // "flag" or "=x"; "a=" still gives name "a" with value "".
            if (equalIndex > 0) {
               try {
                  String name =
                     URLDecoder.decode(parameters[i].substring(0, equalIndex), "UTF-8");
                  String value =
                     URLDecoder.decode(parameters[i].substring(equalIndex + 1), "UTF-8");
                  // If a reserved name repeats, the last occurrence wins, because the report path
                  // and the attributes are overwritten and not collected.
                  if ("_xdo".equals(name)) {
                     this.setReportAbsPath(value);
                  }
                  else if ("_xf".equals(name)) {
                     this.setAttribute("_xf",
                                       value);
                  }
                  else if ("_xt".equals(name)) {
                     this.setAttribute("_xt",
                                       value);
                  }
                  else if ("_xl".equals(name)) {
                     this.setAttribute("_xl",
                                       value);
                  }
                  else if ("_xuil".equals(name)) {
                     this.setAttribute("_xuil",
                                       value);
                  }
                  else if ("_xpt".equals(name)) {
                     this.setAttribute("_xpt",
                                       value);
                  }
                  else if ("_xmode".equals(name)) {
                     this.setAttribute("_xmode",
                                       value);
                  }
                  else if ("_xreqid".equals(name)) {
                     this.setAttribute("_xreqid",
                                       value);
                  }
                  else {
                     // Collect values per name; repeated names become multi-valued parameters.
                                            Object values = paramValues.get(name);
                                            if (values == null) { 
                                                values = new Vector();
                                            }
                                            ((Vector)values).addElement(value);
                                            paramValues.put(name, values);
                  }
               } catch (UnsupportedEncodingException e) {
                  Logger.log(this, e, 4);
               }
            }
         }
      }
          // The order of Hashtable keys is unspecified, but each name is handled on its own,
          // except for the prefix collision described below.
          Enumeration e = paramValues.keys();
          while (e.hasMoreElements()) {
             String name = (String)e.nextElement();
             Vector values = (Vector)paramValues.get(name);

             // For example "_paramsP_DEPT=10" becomes parameter "P_DEPT". If both "_paramsX" and
             // "X" are present, whichever is processed later overwrites the other.
             if (name.startsWith("_params")) { 
                name = name.substring("_params".length());
             }

             // For example "x=1&x=2" stores {"1","2"} in arrival order, while "y=5" is stored
             // through setParameter as {"5"}.
             if (values.size() == 1) {
                this.setParameter(name,(String)values.firstElement());
             }
             else {
                this.setParameters(name, (String[])values.toArray(new String[0]));
             }
          }
   }


   /**
    * get the absolute path of the report in the repository
    * @return
    *  absolute path of the report in the repository
    */
   @Override
   public String getReportAbsPath() {
      return m_reportAbsPath;
   }


   /**
    * Set the absolute path of the report in the repository
    */
   public void setReportAbsPath(String reportAbsPath) {
      m_reportAbsPath = reportAbsPath;
   }

   /**
    * get the attribute with the name specified.
    * @return
    *   attribute corresponding to the name
    */
   @Override
   public Object getAttribute(String name) {
      return m_attributes.get(name);
   }


   /**
    * get the names of all the attributes
    */
   @Override
   public Enumeration getAttributeNames() {
      return m_attributes.keys();
   }


   /**
    * get the value of the parameter with the specified name
    * @return
    * value of the parameter with the specified name.
    */
   @Override
   public String getParameter(String name) {
      String[] values = (String[])m_parameters.get(name);
      // Returns the first value only, and null when the name is absent or maps to an empty array.
      if(values!=null && values.length>0)
         return values[0];
      else
        return null;
   }


   /**
    *  get all parameter names defined in this report request
    * @return parameter names
    */
   @Override
   public Enumeration getParameterNames() {
      // Copies the key set into a new Vector, so changes to the parameters after this call do not
      // affect the returned enumeration.
      Vector v= new Vector(m_parameters.size());
      v.addAll(m_parameters.keySet());
      return v.elements();
   }


   /**
    * get parameter values of the specified name
    * @return
    *  parameter values of the specified name
    */
   @Override
   public String[] getParameterValues(String name) {
      // Returns the stored array itself, so a caller that changes its elements changes the
      // request.
      String[] strs= (String[]) m_parameters.get(name);
      return strs;
   }


   /**
    * set a parameter value.
    */
   @Override
   public void setParameter(String name, String value) {
      // A null name is ignored. A null value is stored as {null}, and getParameter then returns
      // null.
      if(name!=null)
        m_parameters.put(name,new String[]{value});
   }

   public void setParameters(String name, String[] value) {
      // The array is stored as given, so the caller must not modify it afterwards.
      if(name!=null)
        m_parameters.put(name,value);
   }



   /**
    * remove the attribute with the name specified.
    */
   @Override
   public void removeAttribute(String name) {
      m_attributes.remove(name);
   }


   /**
    * remove the parameter with the name specified.
    */
   public void removeParameter(String name) {
      if(name!=null)
        m_parameters.remove(name);
   }


   /**
    * set an attribute with the name and value
    */
   @Override
   public void setAttribute(String name, Object value) {
      // Null names or values are silently ignored, so this cannot clear an attribute; use
      // removeAttribute for that.
      if (name != null && value != null) {
         m_attributes.put(name, value);
      }
   }


   /**
    * transforms a url to a request. APIRequest will be returned from the URL
    */
   public static APIRequest createRequest(String url) {
      // Unlike the constructor, a null URL returns null here. Only _xdo, _xf and _xt are reserved,
      // so names such as _xl or "_params…" keep their names as ordinary parameters.
      if (url == null)
         return null;
      url = url.trim();

      APIRequest request = new APIRequest();
      String queryString = null;

      int questionMark = url.indexOf("?");
      if (questionMark >= 0) {
         queryString = url.substring(questionMark + 1);
      } else {
         queryString = url;
      }

      String[] parameters = queryString.split("&");
      
      Hashtable paramValues = new Hashtable();

      for (int i = 0; i < parameters.length; i++) {
         if (parameters[i] != null && parameters[i].length() > 0) {
            int equalIndex = parameters[i].indexOf("=");
            if (equalIndex > 0) {
               try {
                  String name =
                     URLDecoder.decode(parameters[i].substring(0, equalIndex), "UTF-8");
                  String value =
                     URLDecoder.decode(parameters[i].substring(equalIndex + 1), "UTF-8");
                  if ("_xdo".equals(name)) {
                     request.setReportAbsPath(value);
                  }
                  else if ("_xf".equals(name)) {
                     request.setAttribute("_xf",
                                          value);
                  }
                  else if ("_xt".equals(name)) {
                     request.setAttribute("_xt",
                                          value);
                  } else {
                     // Collect values per name; repeated names become multi-valued parameters.
                                            Object values = paramValues.get(name);
                                            if (values == null) { 
                                                values = new Vector();
                                            }
                                            ((Vector)values).addElement(value);
                                            paramValues.put(name, values);
                  }

               } catch (UnsupportedEncodingException e) {
                  Logger.log("APIRequest", e, 4);
               }
            }
         }
      }
          Enumeration e = paramValues.keys();
          while (e.hasMoreElements()) {
             String name = (String)e.nextElement();
             Vector values = (Vector)paramValues.get(name);

             if (values.size() == 1) {
                request.setParameter(name,(String)values.firstElement());
             }
             else {
                request.setParameters(name, (String[])values.toArray(new String[0]));
             }
          }
      
      // The _xcache attribute is always "true" on requests built here, whatever the query
      // contains.
      request.setAttribute("_xcache","true");
      return request;
   }


   @Override
   protected DataSet getDataSet(String name) {
      // The null check is needed because Hashtable throws on a null key; here a null name simply
      // returns null.
      if (name != null) {
         return (DataSet) m_dataSets.get(name);
      }

      return null;
   }


   @Override
   protected void setDataSet(String name, DataSet dataSet) {
      // Hashtable rejects null keys and values, so incomplete entries are dropped rather than
      // raising an exception.
      if (name != null && dataSet != null) {
         m_dataSets.put(name, dataSet);
      }
   }

   @Override
   protected ValueSet getValueSet(String valueSetId) {
      if (valueSetId != null) {
         return (ValueSet) m_valueSets.get(valueSetId);
      }
      return null;
   }


   @Override
   protected void setValueSet(String id, ValueSet valueSet) {
      if (id != null && valueSet != null) {
         m_valueSets.put(id, valueSet);
      }
   }

    @Override
    public void populateDynamicParameters() {
        // Values are stored as strings, and a null value stays null. A name shared by several
        // processors keeps the value of the last one. An XDOException skips the rest of that
        // processor's parameters and the loop moves on to the next processor.
        for (DataProcessor dp_t : dataProcessors) {
            try {
                List<oracle.xdo.dataengine.Parameter> dbParams = dp_t.getParameters();
                for (oracle.xdo.dataengine.Parameter param : dbParams) {
                       String value = param.getValue() == null ? null: param.getValue().toString();
                           m_reportparam.put(param.getName(), value);
                }
            } catch (XDOException e) {
					e.printStackTrace();
			}
        }
    }
    
   public HashMap<String, String> getDynamicParameters() throws XDOException 
    {
	   // Returns the live map, not a copy.
	   return m_reportparam;
	
    }

}
