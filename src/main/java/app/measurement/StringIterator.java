/*
 * Iterator that forwards hasNext and next to a delegate assigned after construction, casts each
 * element to String, and refuses remove. The two kinds behave alike except for the message of the
 * UnsupportedOperationException.
 */
package app.measurement;

import java.util.Iterator;

public final class StringIterator implements Iterator {
    /**
     * Must be assigned before the first hasNext or next call.
     */
    public Iterator delegate;
    public final int kind;

    public StringIterator(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean hasNext() {
        switch (kind) {
            case 0: {
                return this.delegate.hasNext();
            }
            default: {
                return this.delegate.hasNext();
            }
        }
    }

    @Override
    public final Object next() {
        switch (kind) {
            case 0: {
                // An element that is not a String fails here with ClassCastException.
                return (String)this.delegate.next();
            }
            default: {
                return (String)this.delegate.next();
            }
        }
    }

    @Override
    public final void remove() {
        switch (kind) {
            case 0: {
                throw new UnsupportedOperationException("Remove not supported");
            }
            default: {
                throw new UnsupportedOperationException();
            }
        }
    }
}
