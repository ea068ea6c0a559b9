/*
 * Wraps a caller-supplied Deque so each Deque and Collection operation on it runs inside a
 * synchronized block on one lock object per wrapper, with any result captured inside the block and
 * returned after it. Forward and descending iteration do not hold the lock while the caller walks.
 * They iterate over an array copied under the lock, and their remove goes back through the locked
 * removeFirstOccurrence or removeLastOccurrence. Only calls made through this wrapper are
 * serialized; code holding its own reference to the wrapped deque bypasses the lock.
 */
package oracle.xdo.servlet.util;

import java.io.Serializable;
import java.util.Collection;
import java.util.Deque;
import java.util.Iterator;
import java.util.NoSuchElementException;

public class SynchronizedDeque<E> implements Deque<E>, Serializable
{

  private static final long serialVersionUID = 4644004546173087693L;
  /**
   * The deque is stored as passed, not copied, and all state lives in it.
   */
  private Deque<E>          deque            = null;
  /**
   * new String() yields a distinct object, so each wrapper locks on its own monitor; two wrappers
   * around the same deque do not exclude each other.
   */
  private String            mutex            = new String();

  public SynchronizedDeque(Deque<E> deque)
  {
    this.deque = deque;
  }

  @Override
  public boolean add(E element)
  {
    boolean ret;
    // ret is assigned inside the block so the lock covers the delegate call; every value-returning
    // method below follows this pattern.
    synchronized (mutex)
    {
      ret = deque.add(element);
    }
    return ret;
  }

  @Override
  public void addFirst(E e)
  {
    synchronized (mutex)
    {
      deque.addFirst(e);
    }
  }

  @Override
  public void addLast(E e)
  {
    synchronized (mutex)
    {
      deque.addLast(e);
    }
  }

  @Override
  public boolean contains(Object o)
  {
    boolean ret;
    synchronized (mutex)
    {
      ret = deque.contains(o);
    }
    return ret;
  }

  /**
   * Walks the same kind of snapshot as iterator(), but from tail to head.
   */
  @Override
  public Iterator<E> descendingIterator()
  {
    return snapshotIterator(true);
  }

  @Override
  public E element()
  {
    E ret;
    synchronized (mutex)
    {
      ret = deque.element();
    }
    return ret;
  }

  @Override
  public E getFirst()
  {
    E ret;
    synchronized (mutex)
    {
      ret = deque.getFirst();
    }
    return ret;
  }

  @Override
  public E getLast()
  {
    E ret;
    synchronized (mutex)
    {
      ret = deque.getLast();
    }
    return ret;
  }

  @Override
  public Iterator<E> iterator()
  {
    return snapshotIterator(false);
  }

  /**
   * Iterates over a copy of the contents taken under the lock. remove takes the lock and removes
   * the last returned element from the wrapped deque.
   */
  private Iterator<E> snapshotIterator(final boolean descending)
  {
    // Copied once, in a single locked call, when the iterator is created; later changes to the
    // deque are not seen here, and hasNext and next never lock.
    final Object[] items = toArray();
    return new Iterator<E>()
    {
      // next counts the elements handed out; last is the snapshot position of the most recent one,
      // or -1 when there is nothing to remove.
      private int next = 0;
      private int last = -1;

      public boolean hasNext()
      {
        return next < items.length;
      }

      @SuppressWarnings("unchecked")
      public E next()
      {
        if (next >= items.length)
          throw new NoSuchElementException();
        last = next++;
        // Descending mode mirrors the position: with three items, positions 0, 1, 2 read items[2],
        // items[1], items[0].
        return (E) items[descending ? items.length - 1 - last : last];
      }

      public void remove()
      {
        if (last < 0)
          throw new IllegalStateException();
        // Removal is by equality, not position: with duplicates, an equal element other than the
        // one returned may be removed, and if the element is already gone the false result is
        // ignored.
        Object o = items[descending ? items.length - 1 - last : last];
        // Descending removal searches from the tail, the side this iterator walks from.
        if (descending)
          removeLastOccurrence(o);
        else
          removeFirstOccurrence(o);
        // Reset so a second remove without a new next throws IllegalStateException.
        last = -1;
      }
    };
  }

