/*
 * Defines the contract for a pluggable source that reads view object data from a remote service. A
 * caller first passes a Properties environment, keyed by the string constants declared here, to
 * createService. It then lists view object names, reads bind variables and metadata, writes
 * results to a byte stream or a character writer, and finally calls close. The first two
 * constants, with the value of the "version" key between them, form the name of the implementation
 * class that VODataSourceImpl loads.
 */
package oracle.xdo.service.report.vo;

import java.io.BufferedWriter;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Properties;

import oracle.xdo.XDOException;
import oracle.xdo.dataengine.User;
import oracle.xdo.dataengine.datasource.plugin.DataAccessException;
import oracle.xdo.dataengine.datasource.plugin.MetaData;

public interface VODataSource {
    /**
     * Package prefix for the provider class. With version "v1" and the provider suffix, the name
     * becomes oracle.xdo.service.report.vo.v1.impl.VODataSourceImpl.
     */
    public static final String m_className = "oracle.xdo.service.report.vo";

    /**
     * Appended after the version segment. Because it contains a dot, the loaded class must live in
     * an "impl" subpackage of the version package.
     */
    public static final String m_providerClassName = "impl.VODataSourceImpl";

    /**
     * Key whose value becomes the middle package segment. If the key is absent, string
     * concatenation inserts "null", and class loading then fails.
     */
    public static final String s_version = "version";

    public static final String s_url = "url";

    public static final String s_appModule = "applicationModuleName";

    public static final String s_xdo_user_name = "xdo_user_name";

    public static final String s_fusion_security_enabled =
        "fusion_security_enabled";

    public static final String s_ess_applsession_id = "ess_applsession_id";

    public static final String s_gpa_supported = "gpa_supported";

    public static final String s_lazyLoad = "lazy_loading";

    public static final String s_direct_stream = "direct_stream";

    public static final String s_sql_execution = "sql_execution";

    public static final String s_vo_name_levels = "vo_name_levels";

    public static final String s_max_sample_rows = "max_sample_rows";

    public static final String s_xml_tag_names = "xml_tag_names";

    public static final String s_xml_tag_case = "xml_tag_case";

    public static final String s_include_group_list = "include_group_list";

    public static final String s_sql_query_timeout = "sql_query_timeout";
    
    public static final String S_EFFVO = "effvo";

    public static final String s_xml_data_size_limit = "xml_data_size_limit";

    public static final String s_datasource_name = "datasource_name";

    public static final String s_webservice_timeout = "webservice_timeout";

    public static final String s_owsm_client_policy = "owsm_client_policy";

    public static final String s_provider_url = "provider_url";

    public static final String s_generate_output = "generate_output";
    
    /**
     * VODataSourceImpl.createService calls this on a new instance before handing it out, so
     * callers get an initialized source.
     */
    public void createService(Properties env, User sessionUser) throws XDOException;

    public String[] getVoNames() throws XDOException;

    public HashMap<String, List<String[]>> getBindVariables(String voName) throws XDOException;

    public MetaData getMetaData(String voName) throws XDOException;

    /**
     * This overload and the next differ only in the output sink: raw bytes here, characters
     * through a writer there.
     */
    public void getResults(String voName, Hashtable bindVariables,
                           Hashtable parameters,
                           OutputStream out) throws XDOException, DataAccessException;

    public void getResults(String voName, Hashtable bindVariables,
                           Hashtable parameters,
                           BufferedWriter out) throws XDOException, DataAccessException;

    /**
     * The sample driver calls this in a finally block, so it runs after success or failure of the
     * calls before it.
     */
    public void close();

    public Object getViewObjectResults(String voName, Hashtable bindVariables,
                           Hashtable parameters,
                           BufferedWriter out) throws XDOException, DataAccessException;

    
}
