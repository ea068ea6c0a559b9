/*
 * Keeps an ordered list of child components of type `T` and maintains each child's parent link.
 * Adding refuses a child that already has a parent and then records this container as its parent;
 * removing clears that link. Callers use either an index or the component itself to address a
 * child.
 */
package oracle.xdo.saw2bip.metadata.layout;

import java.util.ArrayList;
import java.util.List;

public abstract class Container<T extends Component> extends Component {
  
  private List<T> components = null;
  
  public Container() {
    this.components = new ArrayList<T>();
  }
  
  public int getComponentCount() {
    return this.components.size();
  }
  public T getComponent(int idx) {
    if (idx < 0 || idx >= this.components.size()) {
      throw new IndexOutOfBoundsException();
    }
    return this.components.get(idx);
  }
  /**
   * Returns -1 when the component is absent. Matching uses the component's `equals`, and a null
   * component throws.
   */
  public int getComponentIndex(T comp) {
    if (comp == null) {
      throw new NullPointerException();
    }
    return this.components.indexOf(comp);
  }
  
  public void addComponent(T comp, int idx) {
    if (comp == null) {
      throw new NullPointerException();
    }
    // An index equal to the current size is allowed, which appends the component.
    if (idx < 0 || idx > this.components.size()) {
      throw new IndexOutOfBoundsException();
    }
    // This check keeps each component in at most one container.
    if (comp.isContained()) {
      throw new IllegalArgumentException("Cannot add a component which is already contained in a container.");
    }
    this.components.add(idx, comp);
    comp.setParentContainer(this);
  }
  
  public void addComponent(T comp) {
    // Appends the component after the current last child.
    this.addComponent(comp, this.getComponentCount());
  }
  
  public boolean removeComponent(Component comp) {
    if (comp == null) {
      throw new NullPointerException();
    }
    comp.setParentContainer(null);
    return this.components.remove(comp);
  }
  public Component removeComponent(int idx) {
    if (idx < 0 || idx > this.components.size()) {
      throw new IndexOutOfBoundsException();
    }
    this.components.get(idx).setParentContainer(null);
    return this.components.remove(idx);
  }
}
