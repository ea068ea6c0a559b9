package oracle.xdo.dataengine.util.migration;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;
import java.util.logging.Handler;
import java.util.logging.Level;

import oracle.core.ojdl.ODL11Formatter;
import oracle.core.ojdl.logging.ODLHandler;
import oracle.xdo.XDOException;
import oracle.xdo.common.log.Logger;

/**
 * Single entry class for the complete repository migration from a 10g to an 11g repository.
 * It copies the 10g repository content into the 11g repository, invokes the data model
 * migration of the reports and data templates and updates the security configuration.
 * 
 * Key Features:
 * 1. Simple Command line with java command or batch file.
 * 2. Single wrapper class thats calls everything. 
 * 3. Options to debug and log the process.
 * 4. Provides required number for Tracking Progress.
 * 5. It uses java.util.logging.*
 */
public class RepositoryMigration
{
  /* 10g Source Repository Path Name */
  private String _10xRepository = null;
  /* 11g Target Repository Path Name */
  private String _11xRepository = null;

  private String _debugFlag = "N";

  private int _args = 4;

  private String _fileSeperator = System.getProperty("file.separator");

  private boolean _recursive = false;

  /* Table of Contents. Directories process during migration.*/
  private static final String ADMIN = "Admin";
  private static final String DEMO_FILES = "DemoFiles";
  private static final String TOOLS = "Tools";
  private static final String REPORTS = "Reports";
  private static final String USERS = "Users";
  private static final String TEMPLATES = "Template";
  private static final String DATACENTER = "DataCenter";
  private static final String BOILERPLATES = "Boilerplate";
  private static final String SCHEDULER = "Scheduler";

  private String _srcdirName = "";
  /* Set once the Admin/Boilerplate directory has been reached.*/
  private boolean _processBoilerPlates = false;

  private String _logDirectory = null;

  /* file represents the complete absolute log file path*/
  private String _logFileName = null;
  /* Keeps a track of the number of files copied during the repository migration. */
  private int _numberOfFilesProcessed = 0;

  private boolean m_create_seperate_folders = false;

  /**
   * Models in this set are kept as they are. Any other 10g model is rewritten to XDO in
   * xmlp-server-config.xml.
   */
  public final static Set<String> SUPPORTED_SECURITY_MODELS_11G = new HashSet<String>();

  static
  {
    SUPPORTED_SECURITY_MODELS_11G.add("XDO");
    SUPPORTED_SECURITY_MODELS_11G.add("BI_SERVER");
    SUPPORTED_SECURITY_MODELS_11G.add("LDAP");
    SUPPORTED_SECURITY_MODELS_11G.add("SIEBEL");
    SUPPORTED_SECURITY_MODELS_11G.add("FND");
    SUPPORTED_SECURITY_MODELS_11G.add("ORACLE_DB");
  }

  private String securityModel10g = null;

  /**
   * Sets the 10g repository path, removing a trailing file separator. 
   * This is the path where all your files exists that needs to be migrated.
   * 
   * @param root Source repository 10g path or absolute filepath.
   */
  public void set10xRepositoryPath(String root)
  {
    _10xRepository = root;
    // Only one trailing separator is removed, e.g. "/r10/" becomes "/r10". A null root throws
    // NullPointerException.
    if (_10xRepository.endsWith(_fileSeperator))
      _10xRepository =
          _10xRepository.substring(0, _10xRepository.length() - 1);
  }

  /**
   * Sets the 11g repostiory path, removing a trailing file separator.
   * This is the path where all your files will be migrated to 11g.
   * 
   * @param root Target repository 11g path or absolute file path.
   */
  public void set11xRepositoryPath(String root)
  {
    _11xRepository = root;
    if (_11xRepository.endsWith(_fileSeperator))
      _11xRepository =
          _11xRepository.substring(0, _11xRepository.length() - 1);
  }

