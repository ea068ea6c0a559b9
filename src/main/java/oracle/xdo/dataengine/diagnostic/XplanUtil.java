/*
 * Turns the request attributes PARAM.XDO_GEN_SQL_EXPLAIN_PLAN and PARAM.XDO_ESTIMATE_XML_DATA_SIZE
 * into data model properties that switch explain plan, SQL monitor report, XML size estimation,
 * scalable mode and diagnostic output on or off. initXplan first maps the requested mode onto
 * generate_xplan. It then picks a default Oracle connection and downgrades the mode when that
 * connection is missing or lacks monitor privileges. Last, it sets up the debug and diagnostic
 * streams for offline or online processing. checkDMHasAtLest1Sql finds a fallback connection for
 * save_xplan. Every decision is written into the shared data model props and XMLPGEN flags, where
 * later reads see it.
 */
package oracle.xdo.dataengine.diagnostic;

import java.sql.Connection;
import java.util.Iterator;

import oracle.xdo.XDOException;
import oracle.xdo.dataengine.ConnectionContext;
import oracle.xdo.dataengine.ConnectionSettings;
import oracle.xdo.dataengine.Parameter;
import oracle.xdo.dataengine.XMLPGEN;
import oracle.xdo.dataengine.diagnostic.log.Logger;

