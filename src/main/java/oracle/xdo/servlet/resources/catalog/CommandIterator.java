/*
 * Iterator wrapper that runs the registered remove commands on an element just before it is
 * removed from the underlying collection.
 */
package oracle.xdo.servlet.resources.catalog;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import oracle.xdo.servlet.util.AbstractIteratorDecorator;

public class CommandIterator<E> extends AbstractIteratorDecorator<E>{

  private List<ListCommand<E>> onRemoveCommands = Collections.emptyList();

  private E element;

  CommandIterator(Iterator<E> iterator) {
      super(iterator);
  }

  void setRemoveCommands(List<ListCommand<E>> onRemoveCommands) {
      if(onRemoveCommands != null) {
          this.onRemoveCommands = onRemoveCommands;
      }
  }

  private void onRemove(E element) {
      for(ListCommand<E> c : this.onRemoveCommands) {
          c.execute(element);
      }
  }

  public E next() {
    // The last returned element is kept so that remove can pass it to the commands; before the
    // first next call it is null.
    this.element = super.next();
    return this.element;
  }

  public void remove() {
    onRemove(this.element);
    super.remove();
  }

}