  /**
   * Sets the logger directory path that holds the log file. 
   * 
   * @param name Location of the log directory path or absolute path.
   */
  public void setLogDirectory(String name)
  {
    _logDirectory = name;
  }

  /**
   * Returns the absolute log file name i.e : with path
   * 
   * @return logFileName with complete path name.
   */
  public String getLogFileName()
  {
    return _logFileName;
  }

  /**
   * Sets the absolute log file name.
   * 
   * @param logFileName Sets the log file name with absolute path.
   */
  public void setLogFileName(String logFileName)
  {
    _logFileName = logFileName;
  }

  /**
   * Sets debug flag attribute. When set, <code>process()</code> also enables debugging of the BatchMigration.
   * If set to 'true', additional message are logged through logger that helps for debugging. 
   * 
   * @param flag Boolean value indicating if user wants to store additional logs in the log file indicated for debugging.
   */
  public void setDebugFlag(boolean flag)
  {
    // Passing false leaves an earlier true in place, so "-debugFlag N" cannot undo
    // setDebugFlag(true).
    if (flag)
      _debugFlag = "Y";
  }

  /**
   * Validates the command line arguments passed during execution of this main class.
   * If arguments are invalid, an exception is thrown and an appropriate message is logged.
   * 
   * @param args Total number of arguments passed. Ideally it should be four.
   * 
   * @throws oracle.xdo.XDOException 
   * 
   * @return boolean value 'true' if validation was successful; otherwise, an Exception is thrown.
   */
  private boolean validate(int args) throws XDOException
  {
    String dbugMsg = "";
    String tmp =
        "Usage: " +
        "oracle.xdo.dataengine.util.migration.RepositoryMigration " +
        "-debugFlag Y -sourceDir 10xRepository -targetDir 11xRepository -logDir /home/tmp/log";
    if (args < 4)
    {
      dbugMsg = "Invalid arguments...\n" + tmp;
      Logger.log(dbugMsg, 4);
      throw new XDOException(dbugMsg);
    }

    if (!MigrationUtil.checkTargetExists(_10xRepository))
    {
      dbugMsg = "Source direcotry do not exist....\n" + tmp;
      Logger.log(dbugMsg, 4);
      throw new XDOException(dbugMsg);
    }
    if (!MigrationUtil.checkTargetExists(_11xRepository))
    {
      dbugMsg = "Target direcotry do not exist....\n" + tmp;
      Logger.log(dbugMsg, 4);
      throw new XDOException(dbugMsg);
    }
    if (!MigrationUtil.checkTargetExists(_logDirectory))
    {
      dbugMsg = "Log direcotry do not exist....\n" + tmp;
      Logger.log(dbugMsg, 4);
      throw new XDOException(dbugMsg);
    }
    return true;
  }

  private Properties getProperties(String fileName)
  {
    Properties p = new Properties();
    p.setProperty("path", fileName);
    p.setProperty("maxFileSize", "1000000000");
    p.setProperty("maxLogSize", "50000000000");
    p.setProperty("format", "ODL-Text");
    p.setProperty("useSourceClassAndMethod", "OFF");
    p.setProperty("encoding", "UTF-8");
    return p;
  }

