/*
 * Parses a report set XML document from the resource provider into a list of member reports, their
 * parameters and set-level options such as merge, parallel run, title, book binder and
 * post-process. The constructor loads the resource and runs two passes over the root's children:
 * the first collects the reportSetParameters entries, the second reads everything else and links
 * each member parameter to a set parameter by its mapping attribute, so the first pass must finish
 * before the second. Results are held in fields and exposed through the ReportSet getters.
 */
package oracle.xdo.servlet.reportset;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.CreateException;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.ParameterDefinition;
import oracle.xdo.servlet.Report;
import oracle.xdo.servlet.resources.Resource;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Class represents a report set definition which is an xml doc. A report set
 * could include more than one report definition, it is also the parser for reportset
 * xml doc.
 *
 */
public class ReportSetImpl implements ReportSet
{
  protected String m_reportSetAbsPath;
  /**
   * Tag names are compared ignoring case when dispatching, but text values such as true and P are
   * compared exactly.
   */
  private static String REPORT_TAG                = "report";
  private static String REPORTS_TAG               = "reports";
  private static String REPORT_SET_TAG            = "reportSet";
  private static String PARAMETER                 = "parameter";
  private static String PARAMETERS                = "parameters";
  private static String REPORT_SET_PARAMETERS     = "reportSetParameters";
  private static String BOOK_BINDER               = "bookBinder";
  private static String CHAPTER                   = "chapter";
  private static String CHAPTERS                  = "chapters";
  private static String SECTION                   = "section";
  private static String SECTIONS                  = "sections";
  private static String SUB_SECTION               = "subSection";
  private static String SUB_SECTIONS              = "subSections";
  private static String  MERGE_OUTPUTS            = "outputMerge";
  private static String TRUE                        = "true";
  private static String RUN_AS                      = "runAs";
  private static String DESCRIPTION                 = "description";
  private static String TITLE                       = "title";
  private static String PATH                        = "path";
  private static String DISPLAY                    = "display";
  private static String MAPPING                     = "mapping";
  private static String DEFAULT_VALUE               = "defaultValue";
  private static String ID                          = "id";
  private static String TITLE_PAGE                 = "titlePage";
  private static String TOC_TEMPLATE                = "tocTemplate";
  private static String TOC_OVERLAY                = "tocOverlay";
  private static String TOC_TITLE                  = "tocTitle";
  private static String MAIN_TEMPLATE              = "mainTemplate";
  private static String TEMPLATE                   = "template";
  private static String CONTENT                    = "content";
  private static String OVERLAY                    = "overlay";
  private static String PAGE_NUMBER                = "pageNumber";
  private static String COVER_PAGE                  = "coverPage";
  private static String HEADER                      = "header";
  private static String FOOTER                      = "footer";
  private static String CLOSING_PAGE                = "closingPage";
  private static String POST_PROCESS                    = "postPorcess";
  private static String LABEL                           = "label";

  /**
   * Both stay null until a reports element is parsed, so a set without one returns null from
   * getReports and getReportsAbsPath.
   */
  private Vector reportsAbsPath = null;
  private Vector reports = null;
  private boolean mergeoutputs =false;
  private boolean runParallel = false;
  /**
   * Filled by the first pass and searched by getMappedParameter during the second.
   */
  private Vector reportSetParameters = new Vector();
  /**
   * Each report-set parameter that at least one member parameter maps to, added once, in order of
   * first mapping; returned as the common parameters.
   */
  private Vector displayParameters =new Vector();
  private String postProcessAPI = null; 
  private String bookBinderCtrlFile = null;
  /**
   * Kept as the raw DOM element; its children are not parsed here.
   */
  private Node bookbinder =null;
  private String reportSetTitle =null;
  
  /**
   * Leaves the path null and parses nothing, so the getters return the field defaults.
   */
  public ReportSetImpl(){
  }
  
