/*
 * Turns a report definition into a report document with the ".xdo" extension. The source is either
 * an XML export or an RDF file, which is first converted by running the rwconverter tool under the
 * given home directory. generate() drives the whole path: it settles the source file and output
 * folder, optionally runs AppsParamMigration, and has DataTemplateGenerator and
 * RTFTemplateGenerator write the data template, layout, log and list-of-values files. It then
 * parses the data template, builds a skeleton report DOM and splices text into the printed
 * skeleton by string search. All setters must run before generate(), in the order main uses.
 */
package oracle.xdo.rdfparser;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Hashtable;
import java.util.StringTokenizer;

import oracle.xdo.common.log.Logger;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLNode;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

/**
 * Main class to generate XDO file
 */

public class BIPReportGenerator
{  
  
  /**
   * Parsed data template written by DataTemplateGenerator; generate() sets it before
   * writeXDOReport, and both createRootElement and getXDOFile read it.
   */
  private XMLDocument templateDocument;
  
  /**
   * Skeleton report DOM, created fresh on each createRootElement call and printed to text in
   * getXDOFile.
   */
  private XMLDocument xdoDocument;
  private static final String xsdns = "http://www.w3.org/2001/XMLSchema";
  
  /**
   * Both are looked up in templateDocument; parameterNode stays null when the data template has no
   * parameters element.
   */
  private Element templateRootNode = null;
  private Element parameterNode = null;
  
  /**
   * Copies the static default when the object is built, so changing defaultDataSourceRef
   * afterwards does not affect an existing generator. The value ends up on the report root, on the
   * spliced data template or sql element, and on every list-of-values sql element.
   */
  private String dsRef = defaultDataSourceRef;
  private String rtfTemplate = "Default";
  private String desc = "";
  private String title = "";
  private static final String DATA_SET_SQL = "SQL";
  private static final String DATA_SET_DATA_TEMPLATE = "DATA_TEMPLATE";
  /**
   * Decides how getXDOFile cuts the data template text: "SQL" in any case keeps only the CDATA
   * block, and any other value keeps the whole dataTemplate element.
   */
  private String dataSourceType = DATA_SET_DATA_TEMPLATE;
  /**
   * Output folder. setOutputDirectory gives it a trailing separator, generate() appends the report
   * name, and generateDataTemplate then replaces it with the directory DataTemplateGenerator
   * reports.
   */
  private String fileAbsPath = null;
  private String rtfFile = null;
  private String logFile = null;
  private String fileSeperator = System.getProperty("file.separator");
  /**
   * Output paths from DataTemplateGenerator; this class reads the "DATATEMPLATE" and "LOV" keys.
   */
  private Hashtable dataTemplateoutFiles = null;
  private String reportName = null;
  private String reportOutput = null;
  private String sourceFileName = null;
  private String rdfFileName = null;
  private String orclHome = null;
  /**
   * lovDocument is parsed once per object. lovNode is the value-sets element at lovStringNode, and
   * lovTable maps parameter names to value set ids.
   */
  private XMLDocument lovDocument = null;
  private Element lovNode = null;
  private String lovString = "";
  private Hashtable lovTable = null;
  private String lovStringNode =null;

  
  private String dbUrl = null;
  private String username = null;
  private String pwd = null;
  private String exeName = null;
  private String applicationId = null;
  private String resp = null;
  /**
   * Becomes "Y" only through initAppsParamMigration with complete connection arguments; otherwise
   * it stays "N".
   */
  private String appsParamMigrationFlag = "N";
  /**
   * Parameter text returned by AppsParamMigration and passed to DataTemplateGenerator; it stays
   * null when migration is off or fails.
   */
  private String appsConcParams = null;
  
  private boolean m_debugFlag = false;
  private String templateType="rtf";
  
  /**
   * Public and mutable; it is read only when an instance is created.
   */
  public static String defaultDataSourceRef = "demo";
  /**
   * Constructor
   */
  public BIPReportGenerator()
  {   
    super();
  }
  
  /**
   * Set source xml file path 
   * @param reportFile
   */
  public void setXMLReport(final String reportFile){    
    this.sourceFileName=reportFile;    
  }
  
  /**
   * Set source rdf file path
   * @param reportFile
   */
  public void setRDFReport(final String reportFile){      
     this.rdfFileName= reportFile;      
  }

  /**
   * Set XDO layoutTemplate Type  
   * @param layoutType
   */
  public void setLayoutTemplateType(final String layoutType){      
     this.templateType= layoutType;      
  }
  
