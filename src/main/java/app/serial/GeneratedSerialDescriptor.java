package app.serial;

import serialinternal.BillingStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import collections.CollectionsKt;
import collections.IndexedValue;
import collections.MapsKt;

/**
 * Descriptor built from a builder. The per-element arrays are parallel, so index i holds the name,
 * descriptor, annotations and optional flag of the same element.
 */
public final class GeneratedSerialDescriptor implements Descriptor, serialinternal.CachedNames {
    public final List annotations;
    public final int elementCount;
    public final HashSet elementNameSet;
    public final String[] elementNames;
    public final Descriptor[] elementDescriptors;
    public final List[] elementAnnotations;
    public final boolean[] elementOptional;
    public final Map elementIndices;
    public final Descriptor[] typeParameterDescriptors;
    public final kinds.KindBase kind;
    public final core.LazyValue hashCodeLazy;
    public final String serialName;

    public GeneratedSerialDescriptor(String serialName, kinds.KindBase kind, int elementCount, List list, ActiveBalance builder) {
        jvminternal.Intrinsics.checkParameter("serialName", serialName);
        this.serialName = serialName;
        this.kind = kind;
        this.elementCount = elementCount;
        this.annotations = builder.annotations;
        ArrayList names = builder.elementNames;
        jvminternal.Intrinsics.checkParameter("<this>", names);
        // Sizes the set from the name count, or from 12 when the size is unknown.
        HashSet set = new HashSet(MapsKt.mapCapacity(collections.Iterables.sizeOrDefault(names, 12)));
        CollectionsKt.toCollection(names, set);
        this.elementNameSet = set;
        int position = 0;
        this.elementNames = (String[]) names.toArray(new String[0]);
        this.elementDescriptors = BillingStore.compact(builder.elementDescriptors);
        Object[] annotationArray = builder.elementAnnotations.toArray(new List[0]);
        this.elementAnnotations = (List[]) annotationArray;
        ArrayList optional = builder.elementOptionality;
        jvminternal.Intrinsics.checkParameter("<this>", optional);
        boolean[] flags = new boolean[optional.size()];
        Iterator optionalIterator = optional.iterator();
        while (optionalIterator.hasNext()) {
            // Unboxes each optionality flag in builder order, keeping it aligned with
            // elementNames.
            flags[position] = (Boolean)optionalIterator.next();
            position++;
        }
        this.elementOptional = flags;
        String[] elementNamesArray = this.elementNames;
        jvminternal.Intrinsics.checkParameter("<this>", elementNamesArray);
        // Pairs each name with its position, so the map yields each name's index: ["x", "y"] gives
        // x to 0 and y to 1.
        IterableAdapter adapter = new IterableAdapter(3, new Producer(17, elementNamesArray));
        ArrayList pairs = new ArrayList(collections.Iterables.sizeOrDefault(adapter, 10));
        Iterator indexedIterator = adapter.iterator();
        while (true) {
            sequences.IndexingIterator cursor = (sequences.IndexingIterator)indexedIterator;
            if (!cursor.inner.hasNext()) {
                break;
            }
            IndexedValue item = (IndexedValue)cursor.next();
            Object name = item.value;
            Integer indexValue = item.index;
            pairs.add(new core.Pair(name, indexValue));
        }
        this.elementIndices = MapsKt.toMap(pairs);
        this.typeParameterDescriptors = BillingStore.compact(list);
        // The hash is computed once, on first use, and then reused.
        this.hashCodeLazy = lazies.LazyFactory.lazyOf(new Producer(0, this));
    }

    @Override
    public final Set getElementNames() {
        return this.elementNameSet;
    }

    @Override
    public final boolean equals(Object obj) {
        // Equal only to another GeneratedSerialDescriptor with the same serial name, type
        // parameters and element count. Elements are compared by serial name and kind only;
        // element names and annotations are ignored.
        if (this != obj) {
            if (obj instanceof GeneratedSerialDescriptor) {
                Descriptor other = (Descriptor)obj;
                String s = other.getSerialName();
                if (jvminternal.Intrinsics.areEqual(this.serialName, s)) {
                    GeneratedSerialDescriptor that = (GeneratedSerialDescriptor)obj;
                    if (Arrays.equals(this.typeParameterDescriptors, that.typeParameterDescriptors)) {
                        int count = other.getElementsCount();
                        int expected = this.elementCount;
                        if (expected == count) {
                            for (int i = 0; i < expected; ++i) {
                                Descriptor[] descriptors = this.elementDescriptors;
                                if (!jvminternal.Intrinsics.areEqual(descriptors[i].getSerialName(), other.getElementDescriptor(i).getSerialName()) || !jvminternal.Intrinsics.areEqual(descriptors[i].getKind(), other.getElementDescriptor(i).getKind())) {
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
    public final kinds.KindBase getKind() {
        return this.kind;
    }

    @Override
    public final int hashCode() {
        return ((Number)this.hashCodeLazy.getValue()).intValue();
    }

    @Override
    public final int getElementIndex(String name) {
        jvminternal.Intrinsics.checkParameter("name", name);
        Integer integer = (Integer)this.elementIndices.get(name);
        if (integer != null) {
            return integer;
        }
        // Returned for an unknown name, so callers must compare against -3 rather than test for a
        // negative value.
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
    public final Descriptor getElementDescriptor(int index) {
        return this.elementDescriptors[index];
    }

    @Override
    public final boolean isElementOptional(int index) {
        return this.elementOptional[index];
    }

    @Override
    public final String toString() {
        // A serial name "Point" with elements x and y renders as "Point(x: Int, y: Int)".
        return CollectionsKt.joinToString(kinds.KindBase.range(0, this.elementCount), ", ", stringutil.StringConcat.joinWithChar(new StringBuilder(), this.serialName, '('), ")", new Dispatcher(0, this), 24);
    }
}
