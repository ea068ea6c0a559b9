/*
 * Reads a dataflow's JSON definition file, fills the dataset's descriptive fields and the step
 * list, then derives the dataset's SQL and column metadata from the server. extractDFDefinition
 * parses the file, builds mDfstep and requires at least one output dataset before calling
 * getLogicalQuery. getLogicalQuery uses getOutputDataSet for the output step id, runs the
 * generation call through execute and stores the returned query with setMDfQuery. It then prepares
 * that query so processResultSetMetaData can build one DataColumn per result column.
 * setDSSConnection must be called before getLogicalQuery, which reads mDssConn.
 */
package oracle.xdo.dataengine.dss;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

import oracle.xdo.XDOException;
import oracle.xdo.dataengine.ConnectionSettings;
import oracle.xdo.dataengine.DataMTypes;
import oracle.xdo.dataengine.datasource.plugin.sql.StmtExecutor;
import oracle.xdo.dataengine.diagnostic.log.Logger;
import oracle.xdo.dataengine.flex.FlexIDGenerator;
import oracle.xdo.dataengine.util.DEUtil;

/**
 * To extract metadata of Dataflow based dataset
 *
 */

public class DataflowMetadata extends DSSMetaData {

    private static final long serialVersionUID = 1L;

    /**
     * Set by setDSSConnection; getLogicalQuery takes its SQL connection from here.
     */
    protected DSSConnection mDssConn = null;
    /**
     * Assigned only after the steps and dependency checks succeed; if it stays null,
     * extractDFDefinition throws.
     */
    protected JsonElement mDfDefinition;
    /**
     * Steps in the order of the JSON steps array; getOutputDataSet scans them in that order.
     */
    protected ArrayList<DataflowStep> mDfstep = new ArrayList<DataflowStep>();

    /**
     * constructor
     * 
     * @param ds the dataset
     */

    public DataflowMetadata(DataSet ds) {
        setMDataSet(ds);
    }

    /**
     * Set Dataset service connection.
     */

    public void setDSSConnection(DSSConnection con) {
        mDssConn = con;
    }