  /**
   * Adds a trailing separator so rdf2xml can append "bin" directly. A null argument throws here.
   */
  public void setOracleHomePath(final String oracleHome){
      orclHome =oracleHome;  
      if (!orclHome.endsWith(fileSeperator))
        orclHome += fileSeperator;      
  }
  
  /**
   * Generates the data template and layout at once but writes no report file. The substring starts
   * at the last separator itself, so "/r/emp.xml" gives reportName "/emp", with the separator
   * kept. Any failure is logged, not thrown.
   */
  public BIPReportGenerator(final String fileName){
    super();  
    try{        
      //generate the data template file, .rtf (template for layout), lov file...
      reportName = fileName.substring(fileName.lastIndexOf(fileSeperator),fileName.lastIndexOf("."));
      lovStringNode = "/listOfValues/reports/"+reportName+"/valueSets";
       generateDataTemplate(fileName);
       generateLayoutTemplate(fileName);
    }catch (Exception e){
      Logger.log(e);
    } 
}
  
  /**
   * Sets data source reference for generate XDO
   * @param dataSourceRef
   */
  public void setDataSourceRef(final String dataSourceRef)
  {
    dsRef = dataSourceRef;
  }
  
  /**
   * @param description
   */
  public void setDescription(final String description)
  {
    desc = description;
  }

    /**
     * Adds a trailing separator when missing, so "/out" becomes "/out/".
     */
    public void setOutputDirectory(String outputDirectory) {
        this.fileAbsPath = outputDirectory;
      if (!fileAbsPath.endsWith(fileSeperator))
        fileAbsPath += fileSeperator;
    }
  
  /**
   * create XML basic structure
   */
  private void createRootElement() {
    // Requires templateDocument to be parsed already; if it is not, the null dereference is caught
    // and logged. The result is a report root holding, in order, title, description, properties,
    // dataModel, parameters and templates. The dataSet holds an empty placeHolder element that
    // getXDOFile later replaces textually with the data template.
    try {       
      
      Logger.log("XDK : " + DOMParser.getReleaseVersion(),1);
      
        
      templateRootNode = (Element)(templateDocument.selectSingleNode("/dataTemplate"));      
      parameterNode = (Element)(templateDocument.selectSingleNode("/dataTemplate/parameters"));

         
      xdoDocument = new XMLDocument();     
      Element root = xdoDocument.createElement("report");      
      root.setAttribute("xmlns", "http://xmlns.oracle.com/oxp/xmlp");
      root.setAttribute("defaultDataSourceRef", dsRef);
      root.setAttribute("version", "1.1");      
      xdoDocument.setEncoding("UTF-8");
      xdoDocument.setVersion("1.0");
     
      // title
      Element reportTitle = xdoDocument.createElement("title");
      Text titleNode = (Text) xdoDocument.createTextNode("");
      titleNode.setData(title);
      reportTitle.appendChild(titleNode);
      root.appendChild(reportTitle);
      
      // description
      Element description = xdoDocument.createElement("description");
      Text textNode = (Text) xdoDocument.createTextNode("");
      textNode.setData(desc);
      description.appendChild(textNode);
      root.appendChild(description);
      
      // properties
      Element properties = xdoDocument.createElement("properties");
      root.appendChild(properties);
      
      // dataModel
      Element dataModel = xdoDocument.createElement("dataModel");
      dataModel.removeAttribute("xmlns");
      dataModel.setAttribute("defaultDataSet", "main-query");
      Element dataSet = xdoDocument.createElement("dataSet");
      dataSet.setAttribute("id", "main-query");
      Element placeHolder = xdoDocument.createElement("placeHolder");
      dataSet.appendChild(placeHolder);
      dataModel.appendChild(dataSet);
      root.appendChild(dataModel);     

	
      // templates
      templateRootNode.getAttribute("name");
      Element templates = xdoDocument.createElement("templates");
      
      // With "both", two entries are written: reportName.xpt labelled "Default" and reportName.rtf
      // labelled "Untitled". With "rtf", one entry lists its output formats with html as the
      // default. Any other type, such as "xpt", gives one bare entry with url reportName.xpt. The
      // templates default attribute points at the "Default" label.
      if(templateType.equalsIgnoreCase("both")){
          Element template = xdoDocument.createElement("template");
	      template.setAttribute("label", "Default");	      
	      template.setAttribute("url", reportName+".xpt");
	      template.setAttribute("type", "xpt");
	      templates.appendChild(template);
	      
	      template = xdoDocument.createElement("template");
	      template.setAttribute("label", "Untitled");	      
	      template.setAttribute("url", reportName+".rtf");
	      template.setAttribute("type", "rtf");
	      templates.appendChild(template);
      }else if(templateType.equalsIgnoreCase("rtf")){
        Element template = xdoDocument.createElement("template");
        template.setAttribute("label", "Default");
        template.setAttribute("type", templateType);
        template.setAttribute("url", reportName+"."+templateType);
        template.setAttribute("outputFormat", "html,pdf,rtf,excel,xml");
        template.setAttribute("defaultFormat", "html");
        templates.appendChild(template);
      }else{
    	Element template = xdoDocument.createElement("template");
        template.setAttribute("label", "Default");
        template.setAttribute("type", templateType);
        template.setAttribute("url", reportName+"."+templateType);
        templates.appendChild(template);
      }
      templates.setAttribute("default", "Default");
     
      // Called before templates is appended, so parameters comes right after dataModel in the
      // document.
      addParameters(root);
      
      root.appendChild(templates);
      xdoDocument.appendChild(root);    
      
      // Also echoes the skeleton to standard output.
      System.out.println(xdoDocument.getText());    
    } catch (Exception e) {
      Logger.log(e);
    }
  }
  