  @Override
  public boolean offer(E e)
  {
    boolean ret;
    synchronized (mutex)
    {
      ret = deque.offer(e);
    }
    return ret;
  }

  @Override
  public boolean offerFirst(E e)
  {
    boolean ret;
    synchronized (mutex)
    {
      ret = deque.offerFirst(e);
    }
    return ret;
  }

  @Override
  public boolean offerLast(E e)
  {
    boolean ret;
    synchronized (mutex)
    {
      ret = deque.offerLast(e);
    }
    return ret;
  }

  @Override
  public E peek()
  {
    E ret;
    synchronized (mutex)
    {
      ret = deque.peek();
    }
    return ret;
  }

  @Override
  public E peekFirst()
  {
    E ret;
    synchronized (mutex)
    {
      ret = deque.peekFirst();
    }
    return ret;
  }

  @Override
  public E peekLast()
  {
    E ret;
    synchronized (mutex)
    {
      ret = deque.peekLast();
    }
    return ret;
  }

  @Override
  public E poll()
  {
    E ret;
    synchronized (mutex)
    {
      ret = deque.poll();
    }
    return ret;
  }

  @Override
  public E pollFirst()
  {
    E ret;
    synchronized (mutex)
    {
      ret = deque.pollFirst();
    }
    return ret;
  }

  @Override
  public E pollLast()
  {
    E ret;
    synchronized (mutex)
    {
      ret = deque.pollLast();
    }
    return ret;
  }

  @Override
  public E pop()
  {
    E ret;
    synchronized (mutex)
    {
      ret = deque.pop();
    }
    return ret;
  }

  @Override
  public void push(E e)
  {
    synchronized (mutex)
    {
      deque.push(e);
    }
  }

  @Override
  public E remove()
  {
    E ret;
    synchronized (mutex)
    {
      ret = deque.remove();
    }
    return ret;
  }

  @Override
  public boolean remove(Object o)
  {
    boolean ret;
    synchronized (mutex)
    {
      ret = deque.remove(o);
    }
    return ret;
  }

  @Override
  public E removeFirst()
  {
    E ret;
    synchronized (mutex)
    {
      ret = deque.removeFirst();
    }
    return ret;
  }

  @Override
  public boolean removeFirstOccurrence(Object o)
  {
    boolean ret;
    synchronized (mutex)
    {
      ret = deque.removeFirstOccurrence(o);
    }
    return ret;
  }

  @Override
  public E removeLast()
  {
    E ret;
    synchronized (mutex)
    {
      ret = deque.removeLast();
    }
    return ret;
  }

  @Override
  public boolean removeLastOccurrence(Object o)
  {
    boolean ret;
    synchronized (mutex)
    {
      ret = deque.removeLastOccurrence(o);
    }
    return ret;
  }

  @Override
  public int size()
  {
    int ret;
    synchronized (mutex)
    {
      ret = deque.size();
    }
    return ret;
  }

  @Override
  public boolean addAll(Collection<? extends E> c)
  {
    boolean ret;
    synchronized (mutex)
    {
      ret = deque.addAll(c);
    }
    return ret;
  }

  @Override
  public void clear()
  {
    synchronized (mutex)
    {
      deque.clear();
    }
  }

  @Override
  public boolean containsAll(Collection<?> c)
  {
    boolean ret;
    synchronized (mutex)
    {
      ret = deque.containsAll(c);
    }
    return ret;
  }

  @Override
  public boolean isEmpty()
  {
    boolean ret;
    synchronized (mutex)
    {
      ret = deque.isEmpty();
    }
    return ret;
  }

  @Override
  public boolean removeAll(Collection<?> c)
  {
    boolean ret;
    synchronized (mutex)
    {
      ret = deque.removeAll(c);
    }
    return ret;
  }

  @Override
  public boolean retainAll(Collection<?> c)
  {
    boolean ret;
    synchronized (mutex)
    {
      ret = deque.retainAll(c);
    }
    return ret;
  }

  @Override
  public Object[] toArray()
  {
    Object[] ret;
    synchronized (mutex)
    {
      ret = deque.toArray();
    }
    return ret;
  }

  @Override
  public <T> T[] toArray(T[] a)
  {
    T[] ret;
    synchronized (mutex)
    {
      ret = deque.toArray(a);
    }
    return ret;
  }
}
