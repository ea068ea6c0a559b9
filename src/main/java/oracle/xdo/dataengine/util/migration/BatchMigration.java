/*
 * Converts report definitions and data templates under a source path into data-model output under
 * a target directory, running a fresh DataTemplateConvertor on each file. Settings arrive through
 * executeCommandLine or the setters and pass through validate, which picks one of four modes: a
 * single file, a flat batch over one folder, a recursive copy of a source tree, or an in-place
 * walk of a repository. process then attaches a log handler (except in repository mode),
 * dispatches to the matching process method and logs how many files generate counted as converted.
 * The per-file steps share mutable fields, chiefly _sourceFile, the mode flags and the repository
 * path, so a run should go through process after validation.
 */
package oracle.xdo.dataengine.util.migration;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.core.ojdl.ODL11Formatter;
import oracle.core.ojdl.logging.ODLHandler;
import oracle.xdo.XDOException;

/**
 * Holds one run's settings, mode flags and counter as instance fields; process resets only the
 * counter, so every other value carries over if the same instance runs again.
 */
public class BatchMigration
{
    /**
     * True when the source is a folder to be handled flat; setSourceDirectory sets it from the
     * source path and validate clears it for file, repository and recursive runs.
     */
    private boolean _batchProcess = false;
    private boolean _debugFlag = false;
    private String _sourceDir = null;
    private String _targetDir = null;
    /**
     * The file currently being handled; each process method overwrites it before calling generate,
     * which logs this field rather than the path of the copy it converts.
     */
    private String _sourceFile = null;
    /**
     * When true, getTargetDirForProcessing keeps the folder it is given and deleteOldSourceXDO
     * leaves source files in place; the value is also passed on to copyCatalogTemplates.
     */
    private boolean m_create_seperate_folders = false;
    private String fileSeperator =                 // The file separator
        System.getProperty("file.separator");
    private boolean _recursive = false;

    /**
     * Holds one of XDO, XML or ALL and is read by MigFilter on every call; being public it can be
     * assigned directly, bypassing the check in setFileType.
     */
    public String _fileTypeToProcess = "ALL";
    public static final String XDO = "XDO";
    public static final String XML = "XML";
    public static final String ALL = "ALL";

    /**
     * Set by process: equal to the target folder in repository mode, otherwise the target's
     * parent; isNotAn11gInstallDir builds its excluded paths from it and generate passes it to the
     * convertor.
     */
    private String _rootDirectory = null;
    private String _logDirectory = null;
    private String _logFileName = null;
    /**
     * Only setRepositoryMigration sets this; validate clears it when the source is a single file
     * or a recursive run was requested.
     */
    private boolean _repositoryMigration = false;

    /**
     * Replaced by a new convertor on each generate call and cleared only after a conversion that
     * did not throw.
     */
    private DataTemplateConvertor dataTemplateConvertor = null;

    private int _numProcessedReports = 0;

    /* Constructor */
    public BatchMigration()
    {
    }

    private void setRepositoryPath(String root)
    {
        _rootDirectory = root;
    }

    private String getRepositoryPath()
    {
        return _rootDirectory;
    }

    private void setBatchProcess(boolean flag)
    {
        _batchProcess = flag;
    }

    /**
     * No check is made here; process re-runs validate, which rejects a log directory that is empty
     * or not an existing folder.
     */
    public void setLogDirectory(String name)
    {
        _logDirectory = name;

    }

    /*
     -----------------------------------------
     setDebug
     set the debugflag parameter
     -----------------------------------------
    */
    public void setDebug(boolean flag)
    {
        _debugFlag = flag;
    }

    /*
     -----------------------------------------
     setSourceDirectory
     set the source directory
     -----------------------------------------
    */
    public void setSourceDirectory(String source) throws XDOException
    {
        // A folder turns on batch mode; anything else turns off batch and recursive mode so the
        // path is checked as one file below. For example "/in/Reports" gives batch mode and skips
        // the checks, while "/in/r.xdo" must exist and end in xml or xdo.
        try
        {
            if (source != null)
            {
                _sourceDir = source;

                File f = new File(source);

                if (f.isDirectory())
                {
                    _sourceDir = source;
                    _batchProcess = true;
                }
                else
                {
                    setRecursive(false);
                    _batchProcess = false;
                }
            }

            // A non-folder source always reaches this block, because the branch above forces
            // recursive mode off; a folder source skips it because batch mode is on.
            if ((!_batchProcess && (!isRecursive() || isRepositoryMigration())))
                {
                File f = new File(source);

                if (!f.exists())
                    {
                    throw new IOException("Invalid file name");
                }
                else
                {
                    if (f.isFile())
                        _sourceFile = source;
                }

                String absPath = f.getAbsolutePath();
                // The extension is the text after the last dot, or the whole path when there is
                // none; "/in/report.XDO" yields "XDO", which passes because the comparisons ignore
                // case.
                String srcFileExtn = absPath.substring(absPath.lastIndexOf(".") + 1);

                if (!srcFileExtn.equalsIgnoreCase("xml"))
                {
                    if (!srcFileExtn.equalsIgnoreCase("xdo"))
                    {
                        throw new IOException("Invalid source File");
                    }
                }

            }
        }
        catch (Exception ioe)
        {
            // Every failure here, the IOExceptions included, is rethrown as an XDOException
            // carrying only the exception's text.
            throw new XDOException(ioe + "");
        }
    }

