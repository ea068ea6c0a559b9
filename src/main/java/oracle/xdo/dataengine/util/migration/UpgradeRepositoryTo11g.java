/*
 * Parses command-line options, checks that the source, log and target directories exist, and hands
 * the upgrade to either a RepositoryMigration or a BatchMigration worker. executeCommandLine must
 * run before process, because its call to validate fills the source, target, log, debug, recursion
 * and file-type fields that process copies onto the worker. A marker file named ".upgraded" in the
 * source directory makes process return without doing anything. Progress is reported through a
 * static target object and reflective method that all instances share and that setProgressObject
 * installs.
 */
package oracle.xdo.dataengine.util.migration;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import oracle.xdo.XDOException;
import oracle.xdo.common.log.Logger;

/**
 * <b>Purpose</b>
<ol>
<li>Upgrades a BI Publisher report repository or a set of data templates to 11g.</li>
</ol>
  <div>METHOD SUMMARY</div>
<br><b>executeCommandLine</b>
<pre>
public void executeCommandLine(String [] args);
</pre>
<br><b>process</b>
<pre>
public void process();
</pre>
<br><b>createSeperateFolders</b>
<pre>
public void createSeperateFolders(boolean flag); 
</pre>
<br><b>getCreateSeperateFolder</b>
<pre>
public boolean getCreateSeperateFolder(); 
</pre>
 */
public class UpgradeRepositoryTo11g
{
  /**
   * Marker name; process looks for sourceDir + file separator + ".upgraded" and skips the whole
   * upgrade when it exists.
   */
  public static final String UPGRADED ="."+"upgraded"  ;
  private boolean _batchProcess=false;
  private boolean _debugFlag=false;
  private String _sourceDir=null;
  private String _targetDir=null;
  private boolean _repositoryMigration=false;
  private String fileSeperator = System.getProperty("file.separator");
  private boolean _recursive=false;
  private String _fileTypeToProcess="ALL"; // ALL, XDO or XML
  public static final String XDO="XDO";
  public static final String XML="XML";
  public static final String ALL="ALL";
  private String _logDirectory=null;
  /**
   * Usage text appended to every argument and directory error message before it is logged and
   * thrown.
   */
  private String usg = 
    "oracle.xdo.dataengine.util.migration.UpgradeRepositoryTo11g"
    + " -s"
    + " /home/tmp/xdo/repository/Reports"
    + " -d"
    + " /home/tmp/xdo/repository"
    + " -l"
    + " /home/tmp/xdo/log"
    + " [-debug]"
    + " [-type dataTemplate]"; 
  /**
   * Shared by every instance; while progressMethod is null, increaseProgressCount does nothing.
   */
  private static Object progressObject=null;
  private static Method progressMethod=null;
  /**
   * Passed unchanged to whichever worker process creates.
   */
  private  boolean m_create_seperate_folders=false;

  public UpgradeRepositoryTo11g()
  {
      super();
  }

  public void executeCommandLine(String[] args) throws XDOException
  {
    String tmp="";
    boolean error=false;
    // Fewer than three arguments, or a null first argument, ends in an "Insufficient arguments"
    // XDOException.
    if (args.length>=3 && args[0]!=null)
    {
       String dbugFlag="N";
       String sourceFileType="ALL";//ALL,XDO,XML
       String sourceDir="";
       String targetDir="";
       String logDir="";
       // No option changes recursiveFlag, and only "-type dataTemplate" turns repositoryMigration
       // off, so a plain run is a repository migration.
       String recursiveFlag="Y";
       String repositoryMigration="Y";
       for(int i=0;i<args.length && !error;i++)
       {
         // Options that take a value read it with args[++i], which also makes the loop skip that
         // value.
         if (args[i].equals("-s"))
           sourceDir=args[++i];
         else if (args[i].equals("-d"))
           targetDir=args[++i];        
         else if (args[i].equals("-l"))
           logDir=args[++i];
         else if (args[i].equals("-debug"))
           dbugFlag="Y";
         else if (args[i].equals("-type"))
         {
           sourceFileType=args[++i];           
           // "dataTemplate" is the only accepted type, matched case-insensitively; it means an XML
           // batch run instead of a repository migration. Any other value stops the loop with an
           // error.
           if (sourceFileType.equalsIgnoreCase("dataTemplate"))
           {
              sourceFileType="XML";
              repositoryMigration="N";           
           }
           else
           {
             error=true;
             break;                
           }
         }
         else
           error=true;
       }// end of for loop
       if (error) // invalid arguments
       {
         tmp="Invalid arguments.." + usg;
         MigrationUtil.writeToLog(tmp,4);
         throw new XDOException(tmp);
       }
       String inputs="Input arguments: sourceDir:"+sourceDir+":targetDir:"+targetDir+":logdirectory:"+logDir;
       inputs+=" :recursiveFlag:"+recursiveFlag+" dbugFlag:"+dbugFlag+":sourceFileType:"+sourceFileType;
       MigrationUtil.writeToLog(inputs,1); 
       // The boolean result of validate is not used; a failed check shows up as an XDOException.
       validate(sourceDir,targetDir,logDir,dbugFlag,sourceFileType,
                recursiveFlag,repositoryMigration);
    }
    else // invalid arguments
    {
      tmp="Insufficient arguments.." + usg;
      MigrationUtil.writeToLog(tmp,4);
      throw new XDOException(tmp);
    }
  }      
  
