/*
 * Wraps a source as an Iterable whose type code picks how iterator() builds a fresh iterator. Type
 * 0 walks a plugin-generated descriptor through ArrayIterator, type 1 a Sequence and type 2 an
 * object array. Any other type calls the source as a Function0.
 */
package app.serial;

import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

import kotlin.jvm.internal.ArrayIteratorKt;

import java.util.Iterator;

public final class IterableAdapter implements Iterable, kotlin.jvm.internal.markers.KMappedMarker {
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
                return new ArrayIterator((PluginGeneratedSerialDescriptor) this.source);
            case 1:
                return ((kotlin.sequences.Sequence) this.source).iterator();
            case 2:
                return ArrayIteratorKt.iterator((Object[]) this.source);
            default:
                // The function's iterator is wrapped so each element comes back as an IndexedValue
                // numbered from 0.
                return new kotlin.collections.IndexingIterator((Iterator) ((kotlin.jvm.functions.Function0) this.source).invoke());
        }
   }
}