    /*
     -----------------------------------------
     setTargetDirectory
     set the target directory
     -----------------------------------------
    */
    public void setTargetDirectory(String targetDir) throws XDOException
    {
        // A null target is ignored and keeps any earlier value; a path that is not an existing
        // folder is logged at level 4 and rethrown wrapped.
        if (targetDir != null)
        {
            try
            {
                File f = new File(targetDir);

                if (!f.isDirectory())
                {
                    throw new XDOException("Invalid target directory");}
                _targetDir = targetDir;
            } // end of try

            catch (XDOException ioe)
            {
                  MigrationUtil.writeToLog("Exception:"+ ioe, 4);
                throw new XDOException(ioe);
            } // end of catch
        } // end of if (targetDir != null)
    } // end of setTargetDir


    public void process() throws XDOException
    {
          Handler oh = null;
        Logger newlog = null;
          try
        {
              // Validation runs again on the current field values, so runs set up through setters
              // get the same checks as the command line. The booleans become "true" or "false",
              // which never equal "Y", so this pass cannot switch debug or recursive mode on, nor
              // does it switch either off.
              validate(String.valueOf(_debugFlag).toString(), _fileTypeToProcess, _sourceDir, _targetDir, String.valueOf(_recursive).toString(),
                       _logDirectory);
              // The count is per run. generate raises it only for files the convertor turned into
              // a data model.
              _numProcessedReports = 0;

              /*
             *
             ----------------------------------------------
             For 11G repository target directory will be repository/Reports
             folder.
             Source directory will be Reports folder  in repository Folder of any
             BIP installation
              ----------------------------------------------
             */
            if(isRepositoryMigration())
            {
                // In repository mode the target folder is both the repository root and where the
                // walk starts, and files are converted in place; this branch attaches no log
                // handler and logs no total.
                setRepositoryPath(_targetDir);
                processRepository(_targetDir);
            }
            else {

                // In this class level 1 carries detail messages, 3 progress and 4 exceptions; the
                // debug flag below lowers the threshold to 1 and the java.util.logging level to
                // FINE.
                oracle.xdo.common.log.Logger.init();
                oracle.xdo.common.log.Logger.setLevel(3);
                newlog = Logger.getLogger("oracle.xdo");

                // For example a log folder "/home/tmp/log" gives "/home/tmp/log/bipupgrade.log";
                // cleanUpLog receives this path before the handler opens it.
                _logFileName = _logDirectory + fileSeperator + "bipupgrade.log";


                MigrationUtil.cleanUpLog(_logFileName);


                oh = null;
                // A failure to create or attach the handler is swallowed, so the run goes on
                // without the ODL file output.
                try
                {
                    oh =
                            new ODLHandler(new ODL11Formatter(), _logFileName, "UTF-8");
                    newlog.addHandler(oh);


                }
                catch (Exception e)
                {
                }
                if (_debugFlag)
                {
                    newlog.setLevel(Level.FINE);
                    oracle.xdo.common.log.Logger.setLevel(1);
                }

                MigrationUtil.writeToLog("Upgrading Report(s) / Data Template(s)...",
                                         3);

                //Set the root directory so that components can be looked into.
                setRepositoryPath(_targetDir.lastIndexOf(fileSeperator) >= 0 ? _targetDir.substring(0,
                                                       _targetDir.lastIndexOf(fileSeperator)) : new File(_targetDir).getAbsoluteFile().getParent());
                // Recursive mode takes precedence over batch mode, which takes precedence over the
                // single-file case; after the chosen branch the progress count is raised by 1.
                if (isRecursive())
                {
                    processRecursively(_sourceDir, _targetDir);
                      UpgradeRepositoryTo11g.increaseProgressCount(1);
                } // end of if
                else if (_batchProcess)
                {
                    processInBatch();
                      UpgradeRepositoryTo11g.increaseProgressCount(1);
                } // end of else if
                else
                {
                    processSingleFile();
                      UpgradeRepositoryTo11g.increaseProgressCount(1);
                } // end of else

                // Empty folders left in the target are removed, and the progress count raised by
                // 2, before the total is logged.
                MigrationUtil.removeEmptyDirectory(new File(_targetDir));
                  UpgradeRepositoryTo11g.increaseProgressCount(2);
                  MigrationUtil.writeToLog("Total " + getNumProcessedReports() +
                      " Reports(s)/ Data Template File(s) converted successfully.", 3);
                MigrationUtil.writeToLog("Conversion successful..",
                                         3);

                // The handler is flushed, closed and detached so that later runs do not keep
                // writing to this log file through the shared logger.
                oh.flush();
                oh.close();
                newlog.removeHandler(oh);
            }
        } // end of try
        catch (Exception e)
        {
            MigrationUtil.writeToLog(e+"", 4);
            throw new XDOException(e+"");
        } // end of catch

    } // end of process()

