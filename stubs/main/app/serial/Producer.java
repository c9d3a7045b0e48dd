package app.serial;

import kotlin.jvm.functions.Function0;

import kotlinx.serialization.internal.PluginGeneratedSerialDescriptorKt;

/**
 * Stand-in for the optimiser's merged Function0 lambdas that app.serial names Producer: kind 0 is
 * kotlinx.serialization SerialDescriptorImpl's private `_hashCode by lazy { hashCodeImpl(typeParameterDescriptors) }`,
 * kind 17 the stdlib's `Array.withIndex()` iterator factory `{ iterator() }`. Only the kinds the code builds.
 */
public final class Producer implements Function0 {
    public final int kind;
    public final Object source;

    public Producer(int kind, Object source) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                {
                    GeneratedSerialDescriptor descriptor = (GeneratedSerialDescriptor) this.source;
                    return PluginGeneratedSerialDescriptorKt.hashCodeImpl(descriptor, descriptor.typeParameterDescriptors);
                }
            case 17:
                return kotlin.jvm.internal.ArrayIteratorKt.iterator((Object[]) this.source);
            default:
                throw new IllegalStateException("Producer kind " + this.kind);
        }
    }
}
