/*
 * Reads the policy XML of the security configuration and turns it into FolderPermission objects,
 * or writes such objects back into it. The layout is a root element whose policy children each
 * carry a rolename and hold a folderPermission element with allow and deny entries. Each reader
 * parses a fresh DOM, either from the stream given to the constructor or from the config
 * provider's policy config. It then picks policy elements by role name or by allow path and builds
 * the results. setFolderPermission and deleteFolderPermission edit that DOM, print it, write it to
 * /Security/security.xml through the provider, and then ask the SecurityHandler to update its
 * security context. Role GUIDs are fetched lazily, once per instance, and stamped onto policy
 * elements as a roleGUID attribute.
 */
package oracle.xdo.servlet.security;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.resources.ConfigProvider;
import oracle.xdo.servlet.resources.ResourceNotFoundException;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLParseException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Reads and writes the folder permission policies of the security configuration.
 * @see SecurityHandler
 *
 */
public class PolicyHandler {

  /**
   * Stream supplied by the caller. When it is non-null, every read and write parses it instead of
   * the provider's policy config. It is never closed here, so the caller keeps ownership of it.
   */
  private InputStream m_policyInputStream = null;

  /**
   * Taken from GlobalContext when the instance is built. It supplies the policy config stream and
   * receives the rewritten security.xml.
   */
  private ConfigProvider m_provider = GlobalContext.getConfigProvider();

  // fetch type for exact equals.
  private static final int FETCH_TYPE_EXACT = 0;
  // fetch type for the path and everything below it.
  private static final int FETCH_TYPE_RECURSIVE = 1;

  public PolicyHandler() {
  }

  public PolicyHandler(InputStream policyIs) {
    m_policyInputStream = policyIs;
  }

  private SecurityHandler m_handler = SecurityHandler.getHandler();
  /**
   * True when the handler's security model is either of the two named models. Only then does
   * getRoleGUID look anything up; otherwise no roleGUID attribute is ever set.
   */
  private boolean m_isFMW =
    "ORACLE_AS_JPS".equals(m_handler.getSecurityModel()) ||
      "FUSION".equals(m_handler.getSecurityModel());

  /**
   * Maps role name to GUID. It is filled by the first getRoleGUID call when m_isFMW is true and
   * reused for the life of this instance. It stays null, and is fetched again on the next call, if
   * the handler returns null.
   */
  private Hashtable<String, String> m_roleGUIDS = null;

  /**
   * Returns the provider's policy config, or null after logging when the resource is not found.
   */
  private InputStream getPolicyInputStream() {
    InputStream is = null;
    try {
      is = m_provider.getPolicyConfig();
    } catch (ResourceNotFoundException e) {
      Logger.log(this, e, 5);
    }
    return is;
  }

  /**
   * Returns all possible folder permissions
   */
  public Vector<FolderPermission> getFolderPermissions() {
    InputStream in = null;
    try {
      DOMParser parser = new DOMParser();
      // Only a stream obtained from the provider is kept in in, so only that stream is closed in
      // the finally block.
      if (m_policyInputStream == null) {
        in = m_provider.getPolicyConfig();
        parser.parse(in);
      } else
        parser.parse(m_policyInputStream);
      // getPolicyElements also stamps roleGUID attributes onto the parsed elements. This changes
      // only the in-memory DOM; nothing is written back.
      Vector<Element> elements = getPolicyElements(parser);
      Vector<FolderPermission> result = new Vector<FolderPermission>();
      for (int i = 0; i < elements.size(); i++) {
        result.add(generateFolderPermission(elements.get(i)));
      }
      return result;
    } catch (ResourceNotFoundException e) {
      Logger.log(e, 4);
    } catch (IOException e) {
      Logger.log(e, 4);
    } catch (XMLParseException e) {
      Logger.log(e, 4);
    } catch (SAXException e) {
      Logger.log(e, 4);
    } finally {
      if (in != null) {
        try {
          in.close();
        } catch (IOException e) {
          Logger.log(e, 4);
        }
      }
    }
    // Reached only after a logged failure. Callers can therefore tell null (unreadable or missing
    // config) from an empty Vector (no policy elements).
    return null;
  }

