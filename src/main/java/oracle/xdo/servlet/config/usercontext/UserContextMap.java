/*
 * Pairs a context name used inside BIP with the matching outside context name.
 * UserContextMapHandler builds these from an element's name and text, and the setters replace
 * either value without checks.
 */
package oracle.xdo.servlet.config.usercontext;

public class UserContextMap
{
    private String m_BIPContextName;
    private String m_outsideContextName;

    public UserContextMap(String bipContextName, String outsideContextName)
    {
        super();
        m_BIPContextName = bipContextName;
        m_outsideContextName = outsideContextName;
    }

    public void setBIPContextName(String name)
    {
        m_BIPContextName = name;
    }

    public String getBIPContextName()
    {
        return m_BIPContextName;
    }

    public void setOutsideContextName(String name)
    {
        m_outsideContextName = name;
    }

    public String getOutsideContextName()
    {
        return m_outsideContextName;
    }
}
