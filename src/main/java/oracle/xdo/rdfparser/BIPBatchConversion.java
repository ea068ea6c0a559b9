/*
 * Converts every report in a source directory through BIPReportGenerator, with one folder per
 * report under the target directory. When an Oracle home is set, each RDF file is first turned
 * into XML by running rwconverter; without one, the XML files in the source directory are used
 * directly. The setters normalize the paths and must run before generate, because the file filter
 * and the file paths read them. initAppsParamMigration optionally turns on parameter migration,
 * whose database settings are passed to each report's generator. main wires all of this from
 * command-line flags.
 */
package oracle.xdo.rdfparser;

import java.io.File;
import java.io.FilenameFilter;

import oracle.xdo.common.log.Logger;

public class BIPBatchConversion {
    private String sourceDir=null;
    private String targetDir=null;
    private String orclHome=null;
    private String fileSeperator=System.getProperty("file.separator");
    private String rwcmd=null;

    private String dbUrl = null;
    private String username = null;
    private String pwd = null;
    private String exeName = null;
    private String applicationId = null;
    private String resp = null;
    /**
     * Y or N; only initAppsParamMigration changes it, and it sets Y only after its argument checks
     * pass.
     */
    private String appsParamMigrationFlag = "N";

    public BIPBatchConversion() {
    }

    /**
     * Adds a trailing separator so file names can be appended directly; a null argument throws
     * NullPointerException.
     */
    public void setSourceDirectory(String source){
        this.sourceDir=source;
        if (!sourceDir.endsWith(fileSeperator)) {
            sourceDir = sourceDir + fileSeperator;
        }
    }

    public void setTargetDirectory(String target){
        this.targetDir=target;
        if (!targetDir.endsWith(fileSeperator)) {
            targetDir = targetDir + fileSeperator;
        }
    }
    /**
     * An empty or null home is stored as null, which switches generate to XML input.
     */
    public void setOracleHomePath(String oracleHome){
        this.orclHome = oracleHome;
        if (orclHome != null && orclHome.length()!=0) {
            if (!orclHome.endsWith(fileSeperator)) {
                orclHome = orclHome + fileSeperator;    
            }
        }else{
            orclHome = null;            
        }
    }    
    
    public void generate()throws Exception{
              
        // Reads orclHome when dir.list runs: RDF files in any case when a home is set, XML files
        // when it is not.
        FilenameFilter filter = 
            new FilenameFilter() {
                public boolean accept(File dir, String name) {
                    if(orclHome != null){
                        if(!name.toUpperCase().endsWith("RDF")){
                            return false;
                        }else{
                            return true;                        
                        }
                    }else{
                        if(!name.toUpperCase().endsWith("XML")){
                            return false;
                        }else{
                            return true;                                            
                        }
                    }
                }
            };
            
        
        File dir = new File(sourceDir);
             
        String[] files = dir.list(filter); 
        if (files == null){
            throw new Exception("invaid/empty source directory..");   
        }
        
        for(int i=0; i<files.length; i++) {
           try{
              String fileName = files[i];
              // The report name is the file name up to its last dot, so gl.rdf gives gl and the
              // folder targetDir/gl.
              String reportName=fileName.substring(0,fileName.lastIndexOf("."));
              File reportDir=new File(targetDir + reportName);
              reportDir.mkdir();            
                
              String rdfFilename= sourceDir+fileName;
              String xmlFileName = reportDir.getAbsolutePath()+fileSeperator+reportName+".xml";
              if(orclHome != null){
                Process process=null;
                String[] rwcmdArgs = {orclHome+"bin"+fileSeperator+"rwconverter", "BATCH=YES",
                                      "SOURCE="+rdfFilename, "DEST="+xmlFileName,
                                      "DTYPE=XMLFILE", "OVERWRITE=YES"};
                // Any XML left by an earlier run is deleted first, so the existence check after
                // waitFor reflects only this run.
                new File(xmlFileName).delete();
                // The child process shares this JVM's standard input, output and error.
                process = new ProcessBuilder(rwcmdArgs).inheritIO().start();

                try{
                    File file = new File(xmlFileName);
                    process.waitFor();
                    // When no XML was produced, the file is logged and skipped; an exception from
                    // waitFor is only logged and processing goes on.
                    if (!file.exists()){
                        Logger.log("rwconverter did not produce "+xmlFileName, 5);
                        continue;
                    }

                }catch(Exception e){
                    Logger.log(e);                
                }                                        
            }else{
                xmlFileName = sourceDir + fileName; 
            }
            BIPReportGenerator xdoReport = new BIPReportGenerator();
            xdoReport.setXMLReport(xmlFileName);
            xdoReport.setDataSourceRef("default");
            xdoReport.setOutputDirectory(targetDir);
            // This class only ever sets exeName to null, so each report's executable name is its
            // report name.
            String reportExeName = exeName;
            if (reportExeName == null || reportExeName.equals("")) {
            reportExeName = reportName;
            }
            // Passes the migration flag and settings for every report; with flag N the generator
            // receives whatever connection fields are stored, null unless set earlier.
            xdoReport.initAppsParamMigration(appsParamMigrationFlag, dbUrl, username, pwd, 
                                             reportExeName, applicationId);
            xdoReport.generate();            
            
            }catch(Exception e){ // for the other exceptions continue execution 

                // A failure on one report is logged and the loop moves on to the next.
                Logger.log(e);                
            }    
        }
    }
    