  /**
   * Checks the directories in the order source, log, target and stores each one as soon as it
   * passes, so a later failure leaves the earlier fields set. It then picks the run mode.
   */
  private boolean validate(String sourceDir,String targetDir,String logDir,
                           String dbugFlag,String sourceFileType,
                           String recursive,
                           String repositoryMigration
                          )
                   throws XDOException
  {
    String tmp="";
    if (sourceDir==null || sourceDir.equals("") ||
              !MigrationUtil.isDirectory(sourceDir))
    {
      tmp="Source directory not found..\n" + usg;
      MigrationUtil.writeToLog(tmp,4);
      throw new XDOException(tmp);
    }   
    setSourceDir(sourceDir);
    if (logDir==null || logDir.equals("") ||
              !MigrationUtil.isDirectory(logDir))
    {
      tmp="Log directory not found..\n" + usg;
      MigrationUtil.writeToLog(tmp,4);
      throw new XDOException(tmp);
    } 
    setLogDirectory(logDir);    
    if (targetDir==null || targetDir.equals("") ||
       !MigrationUtil.isDirectory(targetDir))
    {
      tmp="Destination directory not found..\n" + usg;
      MigrationUtil.writeToLog(tmp,4);
      throw new XDOException(tmp);
    }
    setTargetDir(targetDir);
    if (dbugFlag.equals("Y"))
       setDebugFlag(true);
    
    // Matching is case-insensitive, and the stored value is always one of the upper-case
    // constants.
    if (!sourceFileType.equalsIgnoreCase(XDO) &&
        !sourceFileType.equalsIgnoreCase(XML) &&
        !sourceFileType.equalsIgnoreCase(ALL))
    {
      tmp="Invalid file type..\n" + usg;
      MigrationUtil.writeToLog(tmp,4);
      throw new XDOException(tmp);
    }    
    else if (sourceFileType.equalsIgnoreCase(XDO))
      setFileTypeToProcess(XDO);
    else if (sourceFileType.equalsIgnoreCase(XML))
      setFileTypeToProcess(XML);
    else
      setFileTypeToProcess(ALL);
      
    // if sourceDir is having xdo file
    File xdoFile = new File(getSourceDir());
    // The branch order picks the mode. Example: "-type dataTemplate" on a directory gives
    // repositoryMigration "N" and recursive "Y", so the third branch runs a recursive XML batch.
    if (xdoFile.isFile())
    {   
       setRecursive(false);
       _batchProcess=false;
       _repositoryMigration=false;
    }
    else if (repositoryMigration.equals("Y"))
    {
       // Repository mode overrides any type that was given and always processes ALL files
       // recursively.
       _batchProcess=false;
       setRecursive(true);
       setFileTypeToProcess(ALL);
       _repositoryMigration=true;
    }
    else if (recursive.equals("Y")) // recursive processing
       {
           _batchProcess=false;
           _repositoryMigration=false;
           setFileTypeToProcess(sourceFileType);
           setRecursive(true);
       }
    return true; 
  }

  public boolean isRepositoryMigration()
  {
    return _repositoryMigration;
  }

  public void setRepositoryMigrationFlag()
  {
    this._repositoryMigration = true;
  }

  public void setRecursive(boolean flag)
  {
    this._recursive = flag;
  }

