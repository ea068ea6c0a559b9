/*
 * Runs a configurable set of data model checks, grouped as query, structure and runtime checks,
 * and collects each reported problem as a Result. On the instance path, configuration and the
 * diagnostic stream are set first; then setDistributedConnections or getDataSourceConnections
 * builds the XMLPGEN through parseInput, and validate(list) runs before-report triggers, the three
 * check groups, after-report triggers, publishes the results and cleans up. Each check is a public
 * method of CheckValidations found by reflection under the enum constant's name. The static
 * validate works on an existing XMLPGEN and condenses the results into a two-element status array.
 */
package oracle.xdo.dataengine.validation;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import oracle.xdo.XDOException;
import oracle.xdo.dataengine.ConnectionContext;
import oracle.xdo.dataengine.DataModelSessionContext;
import oracle.xdo.dataengine.DataSource;
import oracle.xdo.dataengine.DataTrigger;
import oracle.xdo.dataengine.Parameter;
import oracle.xdo.dataengine.XMLPGEN;
import oracle.xdo.dataengine.datasource.Constants;
import oracle.xdo.dataengine.diagnostic.DpSession;
import oracle.xdo.dataengine.diagnostic.ExceptionHandler;
import oracle.xdo.dataengine.diagnostic.log.Logger;
import oracle.xdo.dataengine.diagnostic.log.LoggerSession;
import oracle.xdo.dataengine.util.DEUtil;

public class DMValidator {

  /**
   * STATUS_CHECK is logged as DESIGN mode; only RUNTIME_CHECK routes log lines straight to the
   * diagnostic stream and turns on the banner in the static validate.
   */
  public static final int STATUS_CHECK = 1;
  public static final int RUNTIME_CHECK = 2;
  protected XMLPGEN m_xmlpgen;
  /**
   * Maps a validation code's enum name to its settings; every selected code needs an entry,
   * because the group methods call getMValidationType on the lookup result without a null check.
   */
  protected HashMap<String, ValidationCodeObject> mDMValProps = null;
  protected boolean mDebug = false;
  /**
   * Captured by DMParser in parseXmlpgen and handed to every runtime check, so it reflects the
   * mode and type set before parsing.
   */
  protected Properties mOrigignalDmProps = new Properties();
  /**
   * The three group lists are appended to by their validate* method and never cleared in this
   * class.
   */
  protected List<ValidationCode.Name> queryValidations =
    new ArrayList<ValidationCode.Name>();
  protected List<ValidationCode.Name> structValidations =
    new ArrayList<ValidationCode.Name>();
  protected List<ValidationCode.Name> runtimeValidations =
    new ArrayList<ValidationCode.Name>();
  /**
   * Shared by all three groups; validate returns this same list object, so callers see later
   * additions on the instance.
   */
  protected List<Result> m_results = new ArrayList<Result>();
  protected int mValMode = STATUS_CHECK;
  protected Properties mMGprops = new Properties();
  protected ValidationCode.ValidationType mValType =
    ValidationCode.ValidationType.QUERY;
  protected OutputStream mDiagnosticOutStream = null;
  protected InputStream mInputStream = null;
  /**
   * Makes the connection methods parse the input only once, however many times they are called.
   */
  protected boolean mIsParsed = false;
  // Set by another thread to stop a running validation before its next check.
  protected volatile boolean mCancelProcessing = false;

  public DMValidator() {
    super();
  }

  public void enableDebug() {
    mDebug = true;
  }

  public void disableDebug() {
    mDebug = false;
  }

  public void setInputStream(InputStream input) throws XDOException {
    mInputStream = input;
  }