  /**
   * Builds one FolderPermission named by the policy's rolename. For each direct folderPermission
   * child, every allow descendant adds its path as allowed. The listed actions are added only when
   * the permissions attribute yields at least one token, and the entry is recursive only when its
   * attribute is exactly "true". Every deny descendant adds a denied path. A null element gives
   * null.
   */
  public FolderPermission generateFolderPermission(Element e) {
    FolderPermission fp;
    if (e == null)
      return null;

    else {
      fp = new FolderPermission(e.getAttribute("rolename"));
      NodeList list = e.getChildNodes();
      for (int j = 0; j < list.getLength(); j++) {
        Node node = list.item(j);
        if (node.getNodeType() == Node.ELEMENT_NODE &&
            node.getNodeName().equals("folderPermission")) {
          NodeList allowList =
            ((Element)node).getElementsByTagName("allow");
          for (int k = 0; k < allowList.getLength(); k++) {
            Element allow = (Element)allowList.item(k);
            String[] actions = getActions(allow.getAttribute("permissions"));
            // Only the lowercase value "true" makes the entry recursive; for example, "TRUE" or
            // "yes" both give false.
            boolean recursive =
              (allow.getAttribute("recursive") != null) &&
                "true".equals(allow.getAttribute("recursive"));
            if (actions != null && actions.length > 0) {
              fp.addPath(allow.getAttribute("path"), actions, true, recursive);
            } else {
              fp.addPath(allow.getAttribute("path"), true, recursive);
            }
          }
          NodeList denyList =
            ((Element)node).getElementsByTagName("deny");
          for (int k = 0; k < denyList.getLength(); k++) {
            Element deny = (Element)denyList.item(k);
            fp.addPath(deny.getAttribute("path"), false);
          }
        }
      }
    }
    return fp;
  }

  public FolderPermission getFolderPermission(String rolename) {
    // Returns null for a null name, for a name with no matching policy, or when the config cannot
    // be read or parsed.
    if (rolename == null)
      return null;
    else
      rolename = rolename.trim();
    InputStream in = null;
    try {
      DOMParser parser = new DOMParser();
      if (m_policyInputStream == null) {
        in = m_provider.getPolicyConfig();
        parser.parse(in);
      } else
        parser.parse(m_policyInputStream);
      // The trimmed name is compared case-sensitively, and only the first matching policy is used.
      Element e = getPolicyElement(parser, rolename);
          FolderPermission fp = generateFolderPermission(e);
      return fp;
    } catch (ResourceNotFoundException e) {
      Logger.log(e, 4);
    } catch (IOException e) {
      Logger.log(e, 4);
    } catch (XMLParseException e) {
      Logger.log(e, 4);
    } catch (SAXException e) {
      Logger.log(e, 4);
    } finally {
      if (in != null) {
        try {
          in.close();
        } catch (IOException e) {
          Logger.log(e, 4);
        }
      }
    }
    return null;
  }

  /**
   * gets folder permissions for the specified path and
   * for all paths below it.
   * @param pathname
   */
  public Vector<FolderPermission> getAllFolderPermissionForPath(String pathname) {      
    // Matches allow paths equal to pathname or starting with pathname plus "/", so /a covers /a/b
    // but not /abc. Returns null when nothing matches.
    return _getFolderPermissionForPath(pathname, FETCH_TYPE_RECURSIVE);
  }
  
  /**
   * gets folder permission for specified path.
   * it does not traverse to the parent paths.
   * @param pathname
   */
  public Vector<FolderPermission> getFolderPermissionForPath(String pathname) {      
    return _getFolderPermissionForPath(pathname, FETCH_TYPE_EXACT);
  }  
    
