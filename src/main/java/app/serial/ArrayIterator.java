/*
 * One iterator class whose type code picks both the source and how it steps. Type 0 walks a
 * plugin-generated serial descriptor's element names. Type 1 walks an object array and type 2 a
 * view group's children. Types 3 to 6 walk byte, int, long and short arrays, boxing each value,
 * and any other type walks a kotlin AbstractList. hasNext, next and remove all switch on the same
 * type and share one position cursor. The descriptor and array constructors fix the type and
 * starting position; the generic constructor leaves position at 0, so a type 0 iterator built
 * through it reports no elements.
 */
package app.serial;

import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

import android.view.View;
import android.view.ViewGroup;

import java.util.Iterator;
import java.util.NoSuchElementException;

import core.UByteBox;
import core.UIntBox;
import core.ULongBox;
import core.UShortBox;

public class ArrayIterator implements Iterator, kotlin.jvm.internal.markers.KMappedMarker {
   /**
    * Fixed at construction, so one instance always walks its source the same way.
    */
   public final int type;
   public final Object source;
   /**
    * Cursor shared by hasNext, next and remove: for type 0 it counts the remaining elements down
    * to zero, for every other type it is the index of the next element.
    */
   public int position;

   public ArrayIterator(int type, Object source) {
       this.type = type;
       this.source = source;
   }

   @Override
   public final boolean hasNext() {
      switch (this.type) {
         case 0:
            // Type 0 counts down, so elements remain while the cursor is above zero.
            return this.position > 0;
         case 1:
            return this.position < ((Object[])this.source).length;
         case 2:
            return this.position < ((ViewGroup)this.source).getChildCount();
         case 3:
            return this.position < ((byte[])this.source).length;
         case 4:
            return this.position < ((int[])this.source).length;
         case 5:
            return this.position < ((long[])this.source).length;
         case 6:
            return this.position < ((short[])this.source).length;
         default:
            return this.position < ((kotlin.collections.AbstractList)this.source).getSize();
      }
   }

   @Override
   public final Object next() {
       switch (this.type) {
            case 0:
                {
                    PluginGeneratedSerialDescriptor serialDescriptor = (PluginGeneratedSerialDescriptor)this.source;
                    // Post-decrement turns the countdown into an ascending index: with 3 elements,
                    // positions 3, 2 and 1 give indices 0, 1 and 2.
                    int index = serialDescriptor.getElementsCount() - this.position--;
                    return serialDescriptor.getElementName(index);
                }
            case 1:
                try {
                    return ((Object[])this.source)[this.position++];
                } catch (ArrayIndexOutOfBoundsException e) {
                    // Undoes the increment so a failed call leaves the cursor unchanged, then
                    // reports the failure as the NoSuchElementException that Iterator callers
                    // expect.
                    this.position--;
                    throw new NoSuchElementException(e.getMessage());
                }
            case 2:
                {
                    View childAt = ((ViewGroup) this.source).getChildAt(this.position++);
                    // getChildAt gives null past the last child, which is reported as
                    // IndexOutOfBoundsException.
                    if (childAt != null) {
                        return childAt;
                    }
                    throw new IndexOutOfBoundsException();
                }
            case 3:
                {
                    int index = this.position;
                    byte[] array = (byte[]) this.source;
                    // The cursor advances only when the index is in range, and the exception
                    // message carries the current position; cases 4 to 6 follow the same pattern.
                    if (index < array.length) {
                        this.position = index + 1;
                        byte value = array[index];
                        // The raw byte goes through UByteBox.box; the int, long and short cases
                        // use their matching box helpers the same way.
                        return UByteBox.box(value);
                    }
                    throw new NoSuchElementException(String.valueOf(this.position));
                }
            case 4:
                {
                    int index = this.position;
                    int[] array = (int[]) this.source;
                    if (index < array.length) {
                        this.position = index + 1;
                        int value = array[index];
                        return UIntBox.box(value);
                    }
                    throw new NoSuchElementException(String.valueOf(this.position));
                }
            case 5:
                {
                    int index = this.position;
                    long[] array = (long[]) this.source;
                    if (index < array.length) {
                        this.position = index + 1;
                        long value = array[index];
                        return ULongBox.box(value);
                    }
                    throw new NoSuchElementException(String.valueOf(this.position));
                }
            case 6:
                {
                    int index = this.position;
                    short[] array = (short[]) this.source;
                    if (index < array.length) {
                        this.position = index + 1;
                        short value = array[index];
                        return UShortBox.box(value);
                    }
                    throw new NoSuchElementException(String.valueOf(this.position));
                }
            default:
                // Checked first so running past the end raises NoSuchElementException before get
                // is called.
                if (!this.hasNext()) {
                    throw new NoSuchElementException();
                }
                return ((kotlin.collections.AbstractList)this.source).get(this.position++);
        }
   }

   @Override
   public final void remove() {
      switch (this.type) {
         case 0:
            throw new UnsupportedOperationException("Operation is not supported for read-only collection");
         case 1:
            throw new UnsupportedOperationException("Operation is not supported for read-only collection");
         // Pre-decrement removes the child returned by the last next call and steps the cursor
         // back, so the child that shifts into its slot is not skipped.
         case 2:
            ((ViewGroup)this.source).removeViewAt(--this.position);
            return;
         case 3:
            throw new UnsupportedOperationException("Operation is not supported for read-only collection");
         case 4:
            throw new UnsupportedOperationException("Operation is not supported for read-only collection");
         case 5:
            throw new UnsupportedOperationException("Operation is not supported for read-only collection");
         case 6:
            throw new UnsupportedOperationException("Operation is not supported for read-only collection");
         default:
            throw new UnsupportedOperationException("Operation is not supported for read-only collection");
      }
   }

   public ArrayIterator(Object[] array) {
      // Fixes type 1 and rejects a null array; the cursor starts at 0.
      this.type = 1;
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(array, "array");
      this.source = array;
   }

   public ArrayIterator(PluginGeneratedSerialDescriptor descriptor) {
      this.type = 0;
      this.source = descriptor;
      // Starts the countdown at the element count, which next converts back to ascending indices.
      this.position = descriptor.getElementsCount();
   }
}
