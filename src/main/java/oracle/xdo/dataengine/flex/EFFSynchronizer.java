/*
 * Adds extensible flexfield view-object columns to the data group tree, reading their metadata
 * from a view-object web service. synchronizeEff goes through each data source in the data
 * context's EFF map. For each one whose first group is marked as an EFF view object and not yet
 * synched, it fetches metadata with getMetaData, walks it with processNestedGroups and then marks
 * it synched. getMetaData finds the DataSource by name and opens a VODataSource built by
 * createVOServiceRequest from the source's parameters and connection map, closing it afterwards.
 * processNestedGroups mirrors the nesting of the metadata as groups and elements, and adds each
 * group it creates to that data source's list in the EFF map.
 */
package oracle.xdo.dataengine.flex;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import oracle.xdo.XDOException;
import oracle.xdo.dataengine.DataElement;
import oracle.xdo.dataengine.DataGroup;
import oracle.xdo.dataengine.DataHandler;
import oracle.xdo.dataengine.DataMTypes;
import oracle.xdo.dataengine.DataSource;
import oracle.xdo.dataengine.datasource.InParam;
import oracle.xdo.dataengine.datasource.vows.VOWSMetaData;
import oracle.xdo.dataengine.diagnostic.log.Logger;
import oracle.xdo.service.report.vo.VODataSource;
import oracle.xdo.service.report.vo.VODataSourceImpl;

public class EFFSynchronizer extends FlexSynchronizer {
    public EFFSynchronizer(DataHandler dh) {
        super(dh);
    }

    /**
     * Returns at once for the online-viewer and online-dataquery modules, compared ignoring case.
     */
    public void synchronizeEff() throws XDOException {
        if (m_dh.getDataContext().getDataModelProps().getMCallingModuleName()
            .equalsIgnoreCase("online-viewer") ||
            m_dh.getDataContext().getDataModelProps().getMCallingModuleName()
            .equalsIgnoreCase("online-dataquery"))
            return;
        VOWSMetaData md = null;
        Logger.log("Calling EFFSynchronizer from module:" + m_dh.getDataContext()
                   .getDataModelProps().getMCallingModuleName(), 3);
        if (m_dh.getDataContext().getM_effDataSourceMap().size() > 0) {
            for (Iterator it = m_dh.getDataContext().getM_effDataSourceMap()
                        .keySet().iterator(); it.hasNext(); ) {
                String dsname = (String) it.next();

                // Only the first group in each data source's list is checked for the EFF and
                // synched flags.
                if (((DataGroup) ((List) m_dh.getDataContext()
                                  .getM_effDataSourceMap().get(dsname)).get(0)).isM_effvo() &&
                    !((DataGroup) ((List) m_dh.getDataContext()
                                   .getM_effDataSourceMap().get(dsname)).get(0)).isM_effvoSynched()) {

                     Logger.log("Synchronizing EFF elements for view Object:" + dsname, 3);
                    md = getMetaData(dsname);

                    // Nesting is processed only when the root already holds a group named after
                    // the view object. processNestedGroups then starts again from the root.
                    DataGroup dg = getFlexGroup(md.getM_name(),
                                                m_dh.getDataContext().getRootGroup());
                    // The synched flag is set even when no such group was found, so that view
                    // object is not fetched again on a later call.
                    if (dg != null)
                        processNestedGroups(md, m_dh.getDataContext().getRootGroup(),
                                            dsname);
                    ((DataGroup) ((List) m_dh.getDataContext().getM_effDataSourceMap()
                                  .get(dsname)).get(0)).setM_effvoSynched(true);
                }
            }
        }

    }

    /**
     * Finds or creates a group named after md under parent, then handles md's columns, numbered 1
     * to getColumnCount() inclusive. A column with type code 10 carries nested metadata and
     * recurses with the current group as parent, so nested view objects become child groups. New
     * groups copy the view object's EFF flag and its view definition and view object names, and
     * are appended to the EFF list for dsname.
     */
    protected void processNestedGroups(VOWSMetaData md, DataGroup parent,
                                       String dsname) {
        DataGroup dg = null;
        dg = getFlexGroup(md.getM_name(), parent);

        if (dg == null) {
            dg = createFlexGroup(md.getM_name(), md.getM_label(), parent);
            dg.setM_effvo(md.isM_effVo());
            dg.setM_viewDefName(md.getM_viewDefName());
            dg.setM_viewObjName(md.getM_viewObjName());
            ((List) m_dh.getDataContext().getM_effDataSourceMap().get(dsname)).add(dg);
        }
        DataElement de = null;
        for (int i = 1; i <= md.getColumnCount(); i++) {
            if (10 == md.getColumnType(i)) {
                processNestedGroups((VOWSMetaData) md.getNestedMetaData(i), dg, dsname);
            } else {
                de = null;
                // check data element in attributes
                if ((DataElement) m_dh.getDataContext().getAttributes()
                    .get((dg.getParent().getName() + "." + md.getColumnName(i))
                         .toUpperCase()) != null) {
                    // Example: parent G_1 and column NAME give the key G_1.NAME. A match is
                    // removed from the attribute map under both its name and its column source,
                    // and from the parent group's columns.
                    de = (DataElement) m_dh.getDataContext().getAttributes()
                        .get((dg.getParent().getName() + "." + md.getColumnName(i))
                             .toUpperCase());
                    m_dh.getDataContext().getAttributes()
                        .remove((dg.getParent().getName() + "." + de.getName())
                                .toUpperCase());
                    m_dh.getDataContext().getAttributes()
                        .remove((dg.getParent().getName() + "." +
                                 de.getColumnSource()).toUpperCase());
                    removeColumnFromGroup(dg.getParent(), de.getName());
                }
                // check data element in group
                if ((DataElement) m_dh.getDataContext().getAttributes()
                    .get((dg.getName() + "." + md.getColumnName(i))
                         .toUpperCase()) != null) {
                    // A column already in this group is kept and its column index is stored in
                    // lastElmSychOrder. synchUpGroups runs before either branch.
                    de = (DataElement) m_dh.getDataContext().getAttributes().get((dg
                            .getName() + "." + md.getColumnName(i)).toUpperCase());
                    synchUpGroups(dg);
                    if (de != null)
                        lastElmSychOrder = de.getColumnIndex();
                } else {
                    synchUpGroups(dg);
                    // A new element gets the column's type converted to an XSD type, plus the
                    // column's alias and SQL expression.
                    de = createNewElement(md.getColumnName(i), md.getColumnValue(i),
                                          md.getColumnLabel(i),
										  DataMTypes.getXSDType(md.getColumnType(i)), dg);
                    de.setM_alias(md.getAlias(i));
                    de.setM_sqlExpr(md.getSqlExpr(i));
                }
            }
        }
    }

