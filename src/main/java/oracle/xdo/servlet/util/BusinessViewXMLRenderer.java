/*
 * Turns each map key into a nested DOM path under an output root. After splitting on slashes, the
 * first name becomes a nodeList, the middle names become nested groups, and the last name becomes
 * an element carrying the key's dataType. A find-or-create helper reuses a child with the same tag
 * and name, so keys that share a prefix merge into one subtree. The document is then printed to
 * the stream, and any failure is wrapped in XDOException.
 */
package oracle.xdo.servlet.util;

import java.io.OutputStream;
import java.util.Map;

import oracle.xdo.XDOException;
import oracle.xml.parser.v2.XMLDocument;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Renders a map of element paths and data types as a data definition XML document.
 *
 */
public class BusinessViewXMLRenderer {

  static final String ELEM_ROOT      = "output";
  static final String ELEM_NODELIST  = "nodeList";
  static final String ELEM_GROUP     = "group";
  static final String ELEM_ELEMENT   = "element";
  static final String ATTR_NAME      = "name";
  static final String ATTR_LABEL     = "label";
  static final String ATTR_DATATYPE  = "dataType";

  public BusinessViewXMLRenderer() {
  }

  public static void render(Map<String,String> dataTypeMap, 
                            OutputStream out) throws XDOException {
    XMLDocument doc = new XMLDocument();
    Element root = doc.createElement(ELEM_ROOT);
    doc.appendChild(root);
    try {
      String paths[] = null;
      for (String k : dataTypeMap.keySet()) {
        // The leading slash yields an empty first segment. /A/G/X splits to empty, A, G, X (length
        // 4) and is rendered, while /A/X (length 3) is skipped, so a key needs at least one group
        // between nodeList and element.
        paths = k.split("/");
        if (paths.length > 3) { 
          Element nodelist = getElementByTagNameAndAttribute(doc, root, ELEM_NODELIST, ATTR_NAME, paths[1]);
          nodelist.setAttribute(ATTR_LABEL, paths[1]);
          nodelist.setAttribute(ATTR_DATATYPE, "xdo:dataStructure");
          Element parent = nodelist;
          Element group = null;
          int l = paths.length-1;
          // The length check above guarantees at least one pass, so group holds the innermost
          // group when the element is attached below it.
          for (int i = 2; i < l; i++) {
            group = getElementByTagNameAndAttribute(doc, parent, ELEM_GROUP, ATTR_NAME, paths[i]);
            group.setAttribute(ATTR_LABEL, paths[i]);
            parent = group;
          }
          Element elem = getElementByTagNameAndAttribute(doc, group, ELEM_ELEMENT, ATTR_NAME, paths[paths.length-1]);
          elem.setAttribute(ATTR_LABEL, paths[paths.length-1]);
          elem.setAttribute(ATTR_DATATYPE, dataTypeMap.get(k));
        }
      }
      doc.print(out);
    } catch (Exception e) {
      throw new XDOException(e);
    }
  }

  /**
   * Scans the children in order and returns the first one with this tag and attribute value;
   * otherwise it appends a new one. The cast assumes element children only, which holds here
   * because this class appends nothing else.
   */
  private static Element getElementByTagNameAndAttribute(XMLDocument doc, Element target, String tagName, String attrName, String attrValue) {
    NodeList nl = target.getChildNodes();
    Element elem = null;
    int l = nl.getLength();
    for (int i = 0; i < l; i++) {
      Element e = (Element)nl.item(i);
      if (tagName.equals(e.getNodeName()) && attrValue.equals(e.getAttribute(attrName))) {
        elem = e;
        break;
      }
    }
    if (elem == null) {
      elem = doc.createElement(tagName);
      elem.setAttribute(attrName, attrValue);
      target.appendChild(elem);
    }
    return elem;
  }

}
