/*
 * Checks data model (.xdm) files so that every element with a function attribute refers to an
 * element that exists in the data structure. Elements whose reference cannot be resolved are
 * removed, and the value and dataType attributes of the rest are rewritten. A run starts either
 * from the command line (main, executeCommandLine, validateInputs) or from the setters followed by
 * process or validateAndGenerateDM. Each path opens a temporary log file in the log directory,
 * walks the source with processDirectory and releases the log in resetLog. For each file, process
 * clears the per-file fields, parseDataModel loads the DOM and finds the output node,
 * outputNodeParser and groupParser index the DATA-STRUCTURE elements by name, and
 * validateElementReference repairs references against that index. When generation is on, a file is
 * normally first copied into the target directory and the copy is the one parsed and overwritten.
 */
package oracle.xdo.dataengine.util.migration;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;
import java.util.logging.Handler;
import java.util.logging.Logger;

import oracle.core.ojdl.ODL11Formatter;
import oracle.core.ojdl.logging.ODLFormatter;
import oracle.core.ojdl.logging.ODLHandler;
import oracle.xdo.XDOException;
import oracle.xdo.common.log.XDOLogImpl;
import oracle.xdo.common.tmp.TmpFile;
import oracle.xdo.dataengine.util.ParserUtil;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.NSResolver;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The input to the utility is a directory name containing the XDM files.
 * This utility traverses thru the xdm file (s) and validates the element references.
 * It will remove the element if the reference is not valid.
 * It can accept the inputs either as directory with list of xdm files or a single xdm file.
 * If the data model is changed and generation is enabled, the corrected xdm file is
 * written in the target directory with the same name.
 * To execute as command line utility using the following commands
 * oracle.xdo.dataengine.util.migration.ValidateElementRef -sourceDir /home/tmp/in -targetDir /home/tmp/out  -logDir /home/tmp/log -generateDM true
 * In the above example 'in' - contains data model files, the modified data models are kept in 'out' directory.
 *                      'log' contains the log file messages written while processing.
 */
public class ValidateElementRef {
    /**
     * Output element of the document being processed, located by parseDataModel;
     * validateElementReference builds its name index from below this node, and init sets it back
     * to null for each file.
     */
    private Element _outputNode = null;
    /**
     * Set when the document has no output node, which makes parseDataModel skip validation and
     * writing for that file; init clears it so one skipped file does not affect the next.
     */
    private boolean _skipFlag = false;
    private String _sourceFileName = null;
    /**
     * Path that writeToFile overwrites; createTargets rebuilds it from the parsed file's own
     * absolute path, so it names the file that was just read.
     */
    private String _targetFile = null;
    private XMLDocument _doc = null;
    /**
     * Text after the last dot of the parsed file's path, e.g. "xdm" for /out/a.xdm; writeToFile
     * only tests it for null.
     */
    private String _sourceFileExtn = null;
    /**
     * Read once from the JVM so path splitting in createTargets, processDirectory and MigFilter
     * uses the platform separator, a backslash on Windows.
     */
    private static String fileSeperator = System.getProperty("file.separator");
    private String _logDir = null;
    private String _targetDir = null;
    private String _sourceDir = null;
    /**
     * The "oracle.xdo" java.util.logging logger; initLog attaches m_oh to it and resetLog removes
     * it again.
     */
    private Logger m_ODL = null;
    private Handler m_oh = null;
    
    /**
     * Clears every per-file field before a file is parsed, because one instance handles all files
     * of a run; run settings such as m_generateDM and the directories are left as they are.
     */
    private void init() {

        _outputNode = null;
        _skipFlag = false;
        _sourceFileName = null;

        _targetFile = null;
        _doc = null;
        _sourceFileExtn = null;
        // Clearing this keeps the write decision in parseDataModel and the result of
        // isDataModelGenerated tied to the current file only.
        m_isDataModelHasChanged = false;

    }   
    
    /**
     * Logs a progress message at level 1, the level initLog sets on the shared logger, so these
     * lines reach the temp log file.
     */
    private void writeToLog(String msg)
    {   
        oracle.xdo.common.log.Logger.log(msg, 1);
    }
    
    /**
     * Becomes true once the current document has had an element removed or an attribute rewritten;
     * parseDataModel writes the file only when this and m_generateDM are both true.
     */
    private boolean m_isDataModelHasChanged = false;
    /**
     * Read only by setSourceDirectory: when true the source may be a single file, when false it
     * has to be an existing directory.
     */
    private boolean m_processModeSingleFile = true;
    /**
     * Set from the generateDM argument or generateDataModel; when false, files are validated and
     * logged where they are and no file is copied or written.
     */
    private boolean m_generateDM = false;

    private String  m_logFileName = null;
    /**
     * Stream that the XDOLogImpl writes through; resetLog flushes and closes it.
     */
    private OutputStream m_logOutputStream = null;

