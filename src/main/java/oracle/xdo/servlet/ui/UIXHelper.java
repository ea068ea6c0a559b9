/*
 * Turns a .uix XML file into a tree of UIX beans, then lets admin pages find nodes in that tree to
 * fill in values or hide them. getNodeTreeFromUIX parses the file. createNode maps each element to
 * an HTML bean, a bean class found by reflection, or null for a grouping element. addChildren
 * walks the DOM and lifts the children of grouping elements into the nearest bean. The bean class
 * found for each element name is cached in a static map shared by all requests. setNodeValues and
 * setNodesVisible locate their targets with findIndexedChildRecursive, so they act on the first
 * node in document order with a given id or name.
 */
package oracle.xdo.servlet.ui;

import java.io.File;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.http.HttpServletRequest;
import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilderFactory;

import oracle.cabo.ui.AttributeKey;
import oracle.cabo.ui.BaseMutableUINode;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.ServletRenderingContext;
import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.BaseWebBean;
import oracle.cabo.ui.beans.form.ChoiceBean;
import oracle.cabo.ui.beans.form.FormValueBean;
import oracle.cabo.ui.beans.form.TextInputBean;
import oracle.cabo.ui.beans.message.MessageCheckBoxBean;
import oracle.cabo.ui.html.HTMLWebBean;
import oracle.xdo.common.log.Logger;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * Page skeletons read from .uix files, and lookups in the bean trees the admin pages fill in.
 * A .uix file is XML whose elements are beans named by their local name (messageTextInput,
 * formValue, stackLayout, ...) with the bean attributes as XML attributes; elements of an HTML
 * namespace are plain HTML elements; other elements (contents, named-child slots) only group
 * their children. Nodes are matched by their id (or, without one, their name).
 */
public class UIXHelper
{
  /**
   * Packages are searched in this order; the first one holding a matching BaseMutableUINode class
   * wins.
   */
  private static final String[] BEAN_PACKAGES = { "oracle.cabo.ui.beans.", "oracle.cabo.ui.beans.form.",
    "oracle.cabo.ui.beans.layout.", "oracle.cabo.ui.beans.message.", "oracle.cabo.ui.beans.nav.",
    "oracle.cabo.ui.beans.table." };
  /**
   * Maps an element local name to its bean class and is filled lazily by findBeanClass. It is
   * concurrent because the static map is shared by every request that parses a page.
   */
  private static final Map<String, Class<?>> s_beanClasses = new ConcurrentHashMap<String, Class<?>>();
  /**
   * Marks names that have no bean class. ConcurrentHashMap cannot hold null, and computeIfAbsent
   * stores nothing when the function returns null, so without this marker a failed lookup would be
   * repeated on every parse.
   */
  private static final Class<?> NO_BEAN = Object.class;

  private UIXHelper()
  {
  }

  /** Reads the .uix file at the given file-system path into a new bean tree. */
  public static BaseMutableUINode getNodeTreeFromUIX(HttpServletRequest req,
                                                     ServletRenderingContext ctx, String path)
    throws IOException
  {
    // A null path, or one that is not a regular file (a directory, for example), fails at once
    // with a message naming the path.
    if (path == null || !new File(path).isFile())
      throw new IOException("UIX page not found: " + path);
    Document doc;
    try
    {
      DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
      // Namespace awareness is needed because createNode tells HTML elements apart by namespace
      // URI and names beans by local name, which is null without it.
      f.setNamespaceAware(true);
      f.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
      // Any DOCTYPE makes parsing fail, so no DTD or external entity is loaded.
      f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
      javax.xml.parsers.DocumentBuilder builder = f.newDocumentBuilder();
      builder.setErrorHandler(new org.xml.sax.helpers.DefaultHandler());   // errors go to the caller
      doc = builder.parse(new File(path));
    }
    catch (Exception e)
    {
      // Parser failures and I/O failures both come out as IOException, with the original kept as
      // the cause.
      throw new IOException("Cannot read UIX page " + path + ": " + e.getMessage(), e);
    }
    Element top = doc.getDocumentElement();
    BaseMutableUINode root = createNode(top);
    // A root element that is not a bean still becomes a plain node named after its local name, so
    // the caller always gets a root.
    if (root == null)
      root = new BaseMutableUINode(top.getLocalName());
    addChildren(root, top);
    return root;
  }

