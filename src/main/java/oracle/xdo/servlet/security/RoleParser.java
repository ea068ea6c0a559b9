/*
 * Builds a Role from each role element inside a roles section, collects parentRole rolename
 * attributes as parent names, and registers the finished role in the SecurityContext when its
 * element closes. startChild returns this, so every element nested inside roles stays with this
 * one parser.
 */
package oracle.xdo.servlet.security;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class RoleParser extends PrincipalParser
{
  private Role m_role;


  public void startElement(String uri, String localName, 
                            String qName, Attributes attributes, 
                            SecurityContext secctx) throws SAXException
  {
    if (ELEM_ROLE.equals(localName))
    {
      String rolename = getAttrValue(ATTR_NAME, attributes); 
      String roledesc = getAttrValue(ATTR_DESCRIPTION, attributes); 
      m_role = new Role(rolename, roledesc); 
    }
    else if (ELEM_PARENTROLE.equals(localName) && m_role != null)
    {
      String rolename = getAttrValue(ATTR_ROLENAME, attributes);
      if (rolename != null)
        m_role.addParentRoleName(rolename); 
    }
  }



  public PrincipalParser startChild(String uri, String localName, 
                                     String qName, Attributes attributes, 
                                     SecurityContext secctx) throws SAXException
  {
    return this;
  }

  

  public void endElement(String uri, String localName, String qName, 
                         SecurityContext secctx) throws SAXException
  {
    if (ELEM_ROLE.equals(localName)) 
    {
      // A role name already registered keeps its existing Role object and only takes the new
      // description; parent names gathered here are then dropped.
      Role role = secctx.getRole(m_role.getName());
      if (role == null)
        secctx.addRole(m_role.getName(), m_role); 
      else
        role.m_desc = m_role.m_desc;

      // Cleared so a parentRole outside any role element is ignored.
      m_role = null; 
    }
  }

}
