/*
 * Converts every report definition file in a source directory in one batch run. generate lists the
 * files whose names end in rdf and makes a folder for each report under the target directory. It
 * then runs rwconverter from the Oracle home's bin folder to write that report as XML into the
 * folder, waits for it to finish, and passes the XML to BIPReportGenerator. The three setters must
 * run first, because generate only joins their paths by plain concatenation. A failure on one file
 * is logged and the loop moves on to the next; main reads -source, -target, -oraclehome and -debug
 * and drives the same steps.
 */
package oracle.xdo.rdfparser;

import java.io.File;
import java.io.FilenameFilter;

import oracle.xdo.common.log.Logger;

public class BIPBatchMigration {
    private String sourceDir = null;
    private String targetDir = null;
    private String orclHome  = null;
    /**
     * Separator of the running platform; each setter appends it to its path when missing, so later
     * code can build paths by plain concatenation.
     */
    private String fileSeperator = System.getProperty("file.separator");

    private String rwcmd = null;

    /**
     * Must get a non-null path before generate runs; for example, "/in" on a system using "/"
     * becomes "/in/".
     */
    public void setSourceDirectory(String source){
        sourceDir = source;
        if (! sourceDir.endsWith(fileSeperator)){
            sourceDir = sourceDir+ fileSeperator;
        }
    }

    public void setTargetDirectory(String target){
        targetDir = target;
        if (! targetDir.endsWith(fileSeperator)){
            targetDir = targetDir+ fileSeperator;
        }

    }

    public void setOracleHomePath(String oracleHome){
        orclHome = oracleHome;
        if (! orclHome.endsWith(fileSeperator)){
            orclHome = orclHome+fileSeperator;
        }
    }


    public void generate() throws Exception{
         FilenameFilter filter = new FilenameFilter(){
             public boolean accept( File dir, String name){
                 // Matches names ending in "rdf" in any case; the dot is not checked, so a name
                 // such as "xrdf" passes here and then fails at the substring call below.
                 if( !name.toUpperCase().endsWith("RDF")){
                      return false;
                  }
                 return true;
             }

         };

         File dir = new File(sourceDir);
         String[] files = dir.list(filter);
         // File.list returns null when the path is not a readable directory; an empty directory
         // gives an empty array, so the loop does nothing.
         if ( files == null){
            throw new Exception("invaid/empty source directory..");
         }
         for (int i=0; i<files.length; i++){
            try{
                String fileName    = files[i];
                // The report name is the file name without its last extension, so "emp.rdf" gives
                // "emp"; a name with no dot makes substring throw, and the outer catch logs that
                // before going on.
                String reportname  = fileName.substring(0, fileName.lastIndexOf("."));
                File   reportDir   = new File(targetDir+reportname);
                // The result of mkdir is ignored, so an existing folder with the report's name is
                // reused.
                reportDir.mkdir();
                 String rdfFilename = sourceDir + fileName;
                 String xmlFileName = reportDir.getAbsolutePath() + fileSeperator + reportname + ".xml";
                 // Example: orclHome "/ora/" and file "emp.rdf" give "/ora/bin/rwconverter
                 // BATCH=YES SOURCE=<source>emp.rdf DEST=<target>emp/emp.xml DTYPE=XMLFILE
                 // OVERWRITE=YES". The command is started from an argument array, so each path
                 // reaches rwconverter as one argument even if it has spaces.
                 Process process = null;

                            String[] rwargs = { orclHome + "bin" + fileSeperator + "rwconverter", "BATCH=YES",
                                "SOURCE=" + rdfFilename, "DEST=" + xmlFileName, "DTYPE=XMLFILE", "OVERWRITE=YES" };
                            // Output and error are merged and discarded, so the child process
                            // never blocks writing to a pipe that nothing reads.
                            process = new ProcessBuilder(rwargs).redirectErrorStream(true)
                                .redirectOutput(ProcessBuilder.Redirect.DISCARD).start();

                 try {
                    File file = new File( xmlFileName );
                    // BIPReportGenerator reads the XML, so it must not start before rwconverter
                    // has finished. The wait ends when rwconverter exits; if it fails or writes
                    // no file, the report is skipped.
                    if (process.waitFor() != 0 || !file.exists()) {
                        throw new Exception("rwconverter failed for " + rdfFilename);
                    }
                 }
                 catch(Exception e) {
                    Logger.log( e );
                    // continue skips only this file's report generation; the loop goes on with the
                    // next file.
                    continue;
                 }
                // The generator gets the XML path and targetDir; any exception from it is logged
                // by the outer catch and does not stop later files.
                BIPReportGenerator xdoReport =  new BIPReportGenerator();
                xdoReport.setXMLReport(xmlFileName);
                xdoReport.setDataSourceRef("default");
                xdoReport.setOutputDirectory(targetDir);
                xdoReport.generate();

            }
            catch(Exception e){
                Logger.log(e);
            }
         }




    }

    private void generateRDF2XML(String fileName, String reportName){
                 String rdfFilename = sourceDir + fileName;
                 String xmlFileName = targetDir + reportName + fileSeperator+reportName+".xml";

    }

    public static void main(String[] args) {
        String source     = null;
        String target     = null;
        String oraclehome = "";
        // Flags are matched ignoring case, and unknown arguments are ignored; a flag given last
        // with no value makes args[++i] throw, which prints the usage and ends the run.
        for( int i = 0; i < args.length; i++ )
        {
            try {
		if( "-debug".equalsIgnoreCase( args[i] ) )
			Logger.setLevel( 1 );
		else if( "-source".equalsIgnoreCase( args[i] ) )
			source = args[++i];
                else if( "-target".equalsIgnoreCase( args[i] ) )
                        target = args[++i];
                else if( "-oraclehome".equalsIgnoreCase( args[i] ) )
                        oraclehome = args[++i];
            }
            catch( Exception exc ) {
                Logger.log( "usage : java ...BIPBatchMigration [-debug] -source SourceDirectory -target TargetDirectory -oraclehome OracleHomePath", 5 );
                return;
            }
        } // end for
        // oraclehome starts as "", so leaving out -oraclehome passes this check, and the command
        // becomes the separator followed by bin, the separator and rwconverter.
        if( source == null || target == null || oraclehome == null) {
            Logger.log( "usage : java ...BIPBatchMigration [-debug] -source SourceDirectory -target TargetDirectory -oraclehome OracleHomePath", 5 );
            return;
        }

        try {
            BIPBatchMigration  migration = new BIPBatchMigration();
            // All three setters run before generate, which reads every field they set.
            migration.setSourceDirectory(source);
            migration.setOracleHomePath(oraclehome);
            migration.setTargetDirectory(target);
            migration.generate();
        }
        catch( Exception e ) {
            Logger.log( e );
        }
    }

}
