/*
 * Immutable serial descriptor built once from a ClassSerialDescriptorBuilder. The constructor
 * copies the builder's element names, descriptors, annotations and optional flags into
 * index-aligned arrays, then builds a name set and a name-to-index map for lookups. The element
 * accessors read those arrays directly by index. Equality looks at the serial name, the type
 * parameter descriptors, the element count and each element's serial name and kind. The hash code
 * is computed lazily once, and toString lists every element through Dispatcher kind 0.
 */
package app.serial;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IndexedValue;
import kotlin.collections.IndexingIterator;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialKind;
import kotlinx.serialization.internal.CachedNames;
import kotlinx.serialization.internal.Platform_commonKt;

public final class GeneratedSerialDescriptor implements SerialDescriptor, CachedNames {
    public final List annotations;
    public final int elementCount;
    /**
     * Returned by getSerialNames; a repeated element name appears here once.
     */
    public final HashSet elementNameSet;
    public final String[] elementNames;
    public final SerialDescriptor[] elementDescriptors;
    public final List[] elementAnnotations;
    public final boolean[] elementOptional;
    /**
     * Element name to index, used by getElementIndex.
     */
    public final Map elementIndices;
    public final SerialDescriptor[] typeParameterDescriptors;
    public final SerialKind kind;
    /**
     * Computed on the first hashCode call and reused afterwards.
     */
    public final kotlin.Lazy hashCodeLazy;
    public final String serialName;

    public GeneratedSerialDescriptor(String serialName, SerialKind kind, int elementCount, List typeParameters, ClassSerialDescriptorBuilder builder) {
        Intrinsics.checkNotNullParameter(serialName, "serialName");
        this.serialName = serialName;
        this.kind = kind;
        this.elementCount = elementCount;
        this.annotations = builder.getAnnotations();
        List names = builder.getElementNames$kotlinx_serialization_core();
        Intrinsics.checkNotNullParameter(names, "<this>");
        // Capacity comes from the name count, or 12 when the size is unknown, so the set need not
        // rehash while it is filled.
        HashSet set = new HashSet(MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(names, 12)));
        CollectionsKt.toCollection(names, set);
        this.elementNameSet = set;
        int position = 0;
        this.elementNames = (String[]) names.toArray(new String[0]);
        this.elementDescriptors = Platform_commonKt.compactArray(builder.getElementDescriptors$kotlinx_serialization_core());
        Object[] annotationArray = builder.getElementAnnotations$kotlinx_serialization_core().toArray(new List[0]);
        this.elementAnnotations = (List[]) annotationArray;
        List optional = builder.getElementOptionality$kotlinx_serialization_core();
        Intrinsics.checkNotNullParameter(optional, "<this>");
        boolean[] flags = new boolean[optional.size()];
        Iterator optionalIterator = optional.iterator();
        while (optionalIterator.hasNext()) {
            // Unboxes each flag in builder order, so flags[i] belongs to element i.
            flags[position] = (Boolean)optionalIterator.next();
            position++;
        }
        this.elementOptional = flags;
        String[] elementNamesArray = this.elementNames;
        Intrinsics.checkNotNullParameter(elementNamesArray, "<this>");
        // IterableAdapter's default branch wraps the iterator produced by Producer(17, names) in
        // an IndexingIterator, pairing each name with its index.
        IterableAdapter adapter = new IterableAdapter(3, new Producer(17, elementNamesArray));
        ArrayList pairs = new ArrayList(CollectionsKt.collectionSizeOrDefault(adapter, 10));
        Iterator indexedIterator = adapter.iterator();
        while (true) {
            // The cast holds because IterableAdapter type 3 returns an IndexingIterator.
            IndexingIterator cursor = (IndexingIterator)indexedIterator;
            if (!cursor.hasNext()) {
                break;
            }
            IndexedValue item = (IndexedValue)cursor.next();
            Object name = item.getValue();
            Integer indexValue = item.getIndex();
            // Each pair maps name to index, e.g. names [id, name] give id=0 and name=1.
            pairs.add(new Pair(name, indexValue));
        }
        // toMap keeps the last index when a name repeats.
        this.elementIndices = MapsKt.toMap(pairs);
        this.typeParameterDescriptors = Platform_commonKt.compactArray(typeParameters);
        // The lazy holder runs Producer(0, this) at most once.
        this.hashCodeLazy = LazyKt.lazy(new Producer(0, this));
    }

    @Override
    public final Set getSerialNames() {
        return this.elementNameSet;
    }

    @Override
    public final boolean equals(Object obj) {
        // The same instance is equal at once; otherwise only another GeneratedSerialDescriptor can
        // match.
        if (this != obj) {
            if (obj instanceof GeneratedSerialDescriptor) {
                SerialDescriptor other = (SerialDescriptor)obj;
                String s = other.getSerialName();
                if (Intrinsics.areEqual(this.serialName, s)) {
                    GeneratedSerialDescriptor that = (GeneratedSerialDescriptor)obj;
                    // Type parameter descriptors are compared position by position with their own
                    // equals.
                    if (Arrays.equals(this.typeParameterDescriptors, that.typeParameterDescriptors)) {
                        int count = other.getElementsCount();
                        int expected = this.elementCount;
                        if (expected == count) {
                            // Elements are compared by descriptor serial name and kind only;
                            // element names, annotations and optionality do not affect equality.
                            for (int i = 0; i < expected; ++i) {
                                SerialDescriptor[] descriptors = this.elementDescriptors;
                                if (!Intrinsics.areEqual(descriptors[i].getSerialName(), other.getElementDescriptor(i).getSerialName()) || !Intrinsics.areEqual(descriptors[i].getKind(), other.getElementDescriptor(i).getKind())) {
                                    return false;
                                }
                            }
                            return true;
                        }
                    }
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final List getAnnotations() {
        return this.annotations;
    }

    @Override
    public final SerialKind getKind() {
        return this.kind;
    }

    @Override
    public final int hashCode() {
        return ((Number)this.hashCodeLazy.getValue()).intValue();
    }

    @Override
    public final int getElementIndex(String name) {
        Intrinsics.checkNotNullParameter(name, "name");
        Integer integer = (Integer)this.elementIndices.get(name);
        if (integer != null) {
            return integer;
        }
        // -3 is kotlinx.serialization's value for an unknown element name.
        return -3;
    }

    @Override
    public final String getSerialName() {
        return this.serialName;
    }

    @Override
    public final int getElementsCount() {
        return this.elementCount;
    }

    @Override
    public final String getElementName(int index) {
        return this.elementNames[index];
    }

    @Override
    public final List getElementAnnotations(int index) {
        return this.elementAnnotations[index];
    }

    @Override
    public final SerialDescriptor getElementDescriptor(int index) {
        return this.elementDescriptors[index];
    }

    @Override
    public final boolean isElementOptional(int index) {
        return this.elementOptional[index];
    }

    @Override
    public final String toString() {
        // Joins every index from 0 to the element count with no truncation, e.g. serial name User
        // with elements id (kotlin.Int) and name (kotlin.String) gives "User(id: kotlin.Int, name:
        // kotlin.String)".
        return CollectionsKt.joinToString(RangesKt.until(0, this.elementCount), ", ", this.serialName + '(', ")", -1, "...", new Dispatcher(0, this));
    }
}