    /**
     * Creates a uniquely named mig-xdm-*.tmp file inside logDir and returns its canonical path,
     * also keeping it in m_logFileName; returns null when logDir is null or empty or when the file
     * cannot be created.
     */
    private String getTempFile(String logDir)
    {
        if(MigrationUtil.checkTargetExists(logDir) && !MigrationUtil.isDirectory(logDir)) 
            createDirectory(logDir);
        
        try 
        {      
           if(logDir !=null && logDir.length() > 0)
           {
               m_logFileName = TmpFile.createTmpFile("mig-xdm-", ".tmp", logDir).getCanonicalPath();
               return m_logFileName;
           }
        } catch (IOException ioEx) 
        {
            oracle.xdo.common.log.Logger.log(ioEx, 4);
            oracle.xdo.common.log.Logger.log("Exception encounter while getting tmp file ....", 4);
        }
        
        return null;
    }
    
    /**
     * Holds the temp log path only after initLog has run; before that it returns null.
     */
    public String getLogFileName(){
        return m_logFileName;
    }
    
    
    /**
     * Handles one .xdm file given as template: parse into _doc, find the output node, validate
     * references and write back when generation is on and something changed.
     */
    private void parseDataModel(String template) {
        DOMParser parser = null;
        FileInputStream input = null;
        _sourceFileName = template;
        try {
            writeToLog("Start of parseDataModel()");

            createTargets(new File(_sourceFileName));

            parser = new DOMParser();
            // Keeping CDATA sections means _doc.print in writeToFile writes them back as CDATA
            // rather than as escaped text.
            parser.retainCDATASection(true);  
            
            input = new FileInputStream(template);
            parser.parse(input);

            _doc = parser.getDocument();
            parser.reset();

           
            NSResolver nsr = DataModelUpgrade2.getNSResolver();
            // The XPath uses the xmlns prefix bound by DataModelUpgrade2's resolver, so only an
            // output element directly under the root dataModel element in that namespace is found.
            _outputNode = (XMLElement) _doc.selectSingleNode("/xmlns:dataModel/xmlns:output", nsr);
            if (_outputNode == null) 
            {
                writeToLog("No Outputnode found!!!!!!!!!!!");
                _skipFlag = true;
            }
             
            
            if (!_skipFlag) 
            {

                createTargets(new File(_sourceFileName));
                validateElementReference();

                // The file is written only when generation is on and at least one attribute was
                // rewritten or one element was removed.
                if (m_generateDM && m_isDataModelHasChanged) 
                {
                    writeToFile();
                }
            }
            
            // A skipped file logs neither this message nor any change.
            if (!_skipFlag && !m_isDataModelHasChanged) {
                writeToLog("The Datamodel is valid, No changes required.......");
            }
            writeToLog("End of parseDataModel()");
        } 
        catch (Exception e) {
            // Any parse, validation or write failure is logged here and reported as no change
            // through isDataModelGenerated; the exception does not reach processSingleFile.
            m_isDataModelHasChanged = false;
            oracle.xdo.common.log.Logger.log(e, 4);
        } 
        finally 
        {
            try 
            {
                if(input != null)
                   input.close();
            } catch (Exception ex) {
            }   
        }
    }

    public void createBackUp() {
        //TODO: No implementation

    }
    

    /**
     * Serialises the whole DOM as UTF-8 into _targetFile, replacing what that file held; any
     * failure is logged and rethrown as an IOException that carries only the message text.
     */
    private void writeToFile() throws IOException 
    {
        BufferedWriter out = null;
        FileOutputStream fout = null;
        OutputStreamWriter oswriter = null;
        try 
        {
            if (_sourceFileExtn != null) 
            {
                createBackUp();
            }

            fout = new FileOutputStream(_targetFile);
            oswriter = new OutputStreamWriter(fout,"UTF-8");
            out = new BufferedWriter(oswriter);
            _doc.print(out);
            
            writeToLog("Created File(s) 1: " + _targetFile);
        } 
        catch (IOException e) 
        {
            oracle.xdo.common.log.Logger.log("Exception:" + e, 4);
            throw new IOException(e + "");
        } 
        catch (Exception ex) 
        {
            oracle.xdo.common.log.Logger.log("Exception:" + ex, 4);
            throw new IOException(ex + "");
        } 
        finally 
        {   try
           { 
               // The BufferedWriter is closed first so its buffer is flushed through the
               // OutputStreamWriter into the still open FileOutputStream; its close also closes
               // the wrapped writer and stream, so the later calls matter only when an outer
               // object was never created.
               if(out !=null)
                   out.close();
           }   catch(IOException ioe){}
           
           try{
               if(fout !=null)
               fout.close();
           } catch(IOException ioe){}

           try{
               if(oswriter !=null)
           oswriter.close();
           }
           catch(IOException ioe){}
         
        }
    }

