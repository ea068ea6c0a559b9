/*
 * Reads and rewrites one XML PKI configuration resource, supplied by the global config provider,
 * that holds a PKCS#12 keystore entry (path and encrypted password) and a list of role names
 * granted read access to it. Each public operation opens its own input stream and parses the whole
 * document into a DOM, then reads or edits the first pkcs12 element and its first file descendant.
 * Writes and deletes print the full document back through a new output stream, and writes may also
 * build a fresh pkiconfig root. Passwords go through SecurityHandler, encrypted on write and
 * decrypted on read. Nothing is kept between calls, and most failures are logged and swallowed, so
 * callers get null, an empty array or no change; the one exception is an encryption failure, which
 * surfaces as AdminException.
 */
package oracle.xdo.servlet.config.pki;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.resources.ConfigProvider;
import oracle.xdo.servlet.resources.ResourceNotFoundException;
import oracle.xdo.servlet.security.SecurityHandler;
import oracle.xdo.servlet.ui.admin.AdminException;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLParseException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class PKIConfigHandler
{
   /**
    * Element and attribute names of the stored XML: pkiconfig holds pkcs12, which holds a file
    * element with name, password and path attributes and an acl element nesting policy, subject,
    * rolename text elements and an action element named read.
    */
   private final static String PKICONFIG = "pkiconfig";
   private final static String PKCS12 = "pkcs12";
   private final static String FILE = "file";
   private final static String NAME = "name";
   private final static String PASSWORD = "password";
   private final static String PATH = "path";
   private final static String ACL = "acl";
   private final static String POLICY = "policy";
   private final static String SUBJECT = "subject";
   private final static String ROLENAME = "rolename";
   private final static String ACTION = "action";
   
   /**
    * Written to the name attribute of every saved file entry, whatever the PKCS12File argument
    * holds; getPKCS12File never reads this attribute back.
    */
   private final static String DEFAULT_PKCS12_NAME = "default";

   /**
    * A null roles array leaves any stored acl untouched, while a non-null one replaces it; an
    * empty array yields a subject with no rolename entries.
    */
   public static void updatePKCS12File(PKCS12File file, String[] allowedRoles)
     throws AdminException
   {
     writePKCS12File(file, allowedRoles);
   }

   /** Saves the given file and keeps the read ACL as it is. */
   public static void writePKCS12File(PKCS12File file) throws AdminException
   {
     writePKCS12File(file, null);
   }

   /** Removes the stored entry if it has the given name. */
   public static void deletePKCS12(String name)
   {
     // getPKCS12File returns null when the resource is missing or unreadable, so nothing is
     // deleted then; the removal itself ignores the name and drops the first stored file element.
     PKCS12File file = getPKCS12File();
     if (file != null && file.get(name) != null)
       deletePKCS12File();
   }

   /**
    * Read-modify-write of the whole document: only the first pkcs12 element and its first file
    * element change, and every other node is kept because the full DOM is printed back.
    */
   private static void writePKCS12File(PKCS12File file, String[] allowedRoles)
     throws AdminException
   {
      ConfigProvider provider = GlobalContext.getConfigProvider();
      InputStream in = null;
      OutputStream out = null;
      
      try
      {
        XMLDocument doc = null;
        XMLElement docElement = null;
        
        // A missing resource is logged and treated like a null stream, so the first save builds a
        // new document instead of failing.
        try {
          in = provider.getPKIConfig().getInputStream();
        } catch (ResourceNotFoundException e) {
            //does not exist, ok, ignore the exception and continue;
            Logger.log(e, 4);
        }
        if (in == null)
        {
          //Create a new document, make it as the container for config info.
          doc = new XMLDocument();
          docElement = (XMLElement)doc.createElement(PKICONFIG);
          doc.appendChild(docElement);
        }
        else
        {
          DOMParser parser = new DOMParser();
          parser.parse(in);
          doc = parser.getDocument();
          docElement = (XMLElement)doc.getDocumentElement();
        }
        // getElementsByTagName searches all descendants, not only direct children, and item(0) is
        // the first match in document order.
        NodeList pkcs12NL = docElement.getElementsByTagName(PKCS12);
        Element pkcs12Node = null;
        if (pkcs12NL == null || pkcs12NL.getLength() == 0)
        {
          pkcs12Node = doc.createElement(PKCS12);
          docElement.appendChild(pkcs12Node);
        }
        else
        {
          pkcs12Node = (Element)pkcs12NL.item(0);
        }
        
        // Reusing an existing file element means repeated saves overwrite its attributes instead
        // of adding a second entry.
        NodeList fileNL = pkcs12Node.getElementsByTagName(FILE);
        Element targetFile = null;
        if (fileNL == null || fileNL.getLength() == 0)
        {
          //Node does not exist, adds new nodes.
          targetFile = doc.createElement(FILE);
          pkcs12Node.appendChild(targetFile);
        }
        else
        {
          //The node is found, use it for update.
          targetFile = (Element)fileNL.item(0);
        }
        
        //Encrypt password
        String encPassword = null;
        // Encryption runs before the output stream is opened, so a failure here throws
        // AdminException without touching the stored resource; the finally block still closes the
        // input stream.
        try
        {
          encPassword =  SecurityHandler.getHandler().encrypt("PKCS12_PASSWORD_KEY", file.getPassword());
        }
        catch(Exception e)
        {
          Logger.log(e, 4);
          throw new AdminException("ADMIN_FAILED_MSG", "Transaction failed", 0);
        }
               
        // setAttribute replaces any earlier value, so after this step the entry holds only the new
        // path and encrypted password.
        targetFile.setAttribute(NAME, DEFAULT_PKCS12_NAME);
        targetFile.setAttribute(PASSWORD, encPassword);
        targetFile.setAttribute(PATH, file.getPath());
        
        // Skipping setACL when roles are null keeps the acl read from the existing document, since
        // it lives under the same pkcs12 element.
        if (allowedRoles != null)
        {
          setACL(doc, pkcs12Node, allowedRoles);
        }
        
        //Write the updated document back to the PKI config resource.
        out = provider.getPKIConfig().getOutputStream();
        // The input stream is still open here; both streams are closed only in the finally block.
        doc.print(out);
      }
      catch (ResourceNotFoundException re)
      {
        Logger.log(re, 4);
      }
      catch (IOException ioe)
      {
        Logger.log(ioe, 4);
      }
      catch (XMLParseException xpe)
      {
        Logger.log(xpe, 4);
      }
      catch (SAXException xe)
      {
        Logger.log(xe, 4);
      } 
      finally
      {
        // Each stream is closed in its own try, so a failure closing the input still lets the
        // output be closed.
        if (in != null)
        {
          try
          {
            in.close();  
          }
          catch(IOException ioe)
          {
            Logger.log(ioe, 4);
          }
        }
        if (out != null)
        {
          try
          {
            out.close();        
          }
          catch(IOException ioe)
          {
            Logger.log(ioe, 4);
          }
        }
      }
    
   } 
  
   /**
    * Unlike the write path, a ResourceNotFoundException from getInputStream lands in the outer
    * catch and nothing is written; a null stream instead causes a new document with an empty
    * pkcs12 element to be stored.
    */
   public static void deletePKCS12File()
   {
      ConfigProvider provider = GlobalContext.getConfigProvider();
      InputStream in = null;
      OutputStream out = null;
      
     try
     {
        in = provider.getPKIConfig().getInputStream();
        
        XMLDocument doc = null;
        XMLElement docElement = null;
        
        if (in == null)
        {
          //Create a new document, make it as the container for config info.
          doc = new XMLDocument();
          docElement = (XMLElement)doc.createElement(PKICONFIG);
          doc.appendChild(docElement);
        }
        else
        {
          DOMParser parser = new DOMParser();
          parser.parse(in);
          doc = parser.getDocument();
          docElement = (XMLElement)doc.getDocumentElement();
        }
        NodeList pkcs12NL = docElement.getElementsByTagName(PKCS12);
        Element pkcs12Node = null;
        if (pkcs12NL == null || pkcs12NL.getLength() == 0)
        {
          pkcs12Node = doc.createElement(PKCS12);
          docElement.appendChild(pkcs12Node);
        }
        else
        {
          pkcs12Node = (Element)pkcs12NL.item(0);
        }
        
        NodeList fileNL = pkcs12Node.getElementsByTagName(FILE);
        Element targetFile = null;
        // Only the first file element is removed; the acl under pkcs12 stays, so the roles from
        // getAllowedRoles survive deletion.
        if (fileNL != null && fileNL.getLength() > 0)
        {
          //Node exists, remove it.
          targetFile = (Element)fileNL.item(0);
          pkcs12Node.removeChild(targetFile);
        }
        //Write the updated document back to the PKI config resource.
        out = provider.getPKIConfig().getOutputStream();
        // The document is printed even when no file element existed, rewriting the resource with
        // its parsed content.
        doc.print(out);
      }
      catch (ResourceNotFoundException re)
      {
        Logger.log(re, 4);
      }
      catch (IOException ioe)
      {
        Logger.log(ioe, 4);
      }
      catch (XMLParseException xpe)
      {
        Logger.log(xpe, 4);
      }
      catch (SAXException xe)
      {
        Logger.log(xe, 4);
      } 
      finally
      {
        if (in != null)
        {
          try
          {
            in.close();  
          }
          catch(IOException ioe)
          {
            Logger.log(ioe, 4);
          }
        }
        if (out != null)
        {
          try
          {
            out.close();        
          }
          catch(IOException ioe)
          {
            Logger.log(ioe, 4);
          }
        }
      }
    
   }
   
  /**
   * Returns null when the stream is null, when there is no pkcs12 or file element, or when any
   * error occurs, including a failed decrypt, because every Throwable is caught.
   */
  public static PKCS12File getPKCS12File()
  {
    ConfigProvider provider = GlobalContext.getConfigProvider();
    PKCS12File file = null;
    InputStream is = null;
    
    try{      
      is = provider.getPKIConfig().getInputStream();
      
      if (is == null)
      {
        // Throwing here sends the null-stream case to the same handler as a missing resource,
        // which logs at level 1 rather than 4.
        throw new ResourceNotFoundException();
      }
      else
      {
        DOMParser parser = new DOMParser();
        parser.parse(is);
        XMLDocument doc = parser.getDocument();
        XMLElement docElement = 
          (XMLElement)doc.getDocumentElement();
        NodeList pkcs12NL = docElement.getElementsByTagName(PKCS12);
        Element pkcs12Node = null;
        if (pkcs12NL != null && pkcs12NL.getLength() > 0)
        {
          pkcs12Node = (Element)pkcs12NL.item(0);
            
          NodeList fileNL = pkcs12Node.getElementsByTagName(FILE);
          Element targetFile = null;
          if (fileNL != null && fileNL.getLength() > 0)
          {
            targetFile = (Element)fileNL.item(0);
            //Decrypt password
            String password = SecurityHandler.getHandler().decrypt(targetFile.getAttribute(PASSWORD)); ;
            String path = targetFile.getAttribute(PATH);
            
            // Only path and decrypted password are carried back; the stored name attribute is not
            // used.
            file = new PKCS12File(path, password);
          }
        }
      }
    }
    catch (ResourceNotFoundException re)
    {
      Logger.log(re, 1);
    }
    catch (IOException ioe)
    {
      Logger.log(ioe, 4);
    }
    catch (XMLParseException xpe)
    {
      Logger.log(xpe, 4);
    }
    catch (SAXException xe)
    {
      Logger.log(xe, 4);
    }
    catch (Throwable t)
    {
      Logger.log(t, 4);
    } 
    finally
    {
      if (is != null)
      {
        try
        {
          is.close();
        }
        catch (IOException ioe)
        {
          Logger.log(ioe, 4);
        }
      }
    }
    return file;
  }

  /**
   * Replaces the acl under target with acl, policy, subject, one rolename per array entry, and an
   * action named read; rolenames must not be null. For example {"A","B"} yields a subject holding
   * two rolename elements with text A and B, in that order.
   */
  public static void setACL(XMLDocument doc, Element target,
                            String[] rolenames)
  {
    
    XMLElement acl = null;
    NodeList aclNL = target.getElementsByTagName(ACL);
    if (aclNL.getLength() > 0)
    {
      //remove the acl element if it exists
      for (int i = 0; i < aclNL.getLength(); i ++)
      {
        acl = (XMLElement)aclNL.item(i);
        target.removeChild(acl);
      }
    }
    
    // The new acl is appended after any other children of target, so its position can move on each
    // rewrite.
    acl = (XMLElement)doc.createElement(ACL);
    target.appendChild(acl);
    
    //Create the policy element
    Element policyElem = doc.createElement(POLICY);
    acl.appendChild(policyElem);

    //Create the subject element
    Element subjectElem = doc.createElement(SUBJECT);
    policyElem.appendChild(subjectElem);

    //Create and add the rolename elements
    Element rolename = null;

    for (int i = 0; i < rolenames.length; i ++)
    {
      rolename = doc.createElement(ROLENAME);
      subjectElem.appendChild(rolename);
      
      Node valueNode = rolename.getFirstChild();
      if (valueNode == null)
      {
        // The role name is stored as the element's text node, which getAllowedRoles reads back
        // through getFirstChild.
        valueNode = doc.createTextNode(rolenames[i]);
        rolename.appendChild(valueNode);
      }
      else
      {
        valueNode.setNodeValue(rolenames[i]);
      }
    }

    //Create the action element for read privilege
    Element actionElem = doc.createElement(ACTION);
    actionElem.setAttribute(NAME, "read");
    policyElem.appendChild(actionElem);    
  }
  
  /**
   * Follows the first pkcs12, acl, policy and subject elements and collects the text of every
   * rolename beneath subject in document order; any missing level yields an empty array.
   */
  public static String[] getAllowedRoles()
  {
    ConfigProvider provider = GlobalContext.getConfigProvider();
    Vector roles = new Vector();
    
    InputStream is = null;

    try
    {
      is = provider.getPKIConfig().getInputStream();
      XMLDocument doc = null;
      XMLElement docElement = null;
      
      if (is == null)
      {
          // Routing a null stream into the ResourceNotFoundException handler makes a missing
          // resource return an empty array.
          throw new ResourceNotFoundException();
      }
      else
      {
          DOMParser parser = new DOMParser();
          parser.parse(is);
          doc = parser.getDocument();
          docElement = (XMLElement)doc.getDocumentElement();
      }
    
      NodeList pkcs12NL = docElement.getElementsByTagName(PKCS12);
      Element pkcs12Node = null;
      if (pkcs12NL != null && pkcs12NL.getLength() > 0)
      {
        pkcs12Node = (Element)pkcs12NL.item(0);

        NodeList aclNL = pkcs12Node.getElementsByTagName(ACL);
        Element aclNode = null;
        if (aclNL != null && aclNL.getLength() > 0)
        {
          aclNode = (Element)aclNL.item(0);
          NodeList policyNL = aclNode.getElementsByTagName(POLICY);
          Element policyNode = null;
          if (policyNL != null && policyNL.getLength() > 0)
          {
            policyNode = (Element)policyNL.item(0);

            NodeList subjectNL = policyNode.getElementsByTagName(SUBJECT);
            Element subjectNode = null;
            if (subjectNL != null && subjectNL.getLength() > 0)
            {
              subjectNode = (Element)subjectNL.item(0);
              
              NodeList rolenameNL = subjectNode.getElementsByTagName(ROLENAME);
              
              for (int i = 0; i < rolenameNL.getLength(); i ++)
              {
                Element rolename = (Element)rolenameNL.item(i);
                // An empty rolename element has no first child, and the resulting exception is
                // caught by the Throwable handler; roles gathered before it are still returned.
                roles.add(rolename.getFirstChild().getNodeValue());
              }
            }
          }
        }
      }
    }
    catch (ResourceNotFoundException re)
    {
      Logger.log(re, 1);
    }
    catch (IOException ioe)
    {
      Logger.log(ioe, 4);
    }
    catch (XMLParseException xpe)
    {
      Logger.log(xpe, 4);
    }
    catch (SAXException xe)
    {
      Logger.log(xe, 4);
    }
    catch (Throwable t)
    {
      Logger.log(t, 4);
    } 
    finally
    {
      if (is != null)
      {
        try
        {
          is.close();
        }
        catch (IOException ioe)
        {
          Logger.log(ioe, 4);
        }
      }
    }
    // Passing a zero-length array makes toArray allocate a String array sized to the roles
    // collected, possibly zero.
    return (String[])roles.toArray(new String[0]);
  }
}