    /**
     * Only a file ending in xdo, compared ignoring case, gets its own folder named after it. For
     * example target "/out" and source "/in/r.xdo" give the folder "/out/r.xdo"; other files are
     * copied straight into "/out". The path of the copy, not the original, is what gets converted.
     */
    private void processSingleFile() throws XDOException
    {
        try
        {
            if (!_batchProcess)
            {
                String newSourcefile = null;
                String destDir = _targetDir;
                if (_sourceFile.substring(_sourceFile.lastIndexOf(".") + 1)
                    .equalsIgnoreCase(XDO))
                {
                    // The substring starts at the last separator, so it keeps the leading one:
                    // "/in/r.xdo" adds "/r.xdo". Outside repository mode getTargetDirForProcessing
                    // returns the target unchanged.
                    destDir = getTargetDirForProcessing(_targetDir) + _sourceFile.substring(_sourceFile.lastIndexOf(fileSeperator));
                    createDirectory(destDir);

                } // end of if
                newSourcefile = MigrationUtil.copySingleFile(new File(_sourceFile), destDir);
                generate(newSourcefile, destDir,getRepositoryPath());
            }
        }
        catch (Exception e)
        {
            MigrationUtil.writeToLog(e + "", 4);
            throw new XDOException(e + "");
        }

    }


    /**
     * Handles only the top-level entries of the source folder, each copied into the target and
     * converted the same way as a single file.
     */
    private void processInBatch() throws XDOException
    {
        try
        {
            if (_batchProcess)
            {
                File f = new File(_sourceDir);
                File[] files = f.listFiles(new MigFilter());
                for (int i = 0; (i < files.length); i++)
                {
                    _sourceFile = files[i].getAbsolutePath();
                    try
                    {
                        String newSourcefile = null;
                        String destDir = _targetDir;
                        if (_sourceFile.substring(_sourceFile.lastIndexOf(".") + 1)
                            .equalsIgnoreCase("XDO"))
                        {
                            destDir = getTargetDirForProcessing(_targetDir) + _sourceFile.substring(_sourceFile.lastIndexOf(fileSeperator));
                            createDirectory(destDir);

                        } // end of if
                        newSourcefile =  MigrationUtil.copySingleFile(files[i], destDir);
                        generate(newSourcefile, destDir,getRepositoryPath());
                    } // end of try
                    catch (Exception e)
                    {
                        // A failure on one file is logged and the loop moves on, so one bad file
                        // does not stop the batch.
                        MigrationUtil.writeToLog("Exception:" + e, 4);
                    }
                } // end of for ()
            } // end of if (_batchProcess)
        }
        catch (Exception e)
        {
            throw new XDOException(e + "");
        }

    } // end of processInBatch()


