/*
 * Wraps an iterator, fixed at construction, and passes hasNext, next and remove straight through
 * to it, so a subclass overrides only the calls it changes.
 */
package oracle.xdo.servlet.util;

import java.util.Iterator;

/**
 * Iterator that forwards every call to a wrapped iterator; subclasses override what they add to.
 */
public abstract class AbstractIteratorDecorator<E> implements Iterator<E>
{
  private final Iterator<E> m_iterator;

  protected AbstractIteratorDecorator(Iterator<E> iterator)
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

  public void remove()
  {
    m_iterator.remove();
  }
}
