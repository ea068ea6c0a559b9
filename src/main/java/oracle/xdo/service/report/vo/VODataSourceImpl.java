/*
 * Picks a data source implementation at run time by building a class name from the "version"
 * property, instantiating it by reflection and running its createService. The main method drives
 * the flow end to end: it fills an environment, creates the source, prints every view object name
 * and one view object's metadata, and closes the source.
 */
package oracle.xdo.service.report.vo;

import java.util.Properties;

import oracle.xdo.XDOException;
import oracle.xdo.dataengine.User;
import oracle.xdo.dataengine.datasource.plugin.MetaData;

public class VODataSourceImpl {
    /**
     * Loads the version-specific provider class named by the "version"
     * property and initializes it with the given environment.
     */
    public static VODataSource createService(Properties env,
                                             User sessionUser) throws XDOException {
        // Example: version "v1" gives oracle.xdo.service.report.vo.v1.impl.VODataSourceImpl.
        String m_driver = VODataSource.m_className + "." + env.get(VODataSource.s_version) + "." + VODataSource.m_providerClassName;
        VODataSource vod = null;
        try {
            // newInstance needs an accessible no-argument constructor. If the class does not
            // implement VODataSource, the cast throws ClassCastException, which the last catch
            // wraps.
            vod = (VODataSource)Class.forName(m_driver).newInstance();
            // An XDOException thrown here is caught by the generic branch and wrapped inside a new
            // XDOException.
            vod.createService(env, sessionUser);
            return vod;
        } catch (ClassNotFoundException e) {
            throw new XDOException(e);
        } catch (InstantiationException e) {
            throw new XDOException(e);
        } catch (IllegalAccessException e) {
            throw new XDOException(e);
        } catch (Exception e) {
            throw new XDOException(e);
        }
    }

    public static void main(String[] args) {
        String url = "http://vo-server.example:7101/ViewObject-ViewController-context-root";
        String appmodule = "model.AppModule";
        String voName = "PjfProjectsAllB1";
        String xdoUserName = "weblogic";
        User sessionUsr = new User();
        sessionUsr.setMUserName("weblogic");
        sessionUsr.setMPassword("<password>");
        VODataSource vod = null;
        try {
            Properties env = new Properties();
            // "v1" selects the provider class in the v1.impl subpackage.
            env.put(VODataSource.s_version, "v1");
            env.put(VODataSource.s_url, url);
            env.put(VODataSource.s_appModule, appmodule);
            env.put(VODataSource.s_xdo_user_name, xdoUserName);
            env.put(VODataSource.s_fusion_security_enabled, "false");
            env.put(VODataSource.s_ess_applsession_id, "");
            env.put(VODataSource.s_datasource_name, "Q1");
            env.put(VODataSource.s_owsm_client_policy,
                    "oracle/wss_username_token_client_policy");
            vod = VODataSourceImpl.createService(env, sessionUsr);
            String[] s = vod.getVoNames();
            for (int i = 0; i < s.length; i++) {
                System.out.println(s[i]);
            }
            MetaData metaData = vod.getMetaData(voName);
            System.out.println(metaData);
        } catch (XDOException e) {
            e.printStackTrace();
        } finally {
            // vod stays null when the factory throws, so this check keeps the finally block from
            // failing.
            if (vod != null) {
                vod.close();
            }
        }
    }
}