  /** The node (the given one or a descendant) whose id or name is id, or null. */
  public static BaseMutableUINode findIndexedChildRecursive(RenderingContext ctx, UINode node,
                                                            String id)
  {
    // Non-mutable nodes, such as the text strings addChildren adds under HTML beans, never match
    // and are not searched. A null id finds nothing.
    if (!(node instanceof BaseMutableUINode) || id == null)
      return null;
    BaseMutableUINode n = (BaseMutableUINode) node;
    // Each node is checked before its children, so the search is depth-first and pre-order and
    // returns the first match.
    if (id.equals(getKey(n)))
      return n;
    int count = n.getIndexedChildCount(ctx);
    for (int i = 0; i < count; i++)
    {
      BaseMutableUINode found = findIndexedChildRecursive(ctx, n.getIndexedChild(ctx, i), id);
      if (found != null)
        return found;
    }
    return null;
  }

  /**
   * Gives each node in the tree whose id is a key its value: the text of a text field, the
   * selected value of a choice, the checked state of a check box ("true" or "on"), the value of
   * a form value, the text of other beans.
   */
  public static void setNodeValues(ServletRenderingContext ctx, BaseMutableUINode root,
                                   Hashtable<String, String> values)
  {
    // A key with no matching node is skipped silently, because n is then null and no branch
    // applies.
    for (Map.Entry<String, String> e : values.entrySet())
    {
      BaseMutableUINode n = findIndexedChildRecursive(ctx, root, e.getKey());
      String value = e.getValue();
      // The checks run from the specific bean kinds down to BaseWebBean, so a node that is also a
      // BaseWebBean gets its typed setter, not setText. For a check box, "ON" or "True" checks it;
      // any other text, even "1", unchecks it.
      if (n instanceof TextInputBean)
        ((TextInputBean) n).setText(value);
      else if (n instanceof ChoiceBean)
        ((ChoiceBean) n).setSelectedValue(value);
      else if (n instanceof MessageCheckBoxBean)
        ((MessageCheckBoxBean) n).setChecked("true".equalsIgnoreCase(value) || "on".equalsIgnoreCase(value));
      else if (n instanceof FormValueBean)
        ((FormValueBean) n).setValue(value);
      else if (n instanceof BaseWebBean)
        ((BaseWebBean) n).setText(value);
    }
  }

  /** Shows or hides each node in the tree whose id is a key. */
  public static void setNodesVisible(ServletRenderingContext ctx, BaseMutableUINode root,
                                     Hashtable<String, Boolean> visible)
  {
    // Only Boolean.TRUE shows a node; any other value hides it. An id not found in the tree is
    // ignored.
    for (Map.Entry<String, Boolean> e : visible.entrySet())
    {
      BaseMutableUINode n = findIndexedChildRecursive(ctx, root, e.getKey());
      if (n != null)
        n.setRendered(Boolean.TRUE.equals(e.getValue()));
    }
  }

  private static String getKey(BaseMutableUINode n)
  {
    // The id takes precedence, and the name is used only when no id is set. A non-String value
    // gives no key, so that node can never be found.
    Object key = n.getAttributeValue(UIConstants.ID_ATTR);
    if (key == null)
      key = n.getAttributeValue(UIConstants.NAME_ATTR);
    return (key instanceof String) ? (String) key : null;
  }