  /**
   * Main process() method of this class.
   * 
   * @throws oracle.xdo.XDOException
   */
  public void process() throws XDOException
  {
    try
    {
      // _args is never changed from 4, so only the source, target and log directory checks can
      // fail here. They are checked in that order, and the first failure throws.
      validate(_args);
      // validation successful
      _numberOfFilesProcessed =
          0;
      Logger.init(); // initialize Logging
      Logger.setLevel(3); // default logging
      java.util.logging.Logger newlog =
        java.util.logging.Logger.getLogger("oracle.xdo");
      _logFileName = _logDirectory + _fileSeperator + "bipupgrade.log";
      // The previous log file is cleaned up before the handler opens it, so each run starts a new
      // log.
      MigrationUtil.cleanUpLog(_logFileName);
      Handler oh = null;
      try
      {
        oh = new ODLHandler(new ODL11Formatter(), _logFileName, "UTF-8");
        newlog.addHandler(oh);
      }
      catch (Exception e)
      {
      }
      if (_debugFlag.equalsIgnoreCase("Y"))
      {
        newlog.setLevel(Level.FINE);
        Logger.setLevel(1);
      }

      MigrationUtil.writeToLog("Migration Started...", 3);
      MigrationUtil.writeToLog("Migrate from 10g to 11g repository....",
      3);
      // The copy must run first: BatchMigration below converts in place inside the 11g repository,
      // and makeConfigurationFileChanges needs securityModel10g, which the copy sets.
      processRepository(_10xRepository, _11xRepository);

      // Progress is advanced once per phase: copy, data model migration, configuration changes.
      UpgradeRepositoryTo11g.increaseProgressCount(1);

      MigrationUtil.writeToLog("Invoking Datamodel migration....",
      3);
      BatchMigration batchMigration = new BatchMigration();
      if (_debugFlag.equalsIgnoreCase("Y"))
        batchMigration.setDebug(true);
      batchMigration.setFileType("ALL");
      batchMigration.setLogDirectory(_logDirectory);
      // Source and target are both the 11g repository, so data models are converted in the copied
      // tree, not in the 10g tree.
      batchMigration.setSourceDirectory(_11xRepository);
      batchMigration.setTargetDirectory(_11xRepository);
      batchMigration.setRepositoryMigration(true);
      batchMigration.createSeperateFolders(getCreateSeperateFolder());
      batchMigration.process();
      UpgradeRepositoryTo11g.increaseProgressCount(1);
      MigrationUtil.makeCatalogChanges(_11xRepository,
          m_create_seperate_folders); // make reports specific changes in the catalog
      makeConfigurationFileChanges(_10xRepository, _11xRepository);
      UpgradeRepositoryTo11g.increaseProgressCount(1);
      // Remove empty directories, if any
      MigrationUtil.removeEmptyDirectory(new File(_11xRepository));
      // Create/Write .upgraded file
      MigrationUtil.writeFile(_11xRepository + MigrationUtil.fileSeperator +
                              ".upgraded", new StringBuilder(""));

      MigrationUtil.writeToLog("Total " +
                               batchMigration.getNumProcessedReports() +
          " Reports(s)/ Data Template File(s) converted successfully.",
      3);

      MigrationUtil.writeToLog("End of Report conversion....",
      3);

      MigrationUtil.writeToLog("Total " + _numberOfFilesProcessed +
      " File(s) upgraded to 11g..", 3);

      MigrationUtil.writeToLog("Migration completed successfully...",
      3);

      if (oh != null)
      {
        oh.flush();
        oh.close();
        newlog.removeHandler(oh);
      }
    }
    catch (Exception e)
    {
      // Any failure is rethrown as XDOException carrying only the original exception's toString
      // text.
      MigrationUtil.writeToLog(e + "", 4);
      throw new XDOException(e + "");
    }
  }

