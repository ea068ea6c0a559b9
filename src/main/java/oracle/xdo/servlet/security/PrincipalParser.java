/*
 * Serves as the base, do-nothing parser in a stack of SAX element parsers for principal
 * definitions: its callbacks are empty except startChild, which hands a roles element to a new
 * RoleParser and keeps itself for any other element. Subclasses override the callbacks to build
 * objects in the shared SecurityContext, and use getAttrValue to read attributes whether they are
 * reported by qualified or by local name.
 */
package oracle.xdo.servlet.security;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class PrincipalParser
{
  /* nested element names */
  public static final String ELEM_USER = "user";
  public static final String ELEM_GROUP = "group";
  public static final String ELEM_GROUPS = "groups";
  public static final String ELEM_PARENTGROUP = "parentGroup";
  public static final String ELEM_INCLUDE = "include";
  public static final String ELEM_ROLES = "roles";
  public static final String ELEM_ROLE = "role";
  public static final String ELEM_PARENTROLE = "parentRole";
  public static final String ELEM_ROLEMAPPING = "roleMapping";
  public static final String ELEM_USERMEMBER = "userMember";
  public static final String ELEM_PROPERTY = "property";

  public static final String ATTR_ROLENAME = "rolename";
  public static final String ATTR_GROUPNAME = "groupname";
  public static final String ATTR_NAME = "name";
  public static final String ATTR_VALUE = "value";
  public static final String ATTR_TYPE = "type";
  public static final String ATTR_DESCRIPTION = "description";


  // No need to parse character text for these sections.
  public void characters(char[] ch, int start, int length, 
                         SecurityContext ctx) throws SAXException
  {
  }



  public void startElement(String uri, String localName, 
                           String qName, Attributes attributes, 
                           SecurityContext secctx) throws SAXException
  {
  }



  /**
   * Picks the parser for the element about to open; the root handler makes the returned parser
   * current, so returning this keeps handling at the same parser.
   */
  public PrincipalParser startChild(String uri, String localName, 
                                    String qName, Attributes attributes, 
                                    SecurityContext secctx) throws SAXException
  {
    if (ELEM_ROLES.equals(localName))
      return new RoleParser(); 
    else
      return this;
  }



  public void endElement(String uri, String localName, String qName, 
                         SecurityContext secctx) throws SAXException
  {
  }



  public void endChild(String uri, String localName, String qName, 
                       SecurityContext secctx) throws SAXException
  {
  }


  /**
   * Looks the attribute up first by qualified name, then scans local names so a prefixed attribute
   * still matches; returns null when neither finds it, otherwise the value trimmed, so ' admin '
   * becomes 'admin'.
   */
  protected String getAttrValue(String attrName, Attributes attributes)
  {
    String value = attributes.getValue(attrName);
    if (value == null)
    {
      int len = attributes.getLength();
      for (int i=0; i<len; i++)
      {
        if (attributes.getLocalName(i).equals(attrName))
        {
          value = attributes.getValue(i);
          break;
        }
      }
    }
    return (value == null)? value : value.trim();
  }

}