    /**
     * Walks the repository in place, folder by folder, converting each accepted file next to where
     * it lies and moving each xdo file into a folder named after it.
     */
    private void processRepository(String sourceDir)
    {
        setRecursive(true);
        // Despite the name, the check returns false for the three excluded folders, and the walk
        // stops there without touching them.
        if (!isNotAn11gInstallDir(sourceDir))
            return;

        // Folders named with an xdo or xdm extension are removed from the current folder before
        // listing, so output from an earlier run is rebuilt rather than walked as input.
        cleanupTargetDirectory(sourceDir);

        File f = new File(sourceDir);

        if (f.isDirectory())
        {
            File[] files = f.listFiles(new MigFilter());

            for (int i = 0; (i < files.length); i++)
            {

                if (files[i].isDirectory())
                    processRepository(files[i].getAbsolutePath());
                else
                {
                    _sourceFile = files[i].getAbsolutePath();

                    String targetDir = null;

                        // Sample data is copied, not converted:
                        // "/repo/Reports/A/B/xdo_sample_data.xml" becomes
                        // "/repo/Reports/A/B.xdm/sample.xml", and the folder is created and logged
                        // when missing.
                        if (_sourceFile.endsWith("xdo_sample_data.xml"))
                        {
                            targetDir =
                                    _sourceFile.substring(0, _sourceFile.lastIndexOf(fileSeperator)) +
                                    ".xdm";
                            File sampleDataFile = new File(targetDir);
                            if (!sampleDataFile.exists())
                            {
                                sampleDataFile.mkdirs();
                                  MigrationUtil.writeToLog
                                      ("Directory not found:"+sampleDataFile.getAbsolutePath()+", created the same", 1);
                            }
                            MigrationUtil.copySingleFile(files[i], targetDir, "sample.xml");
                        }

                        else if (_sourceFile.endsWith(".xsd") && "ALL".equals
                            (_fileTypeToProcess) &&
                            (_sourceFile.indexOf("Users") != -1 || _sourceFile.indexOf("Reports") !=
                             -1))
                      {
                          // Schema files are copied as sample.xsd in the same way, but only under
                          // type ALL and only when the path contains "Users" or "Reports"; other
                          // xsd files fall through to the branch below and go to generate.
                          targetDir =
                                  _sourceFile.substring(0, _sourceFile.lastIndexOf(fileSeperator)) +
                                  ".xdm";
                          File sampleSchemaFile = new File(targetDir);

                                if (!sampleSchemaFile.exists())
                                {
                                      sampleSchemaFile.mkdirs();
                                      MigrationUtil.writeToLog
                                          ("Directory not found:"+sampleSchemaFile.getAbsolutePath()+", created the same", 1);
                                }
                          MigrationUtil.copySingleFile(files[i], targetDir, "sample.xsd");
                      }
                    else
                        {
                            targetDir=_sourceFile.substring(0, _sourceFile.lastIndexOf(fileSeperator));
                            String newSourcefile = _sourceFile;

                            String destDir = targetDir;

                            if (_sourceFile.substring(_sourceFile.lastIndexOf(".") + 1).equalsIgnoreCase("XDO"))
                            {
                                // Without separate folders the xdo moves up a level:
                                // "/repo/Reports/A/B/r.xdo" gives destDir "/repo/Reports/A/r.xdo".
                                destDir =getTargetDirForProcessing(targetDir)+_sourceFile.substring(_sourceFile.lastIndexOf(fileSeperator));

                                if(!MigrationUtil.checkTargetExists(destDir))
                                {
                                    File d =new File(destDir);
                                    d.mkdir();
                                    newSourcefile = MigrationUtil.copySingleFile(files[i],destDir);
                                }
                                else if(MigrationUtil.checkTargetExists(destDir) && new File(destDir).isFile())
                                  {
                                     // When a file already occupies destDir, it is renamed aside,
                                     // a folder takes its name and the file is copied back inside
                                     // it. For example "/repo/Reports/A/r.xdo" is renamed
                                     // "r.xdo.dummyXdo", copied to "/repo/Reports/A/r.xdo/r.xdo",
                                     // and the renamed file is deleted once the copy returns a
                                     // path.
                                     File dummy = new File (destDir + ".dummyXdo");
                                      File d =new File(destDir);
                                      d.renameTo(dummy);
                                    File d1 =new File(destDir);
                                    d1.mkdir();
                                      String targetfilename = d1.getAbsolutePath() + fileSeperator +
                                          dummy.getAbsolutePath()
                                          .substring(dummy.getAbsolutePath().lastIndexOf(fileSeperator) +
                                                     1);
                                      targetfilename = targetfilename.substring(0, targetfilename.lastIndexOf(".dummyXdo"));
                                      newSourcefile = MigrationUtil.copySingleFile(dummy.getAbsolutePath(), targetfilename);
                                      if (newSourcefile != null)
                                          dummy.delete();
                                 }

                                // The original xdo is deleted after it has been handled unless
                                // separate folders are requested.
                                deleteOldSourceXDO(_sourceFile);

                            } // end of if

                            // Conversion failures are logged and printed, and the walk continues
                            // with the next entry.
                            try
                            {
                                generate(newSourcefile, destDir,getRepositoryPath());
                            } // end of try
                            catch (Exception e)
                            {
                                MigrationUtil.writeToLog(e+"", 4);
                                e.printStackTrace();
                            } // end of catch

                      }

                } // end of if
            } // end of for ()
        } // end of if (f.isDirectory)
        else
         {
            // Reached when the starting path is a file rather than a folder; that one file goes
            // through the same xdo steps as the files in the loop.
            _sourceFile = f.getAbsolutePath();
            String targetDir=_sourceFile.substring(0, _sourceFile.lastIndexOf(fileSeperator));
             String newSourcefile = _sourceFile;

            String destDir = targetDir;

            if (_sourceFile.substring(_sourceFile.lastIndexOf(".") + 1).equalsIgnoreCase("XDO"))
            {
                destDir =getTargetDirForProcessing(targetDir)+_sourceFile.substring(_sourceFile.lastIndexOf(fileSeperator));
                if(!MigrationUtil.checkTargetExists(destDir))
                {
                    File d =new File(destDir);
                    d.mkdir();
                    newSourcefile = MigrationUtil.copySingleFile(f,destDir);
                }
                else if(MigrationUtil.checkTargetExists(destDir) && new File(destDir).isFile())
                {
                    File dummy = new File (destDir + ".dummyXdo");
                    File d =new File(destDir);
                    d.renameTo(dummy);
                    File d1 =new File(destDir);
                    d1.mkdir();
                    String targetfilename = d1.getAbsolutePath() + fileSeperator + dummy.getAbsolutePath().substring(dummy.getAbsolutePath().lastIndexOf(fileSeperator)+1);
                    targetfilename = targetfilename.substring(0, targetfilename.lastIndexOf(".dummyXdo"));
                    newSourcefile = MigrationUtil.copySingleFile(dummy.getAbsolutePath(),targetfilename);
                    if (newSourcefile != null)
                        dummy.delete();
                }

                deleteOldSourceXDO(_sourceFile);
            } // end of if

            try
            {
                generate(newSourcefile, destDir,getRepositoryPath());
            } // end of try
            catch (Exception e)
            {
                MigrationUtil.writeToLog(e+"", 4);
                e.printStackTrace();
            } // end of catch
         }

    }