  /**
   * Copies the root level sub-directories of the 10g repository into the 11g repository.
   * For each of them it calls <code>processRepositoryRecursively</code> for copying files.
   * 
   * @param _10gRepo 10g Source Repository root path
   * @param _11gRepo 11g Destination Repository root path
   * 
   * @throws oracle.xdo.XDOException
   */
  private void processRepository(String _10gRepo,
                                 String _11gRepo) throws XDOException
  {
    File f = new File(_10gRepo);
    // Looping through the required sub-folders only.
    File[] files = f.listFiles(new MigrationUtil.DirectoryFilter());
    if (files != null && files.length > 0)
    {
      for (int i = 0; i < files.length; i++)
      {
        if (files[i].isDirectory())
        {
          String srcdirPath = files[i].getAbsolutePath();
          String srcdirName = files[i].getName();
          String tarDirPath = _11gRepo +
                              _fileSeperator + srcdirName;
          /* Every root level sub-directory with a non-empty name except Tools is processed. */
          if ((srcdirName.equalsIgnoreCase(ADMIN) ||
               srcdirName.equalsIgnoreCase(DEMO_FILES) ||
               srcdirName.equalsIgnoreCase(REPORTS) ||
               srcdirName.equalsIgnoreCase(USERS) ||
               srcdirName.equalsIgnoreCase(TEMPLATES) ||
               srcdirName.equalsIgnoreCase(DATACENTER)
               || !srcdirName.equals("")) &&
              !srcdirName.equalsIgnoreCase(TOOLS))
          {

            // Remembers the top-level folder so the Admin/Boilerplate redirect below can be
            // recognised at deeper levels.
            _srcdirName = srcdirName;
            File targetFile = new File(tarDirPath);
            // mkdir creates a single level; the parent is the 11g root, which validate has checked
            // exists.
            if (!MigrationUtil.checkTargetExists(tarDirPath))
              targetFile.mkdir();

            processRepositoryRecursively(srcdirPath, tarDirPath);
          }
        }
      }
    }
  }

  /**
   * Recursively copies the files and directories of the source directory into the target directory.
   * @param sourceDir Source directory
   * @param targetDir Target directory
   */

  private void processRepositoryRecursively(String sourceDir,
                                            String targetDir)
  {
    _recursive = true;
    File f = new File(sourceDir);
    if (f.isDirectory())
    {
      // MigFilter drops any entry whose absolute path ends with "Scheduler".
      File[] files = f.listFiles(new MigFilter());
      for (int i = 0; i < files.length; i++)
      {
        if (files[i].isDirectory())
        {
          File targetFile = null;
          // _srcdirName matches "Admin" case-sensitively here, while the folder name Boilerplate
          // matches in any case. _srcdirName stays "Admin" for every depth below Admin.
          if (_srcdirName.equals(ADMIN) &&
              files[i].getName().equalsIgnoreCase(BOILERPLATES))
          {
            _processBoilerPlates = true;
            //directory /Admin/Boilerplate is moved to /Reports/Boilerplate.
            targetFile =
                new File(targetDir.substring(0,
                                             targetDir.lastIndexOf(_fileSeperator)) +
                         _fileSeperator + REPORTS);
            if (!MigrationUtil.checkTargetExists(targetFile.getAbsolutePath()))
              targetFile.mkdir();

            targetFile =
                new File(targetDir.substring(0,
                                             targetDir.lastIndexOf(_fileSeperator)) +
                         _fileSeperator + REPORTS + _fileSeperator +
                BOILERPLATES);
            if (!MigrationUtil.checkTargetExists(targetFile.getAbsolutePath()))
              targetFile.mkdir();
          }
          else
          {
            targetFile = new File(targetDir + _fileSeperator +
                                  files[i].getName());
            if (!MigrationUtil.checkTargetExists(targetDir +
                                                 _fileSeperator +
                                                 files[i].getName()))
              targetFile.mkdir();
          }

          processRepositoryRecursively(files[i].getAbsolutePath(),
                                       targetFile.getAbsolutePath());
        }
        else
        {
          // Update the security model name here.

          if (f.getAbsolutePath().endsWith("Configuration") &&
              files[i].getAbsolutePath().endsWith("xmlp-server-config.xml"))
          {
            boolean securityModelChangedFor10g =
              SecurityFileChanges(f, files[i], targetDir);
            if (securityModelChangedFor10g)
            {
              // Skipping matters: the plain copy below would delete and overwrite the rewritten
              // file. When the model is supported or the read fails, the original file is copied
              // unchanged.
              continue; // the modified file has already been written to the target
            }
          }
          //For security model BI_SERVER, migration of users will be performed after migration of groups.
          else if (f.getAbsolutePath().endsWith("Security") &&
              files[i].getAbsolutePath().endsWith(".symder") &&
              "BI_SERVER".equals(this.securityModel10g))
          {
            continue;

          }
          // An existing target entry of the same name is removed first: a directory recursively, a
          // file by delete.
          if (MigrationUtil.checkTargetExists(targetDir + _fileSeperator +
                                              files[i].getName()))
          {
            String destfile =
              targetDir + _fileSeperator + files[i].getName();
            File oldfile = new File(destfile);
            if (oldfile.isDirectory())
              MigrationUtil.removeDirectory(oldfile);
            else
              oldfile.delete();
          }
          MigrationUtil.copySingleFile(files[i], targetDir);
          Logger.log("Copying " + files[i].getAbsolutePath() +
                     " to destination " + targetDir, 1);
          _numberOfFilesProcessed++;
        }
      }
    }
    else
    {
      // Reached only when sourceDir is a plain file. It is copied into targetDir after deleting
      // any same-named file there.
      if (MigrationUtil.checkTargetExists(targetDir + _fileSeperator +
                                          f.getName()))
      {
        String destfile = targetDir + _fileSeperator + f.getName();
        File oldfile = new File(destfile);
        oldfile.delete();
      }
      MigrationUtil.copySingleFile(f,
                                   targetDir);

      Logger.log("Copying " + f.getAbsolutePath() + " to destination " +
                 targetDir, 1);
      _numberOfFilesProcessed++;
    }
  }