  /**
   * The program's command line entry point: it reads flags case-insensitively, checks the required
   * ones and drives one generator. A flag given without a value makes args[++i] throw, which
   * prints the usage text and ends the run. Unknown arguments are ignored.
   */
  public static void main (String[] args) throws Exception
  {
    String xmlreport = null;
    String target = null;
    String orclHome = null;
    String rdfreport = null;
    String dbUrl = null;
    String userName = null;
    String pwd = null;
    String exeName = null;
    String appsId = null;
    String appsParamMigrationFlag = "N";
    boolean debug = false;
    
    for (int i = 0; i < args.length; i++){       
      
      try{
        if ("-debug".equalsIgnoreCase(args[i])){
          debug = true;
          
        }else if ("-xmlreport".equalsIgnoreCase(args[i])){
          xmlreport = args[++i];
          
        }else if ("-rdfreport".equalsIgnoreCase(args[i])){
          rdfreport = args[++i];
          
        }else if ("-oraclehome".equalsIgnoreCase(args[i])){
          orclHome = args[++i];
          
        }else if ("-outputdir".equalsIgnoreCase(args[i])){
          target = args[++i];
        }
        // This second chain is a separate if, so after a first-chain flag consumes its value, that
        // value is also tested against these flags.
        if    ("-appsParamMigrationFlag".equalsIgnoreCase(args[i])){
          appsParamMigrationFlag = args[++i];
          
        }else  if ("-dbUrl".equalsIgnoreCase(args[i])){
          dbUrl = args[++i];
          
        }else if ("-username".equalsIgnoreCase(args[i])){
          userName = args[++i];
          
        }else if ("-pwd".equalsIgnoreCase(args[i])){
          pwd = args[++i];
          
        }else if ("-exeName".equalsIgnoreCase(args[i])){
          exeName = args[++i];
          
        }else if ("-applicationId".equalsIgnoreCase(args[i])){
          appsId = args[++i];
        }
      }catch(Exception exc){
        Logger.log("usage : java ...BIPReportGenerator [-debug] -[rdfreport/xmlreport] sourceFile -oraclehome oracleHomePath -outputdir outputDirectory -appsParamMigrationFlag flag -dbUrl DBurl -username username -pwd password -exeName  ExecutableName -applicationId  application",5);
        
        return;
      }      
    }
    
    if(appsParamMigrationFlag == null){
      appsParamMigrationFlag = "N";
    }
	
	String fileSeperator = System.getProperty("file.separator");
	
    // When no executable name or application id is given, the source file's base name is used,
    // e.g. "/r/emp.rdf" gives "emp".
    if(exeName == null && appsId == null && rdfreport !=null){
      exeName = rdfreport.substring(rdfreport.lastIndexOf(fileSeperator)+1,rdfreport.lastIndexOf("."));      
    }else if(exeName == null && appsId == null && xmlreport !=null){
      exeName = xmlreport.substring(xmlreport.lastIndexOf(fileSeperator)+1,xmlreport.lastIndexOf("."));     
    }
      
    // Stops with usage when there is no source, no output directory, an RDF source without an
    // Oracle home, or migration "Y" without URL, user, password and either executable name or
    // application id.
    if((rdfreport == null && xmlreport ==null) || target == null ||  ( rdfreport !=null && orclHome == null) || (appsParamMigrationFlag !=null && appsParamMigrationFlag.equals("Y") && (dbUrl == null || userName == null || pwd == null ||   (exeName ==null && appsId==null)))){
      Logger.log("usage : java ...BIPReportGenerator [-debug] -[rdfreport/xmlreport] sourceFile -oraclehome oracleHomePath -outputdir outputDirectory -appsParamMigrationFlag flag -dbUrl DBurl -username username -pwd password -exeName  ExecutableName -applicationId  application",5);
      
      return;
    }
    
    // Debug, source, output directory and migration settings are all set before generate(), which
    // reads them.
    BIPReportGenerator xdoReport = new BIPReportGenerator();     
    
    xdoReport.enableDebug(debug);
    
    // An XML source wins over an RDF source; the Oracle home is only passed for RDF.
    if (xmlreport != null){
      xdoReport.setXMLReport(xmlreport);
    }else  {
      xdoReport.setRDFReport(rdfreport);
      xdoReport.setOracleHomePath(orclHome);
    }
    
    xdoReport.setOutputDirectory(target);
    
    xdoReport.initAppsParamMigration(appsParamMigrationFlag,dbUrl,userName,pwd,exeName,appsId);   
    xdoReport.generate();     
  }
   
  
  public void enableDebug(boolean debug){
    this.m_debugFlag = debug;
  }
    