  /**
   * constructor of ReportSetImpl, it takes absolute path of the reportset as
   * parameter, and finishes parsing the reportset xml file
   */
  public ReportSetImpl(String reportSetAbsPath)
      throws CreateException
  {
   // Parsing happens here. A missing resource, or an error while reading or parsing, throws
   // CreateException.
   this.m_reportSetAbsPath = reportSetAbsPath;
   loadReportSet();
  }
  
  /**
   * return absolute path of reportset
   */
  public String getReportSetAbsPath(){
    return this.m_reportSetAbsPath;
  }
  
  /**
   * return a Vector of MemberReport defined in the reportset
   */
  public Vector getReports(){
    return reports;
  }
  
  /**
   * return a Vector of absolute paths of member reports defined in
   * the reportset
   */
  public Vector getReportsAbsPath(){
    return reportsAbsPath;
  }

  private void loadReportSet()
         throws CreateException
  {
    Resource res =
        GlobalContext.getResourceProvider().getResource(m_reportSetAbsPath);
     // A missing resource fails at once, before any stream is opened.
     if (res == null)
      {
        throw new CreateException("Report definition not found:"+m_reportSetAbsPath);
      }

  try
  {
    InputStream in = null;
    try
    {
      in = res.getInputStream();
    }
    catch (Exception e)
    {
      // Failure to open is logged here; in stays null, so the parse below fails with
      // CreateException and the close in finally is skipped.
      Logger.log(e, 4);
    }
    try {
      
    final DOMParser parser = new DOMParser();
    parser.parse(in);
    final XMLDocument doc = parser.getDocument();
    final XMLElement docElement = (XMLElement)doc.getDocumentElement();
    // Set parameters are parsed first because parseReportSet resolves mapping attributes against
    // them.
    parseReportSetParameters(docElement);
    parseReportSet(docElement);
    // Reset is only reached after a successful parse; on failure the catch below wraps the error.
    parser.reset();
    
    }
    catch (Exception e) {
     Logger.log(e, 4); 
     throw new CreateException(e);
    }
    finally
    {
      if(in != null)
      {
        try
        {
          in.close();
        }
        catch(IOException e1)
        {
          Logger.log(e1, 4);
        }
      }
    }
    }catch(CreateException e){
         // Rethrown so a parse failure reaches the caller instead of being swallowed by the
         // broader catch.
         throw e;
    }catch(Exception e){
         // Any other exception is only logged and not passed on to the caller.
         Logger.log(e);
    }
  }
 
