/*
 * Models an image whose source, and optional alternate text, come from references to data
 * elements. It defines properties for four border edges (no border by default), width and height
 * (null by default) and vertical alignment (top by default). `getWidth` and `getHeight` read those
 * properties.
 */
package oracle.xdo.saw2bip.metadata.layout;

import oracle.xdo.saw2bip.metadata.expression.DataElementRef;
import oracle.xdo.saw2bip.util.Length;

public class DynamicImage extends Component {
  
  public static final String PROP_BORDER_TOP = CSS_BORDER_TOP;
  public static final String PROP_BORDER_RIGHT = CSS_BORDER_RIGHT;
  public static final String PROP_BORDER_BOTTOM = CSS_BORDER_BOTTOM;
  public static final String PROP_BORDER_LEFT = CSS_BORDER_LEFT;
  public static final String PROP_WIDTH = CSS_WIDTH;
  public static final String PROP_HEIGHT = CSS_HEIGHT;
  public static final String PROP_VERTICAL_ALIGN = CSS_VERTICAL_ALIGN;

  /**
   * The source reference is required. The alternate-text reference may be null, which is what the
   * one-argument constructor passes.
   */
  private DataElementRef srcFieldRef = null;
  private DataElementRef altTextFieldRef = null;

  public DynamicImage(DataElementRef srcFieldRef, DataElementRef altTextFieldRef) {

    this.setSrcFieldRef(srcFieldRef);
    this.setAltTextFieldRef(altTextFieldRef);

    this.defineProperty(PROP_BORDER_TOP, Border.class, false, Border.NONE);
    this.defineProperty(PROP_BORDER_RIGHT, Border.class, false, Border.NONE);
    this.defineProperty(PROP_BORDER_BOTTOM, Border.class, false, Border.NONE);
    this.defineProperty(PROP_BORDER_LEFT, Border.class, false, Border.NONE);
    this.defineProperty(PROP_WIDTH, Length.class, false, null);
    this.defineProperty(PROP_HEIGHT, Length.class, false, null);
    this.defineProperty(PROP_VERTICAL_ALIGN, VerticalAlign.class, false, VerticalAlign.TOP);
  }
  
  public DynamicImage(DataElementRef srcFieldRef) {
    this(srcFieldRef, null);
  }
  
  public DataElementRef getSrcFieldRef() {
    return this.srcFieldRef;
  }
  private void setSrcFieldRef(DataElementRef srcFieldRef) {
    if (srcFieldRef == null) {
      throw new NullPointerException();
    }
    this.srcFieldRef = srcFieldRef;
  }
  public DataElementRef getAltTextFieldRef() {
    return this.altTextFieldRef;
  }
  private void setAltTextFieldRef(DataElementRef altTextFieldRef) {
    this.altTextFieldRef = altTextFieldRef;
  }
  
  /**
   * Returns null while no width has been set, since the property's default is null.
   */
  public Length getWidth() {
    return (Length)this.getProperty(PROP_WIDTH);
  }
  
  public Length getHeight() {
    return (Length)this.getProperty(PROP_HEIGHT);
  }
}
