/*
 * Called with a row position; the implementer takes that bid out of its lists.
 */
package app.ui;

/** A screen that holds a list of bids and takes one out by its row. */
public interface ItemRemover {
    void removeItem(int position);
}