  /**
   * For "Y" in any case, all three connection values plus an executable name or application id are
   * required, or an exception is thrown. Any other flag, including null, sets "N" and leaves the
   * connection fields untouched.
   */
  public void initAppsParamMigration(final String appsParamMigrationFlag, final String dbUrl, final String userName, final String pwd, final String exeName, final String appsId) throws Exception{
    if(appsParamMigrationFlag != null && appsParamMigrationFlag.equalsIgnoreCase("Y")){
      if(dbUrl != null && userName != null && pwd != null && (exeName != null || appsId !=null)){
        this.appsParamMigrationFlag = "Y";
        this.dbUrl = dbUrl;
        this.exeName = exeName;
        this.username = userName;
        this.pwd = pwd;
        this.applicationId = appsId;
      }else{
        throw new Exception("Invalid arguments for parameter migration script");
      }
    }else{
      this.appsParamMigrationFlag = "N";
    }
  }
  
  public String getConcProgParams(){
    return appsConcParams;
  }
  
  /**
   * Runs the full pipeline and writes reportName.xdo; see the overview for the order. Debug mode
   * lowers the Logger level to 1 before anything is logged.
   */
  public void generate() throws Exception{
    if (m_debugFlag){
      Logger.setLevel(1);
    }

    // RDF conversion runs only when no XML source was set and an Oracle home exists.
    if(sourceFileName == null && rdfFileName != null && orclHome !=null){
      sourceFileName = rdf2xml();
    
      if(sourceFileName == null)
        Logger.log("invald or null source file...",4);
    }
      
       //generate the data template file, .rtf (template for layout), lov file...
      reportName = sourceFileName.substring(sourceFileName.lastIndexOf(fileSeperator)+1,sourceFileName.lastIndexOf("."));
      // reportName is the base name between the last separator and the last dot. Without an output
      // directory, the folder of the source file is used.
      if(fileAbsPath == null || fileAbsPath.length() == 0){
        File file = new File(sourceFileName);
        fileAbsPath = file.getAbsoluteFile().getParent() + fileSeperator;
      } 
        
      // mkdir returns false when the folder already exists or cannot be made. Only in the first
      // two cases is the report name appended, and no trailing separator is added.
      if(new File(fileAbsPath+reportName).mkdir()){
        fileAbsPath = fileAbsPath + reportName;
      }else if (new File(fileAbsPath+reportName).exists()){
        fileAbsPath = fileAbsPath + reportName;
      }
      
        // Runs before generateDataTemplate because that call takes appsConcParams. Errors are
        // logged and leave appsConcParams null.
        if(appsParamMigrationFlag.equalsIgnoreCase("Y")){
          AppsParamMigration appsParamMigration = new AppsParamMigration();
           try{
             appsParamMigration.initializeAppsContext(dbUrl,username,pwd);
             appsParamMigration.setOutputDirectory(fileAbsPath);
             if(exeName == null)
               appsParamMigration.setExeName(reportName);
             else
               appsParamMigration.setExeName(exeName);
             appsConcParams = appsParamMigration.generate();
          }catch(Exception e){
            Logger.log(e);      
      
          }
        }
        // XPath of this report's value sets in the list-of-values file, e.g.
        // "/listOfValues/reports/emp/valueSets".
        lovStringNode = "/listOfValues/reports/"+reportName+"/valueSets";
        generateDataTemplate(sourceFileName);
        generateLayoutTemplate(sourceFileName);
      
       //create the XDO file
       
       reportOutput = fileAbsPath + reportName + ".xdo";
       String dataTemplate = (String) dataTemplateoutFiles.get("DATATEMPLATE");
       
       File file = new File(reportOutput);
       FileInputStream input = null;   
    
       // CDATA is kept so that getXDOFile can find the "<![CDATA[" block in SQL mode. On failure
       // templateDocument keeps its previous value.
       try { 
         DOMParser parser = new DOMParser();
         parser.retainCDATASection(true);
         input = new FileInputStream(dataTemplate);
         parser.parse(input);
         templateDocument = parser.getDocument();
         input.close();
      } catch (Exception e) {
        Logger.log(e);
      } finally {
          if (input != null)
        	  input.close();
      }
      
      // The output file is created before the content is built, so a failed build can leave it
      // empty; the stream is closed in finally.
      OutputStream outStream = null;
      try {
        outStream = new FileOutputStream(file);       
        writeXDOReport(outStream);
      } finally {
          if (outStream != null)
          outStream.close();
      }
  }
  
