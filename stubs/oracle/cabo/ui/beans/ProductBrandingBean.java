// Stand-in for the outside UI toolkit (oracle.cabo): the product name shown in a page header.
package oracle.cabo.ui.beans;

public class ProductBrandingBean extends StyledTextBean
{
  public ProductBrandingBean()
  {
    setStyleClass("cbBranding");
  }
}
