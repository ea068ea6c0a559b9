/*
 * Selects label attributes and the text directly under title or description elements. The rule
 * lives in the package-private isLabelOrDescription so that XDMXLIFFUtil can share it.
 */
package oracle.xdo.common.xliff;

import org.w3c.dom.Node;

/**
 * XLIFF of a report definition (.xdo): the label attributes (parameter prompts, layout names)
 * and the text of title and description elements.
 */
public class XDOXLIFFUtil extends CommonXLIFFUtil
{
  protected String getDataType()
  {
    return "xdo";
  }

  protected boolean isTranslatable(Node node)
  {
    return isLabelOrDescription(node);
  }

  static boolean isLabelOrDescription(Node node)
  {
    // Any attribute with local name label counts, whatever its element or prefix.
    if (node.getNodeType() == Node.ATTRIBUTE_NODE)
      return "label".equals(localName(node));
    Node parent = node.getParentNode();
    // Text counts only when its direct parent is title or description; text in an element nested
    // inside them does not.
    String name = parent == null ? "" : localName(parent);
    return "title".equals(name) || "description".equals(name);
  }
}