  /**
   * gets folder permission for specified path.
   * if there is no pemission for the path specified, 
   * it goes up level by level until permission is found  
   * @param pathname
   * @param checkParent if checks parent for entire path structure 
   */
  public Vector<FolderPermission> getFolderPermissionForPath(String pathname, boolean checkParent) {
    // Without checkParent, this is the same exact-path lookup as the one-argument overload.
    if(checkParent == false) {
      return _getFolderPermissionForPath(pathname, FETCH_TYPE_EXACT);
    } else { // traverse up to the root to search for permissions
      Vector<FolderPermission> permissions = null;
      int parentPathIdx = 0;
      String path = pathname;
      boolean isParent = false;
      
      // Walks up one segment per pass. For example, /a/b/c becomes /a/b, then /a, then /, because
      // lastIndexOf("/") on "/a" is 0 and substring(0, 1) gives the root. The loop stops at the
      // first level that has permissions, or at the root when none are found.
      while((permissions == null) && (parentPathIdx > -1)) {
        permissions = _getFolderPermissionForPath(path, FETCH_TYPE_EXACT);     
        if(permissions == null) {
          // Set once the starting path itself had no match, so any permissions found later come
          // from an ancestor.
          isParent = true;
        }        
        // if path is root, and still we do not have any permissions break out...
        if(path.equals("/") && (permissions == null)) {
          break;
        }
        parentPathIdx = path.lastIndexOf("/");
        // if path is root, just put "/", so that we get permissions for "/"
        path = path.substring(0, parentPathIdx == 0 ? 1 : parentPathIdx);
      }
      
      // if we are here, check if we have a permission whose child's permission have to be applied...
      if(permissions != null) {
        // Permissions inherited from an ancestor apply only if at least one allowed entry in any
        // returned FolderPermission is recursive. In that case the whole Vector is returned
        // unfiltered.
        if(isParent) {
          //check recursive permissions...
          for(int i = 0; i < permissions.size(); i++) {
            FolderPermission fp = permissions.get(i);  
            FolderPermission.Permission[] ps = fp.getFoldersAllowedPermission();
            for(int j = 0; j < ps.length; j++) {
              if(ps[j].getRecursive() == true) {
                return permissions;
              }
            }
          }
          return null; // we don't have a recursive permission entry, return null
        } else {
          return permissions;
        }
      } else {
        // if permission is not found even for the root, then return null
        return null;
      }
    }
  }
  
  /**
   * Obtains permissions for specified pathname
   * @param pathname
   * @param fetchType FETCH_TYPE_EXACT for the exact path, FETCH_TYPE_RECURSIVE
   *                  for the path and all paths below it
   */
  private Vector<FolderPermission> _getFolderPermissionForPath(String pathname, int fetchType) {
    // A null pathname gives null. Otherwise the trimmed path is compared against allow paths as
    // plain strings.
    if (pathname == null)
      return null;
    else
      pathname = pathname.trim();
    
    InputStream in = null;
    Vector<FolderPermission> result = new Vector<FolderPermission>();

    try {
      DOMParser parser = new DOMParser();
      if (m_policyInputStream == null) {
        in = m_provider.getPolicyConfig();
        parser.parse(in);
      } else
        parser.parse(m_policyInputStream);
      // One policy element is returned per matching allow entry. So a policy with two matching
      // allow elements appears twice and yields two FolderPermission objects in the result.
      Vector<Element> e = 
        fetchType == FETCH_TYPE_EXACT ? 
          getPolicyElementsForPath(parser, pathname) :
            getAllPolicyElementsForPath(parser, pathname);
      if (e == null || e.size() <= 0)
        return null;

      for (int i = 0; i < e.size(); i++) {
        NodeList list = e.get(i).getChildNodes();
        // Each policy gets a fresh, unnamed FolderPermission. Its name is set from the policy's
        // rolename only when a folderPermission child is seen.
        FolderPermission fp = new FolderPermission();
        for (int j = 0; j < list.getLength(); j++) {
          Node node = list.item(j);
          if (node.getNodeType() == Node.ELEMENT_NODE &&
              node.getNodeName().equals("folderPermission")) {
            fp.m_name =
((Element)node.getParentNode()).getAttribute("rolename");
            NodeList allowList =
              ((Element)node).getElementsByTagName("allow");
            for (int k = 0; k < allowList.getLength(); k++) {
              Element allow = (Element)allowList.item(k);
              String[] actions = getActions(allow.getAttribute("permissions"));
              String recursive = allow.getAttribute("recursive");
              if(recursive== null) {
                recursive = "true";
              }
              
              // In exact mode, only allow entries whose path equals pathname are kept; the
              // policy's other allow entries are dropped.
              if (fetchType == FETCH_TYPE_EXACT && pathname.equals(allow.getAttribute("path"))) {
                if (actions != null && actions.length > 0) {
                  fp.addPath(allow.getAttribute("path"), actions, true, recursive.equals("true"));
                } else {
                  fp.addPath(allow.getAttribute("path"), true, recursive.equals("true"));
                }
              } else 
                if(fetchType == FETCH_TYPE_RECURSIVE) {
                  // path equals pathname or lies below it, i.e. for
                  // /a this matches /a/b, but not /abc.
                  if(pathname.equals(allow.getAttribute("path")) || allow.getAttribute("path").startsWith(pathname + "/")) {
                    if (actions != null && actions.length > 0) {
                      fp.addPath(allow.getAttribute("path"), actions, true, recursive.equals("true"));
                    } else {
                      fp.addPath(allow.getAttribute("path"), true, recursive.equals("true"));
                    }  
                  }
                }                
            }
            // Deny entries are copied whatever their path, unlike allow entries, so the result can
            // hold denials outside pathname.
            NodeList denyList =
              ((Element)node).getElementsByTagName("deny");
            for (int k = 0; k < denyList.getLength(); k++) {
              Element deny = (Element)denyList.item(k);
              fp.addPath(deny.getAttribute("path"), false);
            }
          }
        }
        result.add(fp);
      }
      return result;
    } catch (ResourceNotFoundException e) {
      Logger.log(e, 4);
    } catch (IOException e) {
      Logger.log(e, 4);
    } catch (XMLParseException e) {
      Logger.log(e, 4);
    } catch (SAXException e) {
      Logger.log(e, 4);
    } finally {
      if (in != null) {
        try {
          in.close();
        } catch (IOException e) {
          Logger.log(e, 4);
        }
      }
    }
    // As with the other readers, null here means a logged read or parse failure.
    return null;
  }