    /**
     * Extract dataflow definition
     * 
     */
    public void extractDFDefinition() throws XDOException {

        Logger.log("Start of extractDFDefinition", 1);
        // The whole file is read into a string; its top level must be a JSON object because every
        // lookup goes through getAsJsonObject.
        String dssnameslist = DSSUtil.fileToString(getMDataSet().getMJsonFileName());

        JsonParser p = new JsonParser();

        JsonElement results = p.parse(dssnameslist);

        if (results != null) {

            if (results.getAsJsonObject().get("dataflow-name") != null)
                getMDataSet().setMId(results.getAsJsonObject().get("dataflow-name").getAsString());

            if (results.getAsJsonObject().get("datagen-type") != null)
                getMDataSet().setMType(results.getAsJsonObject().get("datagen-type").getAsString());
            // Description and display name fall back to dataflow-name when their own keys are
            // absent.
            if (results.getAsJsonObject().get("description") != null)
                getMDataSet().setMDescription(results.getAsJsonObject().get("description").getAsString());
            else
                getMDataSet().setMDescription(results.getAsJsonObject().get("dataflow-name").getAsString());
            if (results.getAsJsonObject().get("display-name") != null)
                getMDataSet().setMDisplayName(results.getAsJsonObject().get("display-name").getAsString());
            else
                getMDataSet().setMDisplayName(results.getAsJsonObject().get("dataflow-name").getAsString());

            // The owner value fills both the user and the owner guid.
            if (results.getAsJsonObject().get("owner") != null) {
                getMDataSet().setMUser(results.getAsJsonObject().get("owner").getAsString());
                getMDataSet().setMOwnerguid(results.getAsJsonObject().get("owner").getAsString());
            }

            if (results.getAsJsonObject().get("definition") != null) {

                // The definition is kept on the dataset as JSON text as well as being walked
                // below.
                getMDataSet().setMDFDefinition(results.getAsJsonObject().get("definition").toString());

                JsonElement def = results.getAsJsonObject().get("definition");

                if (def != null) {
                    
                    // The definition is expected to hold a steps array, and each step a stepId,
                    // type and description.
                    JsonArray steps = def.getAsJsonObject().get("steps").getAsJsonArray();

                    for (JsonElement e : steps) {
                        DataflowStep dfs = new DataflowStep();

                        dfs.setStepId(e.getAsJsonObject().get("stepId").getAsString());
                        dfs.setType(e.getAsJsonObject().get("type").getAsString());
                        dfs.setDescription(e.getAsJsonObject().get("description").getAsString());

                        // Only input and output steps read dataset reference, name and id.
                        if (dfs.getType().equals("InputDataset") || dfs.getType().equals("OutputDataset")) {

                            dfs.setDatasetRef(e.getAsJsonObject().get("datasetRef").getAsString());

                            // The name comes from datasetName, falling back to stepDisplayName
                            // when that is absent or empty, and then to an empty string.
                            String dsname = (e.getAsJsonObject().get("datasetName") != null) ? e.getAsJsonObject().get("datasetName").getAsString() :
                                    null;
                            if (dsname == null || dsname.isEmpty())
                                dsname =
                                        (e.getAsJsonObject().get("stepDisplayName") != null) ? e.getAsJsonObject().get("stepDisplayName").getAsString() :
                                        "";
                            
                            dfs.setDatasetName(dsname);
                            if (e.getAsJsonObject().get("datasetId") != null) {
                                dfs.setDatasetId(e.getAsJsonObject().get("datasetId").getAsString());
                                if (dfs.getDatasetId() != null &&
                                    !dfs.getDatasetId().isEmpty()) {
                                }
                            }
                        }
                        mDfstep.add(dfs);
                    }

                    Logger.log("Number of dataflow steps:" + mDfstep.size(),
                               1);

                    // DSSDependencies is expected to hold inputDatasets and outputDatasets arrays,
                    // each entry carrying a datasetId.
                    JsonElement dependency =
                        def.getAsJsonObject().get("DSSDependencies");

                    JsonArray inputs =
                        dependency.getAsJsonObject().get("inputDatasets").getAsJsonArray();
                    Logger.log("Number of inputs:" + inputs.size(), 1);

                    for (JsonElement e : inputs) {

                        String s = e.getAsJsonObject().get("datasetId").getAsString();
                        if (s.indexOf(".") > 0) {
                        }
                    }

                    JsonArray outputs =
                        dependency.getAsJsonObject().get("outputDatasets").getAsJsonArray();

                    Logger.log("Number of outputs:" + outputs.size(), 1);

                    // A dataflow with no output datasets is rejected before any query is
                    // generated.
                    if (outputs.size() == 0)
                        throw new XDOException("Dataflow do not have output dataset");

                    for (JsonElement e : outputs) {

                        String s = e.getAsJsonObject().get("datasetId").getAsString();
                        if (s.indexOf(".") > 0) {
                        }
                    }
                    mDfDefinition =
                            results.getAsJsonObject().get("definition");
                }
            }

            // Also reached when the file has no definition key, since mDfDefinition is then never
            // assigned.
            if (mDfDefinition == null)
                throw new XDOException("Dataflow definition is null or invalid");

            // The definition is serialised back to text and passed on for SQL generation.
            getLogicalQuery(mDfDefinition.toString());

            Logger.log("End of extractDFDefinition", 1);
        }
    }