  /**
   * Second pass over the root's direct children, choosing a branch by tag name; elements with
   * other names are ignored. A tag repeated later overwrites values from an earlier one, except
   * outputMerge and runAs, which can only switch their flag on.
   */
  private void parseReportSet(Element elem) throws CreateException{
   NodeList memberList = ((Node) elem).getChildNodes();
   if (memberList != null)
    {
     for (int k = 0; k < memberList.getLength(); k++)
     {
      if (memberList.item(k) != null)
      {
        Node memberNode = memberList.item(k);
        if(memberNode.getNodeType() == Node.ELEMENT_NODE){
          if(MERGE_OUTPUTS.equalsIgnoreCase(((XMLElement)memberNode).getTagName())){
               // Reads the element's first child, expected to be its text; merging is enabled only
               // by the exact value true, so True leaves it off.
               String value =((XMLElement)memberNode).getChildNodes().item(0).getNodeValue();
               if(value != null && value.equals(TRUE)){
                 mergeoutputs =true;
               }
          }
          else if(TITLE.equalsIgnoreCase(((XMLElement)memberNode).getTagName())){
                String value =((XMLElement)memberNode).getChildNodes().item(0).getNodeValue();
                if(value != null){
                 reportSetTitle = value;
              }   
          }
          else if(RUN_AS.equalsIgnoreCase(((XMLElement)memberNode).getTagName())){
                String value =((XMLElement)memberNode).getChildNodes().item(0).getNodeValue();
                // Only the exact value P selects parallel running; any other value keeps the
                // sequential default.
                if(value != null && value.equals("P")){
                 runParallel = true;
              }   
          }
          else if(REPORTS_TAG.equalsIgnoreCase(((XMLElement)memberNode).getTagName())){
               NodeList reportList =memberNode.getChildNodes();
               if(reportList != null){
                 // New vectors for each reports element, so a second reports element discards the
                 // members found in the first.
                 reportsAbsPath = new Vector();
                 reports = new Vector();
                 for(int i =0; i< reportList.getLength();i++){
                    XMLNode reportNode =(XMLNode)reportList.item(i);
                    if(reportNode.getNodeType() == Node.ELEMENT_NODE && REPORT_TAG.equalsIgnoreCase(((XMLElement) reportNode).getTagName())){
                        String path = ((XMLElement)reportNode).getAttribute(PATH);
                        String title = ((XMLElement)reportNode).getAttribute(TITLE);
                        // Reports without a path are skipped entirely, so they appear in neither
                        // list and their parameters are not read.
                        if( path == null || path.length() <= 0) continue;
                        reportsAbsPath.add(path);
                        MemberReport mReport = new MemberReport(title,path);
                        reports.addElement(mReport);
                        // Resolved once per member so each parameter can be matched to its
                        // definition; a null report gives parameters with no definition.
                        Report report = mReport.getReport();
                        NodeList psList = reportNode.getChildNodes();
                        if(psList != null && psList.getLength() > 0){
                          for(int l=0;l<psList.getLength();l++){
                            Node parametersNode = psList.item(l);
                            // Every element child of the report is treated as a parameter
                            // container regardless of its tag, and every element inside it as a
                            // parameter.
                            if(parametersNode.getNodeType() == Node.ELEMENT_NODE ){
                              NodeList pList = parametersNode.getChildNodes();
                              if(pList !=null){
                               for(int j =0; j< pList.getLength();j++){
                                 Node pNode = pList.item(j);
                                 if(pNode.getNodeType() == Node.ELEMENT_NODE){
                                    XMLElement pe = (XMLElement)pNode;
                                    String id = pe.getAttribute(ID);
                                    Parameter para = new Parameter(id);
                                    para.setDefaultValue(pe.getAttribute(DEFAULT_VALUE));
                                    // Matched by name ignoring case against the report's parameter
                                    // definitions; null when the report did not load or the id is
                                    // empty.
                                    para.setParameterDefinition(getParameterDefintion(report,id));
                                    String mapping = pe.getAttribute(MAPPING);
                                    para.setMappingId(pe.getAttribute(MAPPING));
                                    para.setParentReport(mReport);
                                   // Example: a member parameter with mapping DEPT is linked to
                                   // set parameter DEPT if one exists. The first member parameter
                                   // mapped to DEPT is linked back and DEPT is added to
                                   // displayParameters; later ones find a non-empty list, so DEPT
                                   // is neither added twice nor linked back to them. An unknown
                                   // mapping leaves the parameter unlinked.
                                   if(mapping != null && mapping.length() > 0 ){
                                     Parameter mappingParameter = getMappedParameter(mapping);
                                     if(mappingParameter != null){
                                     // Only the definition is flagged; a parameter without a
                                     // definition is still linked.
                                     if(para.getParameterDefinition() != null)
                                       para.getParameterDefinition().setAsReportMappedParameter();
                                     para.addMappedParameters(mappingParameter);
                                     if(mappingParameter.getMappedParameters() == null || mappingParameter.getMappedParameters().size() == 0){
                                        mappingParameter.addMappedParameters(para);
                                        displayParameters.add(mappingParameter);
                                     }
                                     }
                                    }
                                  // Added whether or not its mapping resolved.
                                  mReport.addParameter(para);
                                 }
                               }
                              }
                            }
                          }
                        }
                      }
                    }
                 }                        
          }
          else if(REPORT_SET_PARAMETERS.equalsIgnoreCase(((XMLElement)memberNode).getTagName())){
              // already handled by parseReportSetParameters
          }
          else if (BOOK_BINDER.equalsIgnoreCase(((XMLElement)memberNode).getTagName())){
              bookbinder = memberNode;
          }
          else if (POST_PROCESS.equalsIgnoreCase(((XMLElement)memberNode).getTagName())){
                String value =((XMLElement)memberNode).getChildNodes().item(0).getNodeValue();
                // The value is kept only when it is exactly P; otherwise getPostProcess keeps
                // returning null.
                if(value != null && value.equals("P")){
                  postProcessAPI = value;
               }               
         }
        }
      }
    }
   }
  }
  
