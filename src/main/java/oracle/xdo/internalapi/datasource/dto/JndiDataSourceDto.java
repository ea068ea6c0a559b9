/*
 * Describes a data source reached through a JNDI name, with optional pre- and post-process
 * functions and a proxy-authentication flag. toParam converts these into XDOAttribute entries
 * alongside the inherited name, guest flag and roles. No host, URL or credentials are held here,
 * so the JNDI name is the only locator.
 */
package oracle.xdo.internalapi.datasource.dto;

import oracle.xdo.internalapi.common.XDOAttribute;
import oracle.xdo.internalapi.datasource.enums.JndiDataSourceAttributesEnum;

public class JndiDataSourceDto extends DataSourceDto {
    private String jndiName =null;
    private String preProcessFunc = null;
    private String postProcessFunc = null;
    private boolean proxyAuthEnabled = false;
    
    public String getJndiName() {
        return jndiName;
    }
    public void setJndiName(String jndiName) {
        this.jndiName = jndiName;
    }
    public String getPreProcessFunc() {
        return preProcessFunc;
    }
    public void setPreProcessFunc(String preProcessFunc) {
        this.preProcessFunc = preProcessFunc;
    }
    public String getPostProcessFunc() {
        return postProcessFunc;
    }
    public void setPostProcessFunc(String postProcessFunc) {
        this.postProcessFunc = postProcessFunc;
    }
    public boolean isProxyAuthEnabled() {
        return proxyAuthEnabled;
    }
    public void setProxyAuthEnabled(boolean proxyAuthEnabled) {
        this.proxyAuthEnabled = proxyAuthEnabled;
    }

    /**
     * Writes seven entries in the order listed into an array as long as
     * JndiDataSourceAttributesEnum. An enum constant with no assignment here stays null, while
     * more assignments than constants throw ArrayIndexOutOfBoundsException.
     */
    @Override
    public XDOAttribute[] toParam() {
        XDOAttribute[] retVal =
            new XDOAttribute[JndiDataSourceAttributesEnum.values().length];
        int i=0;
        retVal[i++] =
                new XDOAttribute(JndiDataSourceAttributesEnum.DATASOURCE_NAME.name(),
                                 this.getDataSourceName(), null);
        retVal[i++] =
                new XDOAttribute(JndiDataSourceAttributesEnum.JNDI_NAME.name(),
                                 this.getJndiName(), null);
        retVal[i++] =
                new XDOAttribute(JndiDataSourceAttributesEnum.PRE_PROCESS_FUNCTION.name(),
                                 this.getPreProcessFunc(), null);
        retVal[i++] =
                new XDOAttribute(JndiDataSourceAttributesEnum.POST_PROCESS_FUNCTION.name(),
                                 this.getPostProcessFunc(), null);
        // The proxy flag defaults to false and is sent as "false" until setProxyAuthEnabled(true)
        // is called.
        retVal[i++] =
                new XDOAttribute(JndiDataSourceAttributesEnum.USE_PROXY_AUTHENTICATION.name(),
                                 Boolean.toString(this.isProxyAuthEnabled()), null);
        retVal[i++] =
                new XDOAttribute(JndiDataSourceAttributesEnum.ALLOWED_GUEST_ACCESS.name(),
                                 Boolean.toString(this.isGuestAccessEnabled()), null);
        // Roles go in the third argument with a null value; allowed users are not sent for this
        // source type.
        retVal[i++] =
                new XDOAttribute(JndiDataSourceAttributesEnum.ALLOWED_ROLES.name(), null,
                                 this.getAllowedRoles());
        return retVal;
    }
}