  /**
   * Must run after setConfig and setDiagnosticOutputStream, because the properties and the stream
   * are read only here.
   */
  protected void parseInput() throws XDOException {
    m_xmlpgen = new XMLPGEN();
    m_xmlpgen.setProperties(mMGprops);
    if (mDiagnosticOutStream != null) {
      m_xmlpgen.setDiagnosticOutputStream(mDiagnosticOutStream);
      m_xmlpgen.setM_debugEnabled(mDebug);
    } else {
      // Without a diagnostic stream debug is forced off, so writeToStream never reaches for a null
      // stream on this path.
      mDebug = false;
      m_xmlpgen.setM_debugEnabled(mDebug);
    }
    LoggerSession.getLogger().setMDpLogStage(1);
    writeToStream("Datamodel Validations: Mode :" +
                  (mValMode == RUNTIME_CHECK ? "RUNTIME" : "DESIGN"),
                  3);
    writeToStream("Datamodel Validations: Type :" + mValType.name(),
                  3);
    writeToStream("Setting Data Model ...", 1);
    m_xmlpgen.setDataModel(mInputStream);
    // Runs after setDataModel because DMParser reads the loaded model to capture the original
    // properties.
    parseXmlpgen();
    mIsParsed = true;
  }

  /**
   * Needs m_xmlpgen, so call it only after parsing or setXmlpgen.
   */
  public List<Parameter> getParameters() {
    return m_xmlpgen.getParameters();
  }

  public void setParameters(List<Parameter> paramterlist) {
    m_xmlpgen.setParameters(paramterlist);
  }

  /**
   * Merges into the existing properties, so later calls override earlier keys; changes after
   * parsing are not seen by the XMLPGEN.
   */
  public void setConfig(Properties props) {
    mMGprops.putAll(props);
  }

  public void setDiagnosticOutputStream(FileOutputStream out) throws XDOException {
    mDiagnosticOutStream = out;
  }

  /**
   * Triggers parsing on first use; failures are logged at level 5 and rethrown unchanged.
   */
  public void setDistributedConnections(ConnectionContext[] connections) throws XDOException {
    try {
      if (!mIsParsed)
        parseInput();
      writeToStream("Setting Data sets Connections...", 1);
      m_xmlpgen.setConnectionsReference(connections);
    } catch (XDOException e) {
      writeToStream("oracle.xdo.dataengine.DataProcessor::setDistributedConnections failure due to " +
        e, 5);
      throw e;
    }
    
  }

  /**
   * Any failure, including a parse failure, is replaced by a generic invalid-data-model exception
   * without the original cause.
   */
  public ConnectionContext[] getDataSourceConnections() throws XDOException {
    try {
      if (!mIsParsed)
        parseInput();
      return m_xmlpgen.getDMConnectionReference();
    } catch (Exception e) {
      writeToStream("Missing or invalid Data Model ...", 5);
      throw ExceptionHandler.createException(2,
                                             "XDO_INVALID_DATAMODEL_EXCEPTION");
    }
  }

