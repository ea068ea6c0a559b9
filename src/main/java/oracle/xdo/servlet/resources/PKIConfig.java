/*
 * Holds the PKCS12 certificate file and a role-based read filter that decides which users may use
 * it. Subclasses provide the streams for the stored configuration. Changes go to PKIConfigHandler
 * first and are then cached in the two fields. refresh reloads both fields from the handler.
 */
package oracle.xdo.servlet.resources;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import oracle.xdo.servlet.config.pki.PKCS12File;
import oracle.xdo.servlet.config.pki.PKIConfigHandler;
import oracle.xdo.servlet.security.ActionImpl;
import oracle.xdo.servlet.security.DataSourceSecurityFilter;
import oracle.xdo.servlet.security.PolicyImpl;
import oracle.xdo.servlet.security.RoleSubject;
import oracle.xdo.servlet.security.XDOPrincipal;
import oracle.xdo.servlet.ui.admin.AdminException;

public abstract class PKIConfig {
    private PKCS12File m_pkcs12;
    /**
     * Null when no certificate is configured or after a delete. isAllowed then depends only on
     * this filter.
     */
    private DataSourceSecurityFilter m_securityFilter;

    public abstract InputStream getInputStream() throws ResourceNotFoundException;

    public abstract OutputStream getOutputStream() throws ResourceNotFoundException;

    public PKIConfig() {
    }

    /**
     * Get pkcs12 file.
     * @return null if not exists.
     */
    public PKCS12File getPKCS12File() {
        return m_pkcs12;
    }

    /**
     * Set pkcs12 file
     * @param file
     * @param rolenames
     */
    public void setPKCS12File(PKCS12File file,
                              String[] rolenames) throws AdminException {
        // The handler is updated first, so an AdminException leaves the cached file unchanged.
        // With null role names, the existing filter is kept.
        PKIConfigHandler.updatePKCS12File(file, rolenames);
        m_pkcs12 = file;
        if (rolenames != null)
            setSecurityFilter(rolenames);
    }

    /**
     * Delete certificate info
     */
    public void deletePKCS12File() {
        PKIConfigHandler.deletePKCS12File();
        m_pkcs12 = null;
        m_securityFilter = null;
    }

    /**
     * Refresh PKCS12File and security filter.
     */
    public void refresh() {
        // Replaces both cached values with whatever the handler currently holds.
        PKCS12File file = PKIConfigHandler.getPKCS12File();
        m_pkcs12 = file;
        String[] allowedRoles = PKIConfigHandler.getAllowedRoles();
        setSecurityFilter(allowedRoles);
    }

    /**
     * Returns an empty array, never null, when no filter is set.
     */
    public String[] getAllowedRoles() {
        String[] roles = null;
        if (m_securityFilter != null)
            roles = m_securityFilter.getReadAllowedRoles();
        else
            roles = new String[0];
        return roles;
    }

    /**
     * With no filter, every user is refused.
     */
    public boolean isAllowed(XDOPrincipal user) {
        if (m_securityFilter != null)
            return m_securityFilter.canRead(user);
        return false;
    }

    /**
     * Builds one policy that lists each role as a subject and grants "read". With null role names
     * the policy has no subjects and no action, but the filter is still replaced.
     */
    private void setSecurityFilter(String[] rolenames) {
        PolicyImpl policy = new PolicyImpl();
        if (rolenames != null) {
            for (int i = 0; i < rolenames.length; i++)
                policy.addSubject(new RoleSubject(rolenames[i]));
            policy.addAction(new ActionImpl("read", true));
        }
        ArrayList list = new ArrayList(1);
        list.add(policy);
        m_securityFilter = new DataSourceSecurityFilter(list);
    }
}
