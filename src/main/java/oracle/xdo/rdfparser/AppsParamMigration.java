/*
 * Produces parameter XML for an executable name and/or an application id by querying the database
 * through ParamParser, and writes it to APPS_PARAMS.xml in an output directory. The setters store
 * the connection settings, executable name and application id. generate builds the ParamParser
 * query from those settings, and generateXML writes its result to disk. main reads the settings
 * from command-line flags, checks that the required ones are present and runs generateXML.
 */
package oracle.xdo.rdfparser;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import oracle.xdo.common.log.Logger;

public  class AppsParamMigration {
    /**
     * Cached absolute output directory: set by the first setOutputDirectory call and then reused
     * by every later call, whatever path that call passes.
     */
    private String fileAbsPath =null;
    private String dbUrl = null;
    private String username = null;
    private String pwd = null;
    private String exeName = null;
    private String applicationId = null;
    private String resp = null;
    private String outputDir = null;

    
    /**
     * Applies all settings in one call, clearing resp first.
     */
    private void migrateAppsParams(String dbUrl, String userName, String pwd, String exeName, String appsId, String outputDir)
    { 
    resp = null;
    initializeAppsContext(dbUrl, userName, pwd);
    //set exeName   
    setExeName(exeName);
    //set appsId
    setAppsId(appsId);

    //set output XML file destination / directory
    setOutputDirectory(outputDir);

    }

    public void initializeAppsContext(String dbUrl,
                              String username,
                              String pwd) {
    
    this.dbUrl = dbUrl;
    this.username = username;
    this.pwd = pwd;
    }
    public void setExeName(String exeName){
        this.exeName = exeName; 
    }
    public void setAppsId(String applicationId){
        this.applicationId = applicationId;
    }
    /**
     * The executable name is wrapped in single quotes before it goes into the where clause, while
     * the application id is passed as given. Either may be null, but not both, which throws.
     * Returns the string produced by CreateListOfValues("").
     */
    public String generate()throws Exception{
                
        ParamParser pp = new ParamParser();
        pp.initializeAppsContext(dbUrl, username, pwd);
        if (exeName != null && applicationId !=null) {
            pp.setWhereClause("'" + exeName + "'", applicationId);            
        } 
        else if (exeName != null && applicationId == null) {
            pp.setWhereClause("'" + exeName + "'",null);
            }
        else if (exeName == null && applicationId != null) {
                pp.setWhereClause(null, applicationId);                     
            }
         else
         {
             Logger.log("Invalid executable Name");
             throw new Exception( "Invalid executable Name");             
         }
        return (pp.CreateListOfValues(""));
    }
    /**
     * Keeps outputDir when it is non-null, unless it is an empty string while an executable name
     * is set; otherwise the executable name is used as the directory. Because setOutputDirectory
     * keeps its first path, a directory set earlier wins in both cases. FileWriter creates or
     * truncates the file before generate runs, so a failed query leaves an empty file and the
     * exception still propagates. I/O errors are only logged.
     */
    public void generateXML()throws Exception{

     if(outputDir != null && !(outputDir.equals("") && exeName != null) ){
        outputDir = setOutputDirectory(outputDir);
     }else{
        outputDir = setOutputDirectory(exeName);
     }
     String paramFileName = outputDir + "APPS_PARAMS.xml";
    
     BufferedWriter out = null;
     try {
         out = new BufferedWriter(new FileWriter(paramFileName));
         String output = generate();
         out.write(output);

    } catch (IOException e) {
        Logger.log(e);
    }
        finally{
            if(out!= null){
            out.close();
        }      
    }
 }
    /**
     * Resolves the argument to an absolute path only when nothing is cached yet, then adds a
     * trailing separator and stores the result as outputDir. For example, out resolved in working
     * directory /w gives /w/out/.
     */
    public String setOutputDirectory(String fileName){
        File rdfFileName = new File(fileName);
        if(fileAbsPath == null || fileAbsPath.length() ==0){
          fileAbsPath =  rdfFileName.getAbsolutePath();
        }
        String fileSeperator = System.getProperty("file.separator");
        if (!fileAbsPath.endsWith(fileSeperator)) {
                    fileAbsPath = fileAbsPath + fileSeperator;
            }
        this.outputDir = fileAbsPath;
        return fileAbsPath;
        }


   public static void main(String[] args) {
        String dbUrl = null;
        String userName = null;
        String pwd = null;
        String exeName = null;
        String appsId = null;  
        String outputDirectory = null;
       
               // Each flag that takes a value consumes the next argument. A flag at the end with
               // no value throws ArrayIndexOutOfBoundsException, which logs the usage and exits.
               // Unknown arguments are skipped.
               for (int i = 0; i < args.length; i++) {
                   try {
                       if ("-debug".equalsIgnoreCase(args[i])) {
                           Logger.setLevel(1);
                       } else if ("-dbUrl".equalsIgnoreCase(args[i])) {
                           dbUrl= args[++i];
                       }
                       else if ("-username".equalsIgnoreCase(args[i])) {
                           userName = args[++i];
                       } else if ("-pwd".equalsIgnoreCase(args[i])) {
                           pwd = args[++i];
                       } else if ("-outputdir".equalsIgnoreCase(args[i])) {
                           outputDirectory = args[++i];
                       }else if ("-exeName".equalsIgnoreCase(args[i])) {
                           exeName = args[++i];
                       }else if ("-applicationId".equalsIgnoreCase(args[i])) {
                           appsId = args[++i];
                       }
                           
                   }catch (Exception exc) {
                       Logger.log("usage : java ...AppsParamMigration [-debug] -dbUrl DBurl -username username -pwd password -exeName  ExecutableName -applicationId  application -oraclehome oracleHomePath -outputdir outputDirectory ",
                                  5);
                    
                       return;
                   }
               } 
  
        // The connection details and the output directory are required, plus at least one of
        // executable name and application id.
        if (dbUrl == null || userName == null ||pwd == null || outputDirectory == null || (exeName == null && appsId == null)) {
            Logger.log("usage : java ...AppsParamMigration [-debug] -dbUrl DBurl -username username -pwd password -exeName  ExecutableName -applicationId  application -oraclehome oracleHomePath -outputdir outputDirectory ",
                       5);
            return;
        }

       String report = "GLXCAR";
       AppsParamMigration appsParamMigration = new AppsParamMigration();
       appsParamMigration.initializeAppsContext(dbUrl, userName, pwd); 

       appsParamMigration.setExeName(exeName);
       appsParamMigration.setAppsId(appsId);
       appsParamMigration.setOutputDirectory(outputDirectory);
        
       
       
       try {
           appsParamMigration.generateXML();

       } catch (Exception e) {
           Logger.log(e);
       }       

       }
}