    /**
     * Mirrors the source tree into the target: each subfolder gets a folder of the same name under
     * targetDir before the walk descends. For example "/in/A/r.xdo" with target "/out" creates
     * "/out/A", then the folder "/out/A/r.xdo" holding the copy.
     */
    private void processRecursively(String sourceDir, String targetDir)
    {
        // Recursive mode makes MigFilter accept every subfolder, so the walk reaches nested files.
        setRecursive(true);
        File f = new File(sourceDir);

        if (f.isDirectory())
        {
            File[] files = f.listFiles(new MigFilter());

            for (int i = 0; (i < files.length); i++)
            {
                if (files[i].isDirectory())
                {
                    String destDir = targetDir +
                                     fileSeperator + files[i].getName();
                    createDirectory(destDir);
                    processRecursively(files[i].getAbsolutePath(),
                                       destDir);
                    }
                    else
                    {
                    _sourceFile = files[i].getAbsolutePath();
                    String newSourcefile = null;
                    String destDir = targetDir;
                    if (_sourceFile.substring(_sourceFile
                                              .lastIndexOf(".") + 1)
                                              .equalsIgnoreCase("XDO"))
                    {
                            destDir = getTargetDirForProcessing(targetDir) +
                                    _sourceFile.substring(_sourceFile.lastIndexOf(fileSeperator));
                        createDirectory(destDir);
                        // The xdo's source folder and its new folder are passed to
                        // copyCatalogTemplates along with the separate-folder flag.
                        MigrationUtil.copyCatalogTemplates(new File(files[i].getParent()), new File(destDir), m_create_seperate_folders, false);
                    }
                    newSourcefile = MigrationUtil.copySingleFile(files[i], destDir);

                        // As in repository mode, one failed conversion is logged and printed
                        // without stopping the walk.
                        try
                        {
                        generate(newSourcefile, destDir,getRepositoryPath());
                    } // end of try
                    catch (Exception e)
                    {
                           MigrationUtil.writeToLog(e+"", 4);
                        e.printStackTrace();
                    } // end of catch
                    }
                }
            } // end of if on directory
        else
        {
            // Reached when the starting path is a single file; it is copied and converted the same
            // way as a file found in the loop.
            _sourceFile = f.getAbsolutePath();
            String destDir = targetDir;
            String newSourcefile = null;
            if (_sourceFile.substring(_sourceFile.lastIndexOf(".") + 1).equalsIgnoreCase("XDO"))
            {
                destDir = getTargetDirForProcessing(targetDir) + _sourceFile.substring(_sourceFile.lastIndexOf(fileSeperator));
                createDirectory(destDir);
                MigrationUtil.copyCatalogTemplates(new File(f.getParent()), new File(destDir), m_create_seperate_folders, false);
            }
            newSourcefile = MigrationUtil.copySingleFile(f, destDir);

            try
            {
                generate(newSourcefile, destDir,getRepositoryPath());
            } // end of try
            catch (Exception e)
            {
                    MigrationUtil.writeToLog(e+"", 4);
                e.printStackTrace();
            } // end of catch
        }

    } // end of processRecursively()