  /**
   * Builds the skeleton first, because getXDOFile prints xdoDocument. Closing the writer also
   * closes outStream, which generate closes again.
   */
  private void writeXDOReport(OutputStream outStream) throws Exception{
    
    createRootElement();
    
    try{
      BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(outStream, "UTF-8"), 1024000);
      writer.write(getXDOFile());
      writer.close();
    }catch (Exception ex){
      Logger.log(ex);
    } 
  }
  
  /**
   * Prints both documents to text and splices them together by searching for markers; any
   * exception is logged and null is returned.
   */
  private String  getXDOFile(){
    try{
      StringWriter sw = new StringWriter();
      PrintWriter pw = new PrintWriter(sw);
      templateDocument.print(pw);
      pw.close();
      pw.flush();
      
      StringWriter xdoSw = new StringWriter();
      PrintWriter xdoPw = new PrintWriter(xdoSw);
      xdoDocument.print(xdoPw);
      xdoPw.close();
      xdoPw.flush();
      
      
      // get the dataTemplate string part
      String dtString = sw.toString();  
      int startIndex = 0;
      int endIndex = 0;
      
      if(dataSourceType.equalsIgnoreCase(DATA_SET_SQL)){
        //Remove all the tag except @CDATA [ ] to have dataTemplate inside sql tag of DataModel section
        dtString = "<sql>"+dtString.substring(dtString.indexOf("<![CDATA["), dtString.indexOf("]]>")+3)+"</sql>";
        dtString = dtString.substring(0,4) +" dataSourceRef="+"\""+this.dsRef+"\" "+dtString.substring(4);
      } else{
       // Cuts from "<dataTemplate" through one character after "</dataTemplate", which is the
       // closing ">". Thirteen is the length of "<dataTemplate", and substring(14) drops the next
       // character, usually the space before the first attribute. So <dataTemplate name="x">
       // becomes <dataTemplate dataSourceRef="demo" name="x">.
       dtString =dtString.substring(dtString.indexOf("<dataTemplate"), dtString.indexOf("</dataTemplate")+"</dataTemplate".length()+1);
       dtString = dtString.substring(0,13) +" dataSourceRef="+"\""+this.dsRef+"\" "+dtString.substring(14);
      }
        
      // concatenate the xdo file, add dataTemplate into it
      String xdoTempReport = xdoSw.toString();      
      // Everything from "<placeHolder/>" up to "</dataSet" is dropped and replaced by the data
      // template and one input element per parameter. trim only touches the end of the document.
      startIndex  = xdoTempReport.indexOf("<placeHolder/>");
      endIndex = xdoTempReport.indexOf("</dataSet");
             
      String xdoFile = xdoTempReport.substring(0, startIndex)+dtString+addInputElement()+ xdoTempReport.substring(endIndex).trim();
      // Returns an empty string when no value sets exist for this report.
      String lovString = addListOfValues();
      
       // insert the list of values right after the dataModel section
      startIndex  = xdoFile.lastIndexOf("</dataModel>");   
      endIndex = xdoFile.lastIndexOf("<parameters");  
      // Splits right after the 12-character closing tag "</dataModel>" (the printed document need
      // not have a line break there). The list of values therefore sits between the data model and
      // the parameters element.
      xdoFile = xdoFile.substring(0, startIndex+12)+"\n"+lovString+"\n"+xdoFile.substring(startIndex+12);  
            
     // Removes the empty namespace declarations that replace() accepts, such as those followed by
     // a space.
     xdoFile = replace(xdoFile,"xmlns=\"\"","");
      
      return xdoFile;
    }catch (Exception ex){       
      Logger.log(ex);
    }    
      
    return null;
  }
  
  /**
   * Parses the list-of-values file only while lovDocument is null, so a failed parse is tried
   * again on the next call. lovNode stays null if the XPath matches nothing. An exception from
   * close is ignored.
   */
  private void parseLovDocument(){    
    if(lovDocument == null){
        String lovFile = (String)dataTemplateoutFiles.get("LOV"); 
        FileInputStream fis = null;
	    try{ 
		    DOMParser parser = new DOMParser();
	        parser.retainCDATASection(true);
	        fis = new FileInputStream(lovFile);
	        parser.parse(fis);
	        lovDocument = parser.getDocument();
		    lovNode = (Element)(lovDocument.selectSingleNode(lovStringNode));
	    }catch (Exception e){
	    	Logger.log(e);
	    }finally{
	    	 if (fis != null)
	    	    	
					try {
						fis.close();
					} catch (IOException e) {						
					}
	    }
     
    } 
  }
  
  /**
   * Points every sql element under this report's value sets at dsRef, then prints the node. It
   * keeps the text from "<valueSets" to the last "</valueSets>" and puts the closing tag on its
   * own line. A sql element without a dataSourceRef attribute throws, which is logged and returns
   * "".
   */
  private String addListOfValues(){
    parseLovDocument();
    
    if(lovNode !=null){
      try{
        XMLNode lovXmlNode = (XMLNode)(lovDocument.selectSingleNode(lovStringNode));
        
        NodeList list = ((Element)lovXmlNode).getElementsByTagName("sql");
        if(list != null && list.getLength() >0){            
            for(int i=0;i<list.getLength();i++){
              Node node = list.item(i);
              node.getAttributes().getNamedItem("dataSourceRef").setNodeValue(dsRef);
            }   
        }        
        
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        lovXmlNode.print(pw);
        pw.close();
        pw.flush();
        
        
        lovString = sw.toString();       
        
        lovString = lovString.substring(lovString.indexOf("<valueSets"),lovString.lastIndexOf("</valueSets>"))+"\n"+"</valueSets>";
         
      }catch (Exception e){
        Logger.log(e);
        return "";
      }
    }     
    
    if(lovNode != null)
    return lovString;
    else
    return "";
  }
  
  /**
   * Fills lovTable from the valueSet children and returns true once at least one was read. If
   * paramName is empty, the name is the id minus its last four characters in upper case, so
   * "deptno_lov" gives "DEPTNO". An id shorter than four characters throws, which is logged. A
   * repeated name keeps the last id.
   */
  private boolean populateLovHash(){
      lovTable = new Hashtable();
      Element lovs = null;
      XMLNode child = null;
      NodeList children = null;
      int numchd = 0;
      String tag = null;
      String param = "";
      boolean flag = false;
      
      try{
    	lovs = (Element)(lovDocument.selectSingleNode(lovStringNode));
        // Counts every child node, text and whitespace included; text children fail the "valueSet"
        // test because GetNodeText returns their content.
        numchd = GetNodeNumChildren((XMLNode)lovs);
        //no lov found should be valid.
        if (numchd == 0)
          return flag;
        children = lovs.getChildNodes();
        for(int i=0; i<numchd;i++){
          child = (XMLNode)(children.item(i));
          tag = GetNodeText(child);
          if(tag.equalsIgnoreCase("valueSet")){
              String id = ((Element)child).getAttribute("id");
              param=null;
              param = ((Element)child).getAttribute("paramName");
              if(param == null || param.equals("")){
                param = id.substring(0,id.length()-4).toUpperCase();
              }
              lovTable.put(param,id);
              flag = true;
          }
        }    	 
      }catch (Exception e){
      	 Logger.log(e);
      }    
      return flag;
  }
  
  /**
   * Always appends a parameters element, empty when the data template has none. Each data template
   * parameter becomes a parameter with id, defaultValue and dataType, plus a select bound to its
   * value set when lovTable has its upper-cased name, or an input otherwise.
   */
  private void addParameters(Element root){        
    Element parameters = null;
    Element para = null;
    Element select = null;      
    XMLNode child = null;
    NodeList children = null;
    int numchd = 0;
    String tag = null;
    String dataType = null;
    String desc = null;
      
    parameters = xdoDocument.createElement("parameters");
    parameters.removeAttribute("xmlns");
    
    root.appendChild(parameters);
    
    boolean lovFlag = false;
    
    if(parameterNode == null) 
      return;
     
    parseLovDocument();
    if(lovNode !=null && !lovNode.equals(""))
      lovFlag = populateLovHash();
      
      
    String name = null;
    String lovName = null;
    numchd = GetNodeNumChildren((XMLNode)parameterNode);
    
    if (numchd == 0)
      return;
   
    children = parameterNode.getChildNodes();
    
    for(int i=0; i<numchd;i++){
      
      child = (XMLNode)(children.item(i));
      tag = GetNodeText(child);
      
      if(tag.equalsIgnoreCase("parameter")){ 
      
        para = xdoDocument.createElement("parameter");                                    
        name = ((Element)child).getAttribute("name");
              
        para.setAttribute("id",name);
        para.setAttribute("defaultValue",((Element)child).getAttribute("defaultValue"));             
        
        dataType = ((Element)child).getAttribute("dataType");
        
        // Maps character, number and date to XML Schema types; any other value is copied as is,
        // and an absent attribute gives "".
        if("character".equalsIgnoreCase(dataType)){
          dataType="xsd:string";         
        }else if("number".equalsIgnoreCase(dataType)){
          dataType="xsd:integer";          
        }else if("date".equalsIgnoreCase(dataType)){
          dataType="xsd:date";          
        }
        
        para.setAttribute("dataType",dataType);
        
        select = null; 
        
        if(lovFlag){
        	lovName = (String) lovTable.get(name.toUpperCase());
          if(lovName != null && !lovName.equals("")){
            select = xdoDocument.createElement("select");            
            select.setAttribute("valueSet",lovName);
            select.setAttribute("multiple","false");
            select.setAttribute("all","false");  
          }else{
            select = xdoDocument.createElement("input");
          }
        }else{
          select = xdoDocument.createElement("input");
        }
              
        desc = ((Element)child).getAttribute("description");
         if(desc == null || desc.length() == 0){
          desc = name;
        }           
        
        select.setAttribute("label",name);
        
        para.appendChild(select); 
        
        parameters.appendChild(para);        
      
      }
    }
  }
  
  /**
   * Produces text such as <input id="P1" value="${P1}"/>, one line per parameter, for splicing
   * after the data template. It returns "" when there are no parameters.
   */
  private String addInputElement(){    
    StringBuffer input = new StringBuffer();      
    input.append("\n");
    int numchd = 0;
    String tag = null;
    
    XMLNode child = null;
    NodeList children = null;
    
    if(parameterNode == null)
      return ""; 
    numchd = GetNodeNumChildren((XMLNode)parameterNode);
    
    // no parameter in data Template. 
    if (numchd == 0)
      return""; 
    children = parameterNode.getChildNodes();
    for(int i=0; i<numchd;i++){
      child = (XMLNode)(children.item(i));
      tag = GetNodeText(child);
      if(tag.equalsIgnoreCase("parameter")){
          String name = ((Element)child).getAttribute("name");
          input.append("<input id=\""+name+"\" value=\"${"+name+"}\"/>\n");
      } 
    }  
    
    return input.toString();
  }
  
  /**
   * Returns the number of child nodes of any kind for an element, and 0 for other node types.
   * Callers use it as the loop bound over getChildNodes().
   */
  private static int GetNodeNumChildren(XMLNode n)
  {
    int num = 0;
    if (n.getNodeType() == Node.ELEMENT_NODE)
    {
      Element e = (Element)n;
      if (n.hasChildNodes())
      {
        NodeList nl = e.getChildNodes();
        num = nl.getLength();
      }
    }
    return num;
  }
  
  /**
   * Returns the tag name of an element, the content of a text or CDATA node, and "" for null or
   * any other node type, so comments and whitespace never match tag names.
   */
  private static String GetNodeText(XMLNode n)
  {
    String strRet = "";
    if(n != null){
        switch (n.getNodeType())
          {
          case Node.ELEMENT_NODE:
            Element e = (Element)n;
            strRet = e.getTagName();
            break;
          case Node.CDATA_SECTION_NODE:
          case Node.TEXT_NODE:
            strRet = n.getNodeValue();
            break;
          }
    }
    return strRet;
  }
  
  /**
   * "SQL" in any case selects the CDATA-only splice in getXDOFile; anything else splices the whole
   * dataTemplate element.
   */
  protected void setDataSetType(String dataSetType){        
    this.dataSourceType = dataSetType;
  } 
    
    /**
     * Sets the report title
     * @param reportTitle
     */
  public void setReportTitle(String reportTitle) {
      this.title = reportTitle;
  }
  
  /**
   * Replaces a match only when the character after it, once trimmed, is a comma, semicolon,
   * bracket, closing parenthesis, apostrophe, whitespace or the end of the string. Otherwise the
   * match is kept. For example, "a xmlns=\"\" b" loses the match, while "xmlns=\"\">" stays. A
   * null replacement inserts the text "null".
   */
  protected static String replace(String str, String searchString, String replacementString)
  {
    if ((str == null) || (searchString == null)) {
      return str;
    }

    if (replacementString == null) {
      replacementString = "null";
    }
    String nextChar="";

    int start = 0;
    int end = str.indexOf(searchString, start);

    if (end == -1) {
      return str;
    }

    StringBuffer sb = new StringBuffer();
    while (end != -1){
    	if(str.length() > end+searchString.length())
    		nextChar = str.substring(end+searchString.length(), searchString.length()+end+1);
    	else
    		nextChar ="";
    	nextChar = nextChar.trim();
      	if(nextChar.equals(",") || nextChar.equals(";") || nextChar.equals(")") || nextChar.equals("]") || nextChar.equals("[") || nextChar.length()==0 || nextChar.equals("'")){
      		sb.append(str.substring(start, end)).append(replacementString);
      	}else{
      		sb.append(str.substring(start,end)).append(searchString);
      	}
      start = end + searchString.length();
      end = str.indexOf(searchString, start);
    }
    sb.append(str.substring(start));

    return sb.toString();
  }
  
  /**
   * Returns s unchanged when it contains none of the five characters, and "" for null.
   */
  protected static String escapeText(String s)
  {
    if (s == null) return "";
    if ((s.indexOf("<") == -1) && (s.indexOf(">") == -1) && (s.indexOf("&") == -1) && (s.indexOf("\"") == -1) && (s.indexOf("'") == -1)) return s;
    return escapeText2(s);
  }

  private static String escapeText2(String s)
  {
    if (s == null) return "";
    StringBuffer sb = new StringBuffer();
    // With delimiters returned as tokens, each special character arrives alone and is replaced.
    // Other runs of text are copied through, so "a<b" becomes "a&lt;b".
    StringTokenizer st = new StringTokenizer(s, "<>&\"'", true);
    while (st.hasMoreTokens()) {
      String token = st.nextToken();
      switch (token.charAt(0)) { case '"':
        sb.append("&quot;"); break;
      case '&':
        sb.append("&amp;"); break;
      case '\'':
        sb.append("&apos;"); break;
      case '<':
        sb.append("&lt;"); break;
      case '>':
        sb.append("&gt;"); break;
      default:
        sb.append(token); }
    }
    return sb.toString();
  }
  
  /**
   * Hands DataTemplateGenerator the current output folder and concurrent parameters, then takes
   * back its output map and folder. A failure is only logged, leaving dataTemplateoutFiles as
   * before.
   */
  private void generateDataTemplate(final String fileName){
    try{
      DataTemplateGenerator r = new DataTemplateGenerator(fileName,fileAbsPath,appsConcParams);   
      dataTemplateoutFiles = r.getOutputs();
      fileAbsPath = r.getOutputDirectory();
      Logger.log("DataTemplate generation completed....",1);
	}catch (Exception e){
	  	 Logger.log(e);	
	}
  }
  
  /**
   * With an output folder, the layout and log files go there, e.g. "/out/emp/" and "emp" give
   * "/out/emp/emp.rtf". Without one, the source extension is swapped, so "/r/emp.xml" gives
   * "/r/emp.rtf".
   */
  private void generateLayoutTemplate(final String fileName) throws Exception{
    if(fileAbsPath == null || fileAbsPath.length()==0){
      rtfFile = fileName.substring(0,fileName.lastIndexOf("."))+".rtf";
      logFile = fileName.substring(0,fileName.lastIndexOf("."))+".log"; 
    }else{
      rtfFile = fileAbsPath+reportName+".rtf";
      logFile = fileAbsPath+reportName+".log";      
    }
    
    RTFTemplateGenerator templateGenerator = new RTFTemplateGenerator(fileName,rtfFile);
    templateGenerator.createDocument();
    templateGenerator.saveLogFile(logFile);
    Logger.log("File "+rtfFile +", "+logFile+" has been generated successfuly...",1);
	
  } 	
    
  /**
   * Runs rwconverter from the home's bin folder in batch mode, writing XML beside the RDF file and
   * sharing this process's console, and waits for it to end. The returned path is computed before
   * the tool runs, so it does not depend on the tool's outcome.
   */
  private String rdf2xml(){

     String xmlFile =null;

    try{
     xmlFile = rdfFileName.substring(0, rdfFileName.lastIndexOf("."))+".xml";

      String[] rwcmd = {orclHome+"bin"+fileSeperator+"rwconverter", "BATCH=YES", "SOURCE="+rdfFileName, "DEST="+xmlFile, "DTYPE=XMLFILE", "OVERWRITE=YES"};

      Process process = null;               
     
      process = new ProcessBuilder(rwcmd).inheritIO().start();
      process.waitFor();
      
    }catch(Exception e){
      Logger.log(e);
    }		
      return xmlFile;
   
  }
  
}