  /**
   * Relies on the fields that executeCommandLine and validate set; the worker receives them
   * through its setters before its own process runs.
   */
  public void process() throws XDOException
  {   
    Logger.log("Upgrade in progress......",3);
    if (new File(getSourceDir()+fileSeperator+UPGRADED).exists())
    {
      Logger.log("Allready upgraded ......",5);
      return;
    }
    if (isRepositoryMigration())
     {        
        RepositoryMigration rm = new RepositoryMigration();        
        rm.set11xRepositoryPath(getTargetDir());
        rm.setLogDirectory(getLogDirectory());
        rm.setDebugFlag(isDebugFlag());
        rm.set10xRepositoryPath(getSourceDir());
        rm.setCreateSeperateFolder(getCreateSeperateFolder());
        rm.process();
        // Only the repository branch reports progress here, one unit for the whole repository.
        increaseProgressCount(1);
     }
     else // batch processing
      {        
        BatchMigration bm = new BatchMigration();        
        bm.setTargetDirectory(getTargetDir());
        bm.setLogDirectory(getLogDirectory());
        bm.setRecursive(isRecursive());
        bm.setDebug(isDebugFlag());
        bm.setFileType(getFileTypeToProcess());
        bm.setSourceDirectory(getSourceDir());
        bm.createSeperateFolders(getCreateSeperateFolder());
        bm.process();
     }             

    Logger.log("Upgrade process completed......",3);   
  }

  /**
   * Any exception is logged at level 4 and printed, and main then returns normally.
   */
  public static void main(String[] args)
  {    
    UpgradeRepositoryTo11g upgradeTo11gDataModel = new UpgradeRepositoryTo11g();
    try
    {
      upgradeTo11gDataModel.executeCommandLine(args);
      upgradeTo11gDataModel.process();
    }
    catch (Exception e)
    {
      Logger.log("Exception:"+e, 4);
      e.printStackTrace();
    }
  }

  public boolean isDebugFlag()
  {
    return _debugFlag;
  }

  public void setDebugFlag(boolean debugFlag)
  {
    this._debugFlag = debugFlag;
  }

  public String getSourceDir()
  {
    return _sourceDir;
  }

  public void setSourceDir(String sourceDir)
  {
    this._sourceDir = sourceDir;
  }

  public String getTargetDir()
  {
    return _targetDir;
  }

  public void setTargetDir(String targetDir)
  {
    this._targetDir = targetDir;
  }

  public boolean isRecursive()
  {
    return _recursive;
  }

  public String getFileTypeToProcess()
  {
    return _fileTypeToProcess;
  }

  public void setFileTypeToProcess(String fileTypeToProcess)
  {
    this._fileTypeToProcess = fileTypeToProcess;
  }

  public String getLogDirectory()
  {
    return _logDirectory;
  }

  public void setLogDirectory(String logDirectory)
  {
    this._logDirectory = logDirectory;
  }

  /**
   * Static, so it replaces the progress target for all instances.
   */
  public static void setProgressObject(Object progressObject,Method progressMethod)
  {
    UpgradeRepositoryTo11g.progressObject=progressObject;
    UpgradeRepositoryTo11g.progressMethod=progressMethod;
  }

  /**
   * Invokes progressMethod on progressObject with a single Integer argument. Reflection failures
   * are logged at level 4 and not rethrown, so a broken progress hook never stops an upgrade.
   */
  public static void increaseProgressCount(int count)
  {
    try
    {
      if (UpgradeRepositoryTo11g.progressMethod!=null)
      {
        UpgradeRepositoryTo11g.progressMethod.invoke(UpgradeRepositoryTo11g.progressObject,
                       new Object[] {Integer.valueOf(count)});
        Logger.log("increaseProgressCount:"+count, 3);
      }
    }
    catch (IllegalArgumentException e)
    {
      Logger.log("Exception:"+e, 4);
    }
    catch (IllegalAccessException e)
    {
      Logger.log("Exception:"+e, 4);
    }
    catch (InvocationTargetException e)
    {
      Logger.log("Exception:"+e, 4);
    }
  }
  
  
  public boolean getCreateSeperateFolder()
  {
      return m_create_seperate_folders;
  }

  /**
   * Set this before process, because process reads it when it configures the worker.
   */
  public void createSeperateFolders(boolean flag)
  {
      m_create_seperate_folders=flag;
  }

}