  /**
   * Splits on commas, semicolons, tabs and spaces, and drops empty tokens. For example, "read,
   * write;;run" gives [read, write, run]. An empty attribute gives a zero-length array, which
   * callers treat as having no actions.
   */
  private String[] getActions(String attribute) {
    if (attribute == null)
      return null;
    StringTokenizer tokenizer = new StringTokenizer(attribute, ",;\t ");
    List<String> list = new ArrayList<String>();
    while (tokenizer.hasMoreTokens()) {
      list.add(tokenizer.nextToken());
    }
    return list.toArray(new String[list.size()]);
  }

  public void setFolderPermission(String rolename, FolderPermission fp) {
    // A null role or permission is ignored silently, and nothing is written.
    if (rolename == null || fp == null)
      return;
    else
      rolename = rolename.trim();
    DOMParser parser;
    try {
      parser = new DOMParser();
      XMLDocument doc;
      InputStream in = null;
      try {
        if (m_policyInputStream == null) {
          in = m_provider.getPolicyConfig();
          if (in == null) {
            // With no provider stream, or a missing resource (see the catch below), the edit
            // starts from an empty security root. This way saving the first policy still produces
            // a complete document.
            parser.parse(new ByteArrayInputStream("<?xml version = '1.0' encoding = 'UTF-8'?><security></security>".
                                                  getBytes("UTF-8")));
          } else {
            parser.parse(in);
          }
        } else
          parser.parse(m_policyInputStream);
      } catch (ResourceNotFoundException e) {
        parser.parse(new ByteArrayInputStream("<?xml version = '1.0' encoding = 'UTF-8'?><security></security>".
                                              getBytes("UTF-8")));

      } finally {
        if (in != null) {
          try {
            in.close();
          } catch (IOException e) {
            Logger.log(e, 4);
          }
        }
      }

      doc = parser.getDocument();

      // Reuses the role's existing policy element, or appends a new one as the last child of the
      // root.
      Element e = getPolicyElement(parser, rolename);
      if (e == null) {
        e = createPolicyElement(parser, rolename);
      }

      if (e != null) {
        NodeList list = e.getChildNodes();
        // A folderPermission child is added only when the policy has no folderPermission child.
        if (((XMLElement)e).getChildrenByTagName("folderPermission").getLength() == 0) {
          createPermissionElement(parser, e);
          // Reread the child list so the loop below also visits the folderPermission that was just
          // appended.
          list = e.getChildNodes();
        }
        for (int j = 0; j < list.getLength(); j++) {
          Node node = list.item(j);
          if (node.getNodeType() == Node.ELEMENT_NODE &&
              node.getNodeName().equals("folderPermission")) {
            // remove all allow and deny children.
            NodeList allowList =
              ((Element)node).getElementsByTagName("allow");
            // Runs from the last index down, so removing an entry never shifts the entries still
            // to be visited.
            for (int k = allowList.getLength() - 1; k >= 0; k--) {
              Element allow = (Element)allowList.item(k);
              node.removeChild(allow);
            }
            NodeList denyList =
              ((Element)node).getElementsByTagName("deny");
            for (int k = denyList.getLength() - 1; k >= 0; k--) {
              Element deny = (Element)denyList.item(k);
              node.removeChild(deny);
            }
            // Each allowed path is written with recursive as "true" or "false". The permissions
            // attribute is written only when createActions returns non-empty text.
            FolderPermission.Permission[] folderAllowPermissions =
              fp.getFoldersAllowedPermission();
            if (folderAllowPermissions != null) {
              for (FolderPermission.Permission permission :
                   folderAllowPermissions) {
                Element allow = doc.createElement("allow");
                allow.setAttribute("path", permission.getPath());
                allow.setAttribute("recursive", Boolean.toString(permission.getRecursive()));
                String actions = createActions(permission.getActions());
                if (actions != null && actions.length() > 0) {
                  allow.setAttribute("permissions", actions);
                }
                node.appendChild(allow);
              }
            }

            // Denied paths are sorted and reduced by fileterPath before being written, so nested
            // denials below an earlier denied path are not written.
            if (fp.m_denyList != null) {
              String[] denied =
                fp.m_denyList.toArray(new String[0]);
              denied = fileterPath(denied);
              for (int k = 0; k < denied.length; k++) {
                Element deny = doc.createElement("deny");
                deny.setAttribute("path", denied[k]);
                node.appendChild(deny);
              }
            }
          }
        }
      }

      // The whole document is serialized, stored as /Security/security.xml and followed by a
      // refresh of the security context. IO and parse failures are only logged, so callers get no
      // return signal.
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      doc.print(out);
      out.close();
      ByteArrayInputStream is =
        new ByteArrayInputStream(out.toByteArray());
      m_provider.writeResource("/Security/security.xml", is);
      is.close();
          SecurityHandler.getHandler().updateSecurityContext();
    } catch (IOException e1) {
      Logger.log(e1, 4);
    } catch (XMLParseException e2) {
      Logger.log(e2, 4);
    } catch (SAXException e3) {
      Logger.log(e3, 4);
    }
  }

