/*
 * Wraps a list fixed at construction and hands each List method to it one to one. Subclasses add
 * behavior by overriding single operations. The views this class returns come from the wrapped
 * list, so changes made through them skip any override.
 */
package oracle.xdo.servlet.util;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/**
 * List that forwards every call straight to a wrapped list (so an override of one method is
 * not run again by another); subclasses override what they add to.
 */
public abstract class AbstractListDecorator<E> implements List<E>
{
  private final List<E> m_list;

  protected AbstractListDecorator(List<E> list)
  {
    m_list = list;
  }

  public int size()
  {
    return m_list.size();
  }

  public boolean isEmpty()
  {
    return m_list.isEmpty();
  }

  public boolean contains(Object o)
  {
    return m_list.contains(o);
  }

  public Iterator<E> iterator()
  {
    // The wrapped list's iterator is returned as is, so removing through it bypasses a subclass's
    // remove override.
    return m_list.iterator();
  }

  public Object[] toArray()
  {
    return m_list.toArray();
  }

  public <T> T[] toArray(T[] a)
  {
    return m_list.toArray(a);
  }

  public boolean add(E e)
  {
    return m_list.add(e);
  }

  public boolean remove(Object o)
  {
    return m_list.remove(o);
  }

  public boolean containsAll(Collection<?> c)
  {
    return m_list.containsAll(c);
  }

  public boolean addAll(Collection<? extends E> c)
  {
    return m_list.addAll(c);
  }

  public boolean addAll(int index, Collection<? extends E> c)
  {
    return m_list.addAll(index, c);
  }

  public boolean removeAll(Collection<?> c)
  {
    return m_list.removeAll(c);
  }

  public boolean retainAll(Collection<?> c)
  {
    return m_list.retainAll(c);
  }

  public void clear()
  {
    m_list.clear();
  }

  public E get(int index)
  {
    return m_list.get(index);
  }

  public E set(int index, E element)
  {
    return m_list.set(index, element);
  }

  public void add(int index, E element)
  {
    m_list.add(index, element);
  }

  public E remove(int index)
  {
    return m_list.remove(index);
  }

  public int indexOf(Object o)
  {
    return m_list.indexOf(o);
  }

  public int lastIndexOf(Object o)
  {
    return m_list.lastIndexOf(o);
  }

  public ListIterator<E> listIterator()
  {
    // Like iterator, the list iterator belongs to the wrapped list, so its add, set and remove go
    // straight to that list.
    return m_list.listIterator();
  }

  public ListIterator<E> listIterator(int index)
  {
    return m_list.listIterator(index);
  }

  public List<E> subList(int fromIndex, int toIndex)
  {
    // The sublist is the wrapped list's own view, not a decorator, and writes through it change
    // the wrapped list directly.
    return m_list.subList(fromIndex, toIndex);
  }

  public boolean equals(Object o)
  {
    // True for this object itself, or when the wrapped list equals o. A decorator therefore equals
    // any list with the same elements in the same order.
    return o == this || m_list.equals(o);
  }

  public int hashCode()
  {
    // The hash comes from the wrapped list, so it stays consistent with equals.
    return m_list.hashCode();
  }

  public String toString()
  {
    return m_list.toString();
  }
}