  public boolean mergeOutputs(){
    return mergeoutputs;
  }
  
  public boolean runInParallel(){
   return runParallel ;
  }
  
  public Node getBookBindingNode(){
    return bookbinder;
  }
  
  public String getReportSetTitle(){
    return reportSetTitle;
  }
  
  public String getPostProcess(){
    return postProcessAPI;
  }
  
  /**
   * Holds only set parameters that some member parameter mapped to; unmapped ones are not
   * returned.
   */
  public Vector getReportSetCommonParameters(){
    return displayParameters;
  }
  
  /**
   * Linear scan returning the first definition whose name equals id ignoring case; null for a
   * missing report or an empty id.
   */
  private ParameterDefinition getParameterDefintion(Report report, String id){
     if(report != null && id != null && id.length() >0 ){
     ParameterDefinition[] parameters =  report.getReportContext().getParameterDefinitions();
     for(int i =0; i<parameters.length;i++){
        ParameterDefinition p = parameters[i];
          if(p.getName().equalsIgnoreCase(id)){
             return p;
          }
        }
     }
     return null;
  }
  
  /**
   * Returns the first report-set parameter whose id equals the mapping ignoring case, or null; ids
   * are not checked for duplicates, so an earlier one shadows later ones.
   */
  private Parameter getMappedParameter(String id){
   if(reportSetParameters != null){
      for(int i=0;i<reportSetParameters.size();i++){
         Parameter p = (Parameter)reportSetParameters.get(i);
        if(p.getId().equalsIgnoreCase(id))
           return p;
      }
   }
   return null;
  }
  
  /**
   * First pass: only reportSetParameters elements are read, each element child becoming a
   * Parameter with id, default value, label and display; several such sections are appended
   * together.
   */
  private void parseReportSetParameters(Element elem)
  throws CreateException {
   try
   {
     NodeList memberList = ((Node) elem).getChildNodes();
     if (memberList != null)
      {
       for (int k = 0; k < memberList.getLength(); k++)
       {
        if (memberList.item(k) != null)
        {
          Node memberNode = memberList.item(k);
          if(memberNode.getNodeType() == Node.ELEMENT_NODE){
             if(REPORT_SET_PARAMETERS.equalsIgnoreCase(((XMLElement)memberNode).getTagName())){
               NodeList pList = memberNode.getChildNodes();
                 if(pList !=null){
                  for(int j =0; j< pList.getLength();j++){
                    Node pNode = pList.item(j);
                    if(pNode.getNodeType() == Node.ELEMENT_NODE){
                       XMLElement pe = (XMLElement)pNode;
                       String id = pe.getAttribute(ID);
                       Parameter para = new Parameter(id);
                       para.setDefaultValue(pe.getAttribute(DEFAULT_VALUE));
                       para.setLabel(pe.getAttribute(LABEL));
                       para.setDisplay(pe.getAttribute(DISPLAY));
                       reportSetParameters.addElement(para);
                   }
                 }
                }
             }
          }
        }
       }
    }
   } catch (Exception e)
   {
      // Any error here, including a cast or DOM failure, surfaces as CreateException and aborts
      // the load.
      throw new CreateException(e);
   } 
  }  
}
