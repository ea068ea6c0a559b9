/*
 * Holds one delivery server as a table row: selectValue maps column keys to the name, host, port,
 * URI, icon paths and update/delete links. Ordering puts the default server first and then sorts
 * by locale collation of the name; equality compares names only. Read access comes from a role
 * policy built from the allowed roles; with no roles there is no filter, which allows everyone and
 * reports XMLP_GUEST.
 */
package oracle.xdo.servlet.ui.admin.delivery;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.CollationKey;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Properties;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.security.ActionImpl;
import oracle.xdo.servlet.security.DataSourceSecurityFilter;
import oracle.xdo.servlet.security.PolicyImpl;
import oracle.xdo.servlet.security.RoleSubject;
import oracle.xdo.servlet.security.XDOPrincipal;
import oracle.xdo.servlet.util.Utils;

public class ServerData implements DataObject, Comparable<ServerData> {

  private String m_name;
  private String m_type;
  private boolean m_isDefault;
  private Properties m_serverProps;
  private String m_contextPath;
  private String m_newServerName;
  private String m_newType;
  private String m_sessionToken;

  private DataSourceSecurityFilter m_securityFilter;

  /**
   * Collator for the default locale, created for each instance and used only by compareTo.
   */
  private Collator m_collator = Collator.getInstance();

  /**
   * The security filter is built right away from allowedRoles; null or empty means no filter.
   */
  public ServerData(String name, String type, boolean isDefault, Properties props, String contextPath,
      String sessionToken, String[] allowedRoles) {
    m_name = name;
    m_type = type;
    m_isDefault = isDefault;
    m_serverProps = props;
    m_contextPath = contextPath;
    m_sessionToken = sessionToken;
    setSecurityFilter(allowedRoles);
  }

  public ServerData(String name, String type, boolean isDefault, Properties props, String contextPath, String sessionToken) {
    this(name, type, isDefault, props, contextPath, sessionToken, null);
  }

  /**
   * Unknown keys return null.
   */
  public Object selectValue(RenderingContext renderingContext, Object o) {
    if ("name".equals(o))
      return m_name;
    else if ("updateURL".equals(o)) {
      String destination = null;
      try {
        String tempType = m_type;
        // Only the update link maps sftp to ftp; for example, type sftp gives
        // updateserver?type=ftp. The delete link keeps the real type.
        if (m_type.equals("sftp")) {
          tempType = "ftp";
        }
        // Only the name is URL-encoded; type and token are appended as they are.
        destination = m_contextPath + "/servlet/adm/delivery/updateserver?type=" + tempType +
          "&mode=" + "UPDATE" + "&name=" + URLEncoder.encode(m_name, "UTF-8") +
            "&_sTkn=" + m_sessionToken;
      } catch (UnsupportedEncodingException ue) {
          // If encoding fails, the error is logged and the link is null.
          Logger.log(ue, 4);
      }
      return destination;
    } else if ("host".equals(o))
      return m_serverProps.getProperty("host");
    else if ("port".equals(o))
      return m_serverProps.getProperty("port");
    else if ("URI".equals(o))
      return m_serverProps.getProperty("uri");
    else if ("defaultIcon".equals(o)) {
      // Only the default server gets a status icon.
      if (m_isDefault)
        return Utils.getStaticContentPath(m_contextPath, "/xdo/images/okind_status.gif");
      else
        return null;
    } else if ("disableSelection".equals(o)) {
      // The default server's row cannot be selected.
      if (m_isDefault)
        return Boolean.TRUE;
      else
        return Boolean.FALSE;
    } else if ("deleteIcon".equals(o)) {
      return Utils.getStaticContentPath(m_contextPath, "/xdo/images/deleteicon_enabled.gif");
    } else if ("deleteURL".equals(o)) {
      String destination = null;
      try {
        destination = m_contextPath + "/servlet/adm/delivery/serverhome?deleteServer=Y" +
          "&type=" + m_type +
          "&name=" + URLEncoder.encode(m_name, "UTF-8") + "&_sTkn=" + m_sessionToken;
      } catch (UnsupportedEncodingException ue) {
          Logger.log(ue, 4);
      }
      return destination;
    } else
      return null; // no other values selectable
  }

  public void setSessionToken(String sessionToken) {
    m_sessionToken = sessionToken;
  }

  public void setName(String m_name) {
    this.m_name = m_name;
  }

  public String getName() {
    return m_name;
  }

  public void setType(String m_type) {
    this.m_type = m_type;
  }

  public String getType() {
    return m_type;
  }

  public void setIsDefault(boolean isDefault) {
    this.m_isDefault = isDefault;
  }

  public boolean isDefault() {
    return m_isDefault;
  }

  public void setServerProps(Properties m_serverProps) {
    this.m_serverProps = m_serverProps;
  }

  public Properties getServerProps() {
    return m_serverProps;
  }

  public void setNewServerName(String newServerName) {
    this.m_newServerName = newServerName;
  }

  public void setNewType(String newType) {
    this.m_newType = newType;
  }

  public String getNewServerName() {
    return m_newServerName;
  }

  public String getNewType() {
    return m_newType;
  }

  /**
   * With no filter this reports XMLP_GUEST instead of an empty list.
   */
  public String[] getAllowedRoles() {
    String[] roles = null;
    if (m_securityFilter != null)
      roles = m_securityFilter.getReadAllowedRoles();
    else
      roles = new String[] { "XMLP_GUEST" }; // default
    return roles;
  }

  public void setAllowedRoles(String[] allowedRoles) {
    setSecurityFilter(allowedRoles);
  }

  /**
   * With no filter every user may read.
   */
  public boolean isAllowed(XDOPrincipal user) {
    if (m_securityFilter != null) {
      return m_securityFilter.canRead(user);
    } else {
      return true; // default to true
    }
  }

  /**
   * The default server sorts before any other; for example, a default "Zeta" comes before a
   * non-default "Alpha". Otherwise rows are ordered by collation keys of their names.
   */
  public int compareTo(ServerData o) {
    if (!m_isDefault && o.isDefault()) {
      return 1;
    }
    if (m_isDefault && !o.isDefault()) {
      return -1;
    }
    CollationKey key1 = m_collator.getCollationKey(m_name);
    CollationKey key2 = m_collator.getCollationKey(o.getName());
    return key1.compareTo(key2);
  }

  /**
   * Two rows are equal when their names match; type and properties are ignored.
   */
  public boolean equals(Object o) {
    if (o instanceof ServerData) {
      return m_name.equals(((ServerData)o).getName());
    } else {
      return false;
    }
  }

  /**
   * Each role becomes a subject of a single policy that grants read; that policy alone makes up
   * the filter.
   */
  private void setSecurityFilter(String[] rolenames) {
    PolicyImpl policy = new PolicyImpl();
    if (rolenames != null && rolenames.length > 0) {
      for (int i = 0; i < rolenames.length; i++) {
        policy.addSubject(new RoleSubject(rolenames[i]));
      }

      // add read permission
      policy.addAction(new ActionImpl("read", true));

      ArrayList list = new ArrayList(1);
      list.add(policy);
      m_securityFilter = new DataSourceSecurityFilter(list);
    } else {
      m_securityFilter = null;
    }
  }
}