    private void generateRDF2XML(String fileName, String reportName){
              String rdfFilename= sourceDir+fileName;
              String xmlFileName = targetDir+reportName+fileSeperator+reportName+".xml";

    }
    
    /**
     * With flag Y, it requires dbUrl, userName and pwd, and outside BATCH mode also an application
     * id, because exeName is null. A failed check throws and leaves the previous state untouched.
     * Any other flag value, including null, sets N and keeps the stored settings.
     */
    public void initAppsParamMigration(String appsParamMigrationFlag, String dbUrl, String userName, String pwd, 
                                       String appsId, String mode)throws Exception{

        if(appsParamMigrationFlag != null && appsParamMigrationFlag.equalsIgnoreCase("Y")){
                            //Validating the start
        if(dbUrl == null || userName == null ||pwd == null || 
        ((!mode.equals("BATCH") && exeName == null)&& appsId == null)){
        throw new Exception( "Invalid arguments for parameter migration script");        
        }
        //Validating the end
            this.appsParamMigrationFlag = "Y";
            
            this.dbUrl = dbUrl; 
            this.exeName = null; // Reset the executable Name for each call        
            this.username = userName; 
            this.pwd = pwd;
            this.applicationId = appsId;
        }else{
            this.appsParamMigrationFlag = "N";
        }

    }

    public static void main(String[] args){
        String source = null;
        String target = null;
        // Defaults to an empty string, which setOracleHomePath turns into null, so without
        // -oraclehome only XML files are processed.
        String oraclehome= "";
        String dbUrl = null;
        String userName = null;
        String pwd = null;
        String exeName = null;
        String appsId = null;
       String appsParamMigrationFlag = "N";
       
        // Each argument is tested against both option chains. A value-taking flag at the end
        // throws ArrayIndexOutOfBoundsException, which logs the usage and stops.
        for (int i = 0; i < args.length; i++) {
            try {
                    if ("-debug".equalsIgnoreCase(args[i])) {
                        Logger.setLevel(1);
                    }  else if ("-source".equalsIgnoreCase(args[i])) {
                        source= args[++i];
                    }  else if ("-target".equalsIgnoreCase(args[i])) {
                        target= args[++i];
                    }  else if ("-oraclehome".equalsIgnoreCase(args[i])) {
                        oraclehome= args[++i];
                    }
                    
                    
                if ("-appsParamMigrationFlag".equalsIgnoreCase(args[i])) {
                    appsParamMigrationFlag = args[++i];
                } else if ("-dbUrl".equalsIgnoreCase(args[i])) {
                    dbUrl= args[++i];
                }
                else if ("-username".equalsIgnoreCase(args[i])) {
                    userName = args[++i];
                } else if ("-pwd".equalsIgnoreCase(args[i])) {
                    pwd = args[++i];
                } else if ("-applicationId".equalsIgnoreCase(args[i])) {
                    appsId = args[++i];
                }
                    
            } catch (Exception exc) {
                Logger.log("usage : java ...BIPBatchConversion [-debug] -source SourceDirectory -target TargetDirectory -oraclehome OracleHomePath -appsParamMigrationFlag flag -dbUrl DBurl -username username -pwd password -applicationId  application",
                      5);

                return;                    
            }    
        }
        if(appsParamMigrationFlag == null){
            appsParamMigrationFlag ="N";  
        }
        
        // && binds tighter than ||, so source and target are always required, and the three
        // connection values only when the flag is exactly Y.
        if(source ==null || target==null  || (appsParamMigrationFlag.equals("Y")) && 
        (!(dbUrl != null && userName != null && pwd != null))) {

            Logger.log("usage : java ...BIPBatchConversion [-debug] -source SourceDirectory -target TargetDirectory -oraclehome OracleHomePath -appsParamMigrationFlag flag -dbUrl DBurl -username username -pwd password -applicationId  application",
                       5);
            return;
    
        }
        try{
            BIPBatchConversion conversion = new BIPBatchConversion();
            conversion.setSourceDirectory(source);
            conversion.setOracleHomePath(oraclehome);
            conversion.setTargetDirectory(target);            
            // This test ignores case, unlike the check above, so a lowercase y skips that check
            // but is still validated by initAppsParamMigration.
            if(appsParamMigrationFlag.equalsIgnoreCase("Y")){
                conversion.initAppsParamMigration(appsParamMigrationFlag, dbUrl, userName, pwd,
                                                  appsId, "BATCH");}
            conversion.generate();    
   
        }catch(Exception e){
            Logger.log(e);
        }
    }
}
