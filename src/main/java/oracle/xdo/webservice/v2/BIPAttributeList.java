/*
 * Wraps a BIPAttribute array that is set by constructor or setter, and returns that same array
 * reference from the getter.
 */
package oracle.xdo.webservice.v2;

public class BIPAttributeList {

  // void constructor
   public BIPAttributeList() { }

  // overloaded constructor
  public BIPAttributeList(BIPAttribute[] attrList){
    this.bipAttributes = attrList;
  }

  /**
   * Stays null if the no-argument constructor is used and the setter is never called.
   */
  private BIPAttribute[] bipAttributes = null;

  public BIPAttribute[] getBipAttributes() {
    return bipAttributes;
  }

  public void setBipAttributes(BIPAttribute[] attributes) {
    this.bipAttributes = attributes;
  }
}