  /**
   * Appends each action followed by all four separator characters that getActions splits on, so
   * reading the text back gives the same tokens. For example, [read, write] becomes "read,;\t
   * write,;\t ". A null or empty array gives "", and setFolderPermission then omits the attribute.
   */
  private String createActions(String[] actions) {
    StringBuilder builder = new StringBuilder();
    if (actions != null && actions.length > 0) {
      for (String action : actions) {
        builder.append(action).append(",;\t ");
      }
    }
    return builder.toString();
  }

  /**
   * Removes the folderPermission children of the named role's policy but keeps the policy element
   * itself. It then rewrites security.xml and refreshes the security context. An unknown role
   * still rewrites the file, unchanged.
   */
  public void deleteFolderPermission(String rolename) {
    if (rolename == null)
      return;
    else
      rolename = rolename.trim();
    DOMParser parser;
    try {
      parser = new DOMParser();
      XMLDocument doc;
      InputStream in = null;
      // Unlike setFolderPermission, there is no empty-document fallback here: a missing resource
      // goes to the outer catch, and nothing is written.
      try {
        if (m_policyInputStream == null) {
          in = m_provider.getPolicyConfig();
          parser.parse(in);
        } else
          parser.parse(m_policyInputStream);
      } finally {
        if (in != null) {
          try {
            in.close();
          } catch (IOException e) {
            Logger.log(e, 4);
          }
        }
      }

      doc = parser.getDocument();
      Element e = getPolicyElement(parser, rolename);

      FolderPermission fp;
      if (e != null) {
        fp = new FolderPermission();
        NodeList list = e.getChildNodes();
        for (int j = 0; j < list.getLength(); j++) {
          Node node = list.item(j);
          if (node.getNodeType() == Node.ELEMENT_NODE &&
              node.getNodeName().equals("folderPermission")) {
            node.getParentNode().removeChild(node);
          }
        }
      }

      ByteArrayOutputStream out = new ByteArrayOutputStream();
      doc.print(out);
      out.close();
      ByteArrayInputStream is =
        new ByteArrayInputStream(out.toByteArray());
      m_provider.writeResource("/Security/security.xml", is);
      is.close();
          SecurityHandler.getHandler().updateSecurityContext();
    } catch (ResourceNotFoundException e1) {
      Logger.log(e1, 4);
    } catch (IOException e2) {
      Logger.log(e2, 4);
    } catch (XMLParseException e3) {
      Logger.log(e3, 4);
    } catch (SAXException e4) {
      Logger.log(e4, 4);
    }
  }


