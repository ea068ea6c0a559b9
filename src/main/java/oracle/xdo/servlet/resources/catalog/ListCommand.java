package oracle.xdo.servlet.resources.catalog;

/**
 * Single-element callback that CommandListIterator runs on add, set and remove.
 */
interface ListCommand<E> {
    void execute(E e);
}