    /**
     * Collects the elements of the data structure, grouped by their group name
     * 
     * @param pElement
     * @param groupList
     * @throws XDOException 
     */
    private void outputNodeParser (XMLNode pElement, Vector groupList)  throws XDOException{
        String[] nodeList;

        // Only direct children of the output node are scanned; a child whose node text from
        // ParserUtil is nodeList and whose name attribute is DATA-STRUCTURE, in any case, has its
        // dataStructure children passed to groupParser with no parent group, so elements placed
        // directly under dataStructure are filed under REPORT.
        int            numchd   = ParserUtil.getNodeNumChildren(pElement);
        NodeList      children = pElement.getChildNodes();

      for(int i=0;i<numchd; i++)
      {
            XMLNode child = (XMLNode)children.item(i);
            String tag = ParserUtil.getNodeText(child);

            if(tag.equalsIgnoreCase("nodeList"))
            {
                Element el = (Element)child;
                nodeList = new String[2];
                nodeList[0] = el.getAttribute("name");
                nodeList[1] = el.getAttribute("select");

                if(nodeList[0].equalsIgnoreCase("DATA-STRUCTURE"))
                {
                    NodeList nl = el.getChildNodes();
                    for(int j=0; j<nl.getLength(); j++)
                    {
                        if(ParserUtil.getNodeText((XMLNode)nl.item(j)).equals("dataStructure"))
                        {
                            groupParser((XMLNode)nl.item(j), null, groupList);
                        }
                    }
                }
            }

        }
    }

    /**
     * Recursively indexes everything under parent. Each group child adds a new Hashtable to
     * groupList and is walked with its own name as the parent group. Each element child puts two
     * entries into the last Hashtable: the upper-cased NAME mapped to its group name, and the
     * upper-cased GROUP.NAME mapped to the Element itself.
     */
    private void groupParser(XMLNode parent, String ParentNodeName, Vector groupList) throws XDOException
    {
        int            numchd   = ParserUtil.getNodeNumChildren(parent);
        NodeList      children = parent.getChildNodes();

        for(int i=0;i<numchd; i++)
        {
            XMLNode child = (XMLNode)children.item(i);
            String tag = ParserUtil.getNodeText(child);

            if(tag.equalsIgnoreCase("group"))
            {
                Element el = (Element)child;
                String name = el.getAttribute("name");
                String parentGrpName = null;
                if(name != null && name.length() > 0 && !"dataStructure".equals(el.getNodeName()))
                {
                    parentGrpName = name;
                    groupList.add(new Hashtable());
                    groupParser(child, parentGrpName, groupList);
                }
                else
                {
                    parentGrpName = name;
                    groupList.add(new Hashtable());
                    groupParser(child, parentGrpName, groupList);
                }
            }
            else if(tag.equalsIgnoreCase("element"))
            {
                Element el = (Element)child;
                String name = el.getAttribute("name");
                // Covers an element met before any group, so the get on the last table below
                // always has a table to use.
                if(groupList.size() == 0 )
                    groupList.add(new Hashtable());
                // Example: element Salary in group G_EMP gives "SALARY" -> "G_EMP" and
                // "G_EMP.SALARY" -> the element; directly under dataStructure it gives "SALARY" ->
                // "REPORT" and "REPORT.SALARY". The String or Element value type is how
                // getGroupName and getValueElement tell the two kinds of key apart. Entries go to
                // the last table, which after a nested group is that group's table; since lookups
                // take the first table that matches, this decides which of two same-named elements
                // is found.
                if(ParentNodeName == null)
                {
                    ((Hashtable)groupList.get(groupList.size()-1)).put(name.toUpperCase(), "REPORT");
                    ((Hashtable)groupList.get(groupList.size()-1)).put(("REPORT." + name).toUpperCase(), el);
                }
                else
                {
                    ((Hashtable)groupList.get(groupList.size()-1)).put(name.toUpperCase(), ParentNodeName);
                    ((Hashtable)groupList.get(groupList.size()-1)).put((ParentNodeName + "." + name).toUpperCase(), el);
                }
            }

        }
    }


    /**
     * Refers only to the most recent file processed, since init clears the flag for each file and
     * a failure resets it.
     */
    public boolean isDataModelGenerated() {
        return m_isDataModelHasChanged;
    }

    /**
     * Returns the group name based on the element name
     *
     * @param name
     * @param v
     * @return
     */
    private String getGroupName(String name, Vector v){
        // Scans the tables in groupList order and returns the group name stored under the
        // upper-cased element name in the first table that has one, or "" when none does; the
        // stored group name keeps its original case.
        String grpName = "";
        Iterator it = v.iterator();
        while(it.hasNext()){
            Hashtable ht = (Hashtable)it.next();
            if(ht.containsKey(name.toUpperCase()) && ht.get(name.toUpperCase()) instanceof String)
            {
                grpName = (String)ht.get(name.toUpperCase());
                break;
            }
        }
        return grpName;
    }