    /**
     * Extract metadata by executing
     * DV SQLs
     *
     * @throws XDOException
     */
    public void getLogicalQuery(String jsonDef) throws XDOException {
        // Requires a step of type OutputDataset; its stepId names the output for the generation
        // call.
        if (getOutputDataSet() == null || getOutputDataSet().equals(""))
            throw new XDOException("Dataflow definition do not have outputdata");


        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            // Single quotes are doubled so the whole definition fits inside one single-quoted SQL
            // literal.
            jsonDef = jsonDef.replaceAll("'", "''");
            conn = mDssConn.getSQLConnection();

            StringBuffer qrycall = new StringBuffer();

            // The data model path is quoted the same way and placed in braces in the SET VARIABLE
            // prefix ahead of the procedure call.
            qrycall.append("SET VARIABLE QUERY_SRC_CD='{"+String.valueOf(getMDataSet().getMDmPath()).replace("'", "''")+"}',OBIS_IS_DATAFLOW_QUERY=1, DISABLE_PLAN_CACHE_HIT=1:{ ");
            qrycall.append("call NQSGenerateSQLFromJSON(\n");
            qrycall.append("'" + jsonDef + "'");
            qrycall.append(",'" + getOutputDataSet().replace("'", "''") + "')}");

            Logger.log("Query string to extract logical SQL:" +
                       qrycall.toString(), 3);

            ps = conn.prepareStatement(qrycall.toString());
            // Uses the dataset's own timeout through the execute helper below.
            rs = execute(ps,getMDataSet().getMTimeout());
            if (rs != null) {
                // Only the first row's first column is read; it holds the generated query text.
                rs.next();
                getMDataSet().setMDfQuery(rs.getString(1));
                rs.close();
                ps.close();

                Logger.log("Dataflow definition query:" + getMDataSet().getMDfQuery(),
                           1);
                // The generated query is prepared but never executed; getMetaData on the prepared
                // statement supplies the column shapes. ps is reassigned, so the finally block
                // closes this second statement.
                ps = conn.prepareStatement(getMDataSet().getMDfQuery());
                ResultSetMetaData rsmd = ps.getMetaData();
                processResultSetMetaData(rsmd);
            }
        } catch (Exception e) {
            throw new XDOException(e);
        } finally {
            if (rs != null) {
                try {
                    rs.close();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
            if (ps != null) {
                try {
                    ps.close();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    
    /**
     * Runs a statement through StmtExecutor with the given timeout, logs the elapsed time and
     * wraps any failure in an XDOException.
     */
    protected ResultSet execute(Statement ps, int timeout) throws XDOException { 

           ResultSet rsr;

           try {
               StmtExecutor stmtExecutor = new StmtExecutor();
               stmtExecutor.init(ps,timeout);

               long s1 = System.currentTimeMillis();
                rsr = stmtExecutor.executeQuery(false);
               Logger.log("Time to get ResultSet:" +
                          (System.currentTimeMillis() - s1) + "ms", 3);
           } catch (Exception e) {
               Logger.log("Exception while statement execution: SQL Query :",3);
               throw new XDOException(e);
           }

           return rsr;

       }
    
    /**
       * To process ResultSetMetaData and prepare the elements for the metadata 
       * @param md
       * @throws SQLException
       */
      protected void processResultSetMetaData(ResultSetMetaData md) throws SQLException,XDOException {

          // The null check only guards this log line; the calls below use md directly.
          if (md != null)
              Logger.log("Resultset metadata columns size:" +
                         md.getColumnCount(), 1);

          Logger.log("processResultSetMetaData. Number of columns:" +
                     md.getColumnCount(), 1);

          DataColumn col;
          
          if (md.getColumnCount() > 0){
              String columnName =null;

              for (int i = 1; i <= md.getColumnCount(); i++) {
                  col = new DataColumn();

                  // The column label is preferred over the column name, while m_value below keeps
                  // the raw name.
                  columnName =
                  (md.getColumnLabel(i) != null) ? md.getColumnLabel(i) :
                  md.getColumnName(i);

                  col.setM_name(columnName);
                  col.setM_label(columnName);

                  // The id is derived from dataset name, "_" and column name through
                  // FlexIDGenerator, so the same pair always yields the same id.
                  col.setM_id(FlexIDGenerator.eightDigitCode(FlexIDGenerator.toHexString(getMDataSet().getMName() +
                                                               "_" + col.getM_name())));

                  col.setM_xmlTagName(DEUtil.getValidXMLColumnName(col.getM_name()));
                  // The JDBC type is mapped with the BI driver setting, and the XSD type is then
                  // derived from that mapped type.
                  col.setM_dataType(DataMTypes.convertJDBCType2DE(md.getColumnType(i),
                                                                  ConnectionSettings.BI_DRIVER));
                  col.setM_srcDSSDataType(md.getColumnTypeName(i));
                  col.setM_srcDataType(DataMTypes.getXSDType(col.getM_dataType()));
                  col.setM_value(md.getColumnName(i));
                  getColumns().add(col);
              }
          }
          
          // Columns are appended to the existing list, so this check fails only when the list is
          // still empty after processing.
          if (getColumns().size() == 0) {
                  throw new XDOException("Not able to retrieve metadata information for dataflow " +
                                         getMDataSet().getMName());
              }
          
      }
    
    

    /**
     * get output step row name
     */
    public String getOutputDataSet() {

        // Returns the stepId of the first OutputDataset step, or null when there is none.
        for (DataflowStep dfs : mDfstep) {
            if (dfs.getType().equals("OutputDataset"))
                return dfs.getStepId();

        }
        return null;
    }
    
}