    /**
     * Builds a new convertor for each file and configures it before setDataTemplate and process
     * run. The counter rises only when the convertor neither skipped the file nor left its target
     * file null. A failure is wrapped in an XDOException: the single-file path rethrows it, while
     * the batch, recursive and repository paths log it and go on.
     */
    private void generate(String sourceFile, String targetDir,String repositoryPath) throws XDOException
    {
        MigrationUtil.writeToLog("Opening File.......:"+ _sourceFile, 1);

          dataTemplateConvertor = new DataTemplateConvertor();
          try
        {
           dataTemplateConvertor.setDebug(_debugFlag);
            dataTemplateConvertor.createFolders(false);
          dataTemplateConvertor.setTargetDirectory(targetDir);
            dataTemplateConvertor.setRepositoryPath(repositoryPath);
            dataTemplateConvertor.setRepositoryMigration(isRepositoryMigration());
            dataTemplateConvertor.setDataTemplate(sourceFile);
            dataTemplateConvertor.process();

            // Skipped files, and files that gave no data model (such as templates and images), are
            // not counted in the total.
            if(!dataTemplateConvertor.isSkipped() && dataTemplateConvertor.getTargetFile() != null)
                _numProcessedReports++;

            dataTemplateConvertor = null;
               MigrationUtil.writeToLog
                   ("Conversion successful.....", 1);
        }
        catch (Exception e)
        {
            throw new XDOException(e);
        }


    } // end of generate()

    /**
     * Debug is switched on before the arguments are parsed, so a "-debugFlag" value cannot turn it
     * off. Errors are logged and printed, and main returns normally.
     */
    public static void main(String[] args)
    {
        BatchMigration batchMigration = new BatchMigration();

        try
        {
            batchMigration.setDebug(true);
            batchMigration.executeCommandLine(args);

               batchMigration.process();

        }
        catch (Exception e)
        {
               MigrationUtil.writeToLog
                       ("Exception:"+ e, 4);
            e.printStackTrace();
        }

    } // end of main()

    /*
	 ---------------------------------------------
			parse the command line argumets
			-------------------------------
			Source file type filter: ALL/XDO/XML
					ALL is the default value.

			Options:
			-sourceDir, -targetDir, -logDir,
			-debugFlag, -sourceFileType, -recursive
	 ---------------------------------------------
	 */


    public void executeCommandLine(String[] args) throws XDOException
    {

		String tmp = "";
		// The usage format  whould be
		//--------------------------------------------------

		String usg = "Example: oracle.xdo.dataengine.util.migration.BatchMigration -sourceDir/home/tmp/repository/Reports  -targetDir /home/tmp -logDir /home/tmp/log ";
		usg += " -debugFlag Y -sourceFileType ALL -recursive N ";


		//Now get the arguments from the command line.
		//--------------------------------------------------------
		boolean error = false;

		// At least three arguments are required, so "-sourceDir /in" alone, which is two, is
		// rejected before parsing.
		if (args.length < 3 || args[0] == null)
		{
			tmp = "Insufficient arguments.." + usg;
              MigrationUtil.writeToLog
                  (tmp, 4);
			 throw new XDOException(tmp);
		}

		// Options left out stay empty: an empty debug or recursive flag leaves that mode off, and
		// an empty file type becomes ALL in validate.
		String dbugFlag = "",sourceFileType = "",source = "",target = "",recursiveFlag = "";
		String logDir = "";
		for (int i = 0; i < args.length; i++)
		{
			//if one of the arguments is not matching
			//automatically exit out of the loop

			if (error)
			{
				tmp = "Invalid arguments.." + usg;
				MigrationUtil.writeToLog
					(tmp, 4);
				break;
			}

			// Each option consumes the next argument as its value through i++. An option given
			// last, with no value after it, makes the array read throw
			// ArrayIndexOutOfBoundsException instead of an XDOException.
			if (args[i].equals("-debugFlag"))
			{
				i++;
				dbugFlag = args[i];
			}

			else if (args[i].equals("-sourceFileType"))
			{
				i++;
				sourceFileType = args[i];
			}

			else if (args[i].equals("-sourceDir"))
			{
				i++;
				source = args[i];
			}

			else if (args[i].equals("-targetDir"))
			{
				i++;
				target = args[i];
			}
			else if (args[i].equals("-logDir"))
			{
				i++;
				logDir = args[i];
			}

			else if (args[i].equals("-recursive"))
			{
				i++;
				recursiveFlag = args[i];
			}
			else
				error = true;
		}
		// An unrecognised token sets the error flag; the next pass of the loop builds the usage
		// message and breaks out, and this check throws it.
		if (error)
             throw new XDOException(tmp);

		// For debugging purpose dump  all inputs
        //write it in a log file only.
        String inputs =
            "Input arguments dbugFlag:" + dbugFlag + ":sourceFileType:" +
            sourceFileType + ":source:" + source + ":target:" +
            target;
		inputs += ":logdirectory:"+logDir+" :recursiveFlag:"+recursiveFlag;

		MigrationUtil.writeToLog
				(inputs, 1);

		// Only this call turns the parsed strings into field values; until then the parse has
		// changed nothing.
		validate(dbugFlag, sourceFileType, source, target,recursiveFlag,logDir);

	}