    /**
     *
     *Returns the actual element node based on group name and element name
     * @param name
     * @param v
     * @return
     */
    private Element getValueElement(String name, Vector v){
        // Same scan as getGroupName but over the GROUP.NAME keys, so name must carry its group
        // prefix, e.g. "G_EMP.SALARY"; null means no such element is indexed.
        Element el = null;
        Iterator it = v.iterator();
        while(it.hasNext()){
            Hashtable ht = (Hashtable)it.next();
            if(ht.containsKey(name.toUpperCase()) && ht.get(name.toUpperCase()) instanceof Element)
            {
                el = (Element)ht.get(name.toUpperCase());
                break;
            }
        }
        return el;
    }

    /**
     * Derives _sourceFileExtn and _targetFile from the absolute path; the target is reassembled
     * from directory and file name, so for /out/sub/a.xdm it is /out/sub/a.xdm again and
     * writeToFile replaces the parsed file.
     */
    private void createTargets(File filename) 
    {
        String absPath = filename.getAbsolutePath();
        _sourceFileExtn = absPath.substring(absPath.lastIndexOf(".") + 1);
        String sourceName = absPath.substring(absPath.lastIndexOf(fileSeperator) + 1);
        // The -1 drops the separator that precedes the file name.
        String sourcedir = absPath.substring(0,absPath.lastIndexOf(sourceName)-1);
        _targetFile = sourcedir+fileSeperator+sourceName;
    }

   
 
    /**
     * init has to run before parsing so that no field from the previous file survives into this
     * one.
     */
    private void process(String source) {
    
        init();
        parseDataModel(source);
    }


    /**
     * Points both logging paths at one temp file in _logDir: the XDOLogImpl writes through
     * m_logOutputStream, and an ODLHandler with ODL11Formatter on the "oracle.xdo" logger writes
     * to the same path. Call it before any processing, and pair it with resetLog.
     */
    public void initLog(){
        oracle.xdo.common.log.Logger.init();
        XDOLogImpl xdolog = new XDOLogImpl();
        oracle.xdo.common.log.Logger.setLog(xdolog);
        
        
        m_ODL = Logger.getLogger("oracle.xdo");
        
       String logFileName = getTempFile(_logDir);
          
       m_oh   =   null;
        try {
            
            // When getTempFile returned null this constructor throws; the exception is only
            // printed and m_oh stays null.
            m_logOutputStream=  new FileOutputStream(logFileName); 
            xdolog.setDestination(m_logOutputStream);
            
            
            ODLFormatter mt = new ODLFormatter();
            mt.setIncludeMessageArguments(false);
            mt.setUseRealThreadId(false);
            mt.setUseThreadName(false);
            String s = "ODL-Text";
           
            
            m_oh = new ODLHandler(new ODL11Formatter(), logFileName,"UTF-8");
            m_ODL.addHandler(m_oh);
            oracle.xdo.common.log.Logger.setLevel(1);
            
            
        } 
        catch (Exception e) {
            e.printStackTrace();
        }
        
        
        
    }

