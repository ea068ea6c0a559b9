/*
 * Carries one named set of single sign-on settings: an id, a label, a description, a sign-off URL,
 * and the key names and key types under which a user name and a locale are looked up. The
 * constructor sets all eight fields at once, and each setter replaces one of them. Nothing is
 * validated or defaulted, so any field may be null. SSOConfigHandler creates one instance per
 * defaultvalue element it reads.
 */
package oracle.xdo.servlet.config.sso;

public class SSOAttributes
{
    /**
     * The id is the value SSOConfigHandler.getSSOAttributes(String) matches against, using an
     * exact, case-sensitive comparison.
     */
    private String m_id, m_label, m_description;
    private String m_singleSignOffURL;
    private String m_ssoKeyUserName;
    private String m_ssoKeyUserNameType;
    private String m_ssoKeyUserLocale;
    private String m_ssoKeyUserLocaleType;

    /**
     * Arguments map to fields in order; userName and userLocale become the SSO key user name and
     * the SSO key user locale.
     */
    public SSOAttributes(String id, String label, String description,
                         String singleSignOffURL, String userName,
                         String userNameType, String userLocale,
                         String userLocaleType)
    {
        super();
        m_id = id;
        m_label = label;
        m_description = description;
        m_singleSignOffURL = singleSignOffURL;
        m_ssoKeyUserName = userName;
        m_ssoKeyUserNameType = userNameType;
        m_ssoKeyUserLocale = userLocale;
        m_ssoKeyUserLocaleType = userLocaleType;
    }

    public void setId(String id)
    {
        m_id = id;
    }

    public String getId()
    {
        return m_id;
    }

    public void setLabel(String label)
    {
        m_label = label;
    }

    public String getLabel()
    {
        return m_label;
    }

    public void setDescription(String description)
    {
        m_description = description;
    }

    public String getDescription()
    {
        return m_description;
    }


    public void setSingleSignOffURL(String url)
    {
        m_singleSignOffURL = url;
    }

    public String getSingleSignOffURL()
    {
        return m_singleSignOffURL;
    }

    public void setSSOKeyUserLocale(String userLocale)
    {
        m_ssoKeyUserLocale = userLocale;
    }

    public String getSSOKeyUserLocale()
    {
        return m_ssoKeyUserLocale;
    }

    public void setSSOKeyUserLocaleType(String userLocaleType)
    {
        m_ssoKeyUserLocaleType = userLocaleType;
    }

    public String getSSOKeyUserLocaleType()
    {
        return m_ssoKeyUserLocaleType;
    }

    public void setSSOKeyUserName(String userName)
    {
        m_ssoKeyUserName = userName;
    }

    public String getSSOKeyUserName()
    {
        return m_ssoKeyUserName;
    }

    public void setSSOKeyUserNameType(String userNameType)
    {
        m_ssoKeyUserNameType = userNameType;
    }

    public String getSSOKeyUserNameType()
    {
        return m_ssoKeyUserNameType;
    }

}