  /**
   * Collects only the direct policy children of the root, in document order, and stamps each with
   * its roleGUID when one is known.
   */
  private Vector<Element> getPolicyElements(DOMParser parser) {
    XMLElement xmlDoc =
      (XMLElement)parser.getDocument().getDocumentElement();
    NodeList nl = xmlDoc.getChildrenByTagName("policy");
    int len = nl.getLength();
    Vector<Element> elements = new Vector<Element>();

    for (int i = 0; i < len; i++) {
      Node n = nl.item(i);
      if (n.getNodeType() == Node.ELEMENT_NODE) {
        Element e = (Element)n;
        String rname = e.getAttribute("rolename");
        String guid = getRoleGUID(rname);
        if (guid != null) {
          e.setAttribute("roleGUID", guid);
        }
        elements.add(e);
      }
    }
    return elements;
  }

  /**
   * Returns the first direct policy child whose rolename equals rolename exactly, or null. A match
   * also gets its roleGUID stamped.
   */
  private Element getPolicyElement(DOMParser parser, String rolename) {
    XMLElement xmlDoc =
      (XMLElement)parser.getDocument().getDocumentElement();
    NodeList nl = xmlDoc.getChildrenByTagName("policy");
    int len = nl.getLength();
    for (int i = 0; i < len; i++) {
      Node n = nl.item(i);
      if (n.getNodeType() == Node.ELEMENT_NODE) {
        Element e = (Element)n;
        String rname = e.getAttribute("rolename");
        if (rolename.equals(rname)) {
          String guid = getRoleGUID(rname);
          if (guid != null) {
            e.setAttribute("roleGUID", guid);
          }
          return e;
        }
      }
    }
    return null;
  }

  /**
   * 
   * @param parser
   * @param pathname
   * @param fetchType If 0, fetches for the exact pathname, else if
   *                  fetchType is 1, fetches permissions for all
   *                  objects under pathname, whose path has pathname as prefix
   */
  private Vector<Element> _getPolicyElementsForPath(DOMParser parser, String pathname, int fetchType) {
    // Scans every allow element at any depth and adds its grandparent, which in the
    // policy/folderPermission/allow layout is the policy. Duplicates are not removed. In recursive
    // mode, /a matches /a and /a/b but not /ab.
    Vector<Element> result = new Vector<Element>();
    XMLElement xmlDoc =
      (XMLElement)parser.getDocument().getDocumentElement();
    NodeList nl = xmlDoc.getElementsByTagName("allow");
    int len = nl.getLength();
    for (int i = 0; i < len; i++) {
      Node n = nl.item(i);
      if (n.getNodeType() == Node.ELEMENT_NODE) {
        Element e = (Element)n;
        String rname = e.getAttribute("path");
        if (fetchType == FETCH_TYPE_EXACT && pathname.equals(rname)) {
          result.add((Element)e.getParentNode().getParentNode());
        } else if (fetchType == FETCH_TYPE_RECURSIVE && (pathname.equals(rname) || rname.startsWith(pathname + "/"))) {
          result.add((Element)e.getParentNode().getParentNode());
        }
      }
    }
    return result;
  }  
  