    /**
     * Flushes and closes the log stream and the ODL handler, then detaches the handler from the
     * shared logger so a later initLog on this instance does not leave two handlers attached;
     * errors, including a null m_oh, are only printed.
     */
    public void resetLog(){
        try{
               //flush and close the log streams
               if(m_logOutputStream != null)
               {
                   m_logOutputStream.flush();
                   m_logOutputStream.close();
               }
        
               m_oh.flush();
               m_oh.close();
               m_ODL.removeHandler(m_oh);
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }

    
    /**
     * For a directory, each entry accepted by MigFilter is handled: subdirectories are recursed
     * into, with a matching subdirectory of targetDir created when generation is on, and each .xdm
     * file is either copied into the target and the copy processed, or processed where it is. A
     * plain file as sourceDir is handled the same way against the _targetDir field. Any exception
     * is rethrown as XDOException with only its message text.
     */
    public void processDirectory(String sourceDir, File targetDir) throws XDOException {
        
        try 
        {
              File f = new File(sourceDir);
              if(f.isDirectory()){
                  File[] files= f.listFiles(new MigFilter());
                   for(int i=0; i<files.length; i++) 
                   {  
                       // Reset for every entry so one subdirectory's target path does not carry
                       // over to the next sibling.
                       File targetdir = targetDir;
                       
                      if(files[i].isDirectory()){
                          if(m_generateDM){
                              // Last path segment of the subdirectory, e.g. /in/sales gives sales,
                              // so the mirror is targetDir/sales.
                              String target = files[i].getAbsolutePath().substring(files[i].getAbsolutePath().lastIndexOf(fileSeperator)+1);
                              targetdir = new File(targetdir.getAbsolutePath() +fileSeperator + target);
                              if(!targetdir.exists())
                              {
                                  targetdir.mkdirs();
                                  writeToLog("Directory not found:"+targetdir.getAbsolutePath() +", created the same");
                              }
                          }  
                          processDirectory(files[i].getAbsolutePath(), targetdir);
                      }
                      else
                      {
                         if(m_generateDM && (targetdir != null))
                         {     
                              String sourceFile = files[i].getAbsolutePath();
                              //create the same file name in the target directory. 
                              String targetFile = MigrationUtil.copySingleFile(files[i], targetdir.getAbsolutePath(), sourceFile.substring(sourceFile.lastIndexOf(fileSeperator) + 1));
                              
                              // Processing the copy's path makes createTargets aim _targetFile at
                              // the copy, so any rewrite lands in the target directory.
                              processSingleFile(targetFile);
                              
                         }
                         else{
                              processSingleFile(files[i].getAbsolutePath());      
                         }
                      }
                   }
         }
         else
        {
             // This branch uses the _targetDir field, not the targetDir parameter; when generation
             // is on but _targetDir is null, the file is processed where it is.
             if(m_generateDM && (_targetDir !=  null))
             {     
                  String sourceFile = f.getAbsolutePath();
                  //create the same file name in the target directory. 
                  String targetFile = MigrationUtil.copySingleFile(f, _targetDir, sourceFile.substring(sourceFile.lastIndexOf(fileSeperator) + 1));
                  processSingleFile(targetFile);
                  
             }
             else{
                processSingleFile(f.getAbsolutePath());  
             }
        }
    }
     catch (Exception e) {
         throw new XDOException(e + "");
     }
    }

    /**
     * Brackets the file's processing with start and end markers in the log; exceptions are logged
     * rather than thrown so one bad file does not stop the directory walk.
     */
    private void processSingleFile(String fileName){
        
        try  
        {
            writeToLog("Processing file.......:" + fileName);
            process(fileName);
            writeToLog("Processing completed.....");
            writeToLog(".............................................................................................");
        } catch (Exception e) {
            writeToLog("Exception:"+e);   
        } 
    }



    /**
     * Expects positional entries source, target, log and generate flag. Each directory must exist;
     * otherwise the usage text is logged and the method returns without throwing or processing
     * anything. It then runs a fresh instance in directory mode, and resetLog is always called.
     */
    public static void validateInputs(String[] args) throws XDOException {

          String tmp = "Please specify the source and log directory with absolute path...\n";

           tmp = tmp + "Example: oracle.xdo.dataengine.util.migration.ValidateElementRef -sourceDir \"/home/tmp/xdmdir\" -logDir \"/home/tmp/log\"";


          String sourceDir = args[0];

          File f = new File(sourceDir);

          if (!f.isDirectory()) 
          {   
              tmp = "Source directory not found..\n" + tmp;
              oracle.xdo.common.log.Logger.log(tmp, 4);
              return;
          }
          String targetDir = args[1];

          f = new File(targetDir);
          
          if (!f.isDirectory()) 
          {   
              tmp = "Target directory not found..\n" + tmp;
              oracle.xdo.common.log.Logger.log(tmp, 4);
              return;
          }
          String logDir = args[2];

          f = new File(logDir);
          
          if (!f.isDirectory()) 
          {   
              tmp = "Log directory not found..\n" + tmp;
              oracle.xdo.common.log.Logger.log(tmp, 4);
              return;
          }
          
   

          String generatedm = args[3];

          ValidateElementRef validateElementRef = new ValidateElementRef();
          try
          {
              validateElementRef._logDir = logDir;

              validateElementRef._targetDir = targetDir;
              validateElementRef._sourceDir = sourceDir;
              
              validateElementRef.m_processModeSingleFile = false;
              // Boolean.valueOf(String) yields true only for "true" in any case; any other text,
              // including null, gives false.
              validateElementRef.m_generateDM = Boolean.valueOf(generatedm);
              validateElementRef.initLog();
              validateElementRef.processDirectory(sourceDir, new File(validateElementRef._targetDir));
              
          } catch(Exception e)
          {
              e.printStackTrace();
          } 
          finally
          {
             validateElementRef.resetLog();
          }
        
    }

    /**
     * Only argument errors thrown by executeCommandLine are printed here; processing failures are
     * handled inside validateInputs.
     */
    public static void main(String[] args) {
        new ValidateElementRef();
        try 
        {
            // execute as command line.
            executeCommandLine(args);
        } 
        catch (XDOException e) {
            e.printStackTrace();
        }
      
    }

    /**
     * Creates the arguments for testing automation.
     * @param args
     * @return
     */    
    public static String[] createArguments(String[] args){
         // The array passed in is ignored; the result is a fixed set of flag and value pairs in a
         // form executeCommandLine accepts.
         args = new String[8];
         args[0] = "-sourceDir";
         args[1] = "C:\\migrationFrom";
         args[2] = "-logDir";
         args[3] = "C:\\migrationTo";
         args[4] = "-generateDM";
         args[5] = "true";
         args[6] = "-targetDir";
         args[7] = "C:\\migrationTo"; 
      
         return args;
    }

    /**
     * Execute as command arguments.
     * @param args
     * @throws XDOException
     */
    public static void executeCommandLine(String[] args) throws XDOException {

        String tmp = "";
        String usg = "Example: oracle.xdo.dataengine.util.migration.ValidateElementRef -sourceDir /home/tmp/in  -logDir /home/tmp/log ";

        boolean error = false;

        // At least four entries are needed, that is two flag and value pairs.
        if ((args.length < 4) || (args[0] == null)) {

            tmp = "Insufficient arguments.." + usg;

            MigrationUtil.writeToLog(tmp, 4);
            throw new XDOException(tmp);
        }
        String source = "";
        String target = "";
        String logDir = "";
        String generateFlag = "false";

        // Each recognised flag takes the next entry through ++i, so flags may come in any order; a
        // flag given as the last entry makes args[++i] throw ArrayIndexOutOfBoundsException.
        for (int i = 0; i < args.length; i++) {


            // An unrecognised entry sets error, which is noticed at the start of the next pass,
            // where usage is logged and the loop stops, or after the loop ends.
            if (error) {

                tmp = "Invalid arguments.." + usg;
                MigrationUtil.writeToLog(tmp, 4);
                break;
            }


            if (args[i].equals("-sourceDir")) {
                source = args[++i];
            } else if (args[i].equals("-targetDir")) {
                target = args[++i];
            } else if (args[i].equals("-logDir")) {
                logDir = args[++i];
            }else if (args[i].equals("-generateDM")) {
                generateFlag = args[++i];
            }  else {
                error = true;
            }

        }

        if (error) {
            throw new XDOException(tmp);
        }

        // Without -targetDir, output goes to the log directory.
        if (target.equals("")) {
            target = logDir;
        }

        String inputs = "Input arguments" + " sourceDir:" + source;
        inputs = inputs + ":target:" + target;
        inputs = inputs + ":logdirectory:" + logDir;

        System.out.println(inputs);

        // validateInputs reads these by position, so the order source, target, log, flag must be
        // kept.
        String[] sourceArgs = new String[4];

        sourceArgs[0] = source;
        sourceArgs[1] = target;
        sourceArgs[2] = logDir;
        sourceArgs[3] = generateFlag;

        validateInputs(sourceArgs);

    }


    /**
     * Only in directory mode must the path be a directory, so m_processModeSingleFile has to be
     * set before this call for a single .xdm file path to be accepted.
     */
    public void setSourceDirectory(String source) throws XDOException {
        File f = new File(source);
        if (!m_processModeSingleFile) {
            if (!f.isDirectory()) {

                String tmp = "Source directory not found.." + source;

                oracle.xdo.common.log.Logger.log(tmp, 4);
                throw new XDOException(tmp);
            }
        }
        _sourceDir = source;

    }


    /**
     * The directory must already exist; nothing is created here.
     */
    public void setTargetDirectory(String target) throws XDOException {

        File f = new File(target);
        if (!f.isDirectory()) {

            String tmp = "Target directory not found..:" + target;
            oracle.xdo.common.log.Logger.log(tmp, 4);
            throw new XDOException(tmp);
        }

        _targetDir = target;
    }


    public void setLogDirectory(String log) throws XDOException {

        File f = new File(log);
        if (!f.isDirectory()) {

            String tmp = "Log directory not found.." + log;

            oracle.xdo.common.log.Logger.log(tmp, 4);
            throw new XDOException(tmp);
        }

        _logDir = log;
    }

    public void generateDataModel(boolean flag) throws XDOException {
        m_generateDM = flag;
    }

    /**
     * Forces directory mode and delegates to process(false).
     */
    public void process() throws XDOException 
    {
        try 
        {
            m_processModeSingleFile = false;
            process(m_processModeSingleFile);
        }
        catch (Exception e) {
            throw new XDOException(e);
        }
    }

    /**
     * mode is stored but only affects later setSourceDirectory calls; _sourceDir and _targetDir
     * must already be set, since new File(null) throws and that failure would surface here as an
     * XDOException.
     */
    public void process(boolean mode) throws XDOException 
    {
        try
        {
            m_processModeSingleFile = mode;  
            initLog();
            processDirectory(_sourceDir, new File(_targetDir));
            
        } catch (Exception e) {
            throw new XDOException(e);
        }
        finally
        {
            // Runs on success and failure alike so the log stream and handler are always released.
            resetLog();  
        }
    }


    /**
     * Entry for one file: single-file mode is set before setSourceDirectory so a file path passes
     * its check, target and log directories must already exist, and generation is forced on so the
     * copy in targetDir is rewritten when anything changes.
     */
    public void validateAndGenerateDM(String sourcefile, String targetDir, String logDir) throws XDOException {
        m_processModeSingleFile = true;
        setSourceDirectory(sourcefile);
        setTargetDirectory(targetDir);
        setLogDirectory(logDir);
        generateDataModel(true);
        process(m_processModeSingleFile);

    }

    /**
     * mkdir creates only the last level of the path, so the parent must already exist; nothing
     * happens when the path is already there.
     */
    public static void createDirectory(String dname){
        
         if(!MigrationUtil.checkTargetExists(dname)) 
         {
             File sourceFile = new File(dname);
             sourceFile.mkdir();
         }
    
    }
    
    /**
     * Accepts every subdirectory, so processDirectory can recurse, and every file whose path text
     * after its last dot equals xdm in any case, e.g. a.XDM. Being an inner class, it is created
     * from within an instance, as processDirectory does.
     */
    public class MigFilter implements FileFilter
    {
       
        @Override
        public boolean accept(File pathname)
        {
            if(pathname.isDirectory())
               return true;
                
            String absPath = pathname.getAbsolutePath();
            String srcFileExtn = absPath.substring(absPath.lastIndexOf(".") + 1);            
            if(srcFileExtn.equalsIgnoreCase("xdm"))
                return true;
            else
                return false;
        }

    }


    /**
     * Builds the name index from _outputNode, then resolves the value reference of every indexed
     * element that has a non-empty function attribute. An unresolved reference removes the
     * element. CURRENCY_FORMAT loses its function and gets a ${...} value, count gets dataType
     * xsd:integer, and other functions get their value normalised to GROUP.NAME, or to NAME at
     * root level.
     */
    private void validateElementReference() throws XDOException {


        Vector groupList = new Vector();
        String valAtrrb;
        String valMsgAttrb;
        String valElmName; 
        String valElmGrpName;
        String elmGrpName;
        boolean isElementCorrected = false;
        boolean processFurther = true;
        int numchd   = ParserUtil.getNodeNumChildren((XMLNode)_outputNode);

        if(numchd > 0) // the output node has at least one child
        {
          outputNodeParser((XMLNode)_outputNode,groupList);     

          Enumeration keys; 
          for(Iterator it = groupList.iterator(); it.hasNext();)
          {        
             Hashtable elmHash = (Hashtable)it.next();
             // Only entries whose value is an Element are handled; the NAME to group-name entries
             // are skipped, so each element is met once per table that holds its qualified key.
             for(keys = elmHash.keys(); keys.hasMoreElements(); )
             {
                
               Object key = keys.nextElement();
               Object obj = elmHash.get(key);
               if(obj instanceof Element) 
               {
                 XMLElement  el = (XMLElement)obj; 
                 if(el.getTagName().equals("element") && ((el.getAttribute("function") != null) && (!el.getAttribute("function").equals("")))){
                      
                      isElementCorrected = false;
                      processFurther = true;
                      valAtrrb = el.getAttribute("value");
                      valMsgAttrb = el.getAttribute("value");

                      // The part after the first dot is kept when that dot is not at position 0,
                      // e.g. "G_EMP.SALARY" becomes "SALARY" and "SALARY" stays; the group is then
                      // looked up again in the index, so the prefix written in the value is
                      // replaced by the referenced element's indexed group.
                      if(valAtrrb.indexOf(".") > 0) 
                          valAtrrb = valAtrrb.substring(valAtrrb.indexOf(".") + 1);

                      valElmGrpName = getGroupName(valAtrrb, groupList);
                      if(valElmGrpName.equals("")) 
                      {
                          if(valAtrrb.indexOf(".") > 0) //group name and element name
                          valElmGrpName = getGroupName(valAtrrb,groupList);
                      }

                      Element valueElement = null;    
                      try
                      {    
                           // Example: "G_EMP" + "." + "SALARY"; when the name is not indexed the
                           // group is "" and the key becomes ".SALARY".
                           valueElement = getValueElement(valElmGrpName+"." + valAtrrb,groupList);

                           if(valueElement == null)
                           {     
                               //Reference to the element does not exist, hence remove the element
                               writeToLog("!!!! No Element reference found for value :" + valMsgAttrb +" so removing element, please recrate this: "+el.getAttribute("name") + " from UI...:" );
                               // Removing the node from the DOM leaves the index tables untouched,
                               // so iteration carries on; processFurther false then skips all
                               // repairs for this element.
                               el.getParentNode().removeChild(el);
                               m_isDataModelHasChanged = true;
                               processFurther = false;
                           }
                      } 
                      catch(Exception e)
                      {
                          writeToLog("No Element found for:" + valElmGrpName+"." + valAtrrb);
                          throw new XDOException(e);
                      }  

                       //get the element name, since the element Reference may contain full path depending on the value element
                           valElmName = "";
                         
                           if(processFurther )
                               valElmName = valueElement.getAttribute("name"); //This  variable  is used in the subsequent code.

                         

                                    //CURRENCY_FORMAT elements: drop the function and rewrite the value attribute as an expression
                           if(processFurther && el.getAttribute("function").equalsIgnoreCase("CURRENCY_FORMAT"))
                           { 
                            // After removal getAttribute("function") returns an empty string, so
                            // the count check does not match, and when isElementCorrected stays
                            // false the general repair block below also runs for this element.
                            el.removeAttribute("function");

                            // Example: value "G_EMP.SALARY" leaves valAtrrb "SALARY", which
                            // differs from "G_EMP.SALARY", so the value becomes "${G_EMP.SALARY}";
                            // for a root-level target the prefix is dropped, giving "${SALARY}".
                            if(valAtrrb != null && !valAtrrb.equals(valElmGrpName+"."+valElmName))
                               {      
                                  if(!valElmGrpName.equals("REPORT"))
                                  {
                                    el.setAttribute("value", "${"+valElmGrpName+"."+valElmName+"}");
                                    writeToLog("a: Element: " + el.getAttribute("name") + " Remove attribute CURRENCY_FORMAT and change attribute value " + valMsgAttrb + " to ${"+valElmGrpName+"."+valElmName+"}");
                                  }
                                  else
                                  {
                                    el.setAttribute("value", "${"+valElmName+"}");
                                    writeToLog("a1: Element: " + el.getAttribute("name") + " Remove attribute CURRENCY_FORMAT and change attribute value " + valMsgAttrb + " to ${"+valElmName+"}");
                                  }
                                  
                                  m_isDataModelHasChanged = true;
                                  isElementCorrected = true;
                               }
                          }
    
                          //COUNT elements must have an integer data type
                       if (processFurther && el.getAttribute("function").equalsIgnoreCase("count"))
                       {
                           // Any dataType text other than xsd:integer is replaced and counted as a
                           // change.
                           String datatype = el.getAttribute("dataType");
                           if(datatype != null && !datatype.equals("xsd:integer"))
                           {
                              el.setAttribute("dataType", "xsd:integer");
                              writeToLog("b: Element: " + el.getAttribute("name") + " Set attribute data type " + datatype + " to xsd:integer ");
                              m_isDataModelHasChanged = true;
                           }
                       }

                          //Correct the value attribute for all the functions except CURRENCY_FORMAT
                       if (processFurther && !isElementCorrected)
                       {
                         if(!el.getAttribute("function").equalsIgnoreCase("CURRENCY_FORMAT"))
                          {
                            // The function element's own group decides the form: both at root
                            // keeps a bare name, and a target inside a group uses GROUP.NAME; an
                            // element inside a group that refers to a root-level element matches
                            // no branch and keeps its value.
                            elmGrpName = getGroupName(el.getAttribute("name"), groupList);
                            // Example: TOTAL and CNT both at root with value "REPORT.CNT"; that
                            // differs from the name "CNT", so the value becomes "CNT".
                            if(elmGrpName.equals(valElmGrpName) && valElmGrpName.equals("REPORT"))
                               {
                                 //which implies that both are at the same level and at root level
                                 if(!valMsgAttrb.equals(valueElement.getAttribute("name")))
                                 {  
                                     el.setAttribute("value", valElmName);
                                     writeToLog("c: Element: " + el.getAttribute("name") + " change attribute value " + valMsgAttrb + " to " + valElmName);
                                     m_isDataModelHasChanged = true;
                                 }
                               }
                            else if(elmGrpName.equals(valElmGrpName) && !valElmGrpName.equals("REPORT"))
                           {
                              //if element and value element are at same level. or at group level
                              //Group name + element name
                              if(!valMsgAttrb.equals(valElmGrpName+"."+valElmName))
                               {  el.setAttribute("value", valElmGrpName+"."+valElmName);
                                  writeToLog("d: Element: " + el.getAttribute("name") + " change attribute value "+valMsgAttrb+" to " + valElmGrpName+ "." +valElmName);
                                  m_isDataModelHasChanged = true;
                               }
                            }
                             else if(!elmGrpName.equals(valElmGrpName) && !valElmGrpName.equals("REPORT"))
                           {
                              //if element and value element at different group level
                              if(!valMsgAttrb.equals(valElmGrpName+"."+valElmName))
                               { 
                                     // The rewrite uses the target's name attribute as stored, so
                                     // its case replaces whatever case the reference was written
                                     // in, e.g. "g_emp.salary" becomes "G_EMP.Salary" when those
                                     // are the stored names.
                                     el.setAttribute("value", valElmGrpName+"."+valElmName);
                                     writeToLog("e: Element: " + el.getAttribute("name") + " change attribute value "+valMsgAttrb+" to " + valElmGrpName+"."+valElmName);
                                     m_isDataModelHasChanged = true;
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
}
