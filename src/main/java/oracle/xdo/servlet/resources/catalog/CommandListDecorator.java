/*
 * List wrapper that runs each registered add command on every element before it reaches the
 * underlying list, whether it is added singly, in bulk, through a list iterator or through a sub
 * list. The command list starts empty, and a null setter argument leaves it unchanged. Iterators
 * from iterator() get no remove commands, so removals through them run none.
 */
package oracle.xdo.servlet.resources.catalog;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import oracle.xdo.servlet.util.AbstractListDecorator;

public final class CommandListDecorator<E> extends AbstractListDecorator<E> implements List<E>{

  private List<ListCommand<E>> onAddCommands = Collections.emptyList();

  CommandListDecorator(List<E> list) {
      super(list);
  }

  void setAddCommand(List<ListCommand<E>> onAddCommands) {
      if(onAddCommands != null) {
          this.onAddCommands = onAddCommands;
      }
  }

  private void onAdd(E element) {
      for(ListCommand<E> c : this.onAddCommands) {
          c.execute(element);
      }
  }

  public void add(int index, E element) {
    // Commands run before insertion, so if one throws, the element is never added.
    onAdd(element);
    super.add(index, element);
  }

  public boolean add(E element) {
    onAdd(element);
    return super.add(element);
  }

  public boolean addAll(int index,  Collection<? extends E> c) {
    // A null collection skips the commands and is passed on unchanged to the wrapped addAll.
    if(c != null) {
      for(E e : c) {
        onAdd(e);
      }
    }
    return super.addAll(index, c);
  }

  public boolean addAll(Collection<? extends E> c) {
    if(c != null) {
      for(E e : c) {
        onAdd(e);
      }
    }
    return super.addAll(c);
  }

  public Iterator<E> iterator() {
    return new CommandIterator<E>(super.iterator());
  }

  public ListIterator<E> listIterator() {
    ListIterator<E> listIterator = super.listIterator();
    CommandListIterator<E> decor = new CommandListIterator<E>(listIterator);
    decor.setAddCommand(this.onAddCommands);
    return decor;
  }

  public ListIterator<E> listIterator(int index) {
    ListIterator<E> listIterator = super.listIterator(index);
    CommandListIterator<E> decor = new CommandListIterator<E>(listIterator);
    decor.setAddCommand(this.onAddCommands);
    return decor;
  }

  public List<E> subList(int fromIndex, int toIndex) {
    List<E> subList = super.subList(fromIndex, toIndex);
    if(subList != null) {
      // Wrapping the sub list keeps the same commands, so adds through the view are also
      // processed.
      CommandListDecorator<E> decor = new CommandListDecorator<E>(subList);
      decor.setAddCommand(this.onAddCommands);
      return decor;
    }
    return subList;
  }
}