  private Vector<Element> getPolicyElementsForPath(DOMParser parser, String pathname) {        
    return _getPolicyElementsForPath(parser, pathname, FETCH_TYPE_EXACT);        
  }  
  
  private Vector<Element> getAllPolicyElementsForPath(DOMParser parser, String pathname) {
    return _getPolicyElementsForPath(parser, pathname, FETCH_TYPE_RECURSIVE);
  }
  
  /**
   * The new policy is appended last under the root, with rolename, and with roleGUID when one is
   * known. It has no folderPermission child until setFolderPermission adds one.
   */
  private Element createPolicyElement(DOMParser parser, String rolename) {
    XMLDocument doc = parser.getDocument();
        XMLElement docElement = (XMLElement)doc.getDocumentElement();
        Element policy = doc.createElement("policy");
        policy.setAttribute("rolename", rolename);
        String guid = getRoleGUID(rolename);
        if (guid != null) {
          policy.setAttribute("roleGUID", guid);
        }
    docElement.appendChild(policy);
    return policy;
  }

  /**
   * Appends an empty folderPermission to the policy; setFolderPermission then fills it with allow
   * and deny entries.
   */
  private void createPermissionElement(DOMParser parser, Element policy) {
    XMLDocument doc = parser.getDocument();
        Element folderPermission = doc.createElement("folderPermission");
    policy.appendChild(folderPermission);

  }

  /**
   * Sorts the array in place, keeps the first entry, and drops each later path that starts with
   * the entry just before it in sorted order plus "/". For example, [/b, /a/x, /a] sorts to [/a,
   * /a/x, /b], and /a/x is dropped because it starts with "/a/", leaving [/a, /b]. /ab would be
   * kept next to /a. An empty array is returned as is.
   */
  private String[] fileterPath(String[] pathes) {
    Arrays.sort(pathes);
    if (pathes.length > 0) {
      ArrayList list = new ArrayList(pathes.length);
      list.add(pathes[0]);
      for (int i = 1; i < pathes.length; i++) {
        if (pathes[i] != null &&
            !pathes[i].startsWith(pathes[i - 1] + '/')) {
          list.add(pathes[i]);
        }
      }
      pathes = (String[])list.toArray(new String[0]);
    }
    return pathes;
  }

  /**
   * Keeps the first permission and each later one whose path does not start with the previous
   * entry's path plus "/". Unlike fileterPath it does not sort, so only adjacent nesting is
   * removed.
   */
  private FolderPermission.Permission[] fileterPermission(FolderPermission.Permission[] permissions) {
    if (permissions != null && permissions.length > 0) {
      ArrayList<FolderPermission.Permission> list =
        new ArrayList<FolderPermission.Permission>(permissions.length);
      list.add(permissions[0]);
      for (int i = 1; i < permissions.length; i++) {
        String parentPath = permissions[i - 1].getPath();
        String path = permissions[i].getPath();
        if (path != null && !path.startsWith(parentPath + '/')) {
          list.add(permissions[i]);
        }
      }
      permissions =
          list.toArray(new FolderPermission.Permission[list.size()]);
    }
    return permissions;
  }

  /**
   * Returns null when m_isFMW is false, the map could not be loaded, or the role is unknown.
   */
  private String getRoleGUID(String rolename) {
    String guid = null;
    if (m_isFMW) { // ORACLE_AS_JPS(FMW)/FUSION 
      if (m_roleGUIDS == null) {
        // m_handler is cast to the JPS handler in native JPS mode and to the BI handler otherwise,
        // so it must be an instance of the matching class.
        if (GlobalContext.isNativeJpsModeEnabled()) {
          m_roleGUIDS = ((JPSSecurityHandler)m_handler).getAllRoleGUIDs();
        } else {
          m_roleGUIDS =
              ((BISecurityHandler)m_handler).getAllRoleGUIDs();
        }
      }
      if (m_roleGUIDS != null) {
        guid = m_roleGUIDS.get(rolename);
      }
    }
    return guid;
  }
}