    /**
     * Looks up the data source by exact name, opens a version v1 service and asks it for the
     * metadata of the view object named by the vo_name parameter. The finally block closes the
     * service whether or not getMetaData throws. If creating the service fails, vos stays null and
     * there is nothing to close.
     */
    protected VOWSMetaData getMetaData(String dsname) throws XDOException {
        DataSource ds = getDataSource(dsname);
        VOWSMetaData md = null;
        VODataSource vos = null;
        try {
            String voName = (String) ds.getParameter("vo_name");
            vos = createVOServiceRequest("v1", ds);
            md = (VOWSMetaData) vos.getMetaData(voName);
        } finally {
            if (vos != null)
                vos.close();
        }

        return md;
    }

    /**
     * The name match is case-sensitive, unlike the ignore-case checks elsewhere in these
     * synchronizers. The first match wins, and null means no match.
     */
    protected DataSource getDataSource(String name) {
        for (DataSource ds : m_dh.getDataContext().getDataSources()) {
            if (ds.getName().equals(name))
                return ds;
        }
        return null;
    }

    /**
     * Returns the value of the first bind parameter named paramName, or null if there is none.
     */
    protected String getParamNameValue(DataSource ds, String paramName){
        // Parameter names are compared case-sensitively, and the value is cast to String.
        for(int i=0;i<ds.getBindParameters().size();i++){
            InParam p=(InParam)ds.getBindParameters().get(i);
            if(p.getName().equals(paramName))
                       return (String) p.getValue();
        }
        return null;
    }

    /**
     * Collects the environment for VODataSourceImpl.createService. The version comes from the
     * caller. The provider URL and owsm_client_policy come from the connection, which is cast to a
     * HashMap. The application module comes from the data source parameters.
     */
    protected VODataSource createVOServiceRequest(String version,
                                                  DataSource ds) throws XDOException {
        VODataSource vod=null;

        Properties env = new Properties();
        env.put("version", version);
        env.put("url", (String) ((HashMap) ds.getConnection()).get("provider_url"));
        env.put("applicationModuleName", (String) ds.getParameter("appModule"));
        // Properties is a Hashtable and rejects null values, so these three optional bind
        // parameters are added only when present.
        if (getParamNameValue(ds,"XDO_USER_NAME") != null)
            env.put("xdo_user_name", getParamNameValue(ds,"XDO_USER_NAME"));
        if (getParamNameValue(ds,"FUSION_SECURITY_ENABLED") != null)
            env.put("fusion_security_enabled", getParamNameValue(ds,"FUSION_SECURITY_ENABLED"));
        if (getParamNameValue(ds,"FUSION_ESS_APPLSESSION_ID") != null)
            env.put("ess_applsession_id", getParamNameValue(ds,"FUSION_ESS_APPLSESSION_ID"));
        // String.valueOf turns a missing parameter into the text "null", so these two entries are
        // never null.
        env.put("sql_execution", String.valueOf(ds.getParameter("sql_execution")));
        env.put("direct_stream", String.valueOf(ds.getParameter("direct_stream")));

        // set the datasource name attribute
        env.put("datasource_name", ds.getName());
        // Customized web service timeout
        int timeout = -1;
        // A webservice_timeout parameter on the data source, parsed as an integer, overrides the
        // data model default. The value is stored only when it is 0 or more: "30" is stored as
        // "30", while a default of -1 leaves the key out.
        if (ds.getParameter("webservice_timeout") != null)
            timeout = Integer.parseInt((String) ds.getParameter("webservice_timeout"));
        else
            timeout = m_dh.getDataContext().getDataModelProps().getMWebserviceTimeout();
        if (timeout > -1) {
            env.put("webservice_timeout", String.valueOf(timeout));
        }
        // owsm_client_policy
        env.put("owsm_client_policy",
				(String) ((HashMap) ds.getConnection()).get("owsm_client_policy"));

        // The service is created for the data context's session user.
        vod = VODataSourceImpl.createService(env, m_dh.getDataContext().getMSessionUser());

        return vod;
    }

}