  private static void addChildren(BaseMutableUINode parent, Element element)
  {
    for (Node c = element.getFirstChild(); c != null; c = c.getNextSibling())
    {
      // Elements are taken in document order, so beans keep the order of the file. Text is kept
      // only under HTML beans and only when it is not blank; it is added untrimmed as a String
      // child. Comments, whitespace and other nodes are dropped.
      if (c.getNodeType() == Node.ELEMENT_NODE)
      {
        BaseMutableUINode child = createNode((Element) c);
        // An element that is for grouping, or whose bean could not be created, adds no node of its
        // own; its children go straight to parent.
        if (child == null)
          addChildren(parent, (Element) c);      // a grouping element: its children go up
        else
        {
          addChildren(child, (Element) c);
          parent.addIndexedChild(child);
        }
      }
      else if (c.getNodeType() == Node.TEXT_NODE && parent instanceof HTMLWebBean &&
               c.getNodeValue().trim().length() > 0)
        parent.addIndexedChild(c.getNodeValue());
    }
  }

  /** The bean for an element with its attributes set, or null for a grouping element. */
  private static BaseMutableUINode createNode(Element e)
  {
    // Without namespace awareness getLocalName is null, so the tag name is used instead.
    String name = (e.getLocalName() != null) ? e.getLocalName() : e.getTagName();
    String ns = e.getNamespaceURI();
    BaseMutableUINode node;
    // Any namespace URI containing "html", in any case, marks a plain HTML element, which keeps
    // the local name as its tag.
    if (ns != null && ns.toLowerCase().contains("html"))
      node = new HTMLWebBean(name);
    else
    {
      // Each name is resolved once; later elements with the same name reuse the cached class or
      // the NO_BEAN marker.
      Class<?> c = s_beanClasses.computeIfAbsent(name, UIXHelper::findBeanClass);
      if (c == NO_BEAN)
        return null;
      try
      {
        // This needs an accessible no-argument constructor. If creation fails, the failure is
        // logged and the element is treated as a grouping element.
        node = (BaseMutableUINode) c.getDeclaredConstructor().newInstance();
      }
      catch (ReflectiveOperationException ex)
      {
        Logger.log("UIXHelper: cannot create " + c.getName() + ": " + ex, Logger.EXCEPTION);
        return null;
      }
    }
    // Only the exact strings "true" and "false" become Boolean bean attributes; everything else,
    // "True" included, stays a String.
    NamedNodeMap attrs = e.getAttributes();
    for (int i = 0; i < attrs.getLength(); i++)
    {
      Node a = attrs.item(i);
      String attr = (a.getLocalName() != null) ? a.getLocalName() : a.getNodeName();
      String value = a.getNodeValue();
      // Namespace declarations, prefixed or not, are not attributes of the bean and are skipped.
      if (a.getNodeName().startsWith("xmlns"))
        continue;
      // rendered is applied directly: any value except exactly "false" renders the node, so
      // "FALSE" still shows it.
      if ("rendered".equals(attr))
        node.setRendered(!"false".equals(value));
      else if (node instanceof HTMLWebBean)
        ((HTMLWebBean) node).setHTMLAttributeValue(attr, value);
      else
        node.setAttributeValue(AttributeKey.getAttributeKey(attr),
                               ("true".equals(value) || "false".equals(value)) ? Boolean.valueOf(value) : value);
    }
    return node;
  }

  private static Class<?> findBeanClass(String localName)
  {
    // An empty local name cannot be capitalized, so it is treated as a grouping element at once.
    if (localName.isEmpty())
      return NO_BEAN;
    // Builds the class name from the local name: "messageTextInput" gives "MessageTextInputBean".
    // That name is tried first in oracle.cabo.ui.beans., then in .form., and so on.
    String simple = Character.toUpperCase(localName.charAt(0)) + localName.substring(1) + "Bean";
    for (String pkg : BEAN_PACKAGES)
    {
      try
      {
        Class<?> c = Class.forName(pkg + simple);
        // A class with the right name that is not a BaseMutableUINode is passed over, and the
        // search goes on to the next package.
        if (BaseMutableUINode.class.isAssignableFrom(c))
          return c;
      }
      catch (ClassNotFoundException e)
      {
        // not in this package
      }
    }
    return NO_BEAN;
  }
}
