/*
 * Uses the same node rule as XDOXLIFFUtil and differs only in the datatype written, xdm.
 */
package oracle.xdo.common.xliff;

import org.w3c.dom.Node;

/**
 * XLIFF of a data model (.xdm): the label attributes (parameter prompts, column labels) and the
 * text of title and description elements.
 */
public class XDMXLIFFUtil extends CommonXLIFFUtil
{
  protected String getDataType()
  {
    return "xdm";
  }

  protected boolean isTranslatable(Node node)
  {
    return XDOXLIFFUtil.isLabelOrDescription(node);
  }
}
