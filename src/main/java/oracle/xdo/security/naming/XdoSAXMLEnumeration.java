/*
 * Wraps a DOM NodeList as a JNDI NamingEnumeration and turns each node into an XdoSAXMLContext
 * when it is requested. The constructor rejects a null list and records its length, and
 * hasMore/hasMoreElements compare a cursor against that length. next/nextElement advance the
 * cursor and cast the node to XMLElement, then pair it with its owning XMLDocument and the
 * environment table given at construction.
 */
package oracle.xdo.security.naming;

import java.util.Hashtable;

import javax.naming.NamingEnumeration;
import javax.naming.NamingException;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

import org.w3c.dom.NodeList;

/*===========================================================
XdoSAXMLEnumeration
This class is used for packaging enumeration of a list of
XML nodes existed in a source NodeList.
============================================================*/
public class XdoSAXMLEnumeration
  implements NamingEnumeration
{
  private NodeList mNodeList;
  private int mCurrentPoint;
  private int mLength;
  private Hashtable mEnvironment;

  public XdoSAXMLEnumeration(Hashtable  env,
                             NodeList nl)
    throws NamingException
  {
    this.mNodeList = nl;
    this.mEnvironment = env;
    if(nl == null)
      {
        throw new NamingException("Invalid NamingEnumeration source " +
                                  "NodeList: "
                                  + nl);
      }
    init();
  }

  private void init()
  {
    mCurrentPoint = 0;
    // The length is read only once, so hasMoreElements uses this count even if the list changes
    // afterwards.
    mLength = this.mNodeList.getLength();
  }

  public boolean hasMore()
  {
    return hasMoreElements();
  }

  public boolean hasMoreElements()
  {
    return ( this.mCurrentPoint < this.mLength );
  }

  public void close()
  {
    // close only releases the list reference; the cursor and the recorded length are left
    // unchanged.
    this.mNodeList = null;
  }

  public Object next()
  {
    return nextElement();
  }

  public Object nextElement()
  {
    // Post-increment reads the item at the current index before advancing, so a list of length 3
    // yields items 0, 1 and 2 before hasMoreElements returns false; each node must be an
    // XMLElement for the cast to succeed.
    XMLElement e = (XMLElement)this.mNodeList.item(this.mCurrentPoint++);

    XMLDocument doc = ((XMLDocument)e.getOwnerDocument());
    return new XdoSAXMLContext(doc, e, this.mEnvironment);
  }
}
