/*
 * SAX handler that collects role-name-to-mask pairs from the security/roles/role XML written by
 * createContent. startElement pushes each local name, and characters reads text only while
 * rolename or mask is the innermost open element. endElement pops the stack and, when a role
 * closes, stores the pending pair. getData returns the accumulated map.
 */
package oracle.xdo.servlet.resources.catalog;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

class SecurityXmlHandler extends DefaultHandler
{
    static final String TAG_SECURITY    = "security";
    static final String TAG_ROLES       = "roles";
    static final String TAG_ROLE        = "role";
    static final String TAG_ROLE_NAME   = "rolename";
    static final String TAG_PERMISSION  = "mask";

    /**
     * Local names of the open elements, innermost on top; characters uses it to decide which field
     * the text belongs to.
     */
    private Deque<String>        tagStack;
    private String              currentRolename = null;
    private Integer current = null;
    private Map<String, Integer> security = null;
    
    SecurityXmlHandler()
    {
      super();
      this.tagStack = new ArrayDeque<String>();
      this.security = new HashMap<String, Integer>();
    }

    Map<String, Integer> getData()
    {
      return security;
    }
    
    @Override
    public void startElement(String uri, String localName, String qName,
                             Attributes attributes) throws SAXException
    {
      this.tagStack.push(localName);
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException
    {
      String localName = this.tagStack.peek();
      if(TAG_ROLE_NAME.equals(localName))
      {
        this.currentRolename = new String(ch, start, length).trim();
      }
      else if(TAG_PERMISSION.equals(localName))
      {
        String string = new String(ch, start, length).trim();
        try
        {
          // A non-numeric mask stops parsing with a SAXException that names the current role.
          this.current = Integer.parseInt(string);
        }
        catch(NumberFormatException e)
        {
          throw new SAXException("Invalid mask: "+string+" for role name: "+currentRolename+"; "+
                                  e.getMessage(), e);
        }
      }
    }
    
    @Override
    public void endElement(String uri, String localName, String qName)
      throws SAXException
    {
      // Pops only when the closing name matches the top of the stack.
      if( (this.tagStack.peek()).equals(localName) )
      {
        this.tagStack.pop();
      }      

      if(TAG_ROLE.equals(localName))
      {
        // A role without a rolename is not recorded. A role without a mask is stored with 0, and
        // the pending values are cleared so they do not carry over. A duplicate role name keeps
        // the last mask.
        if(this.currentRolename != null)
        {
          if(this.current == null)
          {
            this.current = new Integer(0);
          }
          security.put(this.currentRolename, this.current);
          this.currentRolename  = null;
          this.current  = null;
        }
      }
    }    
}