  /**
   * This method is used to automatically change the demo file path of DataSources.
   * 
   * @param absPath Absolute path of datasources.xml
   */
  private void demoFilePathChangeForTargetRepository(String absPath)
  {
    try
    {
      StringBuilder builder = MigrationUtil.readFileInString(absPath);
      // initial index starts after demo files datasource start
      int index = builder.indexOf("demo files");
      // index starts after <path> tag start element.
      index = builder.indexOf("<path>", index);
      int endIndex = builder.indexOf("</path>", index);
      builder.replace(index + 6, endIndex,
                      _11xRepository + File.separator + "DemoFiles");
      MigrationUtil.writeFile(absPath, builder);
      Logger.log("datasources.xml modified for demo files datasource" +
                 absPath, 1);
      Logger.log("demo files datasource path is" + _11xRepository +
                 File.separator + "DemoFiles",
                 1);
    }
    catch (FileNotFoundException fnfe)
    {
      Logger.log("datasources.xml not found at the location:" + absPath,
                 5);
    }
    catch (IOException e)
    {
      Logger.log("IOException while reading datasources.xml:" + absPath,
                 5);
    }
  }

  /**
   * Reads the security model of the 10g configuration file. If it is not supported 
   * by 11g, it is replaced with XDO and the modified file is written to the target directory.
   * 
   * @param sourceFile parent source directory of the file need to be migrated. 
   * Example: sourceDir/Configuration is parent directory that holds the 
   * xmlp-server-config.xml that represents the security model
   * @param file Absolute file path of the migrating file.
   * @param targetDir parent target directory where the migrating file goes.
   * @return true if the security model was changed and the file written to the target directory.
   */
  private boolean SecurityFileChanges(File sourceFile, File file,
                                      String targetDir)
  {

    try
    {
      StringBuilder builder = MigrationUtil.readFileInString(file.getAbsolutePath());
      // Takes the first quoted value after the first "=" following SECURITY_MODEL, e.g.
      // name="SECURITY_MODEL" value="FOO" yields FOO.
      int index = builder.indexOf("SECURITY_MODEL");
      if (index < 0)
        return Boolean.FALSE;
      index = builder.indexOf("=", index + 1);
      index = builder.indexOf("\"", index);
      // securityModel10g keeps the 10g name even after it is rewritten to XDO.
      // makeConfigurationFileChanges relies on this to skip unsupported models.
      this.securityModel10g =
          builder.substring(index + 1, builder.indexOf("\"", index + 1));
      if (!SUPPORTED_SECURITY_MODELS_11G.contains(securityModel10g))
      {
        // modify the temp string builder security model in xmlp-server-config.xml
        // Write the temp builder to the target repository
        builder =
            new StringBuilder(builder.toString().replace("\"" + securityModel10g +
                                                         "\"", "\"XDO\""));
        MigrationUtil.writeFile(targetDir + _fileSeperator + file.getName(),
                                builder);

        Logger.log("10 Security model '" + securityModel10g +
                   "' changed to XDO", 1);
        return Boolean.TRUE;
      }
    }
    catch (FileNotFoundException e)
    {
      Logger.log(e.getMessage(), 5);
    }
    catch (IOException e)
    {
      Logger.log(e.getMessage(), 5);
    }
    return Boolean.FALSE;
  }