  /**
   * Returns null, not an empty list, for null or empty input. A list holding only ALL becomes the
   * fixed 17 codes of addValidationCodes; a longer list is used as given, so
   * [DM01_USE_OF_SELECT_STAR, ALL] runs only DM01 because the group methods skip ALL.
   */
  public List<Result> validate(List<ValidationCode.Name> code) throws XDOException {
    if (code == null || code.size() == 0)
      return null;
    List<ValidationCode.Name> valCodes = code;
    if (code.size() > 1)
      valCodes = code;
    else {
      if (code.get(0) == ValidationCode.Name.ALL) {
        valCodes = new ArrayList<ValidationCode.Name>();
        addValidationCodes(valCodes);
      }
    }
    return validate(valCodes, null);
  }

  
  /**
   * Requires m_xmlpgen to exist already; this method never parses. dataSetName limits the query
   * checks to one data set, and null means all data sets.
   */
  public List<Result> validate(List<ValidationCode.Name> code,
                                  String dataSetName) throws XDOException {
     writeToStream("Start of Datamodel validations..", 1);
     try {
       DpSession.createSession();
       // The XML header and opening element are written before the NONE shortcut, so even a NONE
       // run gets a well-formed document once cleanup adds the closing tag.
       if(m_xmlpgen.getDiagnosticOutputStream() != null) {
         m_xmlpgen.getDiagnosticOutputStream().write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n".getBytes("UTF-8"));
         m_xmlpgen.getDiagnosticOutputStream().write(Constants.getBI_VER_STR(m_xmlpgen.getDataModelProps().getDatamodelPath()).getBytes("UTF-8"));
         m_xmlpgen.getDiagnosticOutputStream().write("<DIAGNOSTIC_OUT>\n".getBytes("UTF-8"));
       }
       // Returns at once, but the finally block still runs cleanup and closes the XMLPGEN.
       if (code.size() == 1 && code.get(0) == ValidationCode.Name.NONE)
         return m_results;
       // Settings are loaded lazily from DMRuntimeProps unless setDMValProps supplied them.
       if (getDMValProps() == null) {
         writeToStream("mDMValProps getting from DMRuntimeProps.getDMRuntimeProps()",1);
       mDMValProps = DMRuntimeProps.getDMRuntimeProps().getProperties();
       }
      //run flex synchronization and before-data triggers
       if (!executeFlexTrgLexicals(STATUS_CHECK,DataTrigger.BEFORR_REPORT))
         return m_results; 
       
       //1.Query
       validateQueries(code,dataSetName, STATUS_CHECK);
      
       //2.Structure
       validateStructure(code, STATUS_CHECK);
      
       //3.Runtime
       validateRuntimeProps(code, STATUS_CHECK);
      
       //run after-data triggers
       executeFlexTrgLexicals(STATUS_CHECK,DataTrigger.AFTER_REPORT);
      
       // Publishes results only after all groups and triggers complete; an exception skips
       // publishing.
       addToDMSession();
           
     } catch (Exception e) {
       // Reflection failures such as a missing check method surface as XDOException.
       if (e instanceof XDOException)
         throw (XDOException)e;
       else
         throw new XDOException(e);
     } finally {
       writeToStream("End of Datamodel validations..", 1);
       // Cleanup comes before close because it still writes the closing tag to the diagnostic
       // stream.
       cleanup();
      try {
         m_xmlpgen.close();
       } catch (Exception e1) {
         e1.printStackTrace();
       }
     }

    return m_results;
  }