	/**
	 * Order matters: setSourceDirectory runs first and sets batch and recursive mode from the
	 * path, then the log and target folders must exist, then the mode rules at the end settle
	 * conflicts.
	 */
	private boolean validate(String dbugFlag, String sourceFileType, String source, String target,String recursiveFlag,String logDir) throws XDOException
	{
		String tmp = "";

		String usg = "oracle.xdo.dataengine.util.migration.BatchMigration -sourceDir/home/tmp/repository/Reports  -targetDir /home/tmp -logDir /home/tmp/log ";
        usg += " -debugFlag Y -sourceFileType ALL -recursive N ";

       	// An unknown type falls back to ALL here, while setFileType throws for the same input.
       	if (sourceFileType.equalsIgnoreCase(XDO))
			_fileTypeToProcess = XDO;
		else if (sourceFileType.equalsIgnoreCase(XML))
			_fileTypeToProcess = XML;
		else
			_fileTypeToProcess = ALL;

 if (source != null && !source.equals(""))
			setSourceDirectory(source);
		else
		{
			tmp = "Source directory not found..\n" + usg;
			  MigrationUtil.writeToLog(tmp, 4);
			 throw new XDOException(tmp);
		}

        if (logDir != null && !logDir.equals("") &&
			MigrationUtil.isDirectory(logDir))
			_logDirectory = logDir;
		else
		{
			tmp = "Log directory not found..\n" + usg;
			  MigrationUtil.writeToLog( tmp, 4);
			  throw new XDOException(tmp);
		}

        if (target != null && !target.equals("") &&
			MigrationUtil.isDirectory(target))
			_targetDir = target;
		else
		{
			tmp = "Destination directory not found..\n" + usg;
			  MigrationUtil.writeToLog(tmp, 4);
			  throw new XDOException(tmp);
		}

        // Only the exact string "Y" enables these flags; "y" or "true" changes nothing, and
        // neither value clears a flag already set.
        if (dbugFlag.equals("Y"))
			setDebug(true);
        if (recursiveFlag.equals("Y"))
            _recursive = true;


        // A file source forces single-file mode and drops repository mode; repository mode forces
        // a recursive walk of all types; a recursive request drops batch mode. For example
        // "-recursive Y" with a folder source clears the batch flag set earlier, so process takes
        // the recursive branch.
        if(new File(_sourceDir).isFile())
        {
            _recursive=false;
            _batchProcess=false;
            setRepositoryMigration(false);
        }
        else if(isRepositoryMigration())
        {
            _batchProcess=false;
            _recursive=true;
            _fileTypeToProcess=ALL;
        }
        else if(_recursive)
        {
            _batchProcess=false;
            setRepositoryMigration(false);
        }


        // Every failure is raised as an exception, so the return value is always true.
        return true;
   }

    /**
     * Unlike validate, this rejects any name other than XDO, XML or ALL, ignoring case.
     */
    public void setFileType(String name) throws XDOException
    {
         if (name.equalsIgnoreCase(XDO))
            _fileTypeToProcess = XDO;
        else if (name.equalsIgnoreCase(XML))
            _fileTypeToProcess = XML;
        else if(name.equalsIgnoreCase(ALL))
            _fileTypeToProcess = ALL;
        else
            throw new XDOException("Invalid file type selected...");

    }


    public String getLogFileName()
    {

        return _logFileName;
    }


    public void setLogFileName(String logFileName)
    {

        _logFileName = logFileName;
    }


    public boolean isRepositoryMigration()
    {
        return _repositoryMigration;
    }


    public void setRepositoryMigration(boolean repositoryMigration)
    {
        _repositoryMigration = repositoryMigration;
    }


    public boolean isRecursive()
    {
        return _recursive;
    }


    public void setRecursive(boolean recursive)
    {
        _recursive = recursive;
    }


    public int getNumProcessedReports()
    {
        return _numProcessedReports;
    }


    /**
     * process resets the count to zero when it starts, so a value set here before a run is
     * overwritten.
     */
    public void setNumProcessedReports(int numProcessedReports)
    {
        _numProcessedReports = numProcessedReports;
    }

