/*
 * Wraps a list iterator and forwards every call to it unchanged, including the index queries and
 * the set and add mutations. A subclass overrides only what it alters, and the cursor position
 * lives entirely in the wrapped iterator.
 */
package oracle.xdo.servlet.util;

import java.util.ListIterator;

/**
 * List iterator that forwards every call to a wrapped list iterator; subclasses override what
 * they add to.
 */
public abstract class AbstractListIteratorDecorator<E> implements ListIterator<E>
{
  private final ListIterator<E> m_iterator;

  protected AbstractListIteratorDecorator(ListIterator<E> iterator)
  {
    m_iterator = iterator;
  }

  public boolean hasNext()
  {
    return m_iterator.hasNext();
  }

  public E next()
  {
    return m_iterator.next();
  }

  public boolean hasPrevious()
  {
    return m_iterator.hasPrevious();
  }

  public E previous()
  {
    return m_iterator.previous();
  }

  public int nextIndex()
  {
    return m_iterator.nextIndex();
  }

  public int previousIndex()
  {
    return m_iterator.previousIndex();
  }

  public void remove()
  {
    m_iterator.remove();
  }

  /**
   * set and add work on the wrapped iterator's cursor, so they follow its rules about which
   * element was returned last.
   */
  public void set(E e)
  {
    m_iterator.set(e);
  }

  public void add(E e)
  {
    m_iterator.add(e);
  }
}