  /**
   * Each of the two blocks is guarded on its own so a failed session removal still lets the log be
   * flushed and the DIAGNOSTIC_OUT element closed.
   */
  public void cleanup() {
    try {
    // Removes the session created at the start of validate.
    DpSession.removeSession();
    } catch(Exception ignore) { ignore.printStackTrace(); }
    try {
      LoggerSession.flushLogStmt();
      if (m_xmlpgen.isM_debugEnabled())
        LoggerSession.copyLogMsg(m_xmlpgen.getDiagnosticOutputStream());
      
      if(m_xmlpgen.getDiagnosticOutputStream() != null) 
          m_xmlpgen.getDiagnosticOutputStream().write("\n</DIAGNOSTIC_OUT>\n".getBytes("UTF-8"));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void setXmlpgen(XMLPGEN xmlpgen) {
    m_xmlpgen = xmlpgen;
  }

  /**
   * Uses the current mValType and mValMode, so both must be set before this is called.
   */
  protected void parseXmlpgen() {
      mOrigignalDmProps =
          new DMParser(m_xmlpgen, mValType, mValMode).getMOrigignalDmProps(); 
  }

  /**
   * Returns {hasErrors, details}. Example: results of one ERROR with details "X" and one non-ERROR
   * give {"true", "\nX"}. An exception during validation is logged and yields {"false", ""}, the
   * same as a clean run.
   */
  public static String[] validate(XMLPGEN xmlpgen, ValidationCode.ValidationType type,
                                  int qvmode) {
    String status[] = {"false", ""};
    long validateStartTime = System.currentTimeMillis();
    List<ValidationCode.Name> codeList = null;
    DMValidator dmv = new DMValidator();
    dmv.mValMode = qvmode;
    dmv.setMValType(type);
    dmv.setXmlpgen(xmlpgen);
    // The banner, validator log redirection and timing lines are produced only in RUNTIME_CHECK
    // mode.
    if (qvmode == DMValidator.RUNTIME_CHECK) {
      LoggerSession.getLogger().setMDpLogStage(1);
      if (xmlpgen.isM_debugEnabled())
        LoggerSession.getLogger().setValidatorLog(xmlpgen.getDiagnosticOutputStream());
      dmv.writeToStream("        Datamodel Validation Log     ", 3,
                        false);
      dmv.writeToStream("=============================================================",
                        3,
                        false);
      dmv.writeToStream("Start datamodel validations..", 3);
      dmv.writeToStream("Datamodel Validations: Mode :" +
                        (qvmode == DMValidator.RUNTIME_CHECK ? "RUNTIME" :
                         "DESIGN"), 3);
      dmv.writeToStream("Datamodel Validations: Type :" + type.name(),
                        3);
    }
    dmv.parseXmlpgen();
    if (dmv.getDMValProps() == null)
      dmv.mDMValProps = DMRuntimeProps.getDMRuntimeProps().getProperties();
    List<Result> lr = null;
    try {
      codeList = new ArrayList<ValidationCode.Name>();
      // Types other than RUNTIME and QUERY leave lr null, which also gives {"false", ""}.
      if (type == ValidationCode.ValidationType.RUNTIME) {
        // A model of version 2.0 or lower runs no runtime check, so lr stays empty and the status
        // is {"false", ""}.
        if (xmlpgen.getDataContext().getMDMVersion() > 2.0) { //runtime validation only for data model versions above 2.0
          codeList.add(ValidationCode.Name.DM17_DM_PROPERTY_CHECK);
          dmv.validateRuntimeProps(codeList, qvmode);
        }
        lr = dmv.m_results;
      } else if (type == ValidationCode.ValidationType.QUERY) {
        // The fixed list of 17 codes is filtered inside validateQueries to those whose settings
        // say QUERY.
        dmv.addValidationCodes(codeList);
        dmv.validateQueries(codeList, null, qvmode);
        lr = dmv.m_results;
      }
      dmv.addToDMSession();
    } catch (Exception e) {
      dmv.writeToStream(Logger.getExceptionString(e), 4);
      dmv.writeToStream("Exception occurred during validation:" + e,
                        3);
      return status;
    } finally {
      if (qvmode == DMValidator.RUNTIME_CHECK) {
        // Resets the data sources' validated flags and cleans up the XMLPGEN after a runtime query
        // validation.
        if (type == ValidationCode.ValidationType.QUERY)
          dmv.cleanupXmplgenDS();
        dmv.writeToStream("End of datamodel validations..", 3);
        // Under one second the raw count is shown, for example 350 gives "350msec"; longer runs
        // use DEUtil.getFormattedTime.
        dmv.writeToStream("Total Datamodel Validation Time: " +
                          ((System.currentTimeMillis() - validateStartTime) <
                           1000 ?
                           (System.currentTimeMillis() - validateStartTime) +
                           "msec" :
                           DEUtil.getFormattedTime(validateStartTime,
                                                   System.currentTimeMillis())),
                          3);
        dmv.writeToStream("-------------------------------------------------",
                          3,
                          false);
        // Moves the logger from stage 1, set at the start, to stage 2.
        LoggerSession.getLogger().setMDpLogStage(2);
      }
    }

    if (lr != null && lr.size() != 0) {
      StringBuffer sb = new StringBuffer();
      for (Result r : lr)
        if (r.getMType() == ValidationCode.Type.ERROR) {
          status[0] = "true";
          sb.append("\n" + r.getMDetails());
        }
      status[1] = sb.toString();
      return status;
    }
    return status;
  }

  public HashMap<String, ValidationCodeObject> getDMValProps() {
    return mDMValProps;
  }

  public void setDMValProps(HashMap<String, ValidationCodeObject> props) {
    mDMValProps = props;
  }

  /**
   * The flag stays true unless the XDO_DM_VALIDATE parameter is exactly "false"; "FALSE" or an
   * empty value keep it true. Mode 1 inverts it: value "false" gives false for mode 2 and true for
   * mode 1.
   */
  public static boolean isDMValidationReqd(XMLPGEN xmlpgen, int mode) throws XDOException {
    boolean returnFlag = true;
    if (xmlpgen.getDataContext().getAttributes().containsKey("PARAM.XDO_DM_VALIDATE")) {
      Parameter p = (Parameter)xmlpgen.getDataContext().getAttributes().get("PARAM.XDO_DM_VALIDATE");
      if (p != null) {
        if (p.getValue() != null && !p.getValue().equals("")) {
          if (p.getValue().equals("false") )
            returnFlag = false;
        }
      }
    }
    if (mode == 1) {
      return !returnFlag;
    }
    return returnFlag;
  }



  /**
   * The ALL branch walks every enum constant except ALL and NONE, so each of them must have a
   * settings entry.
   */
  protected void validateQueries(List<ValidationCode.Name> code,
                                 String dataSetName,
                                 int qvmode) throws XDOException, NoSuchMethodException, IllegalAccessException,
                                                    InvocationTargetException {

    if (code.size() == 1 && code.get(0) == ValidationCode.Name.ALL) {
      for (ValidationCode.Name s : ValidationCode.Name.values()) {
        if (s == ValidationCode.Name.ALL || s == ValidationCode.Name.NONE)
          continue;
        if (mDMValProps.get(s.name()).getMValidationType().equals("QUERY"))
          queryValidations.add(s);
      }
    } else {
      for (int i = 0; i < code.size(); i++) {
        if (code.get(i) == ValidationCode.Name.ALL || code.get(i) == ValidationCode.Name.NONE)
          continue;

        if (mDMValProps.get(code.get(i).name()).getMValidationType().equals("QUERY"))
          queryValidations.add(code.get(i));
      }
    }
    // Every data set gets a fresh CheckValidations, so no check state carries from one data set to
    // the next.
    for (Iterator it = m_xmlpgen.getDataContext().getDataSources().iterator(); it.hasNext();) {
      DataSource ds = (DataSource)it.next();
      if (dataSetName != null) {
        if (!ds.getName().equals(dataSetName))
          continue;
      }
      writeToStream("Validate Dataset:" + ds.getName(), 1);
      CheckValidations mCheck =
        new CheckValidations(m_xmlpgen, mDMValProps, qvmode);
      mCheck.setQueryBuilder(ds);
      // A data set whose query cannot be parsed is skipped entirely, and none of the query checks
      // run on it.
      mCheck.checkQueryParsable(ds);
      if (mCheck.isSkipped()) {
        writeToStream("Data Source query is not parsable. Skipped. [Datasource Type:" +
                          ds.getDataSourceType() + ":" +
                          ds.getDataSourceSubType() + "]", 1);
        continue;
      }
      for (ValidationCode.Name key : queryValidations) {
        // Cancelling returns at once and keeps the results found so far; the structure and runtime
        // groups still run, and each returns at its own first cancel check.
        if (mCancelProcessing)
          return;
        writeToStream("Invoke Validation method:" + key.name(), 1);
        // The check method must be public, named exactly like the constant and take (DataSource,
        // ValidationCode.Name); otherwise NoSuchMethodException aborts the run.
        Method method =
          mCheck.getClass().getMethod(key.name(), DataSource.class,
                                      ValidationCode.Name.class);
        // A null result means the check passed; a skipped result is logged but not stored.
        Result r = (Result)method.invoke(mCheck, ds, key);
        writeToStream("Validation Result:" +
                      (r == null ? "Pass" : r.isMSkipped() ? "Skipped" :
                       ""), 1);
        if (r != null && !r.isMSkipped()) {
          m_results.add(r);
          writeToStream("DataSet Query Source:" + r.getMQuerySrc(),
                        1);
          writeToStream("Validation code:" + r.getMName(), 1);
          writeToStream("Error Type:" + r.getMType(), 1);
          writeToStream("Description:" + r.getMDescription(), 1);
          writeToStream("Details:" + r.getMDetails(), 1);
          writeToStream("==================================", 1);
        }
      }
      
    }
  }

  /**
   * Structure checks run once for the whole model with a null data source and share one
   * CheckValidations instance.
   */
  protected void validateStructure(List<ValidationCode.Name> code,
                                          int qvmode) throws XDOException, NoSuchMethodException, IllegalAccessException,
                                                             InvocationTargetException {
    if (code.size() == 1 && code.get(0) == ValidationCode.Name.ALL) {
      for (ValidationCode.Name s : ValidationCode.Name.values()) {
        if (s == ValidationCode.Name.ALL || s == ValidationCode.Name.NONE)
          continue;
        if (mDMValProps.get(s.name()).getMValidationType().equals("STRUCTURE"))
          structValidations.add(s);
      }
    } else {
      for (int i = 0; i < code.size(); i++) {
        if (code.get(i) == ValidationCode.Name.ALL || code.get(i) == ValidationCode.Name.NONE)
          continue;

        if (mDMValProps.get(code.get(i).name()).getMValidationType().equals("STRUCTURE"))
          structValidations.add(code.get(i));
      }
    }
    // With fewer than two groups no structure check runs, although structValidations has already
    // been filled.
    if (m_xmlpgen.getDataContext().getGroups() == null ||
        m_xmlpgen.getDataContext().getGroups().size() < 2)
      return;

    CheckValidations mCheck =
      new CheckValidations(m_xmlpgen, mDMValProps, qvmode);
    DataSource ds = null;
    mCheck.setQueryBuilder(ds);
    for (ValidationCode.Name key : structValidations) {
      if (mCancelProcessing)
        return;
      writeToStream("Invoke Validation method:" + key.name(), 1);
      Method method =
        mCheck.getClass().getMethod(key.name(), DataSource.class,
                                    ValidationCode.Name.class);
      Result r = (Result)method.invoke(mCheck, ds, key);
      writeToStream("Validation Result:" +
                    (r == null ? "Pass" : r.isMSkipped() ? "Skipped" : ""),
                    1);
      if (r != null && !r.isMSkipped()) {
        m_results.add(r);
        writeToStream("DataStructure:" + r.getMQuerySrc(), 1);
        writeToStream("Validation code:" + r.getMName(), 1);
        writeToStream("Error Type:" + r.getMType(), 1);
        writeToStream("Description:" + r.getMDescription(), 1);
        writeToStream("Details:" + r.getMDetails(), 1);
        writeToStream("==================================", 1);
      }
    }
  }

  /**
   * Runtime checks also get a null data source, but each one gets a new CheckValidations carrying
   * the original model properties.
   */
  protected void validateRuntimeProps(List<ValidationCode.Name> code,
                                      int qvmode) throws XDOException,
                                                         NoSuchMethodException,
                                                         IllegalAccessException,
                                                         InvocationTargetException {
    if (code.size() == 1 && code.get(0) == ValidationCode.Name.ALL) {
      for (ValidationCode.Name s : ValidationCode.Name.values()) {
        if (s == ValidationCode.Name.ALL || s == ValidationCode.Name.NONE)
          continue;
        if (mDMValProps.get(s.name()).getMValidationType().equals("RUNTIME"))
          runtimeValidations.add(s);
      }
    } else {
      for (int i = 0; i < code.size(); i++) {
        if (code.get(i) == ValidationCode.Name.ALL || code.get(i) == ValidationCode.Name.NONE)
          continue;

        if (mDMValProps.get(code.get(i).name()).getMValidationType().equals("RUNTIME"))
          runtimeValidations.add(code.get(i));
      }
    }

    for (ValidationCode.Name key : runtimeValidations) {
      if (mCancelProcessing)
        return;
      CheckValidations mCheck =
        new CheckValidations(m_xmlpgen, mDMValProps, qvmode);
      mCheck.setMOrigignalDmProps(mOrigignalDmProps);
      DataSource ds = null;
      mCheck.setQueryBuilder(ds);
      writeToStream("Invoke Validation method:" + key.name(), 1);
      Method method =
        mCheck.getClass().getMethod(key.name(), DataSource.class,
                                    ValidationCode.Name.class);
      Result r = (Result)method.invoke(mCheck, ds, key);
      writeToStream("Validation Result:" +
                    (r == null ? "Pass" : r.isMSkipped() ? "Skipped" : ""),
                    1);
      if (r != null && !r.isMSkipped()) {
        m_results.add(r);
        writeToStream("Runtime validation:" + r.getMQuerySrc(), 1);
        writeToStream("Validation code:" + r.getMName(), 1);
        writeToStream("Error Type:" + r.getMType(), 1);
        writeToStream("Description:" + r.getMDescription(), 1);
        writeToStream("Details:" + r.getMDetails(), 1);
        writeToStream("==================================", 1);
      }
    }

  }


  /**
   * Any exception is swallowed so the surrounding finally block always completes its logging.
   */
  private void cleanupXmplgenDS() {
    try {
      for (Iterator it = m_xmlpgen.getDataContext().getDataSources().iterator(); it.hasNext();) {
        DataSource ds = (DataSource)it.next();
        ds.setMValidated(false);
      }
      m_xmlpgen.cleanup();
    } catch (Exception e) {
    }
  }

  /**
   * With appendId false the line is written without the process id prefix, which the banner lines
   * use.
   */
  protected void writeToStream(String s, int level, boolean appendId) {
    writeToStream(m_xmlpgen, mValMode, s, level, appendId);
  }

  protected void writeToStream(String s, int level) {
    writeToStream(m_xmlpgen, mValMode, s, level, true);
  }

  /**
   * Writes nothing unless debug is on. In RUNTIME_CHECK mode the line goes straight to the
   * diagnostic stream, prefixed "[dv id:<process id>]" unless appendId is false, and level is
   * ignored; in other modes Logger.log receives the level. This path assumes a non-null diagnostic
   * stream whenever debug is on, and only IOException is caught and printed.
   */
  protected static void writeToStream(XMLPGEN m_xmlpgen, int mode, String s,
                                      int level, boolean appendId) {
    try {
      if (m_xmlpgen.isM_debugEnabled()) {
        if (mode == DMValidator.RUNTIME_CHECK)
          if (appendId)
            m_xmlpgen.getDiagnosticOutputStream().write(("[dv id:" +
                                                         LoggerSession.getLogger().getMProcessId() +
                                                         "]" + s +
                                                         "\n").getBytes("UTF-8"));
          else
            m_xmlpgen.getDiagnosticOutputStream().write((s +
                                                         "\n").getBytes("UTF-8"));
        else
          Logger.log(s, level);
      }

    } catch (IOException ioe) {
      ioe.printStackTrace();
    }

  }

  public ValidationCode.ValidationType getMValType() {
    return mValType;
  }

  public void setMValType(ValidationCode.ValidationType valType) {
    mValType = valType;
  }

  /**
   * Does work only in STATUS_CHECK mode. Exceptions are logged at level 4 and not thrown, and as
   * shown the method returns true on every path.
   */
  protected boolean executeFlexTrgLexicals(int mode,int triggerType) throws XDOException{
    if (mode == STATUS_CHECK) {
      try {
        writeToStream("Start executeFlexTrgLexicals()..." + triggerType,
                        1);
        if(triggerType==DataTrigger.BEFORR_REPORT) {
          // The flex context gets the data model's default connection before any trigger or
          // synchronization uses it.
          m_xmlpgen.getFPContext().setConnection((java.sql.Connection)m_xmlpgen.getDataModelProps().getDefaultConnection());
          // Only the flex synchronize call depends on this condition; the trigger runs and
          // extractFlexExpression below it always run for BEFORR_REPORT.
          if (m_xmlpgen.getDataContext().getDffsList().size() > 0 ||
              m_xmlpgen.getDataContext().getM_effDataSourceMap().size() > 0)
            m_xmlpgen.getDataHandler().getFlexExecutor().synchronize(m_xmlpgen.getDataHandler());
            m_xmlpgen.executeTriggers(5);
            m_xmlpgen.executeTriggers(DataTrigger.BEFORR_REPORT);
            m_xmlpgen.extractFlexExpression();
        }
        else if(triggerType==DataTrigger.AFTER_REPORT)
          m_xmlpgen.executeTriggers(DataTrigger.AFTER_REPORT);
        
        
        writeToStream("End executeFlexTrgLexicals()...",
                      1);
      } catch (Exception e) {
        writeToStream(Logger.getExceptionString(e), 4);

      }
      return true;
    } else // runtime check
      return true;
  }


    /**
     * A fixed list rather than all enum values; query checks run per data set in this order, so
     * reordering changes the order of results and log lines.
     */
    private void addValidationCodes(List<ValidationCode.Name> valCodes) {
        valCodes.add(ValidationCode.Name.DM01_USE_OF_SELECT_STAR);
        valCodes.add(ValidationCode.Name.DM02_BIJDBC_NESTED_QUERY);
        valCodes.add(ValidationCode.Name.DM03_MERGE_CARTESIAN_JOINS);
        valCodes.add(ValidationCode.Name.DM04_NUM_BIND_VALUES_PER_PARAM);
        valCodes.add(ValidationCode.Name.DM06_NUM_COLUMNS_WITH_PRUNING);
        valCodes.add(ValidationCode.Name.DM07_WHERE_CLAUSE_NOTIN_NOTEQUAL);
        valCodes.add(ValidationCode.Name.DM08_COLUMN_ALIAS_LENGTH);
        valCodes.add(ValidationCode.Name.DM09_NUM_INLINE_QUERY);
        valCodes.add(ValidationCode.Name.DM11_USE_OF_CLOB_COLUMNS);
        valCodes.add(ValidationCode.Name.DM12_NUM_OF_CLOB_COLUMNS);
        valCodes.add(ValidationCode.Name.DM13_WIDTH_OF_ROW_SIZE);
        valCodes.add(ValidationCode.Name.DM14_DML_DDL_KEYWORD);
        valCodes.add(ValidationCode.Name.DM15_NUM_GROUP_BREAKS);
        valCodes.add(ValidationCode.Name.DM16_GROUP_FILTERS_CHECK);
        valCodes.add(ValidationCode.Name.DM17_DM_PROPERTY_CHECK);
        valCodes.add(ValidationCode.Name.DM21_NUM_SORT_AGGREGATES);
        valCodes.add(ValidationCode.Name.DM23_NUM_OF_OR_CONDITIONS);
    }

    private void addToDMSession() {
      try {
        // Nothing is put into the session when there are no results.
        if(m_results != null && m_results.size()>0) {
          DataModelSessionContext.put("dm-validation-results",m_results);
        }
      } catch(XDOException dmexe) {
        dmexe.printStackTrace();
      }
    }

  /**
   * Read before each check; nothing in this class resets it, so once set, later runs on the same
   * instance stop at their first check.
   */
  public void setCancelProcessing(boolean cancel) {
    mCancelProcessing = cancel;
  }
}