public class XplanUtil {
    /**
     * A null or empty explain plan value leaves its settings untouched. An unrecognized value
     * skips the mode mapping but still goes through the connection and privilege checks below.
     */
    public static void initXplan(XMLPGEN xmlpgen) throws XDOException{
        boolean dbPrvilg=false;
        if(xmlpgen.getDataContext().getAttributes().containsKey("PARAM.XDO_GEN_SQL_EXPLAIN_PLAN")){
            Parameter p=(Parameter)xmlpgen.getDataContext().getAttributes().get("PARAM.XDO_GEN_SQL_EXPLAIN_PLAN");
            if(p!=null && null!=p.getValue() && !p.getValue().equals("")){

            // Handlers that cannot produce a plan turn both features off. The exception is
            // save_xplan, which goes on so it can look for an Oracle connection itself.
            if(!xmlpgen.getDataHandler().canValidateOrGenerateXplan(true,false) && !p.getValue().equals("save_xplan")){
                xmlpgen.getDataModelProps().setMGenerateXplan("off");
                xmlpgen.getDataModelProps().setGenerateSQLMonitorReport("off");
                Logger.log("Explain plan will be generated for Oracle database only !!!!!!!!!!..Xplan skipped....", Logger.EVENT);
            }else{

            // "on" is handled the same as xplan_and_data. save_xplan is stored under the same
            // xplan_sql_monitor_report mode as an explicit monitor request.
            if(p.getValue().equals("on") ||p.getValue().equals("xplan_and_data"))
               xmlpgen.getDataModelProps().setProperty("generate_xplan", "xplan_and_data");
            else if(p.getValue().equals("xplan"))
               xmlpgen.getDataModelProps().setProperty("generate_xplan", "xplan");
            else if(p.getValue().equals("xplan_sql_monitor_report")){
               xmlpgen.getDataModelProps().setProperty("generate_sql_monior_report", "on");
               xmlpgen.getDataModelProps().setProperty("generate_xplan","xplan_sql_monitor_report");
            }else if(p.getValue().equals("save_xplan")){
               xmlpgen.getDataModelProps().setProperty("generate_sql_monior_report","on");
               xmlpgen.getDataModelProps().setProperty("generate_xplan", "xplan_sql_monitor_report");
            }


            // Only a model with exactly one connection, using an Oracle driver and with no default
            // yet, gets that connection as its default. A model with two connections keeps a null
            // default here and, unless the mode is save_xplan, is disabled by the check below.
            if(xmlpgen.getDataContext().getConnectionList().size()==1 && xmlpgen.getDMConnectionReference()[0]!=null && ConnectionSettings.isOracleDriver(xmlpgen.getDMConnectionReference()[0].getConnectionValue()) && xmlpgen.getDataModelProps().getDefaultConnection()==null){
                xmlpgen.getDataContext().getDataModelProps().setDefaultConnection(xmlpgen.getDMConnectionReference()[0].getConnectionValue());
                xmlpgen.getDataContext().setDefaultDataSourceRef(xmlpgen.getDMConnectionReference()[0].getConnectionName());
            }
            // With save_xplan and still no default, the first Oracle sqlQuery connection found
            // becomes the default.
            if(p.getValue().equals("save_xplan") && xmlpgen.getDataModelProps().getDefaultConnection()==null){
                Object[] sts=checkDMHasAtLest1Sql(xmlpgen);
                if( ((Boolean)sts[0]).booleanValue() ){
                    xmlpgen.getDataContext().getDataModelProps().setDefaultConnection(sts[1]);
                    xmlpgen.getDataContext().setDefaultDataSourceRef((String)sts[2]);
                }
            }

            // Outside save_xplan, a default that is null or not a JDBC Connection turns both
            // features off. save_xplan always goes on to the privilege check.
            if(!p.getValue().equals("save_xplan") && (xmlpgen.getDataContext().getDataModelProps().getDefaultConnection()==null || !(xmlpgen.getDataContext().getDataModelProps().getDefaultConnection() instanceof Connection))){
                xmlpgen.getDataModelProps().setMGenerateXplan("off");
                xmlpgen.getDataModelProps().setGenerateSQLMonitorReport("off");
                Logger.log("Datamodel Default Connection is either null or not an instanceof Connection. Disable explain plan..", Logger.EVENT);
            }else{
            dbPrvilg=ActualXplan.checkDBPrivilegeForSqlMonitor(xmlpgen.getDataContext().getDataModelProps().getDefaultConnection());

            // Without monitor privileges the mode falls back: offline to xplan_and_data, anything
            // else to xplan. With privileges, offline is raised to xplan_sql_monitor_report even
            // when only xplan or xplan_and_data was asked for.
            if(xmlpgen.getDataModelProps().getMProcessing_mode().equals("offline") || (xmlpgen.getDataModelProps().getMProcessing_mode().equals("online") && p.getValue().equals("xplan_sql_monitor_report"))|| p.getValue().equals("save_xplan")){//offline always tries the sql monitor report, online only when requested
                if(!dbPrvilg){
                    xmlpgen.getDataModelProps().setGenerateSQLMonitorReport("off");
                    if((xmlpgen.getDataModelProps().getMProcessing_mode().equals("offline")) ){
                         xmlpgen.getDataModelProps().setProperty("generate_xplan", "xplan_and_data");
                    }else
                         xmlpgen.getDataModelProps().setProperty("generate_xplan", "xplan");

                    Logger.log("Datamodel Default Connection donot have database privileges to generate SQL Monitor Report", Logger.EVENT);
                }else{
                    xmlpgen.getDataModelProps().setProperty("generate_sql_monior_report","on");
                    xmlpgen.getDataModelProps().setProperty("generate_xplan", "xplan_sql_monitor_report");
                }
            }//end if check privileges for sql monitor
            }

            // This reads the generate_xplan value left after all the downgrades above. Offline
            // enables diagnostics, and the isDiagnosticEnabled guard keeps enableDiagnostic from
            // running twice. Online save_xplan estimates data size and suppresses data output and
            // debug. Other online modes enable debug instead.
            if(!xmlpgen.getDataModelProps().getMGenerateXplan().equals("off")){//if explain plan enabled
                if(xmlpgen.getDataModelProps().getMProcessing_mode().equals("offline")){
                    xmlpgen.getDataModelProps().setProperty("enable_diagnostic", "true");
                    if(!xmlpgen.isDiagnosticEnabled()){
                        xmlpgen.getDataContext().getDMdiagnostic().enableDiagnostic();
                        xmlpgen.setDiagnosticEnabled(true);
                    }
                }else if(xmlpgen.getDataModelProps().getMProcessing_mode().equals("online")){
                    if(p.getValue().equals("save_xplan")){
                        xmlpgen.getDataModelProps().setProperty("estimate_xml_data_size", "on");
                        xmlpgen.getDataModelProps().setMGenerateOutput(false);
                        xmlpgen.getDataModelProps().setMDebugFlag(false);
                        xmlpgen.setM_debugEnabled(false);
                    }else{
                        xmlpgen.getDataModelProps().setMDebugFlag(true);
                        xmlpgen.setM_debugEnabled(true);
                    }
                    // When no diagnostic stream is set, the main output stream receives the
                    // diagnostic output.
                    if(xmlpgen.getDiagnosticOutputStream()==null){
                        xmlpgen.setDiagnosticOutputStream(xmlpgen.getOutputStream());
                    }

                }
            }//end if explain plan enabled
            }
            }

        }else{
            //nothing to do.....
        }

        // Runs whatever the explain plan parameter held. Only the exact value "on" enables size
        // estimation and stops normal output.
        if(xmlpgen.getDataContext().getAttributes().containsKey("PARAM.XDO_ESTIMATE_XML_DATA_SIZE")){
            Parameter p=(Parameter)xmlpgen.getDataContext().getAttributes().get("PARAM.XDO_ESTIMATE_XML_DATA_SIZE");
            if(p.getValue()==null||p.getValue().equals("")){
                //nothing to do.....
            }else {
                if(p.getValue().equals("on")){
                    xmlpgen.getDataModelProps().setProperty("estimate_xml_data_size", "on");
                    xmlpgen.getDataModelProps().setMGenerateOutput(false);
                }
            }
        }

        // Size estimation, whether turned on by save_xplan or by the parameter, switches scalable
        // mode on except in runtime mode 1.
        if(xmlpgen.getDataModelProps().isEstimateXmlDataSize()){//if estimate xml data size enabled enable scalable_mode
            if(xmlpgen.getDataModelProps().getRunTimeMode()!=1)
                xmlpgen.getDataModelProps().setProperty("scalable_mode", "on");//runtime mode 1 is left non-scalable
        }

        // A monitor report still on after the privilege checks forces diagnostics on here, with no
        // isDiagnosticEnabled guard. It also gets the same output stream fallback as the online
        // branch.
        if(xmlpgen.getDataModelProps().getGenerateSQLMonitorReport().equals("on")){
            if(xmlpgen.getDataModelProps().getRunTimeMode()!=1)
                xmlpgen.getDataModelProps().setProperty("scalable_mode", "on");//runtime mode 1 is left non-scalable
            xmlpgen.getDataContext().getDMdiagnostic().enableDiagnostic();
            xmlpgen.setDiagnosticEnabled(true);
            if(xmlpgen.getDiagnosticOutputStream()==null){
                xmlpgen.setDiagnosticOutputStream(xmlpgen.getOutputStream());
            }
        }
    }

    /**
     * Returns {found flag, connection value, connection name}. Slots 1 and 2 stay null while the
     * flag is FALSE. The list is only searched when it is non-empty and no default connection
     * exists.
     */
    private static Object[] checkDMHasAtLest1Sql(XMLPGEN xmlpgen){
        Object[] retSts=new Object[3];
        retSts[0]=Boolean.FALSE;
        if(xmlpgen.getDataContext().getConnectionList().size()>0 && xmlpgen.getDataModelProps().getDefaultConnection()==null){
            Iterator iterator=xmlpgen.getDataContext().getConnectionList().values().iterator();
            while (iterator.hasNext()) {
                ConnectionContext cc = (ConnectionContext) iterator.next();
                // The first connection in the list's iteration order that has a non-null value,
                // type sqlQuery and an Oracle driver wins. The loop stops at that match.
                if(cc.getConnectionValue()!=null && cc.getConnectionType().equals("sqlQuery") && ConnectionSettings.isOracleDriver(cc.getConnectionValue())){
                    retSts[0]=Boolean.TRUE;
                    retSts[1]=cc.getConnectionValue();
                    retSts[2]=cc.getConnectionName();
                    break;
                }
            }
        }
        return retSts;
    }

}
