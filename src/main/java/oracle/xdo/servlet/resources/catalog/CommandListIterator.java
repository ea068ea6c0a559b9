/*
 * Wraps a ListIterator so that lists of callbacks run on an element just before it is added, set
 * or removed through the wrapper. The next and previous methods record the element they return in
 * currElement, and remove hands that recorded element to the remove callbacks. Callbacks run
 * before the delegate call, so they still run if the wrapped iterator then throws.
 */
package oracle.xdo.servlet.resources.catalog;

import java.util.Collections;
import java.util.List;
import java.util.ListIterator;

import oracle.xdo.servlet.util.AbstractListIteratorDecorator;

public class CommandListIterator<E> extends AbstractListIteratorDecorator<E> {
    private List<ListCommand<E>> onAddCommands = Collections.emptyList();
    private List<ListCommand<E>> onRemoveCommands = Collections.emptyList();
    
    /**
     * Holds the element from the last next or previous call and stays null until one of them runs.
     */
    private E currElement = null;
    
    CommandListIterator(ListIterator<E> listIterator) {
        super(listIterator);
    }
    
    /**
     * A null list is ignored, so the empty default stays and onAdd does nothing.
     */
    void setAddCommand(List<ListCommand<E>> c) {
        if (c != null) {
            onAddCommands = c;
        }
    }
    
    private void onAdd(E element) {
        for (ListCommand<E> command : onAddCommands) {
            command.execute(element);
        }
    }
    
    private void onRemove(E element) {
        for (ListCommand<E> command : onRemoveCommands) {
            command.execute(element);
        }
    }
    
    // overriding

    public void add(E element) {
        onAdd(element);
        super.add(element);
    }
    
    public void remove(){
        onRemove(currElement);
        super.remove();
    }
    
    public void set(E element) {
        // set runs the add callbacks for the new element. The element it replaces gets no
        // callback.
        onAdd(element);
        super.set(element);
    }
    
    public E previous() {
        currElement = super.previous();
        return currElement;
    }
    
    public E next() {
        currElement = super.next();
        return currElement;
    }

}