  /**
   * Main method to start program.
   * 
   * @param args Command line arguments.
   */
  public static void main(String[] args)
  {
    RepositoryMigration repositoryMigration = new RepositoryMigration();
    try
    {
      repositoryMigration.setDebugFlag(true);
      repositoryMigration.set10xRepositoryPath("C:\\junk\\dev_templates\\repository10g");
      repositoryMigration.set11xRepositoryPath("C:\\junk\\dev_templates\\repository11g");
      repositoryMigration.setLogDirectory("C:\\junk\\XMLP");
      // Command line paths replace the preset ones, and all three directories must still be passed
      // explicitly. The debug flag was already set to true above and stays on.
      repositoryMigration.executeCommandLine(args);
      repositoryMigration.process();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Parse the command line arguments.
   * 
   * @param args Command line arguments.
   * 
   * @throws oracle.xdo.XDOException
   */
  private void executeCommandLine(String[] args) throws XDOException
  {

    int argsLength = args.length;
    String tmp =
        "Usage: " +
        "oracle.xdo.dataengine.util.migration.RepositoryMigration " +
        "-debugFlag Y -sourceDir 10xRepository -targetDir 11xRepository -logDir logdirectory ";
    String dbugFlag = "";
    String source = "";
    String target = "";
    String logDirectory = "";
    boolean error = false;

    for (int i = 0; i < argsLength; i++)
    {
      // Flags are case-sensitive and each consumes the following argument. A flag given last makes
      // args[i] throw ArrayIndexOutOfBoundsException.
      if (args[i].equals("-debugFlag"))
      {
        i++;
        dbugFlag = args[i];
        if (dbugFlag.equalsIgnoreCase("Y") || dbugFlag.equalsIgnoreCase("N"))
          setDebugFlag(dbugFlag.equalsIgnoreCase("Y"));
        else
          error = true;
      }
      else if (args[i].equals("-sourceDir"))
      {
        i++;
        source = args[i];
        set10xRepositoryPath(source);
      }
      else if (args[i].equals("-targetDir"))
      {
        i++;
        target = args[i];
        set11xRepositoryPath(target);
      }
      else if (args[i].equals("-logDir"))
      {
        i++;
        logDirectory = args[i];
        setLogDirectory(logDirectory);
      }
      else
        error = true;
    }

    if (error)
    {
      Logger.log("Invalid arguments..\n" + tmp, 4);
      throw new XDOException("Invalid arguments..\n" + tmp);
    }

    // These check the values parsed here, not fields set earlier through setters. The debug flag
    // is optional.
    if (source == null || source.equals("") || target == null ||
        target.equals("") || logDirectory == null ||
        logDirectory.equals(""))
    {
      Logger.log("Invalid arguments..\n" + tmp, 4);
      throw new XDOException("Invalid arguments..\n" + tmp);
    }
  }

  /**
   * File transfer using FileChannel. 
   * 
   * @param source Absolute source filepath of the file that needs to be transferred.
   * @param dest Absolute destination filepath where the file gets transferred.
   * 
   * @throws java.io.IOException
   */
  @SuppressWarnings("unused")
  private void javaFCCopy(File source,
                          File dest) throws IOException
  {
    FileChannel in = null, out = null;
    FileInputStream fis = null;
    FileOutputStream fos = null;
    try
    {
      fis = new FileInputStream(source);
      in = fis.getChannel();
      fos = new FileOutputStream(dest);
      out = fos.getChannel();
      long size = in.size();
      MappedByteBuffer buf = in.map(FileChannel.MapMode.READ_ONLY, 0, size);
      out.write(buf);
    }
    finally
    {
      try
      {
        if (in != null)in.close();
      }
      catch (IOException ioe)
      {
      }
      try
      {
        if (out != null)out.close();
      }
      catch (IOException ioe)
      {
      }
      try
      {
        if (fis != null)fis.close();
      }
      catch (IOException ioe)
      {
      }
      try
      {
        if (fos != null)fos.close();
      }
      catch (IOException ioe)
      {
      }
    }
  }

  /**
   * Transfers files using fast IO in terms of memory buffers.
   * 
   * @param source Absolute source filepath of the file that needs to be transferred.
   * @param dest Absolute destination filepath where the file gets transferred.
   * @throws java.io.IOException Throws IOException
   */
  @SuppressWarnings("unused")
  private void javaIOCopy(File source, File dest) throws IOException
  {
    // Fast IO method in terms of buffers
    FileInputStream in = null;
    FileOutputStream out = null;
    try
    {
      in = new FileInputStream(source);
      out = new FileOutputStream(dest);

      byte[] buffer = new byte[32768];
      int bytesRead;
      while ((bytesRead = in.read(buffer)) != -1)
        out.write(buffer, 0, bytesRead);
    }
    finally
    {
      try
      {
        if (in != null)
          in.close();
      }
      catch (IOException ioe)
      {
      }
      try
      {
        if (out != null)
          out.close();
      }
      catch (IOException ioe)
      {
      }
    }
  }

  /**
   * Transfers files using the Windows copy command.
   * 
   * @param src Absolute source filepath of the file that needs to be transferred.
   * @param tgt Absolute destination filepath where the file gets transferred.
   */
  @SuppressWarnings("unused")
  private void systemCopy(String src, String tgt)
  {
    // system Copy 
    try
    {
      String cmd = "cmd /c copy /Y ";
      src = '\"' + src + '\"';
      tgt = '\"' + tgt + '\"';

      cmd = cmd + src + " " + tgt;

      Runtime.getRuntime().exec(cmd);
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }

  /**
   * Sets whether separate folders are created during the data model migration.
   * @param flag true or false
   */
  public void setCreateSeperateFolder(boolean flag)
  {
    m_create_seperate_folders = flag;
  }

  /**
   * Return variable create on seperate folder path
   * @return true if separate folders are created
   */
  public boolean getCreateSeperateFolder()
  {
    return m_create_seperate_folders;
  }

  private void makeConfigurationFileChanges(String _sourceDir,
                                            String _targetDir) throws XDOException
  {
    // This runs only when the 10g model was found and is supported. It is skipped when the model
    // was rewritten to XDO or never read, because HashSet.contains(null) is false.
    if (SUPPORTED_SECURITY_MODELS_11G.contains(this.securityModel10g))
    {
      SecurityXMLUtil xmlUtil = new SecurityXMLUtil(_targetDir);
      xmlUtil.updateNodesFor11g();

      // Runs after security.xml in the target has been updated.
      Migrate10gPasswordTo11g migrate10gPasswordTo11g =
        new Migrate10gPasswordTo11g(_sourceDir, _targetDir,
                                    this.securityModel10g);
      migrate10gPasswordTo11g.process();

    }

  }

  /**
   * This class implements the FileFilter class of java
   */
  protected class MigFilter implements FileFilter
  {
    @Override
    public boolean accept(File pathname)
    {
      String absPath = pathname.getAbsolutePath();
      // The suffix match is case-sensitive and applies to files and directories alike.
      if (absPath.endsWith(SCHEDULER))
          return false;
      if (_recursive)
      {
        if (pathname.isDirectory())
          return true;

        String ext = absPath.substring(absPath.lastIndexOf(".") + 1);
      }
      return true;
    }
  }
}