    /**
     * An existing folder is left alone; a file at the path is deleted and replaced by a folder.
     * File.mkdir creates only the last level, so the parent must already exist.
     */
    private void createDirectory(String destDir)
    {
        if (!MigrationUtil.checkTargetExists(destDir))
        {
            File d = new File(destDir);
            d.mkdir();
        } // end of if
        else if (MigrationUtil.checkTargetExists(destDir) && new
                 File(destDir).isFile())
        {
            File d = new File(destDir);
            d.delete();
            d.mkdir();
        } // end of else if
    } // end of createDirectory()


    /**
     * Only direct subfolders are examined; a match on the xdo or xdm extension ignores case, and
     * nested matches are removed when the walk reaches their parent.
     */
    private void  cleanupTargetDirectory(String sourceDir)
    {
        File f = new File(sourceDir);
        File[] files = f.listFiles(new DirectoryFilter());

        for(int i=0;i<files.length;i++)
        {
           if(files[i].isDirectory() && (files[i].getAbsolutePath().toLowerCase().endsWith
               (".xdo") || files[i].getAbsolutePath().toLowerCase().endsWith(".xdm")))
            {
                MigrationUtil.removeDirectory(files[i]);
            }
        }
    }

    private void deleteOldSourceXDO(String sourceFile)
    {
        if (!getCreateSeperateFolder())
            new File(sourceFile).delete();
    }

    /**
     * Repository mode without separate folders moves the target up one level, for example
     * "/repo/Reports/A/B" becomes "/repo/Reports/A"; every other case returns dest as given.
     */
    private String getTargetDirForProcessing(String dest)
    {

        if(!isRepositoryMigration())
            return dest;
        if(getCreateSeperateFolder())
            return dest;
        return new File(dest).getParentFile().getAbsolutePath();
    }

    /*
     -----------------------------------------
     class MigFilter
     filter the reports and data templates to process
     -----------------------------------------
    */
    public class MigFilter implements FileFilter
    {
        public MigFilter()
        {

        }

        @Override
        public boolean accept(File pathname)
        {
            // Outside recursive mode a folder is not accepted outright; it is judged by its name's
            // extension like a file.
            if (isRecursive() && pathname.isDirectory())
                return true;

            String absPath = pathname.getAbsolutePath();
            String srcFileExtn = absPath.substring(absPath.lastIndexOf(".") + 1);

            // Under ALL, files with xml or xdo extensions pass, and so do template, image and schema
            // files. For type XDO or XML, the extension must equal the type, ignoring case.
            if (( _fileTypeToProcess.equalsIgnoreCase(ALL) && (srcFileExtn.equalsIgnoreCase("xml") || srcFileExtn.equalsIgnoreCase("xdo") || srcFileExtn.equalsIgnoreCase("rtf") ||
                    srcFileExtn.equalsIgnoreCase("xlf") || srcFileExtn.equalsIgnoreCase("pdf") || srcFileExtn.equalsIgnoreCase("cfg") ||
                    srcFileExtn.equalsIgnoreCase("swf") || srcFileExtn.equalsIgnoreCase("xpa") || srcFileExtn.equalsIgnoreCase("xls") ||
                    srcFileExtn.equalsIgnoreCase("xsl") || srcFileExtn.equalsIgnoreCase("png") || srcFileExtn.equalsIgnoreCase("gif") ||
                    srcFileExtn.equalsIgnoreCase("jpg") || srcFileExtn.equalsIgnoreCase("jpeg") || srcFileExtn.equalsIgnoreCase("xsd"))))
                return true;
            else if (_fileTypeToProcess.equalsIgnoreCase(srcFileExtn))
                return true;

            return false;

        } // end of accept()

	}

    /**
     * Accepts only folders, so cleanupTargetDirectory looks at subfolders and never files.
     */
    private class DirectoryFilter implements FileFilter
    {

        @Override
        public boolean accept(File pathname)
        {
            if (pathname.isDirectory())
                return true;

            return false;
        }
    }

    /**
     * Returns false when the path equals one of three fixed folders under the root's Reports
     * folder. File.equals compares path names, not resolved files, so a relative spelling of an
     * excluded folder does not match.
     */
    private boolean isNotAn11gInstallDir(String sourceDir)
    {
        File pathname = new File(sourceDir);
        String[] excludedPaths = {_rootDirectory + fileSeperator + "Reports" + fileSeperator + "Components",
                                  _rootDirectory + fileSeperator + "Reports" + fileSeperator + "ess",
                                  _rootDirectory + fileSeperator + "Reports" + fileSeperator + "Samples"};

        for(int i=0;i<3;i++){
        if(pathname.equals(new File(excludedPaths[i])))
            return false;
        }
        return true;
    }


    public boolean getCreateSeperateFolder()
    {
        return m_create_seperate_folders;
    }


    public void createSeperateFolders(boolean flag)
    {
        m_create_seperate_folders = flag;
    }


} // end of class
