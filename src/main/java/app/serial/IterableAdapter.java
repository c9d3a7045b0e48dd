package app.serial;

import serialinternal.DerivedDescriptor;

import jvminternal.ArrayIterators;

import java.util.Iterator;

/**
 * type 0 is descriptor names, 1 a sequence and 2 an array. Any other type calls the source factory
 * on every iterator() call and yields indexed values.
 */
public final class IterableAdapter implements Iterable, markers.MappedMarker {
   public final int type;
   public final Object source;

   public IterableAdapter(int type, Object source) {
      this.type = type;
      this.source = source;
   }

   @Override
   public final Iterator iterator() {
       switch (this.type) {
            case 0:
                return new ArrayIterator((DerivedDescriptor) this.source);
            case 1:
                return ((sequences.SequenceSource) this.source).iterator();
            case 2:
                return ArrayIterators.iterate((Object[]) this.source);
            default:
                return new sequences.IndexingIterator((Iterator) ((functions.Function0Like) this.source).invoke());
        }
   }
}
