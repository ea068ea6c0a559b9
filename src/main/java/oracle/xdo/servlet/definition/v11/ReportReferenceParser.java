/*
 * Handles the saw element, which names a report in an analytics catalog. startElement reads that
 * report through a session opened for the user given by GlobalUser and pulls out its parameters.
 * Each text parameter becomes a text input, and each combo-box parameter becomes a select list
 * backed by one shared name/value set. Every parameter is also bound as an input of a single
 * SawServiceBoundValue11, which is then made the report's data set. The pooled catalog and session
 * services are logged off and returned before the parameter list is processed.
 */
package oracle.xdo.servlet.definition.v11;

import java.util.Hashtable;
import java.util.Vector;

import oracle.xdo.common.log.Logger;
import oracle.xdo.service.report.saw.SawUtil;
import oracle.xdo.service.report.saw.SawXMLUtil;
import oracle.xdo.service.report.saw.wrapper.SawCatalogService;
import oracle.xdo.service.report.saw.wrapper.SawSessionService;
import oracle.xdo.servlet.GlobalUser;
import oracle.xdo.servlet.HiddenParameterDefinition;
import oracle.xdo.servlet.Report;
import oracle.xdo.servlet.SelectParameterDefinitionV11;
import oracle.xdo.servlet.TextInputParameterDefinition;
import oracle.xdo.servlet.data.BoundValue;
import oracle.xdo.servlet.data.bind.ReportParameterBoundValue;
import oracle.xdo.servlet.data.bind.SawNVPairBoundValueSet;
import oracle.xdo.servlet.data.bind.SawServiceBoundValue11;
import oracle.xdo.servlet.definition.DefinitionParser;
import oracle.xdo.servlet.security.XDOPrincipal;
import oracle.xml.parser.v2.XMLDocument;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ReportReferenceParser extends ReportParser {

  public ReportReferenceParser() {
    super();
    Logger.log("NEW REPORT REFERENCE PARSER!!!!", 1);
  }

  /**
   * Element text is ignored; all input comes from the saw element's attributes and from the
   * catalog.
   */
  public void characters(char[] ch, int start, int length, Report r) throws SAXException {
  }


  public void startElement(String uri, String localName, String qName, Attributes attributes, 
                           Report r) throws SAXException {
                
    // Elements outside NAMESPACE_URI stop the parse, while elements inside it other than saw pass
    // through with no effect.
    if(!NAMESPACE_URI.equals(uri)) {
      throw new SAXException("Unknown element: " + uri + " " + localName);
    }

    if(ELEM_SAW.equals(localName)) {
      String reportPath = getAttrValue(ATTR_SAW_REPORT_PATH, attributes);
      String cacheLOVDataStr = getAttrValue(ATTR_SAW_CACHE_LOV_DATA, attributes);
      boolean cacheLOVData = true;

      if (reportPath == null || reportPath.trim().length() < 1)
        throw new SAXException("Attribute missing in <saw>: 'reportPath'");

      // Only the exact string "false" turns LOV caching off; "FALSE", "no" or a missing attribute
      // leave it on.
      if (cacheLOVDataStr != null && cacheLOVDataStr.equals("false"))
        cacheLOVData = false;

      try {

        SawCatalogService sawCatalogService = SawUtil.getPooledSawCatalogService();
        SawSessionService sawSessionService = SawUtil.getPooledSawSessionService();
        //impersonate
        String locale ="en-US";
        // The user name comes from GlobalUser.get(), which must be an XDOPrincipal for this cast
        // to work; the fixed locale en-US is used for the session, the bound value and the value
        // set.
        String username = ((XDOPrincipal)GlobalUser.get()).getName();
        String sessionID = null;
        Vector reportParameters;
        try {
          // sessionID stays null if impersonate throws, and the finally block depends on that to
          // skip logoff.
          sessionID = SawUtil.impersonate(username, locale, sawSessionService);
          Logger.log("Report Reference Parser got sessionID: " + SawUtil.sessionIdForLog(sessionID), 1);

          //grab the report document
          String reportXML = sawCatalogService.readObject(reportPath, true, sessionID);
          XMLDocument reportDoc = SawXMLUtil.getSAWReportDocument(reportXML);

          //read the parameters from the report document and create appropriate parameter records
          reportParameters = SawXMLUtil.getSAWReportParameters(reportDoc);

          Logger.log("Report Reference Parser got report param count: " + reportParameters.size(), 1);
        } finally {
          // The nested finally blocks return both services to the pool even if logoff throws.
          try {
            if (sessionID != null)
              sawSessionService.logoff(sessionID);
          } finally {
            //release services
            SawUtil.releaseFromPool(sawSessionService);
            SawUtil.releaseFromPool(sawCatalogService);
          }
        }
        
        Logger.log("reportPath: " + reportPath, 1);
        
        //now create the SawServiceBoundValue11
        SawServiceBoundValue11 sv = new SawServiceBoundValue11("SawDataReference");
        sv.setLocale(locale);
        sv.setReportPath(reportPath);
        // Created on the first combo-box parameter and shared by all later ones, each registered
        // under its own value-set ID.
        SawNVPairBoundValueSet valueSet = null;
        for (int i = 0; i < reportParameters.size(); i++) {
          Hashtable paramInfo = (Hashtable) reportParameters.elementAt(i);
          String name = (String) paramInfo.get("name");
          String label = (String) paramInfo.get("label");
          String description = (String) paramInfo.get("description");
          String type = (String) paramInfo.get("type");

          Logger.log("Report Reference Parser analyzing parameter: " + name, 1);
          Logger.log("type: " + type, 1);
          Logger.log("label: " + label, 1);
          Logger.log("description: " + description, 1);
          if(type.equals("text")) {
            // For a parameter named Region this creates the report parameter saw.param.Region, and
            // the catalog input Region is bound to the expression ${saw.param.Region}.
            String xdoParamName = "saw.param." + name;
            Logger.log("Report Reference Parser creating input parameter: " + name, 1);
            createInputParameter(r, xdoParamName, null, null, "true", 
                                  label, null);
            Logger.log("Report Reference Parser set input for SawServiceBoundValue11: " + name, 1);
            sv.setInput(name, "${" + xdoParamName + "}", false);
          } else if(type.equals("comboBox")) {
            Logger.log("new combo box parameter", 1);
            String hasAll = (String) paramInfo.get("hasAll");
            String isMultiValue = (String) paramInfo.get("isMultiValue");
            boolean isMultiValueBool = false;
            
            String columnFormula = (String) paramInfo.get("sql-expr");
            // An empty isMultiValue becomes null so setMultiple is not called, and only the exact
            // string "true" sets the boolean; any other non-empty string is passed to
            // createSelectParameter unchanged.
            if (isMultiValue != null && isMultiValue.equals("")) {
              isMultiValue = null;
            } else if (isMultiValue != null && isMultiValue.equals("true"))
              isMultiValueBool = true;
            
            
            // An empty hasAll is treated like a missing one, so setAll is not called.
            if (hasAll != null && hasAll.equals("")) {
              hasAll = null;
            }
              
            String xdoParamName = "saw.param." + name;
            String valueSetID = "saw.valueset." + name;
            Logger.log("Report Reference Parser creating select parameter: " + name, 1);
            if (valueSet == null)
              valueSet = new SawNVPairBoundValueSet(reportPath, locale, cacheLOVData);
            // The shared value set records which column and formula feed this parameter, and the
            // bound value it returns is stored under saw.valueset plus the name, the ID the select
            // parameter points to.
            registerParameterForValueSet(r, valueSetID, valueSet, xdoParamName, name, columnFormula, 
                                         isMultiValueBool);
            Logger.log("Create select parameter 2", 1);
            createSelectParameter(r, xdoParamName, null, null, valueSetID, 
                                  isMultiValue, hasAll, "true", "true", label);
            Logger.log("Report Reference Parser set input for SawServiceBoundValue11: " + name, 1);
            sv.setInput(name, "${" + xdoParamName + "}", isMultiValueBool);
          } else {
            // An unknown type stops the parse; this SAXException is caught by the handler below
            // and wrapped in another one.
            throw new SAXException("Invalid SAW Parameter type: " + type);
          }
        }
        
        // Adds a parameter named _dashboardexpr with an empty default and visible set to false, in
        // addition to the catalog's own parameters.
        createHiddenParameter(r, "_dashboardexpr", "", null, "false");
        
        r.getReportContext().setBoundValue("SawDataReference", sv);
        r.getReportContext().setReportDataSetId("SawDataReference");
      }
      catch(Exception e) {
        throw new SAXException(e);
      }
 
    }
  }
  
  /**
   * Registers one report parameter with the shared value set and stores the bound value it returns
   * in the context under valueSetID.
   */
  public void registerParameterForValueSet(Report r, String valueSetID, SawNVPairBoundValueSet valueSet, 
                                           String parameterName, String columnName,
                                           String columnFormula, boolean isMultiValue) {
    BoundValue bv = valueSet.registerParameter(parameterName, columnName, columnFormula, isMultiValue);
    Logger.log("set value set", 1);
    r.getReportContext().setValueSet(valueSetID, bv);
  }
  
  
  
  /**
   * Null string arguments leave the definition's defaults in place, and non-null flag strings go
   * through Boolean.valueOf, which gives true only for "true" in any letter case. A
   * ReportParameterBoundValue with the same name holds the default value.
   */
  public void createSelectParameter(Report r, String paramName, String defaultValue, String dataType, 
                               String valueSetID, String isMultiple, String hasAll, String submitOnChange,
                               String visible, String label) {
    SelectParameterDefinitionV11 sp = new SelectParameterDefinitionV11();
    sp.setPrompt(label);
    sp.setValueSetId(valueSetID);
    if(isMultiple != null) sp.setMultiple(Boolean.valueOf(isMultiple));
    if(hasAll != null)     sp.setAll(Boolean.valueOf(hasAll));
    if(submitOnChange != null)    sp.setSubmitOnChange(Boolean.valueOf(submitOnChange));
    sp.setName(paramName);
    if(dataType != null)   sp.setDataType(dataType);
    if(visible != null)    sp.setVisible(Boolean.valueOf(visible));
    
    r.getReportContext().addParameterDefinition(sp);
    
    ReportParameterBoundValue bv = new ReportParameterBoundValue(paramName, defaultValue);
    r.getReportContext().setBoundValue(paramName, bv);
  }
  
  /**
   * A size that is not an integer is logged at level 4 and ignored, leaving the default size in
   * place.
   */
  public void createInputParameter(Report r, String paramName, String defaultValue, String dataType,
                               String visible, String label, String size) {
    TextInputParameterDefinition tp = new TextInputParameterDefinition();
    tp.setLabel(label);
    tp.setName(paramName);
    if(dataType != null)   tp.setDataType(dataType);
    if(visible != null)    tp.setVisible(Boolean.valueOf(visible));
    if(size != null) {
      try {
        tp.setSize(Integer.parseInt(size));
      } catch(NumberFormatException nfe) {
        Logger.log(nfe, 4);
      }
    }
    
    r.getReportContext().addParameterDefinition(tp);
    
    ReportParameterBoundValue bv = new ReportParameterBoundValue(paramName, defaultValue);
    r.getReportContext().setBoundValue(paramName, bv);
  }
  
  /**
   * Unlike the select and input helpers, this one sets no label or prompt on the definition.
   */
  public void createHiddenParameter(Report r, String id, String defaultValue, String dataType, String visible) {
    HiddenParameterDefinition p = new HiddenParameterDefinition();
    p.setName(id);    
    if(dataType != null)   p.setDataType(dataType);
    if(visible != null)    p.setVisible(Boolean.valueOf(visible));
    
    r.getReportContext().addParameterDefinition(p);
    
    ReportParameterBoundValue bv = new ReportParameterBoundValue(id, defaultValue);
    r.getReportContext().setBoundValue(id, bv);
  }
  
  
  /**
   * Accepts saw in any namespace at this point; startElement checks the namespace instead.
   */
  public DefinitionParser startChild(String uri, String localName, String qName, Attributes attributes, 
                                     Report r) throws SAXException {
    if (ELEM_SAW.equals(localName)) {
      return this;
    } else {                                                         
      throw new SAXException("Unexpected element: " + localName);
    }                                                    

  }
  
  /**
   * Overrides the base endElement, so this parser keeps no element stack and never writes a title
   * or description to the context.
   */
  public void endElement(String uri, String localName, String qName, Report r) throws SAXException {
  }
}
