package jvminternal;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.internal.TypeReference;
import kotlin.reflect.KClass;
import kotlin.reflect.KClassifier;
import kotlin.reflect.KType;

/**
 * Stand-in for kotlin.jvm.internal.TypeReference's private asString(boolean) and its private
 * Class.arrayClassName (kotlin-stdlib 2.2.21): the type's string form without the "reflection is
 * not available" suffix, made as there from the type's public and internal accessors. Each type
 * argument is rendered by app.serial.Dispatcher kind 9, the stdlib's KTypeProjection.asString().
 */
public final class TypeReferences {
    private TypeReferences() {
    }

    public static String asString(TypeReference type, boolean convertPrimitiveToWrapper) {
        KClassifier classifier = type.getClassifier();
        Class javaClass = classifier instanceof KClass ? JvmClassMappingKt.getJavaClass((KClass) classifier) : null;
        String klass;
        if (javaClass == null) {
            klass = classifier.toString();
        } else if ((type.getFlags$kotlin_stdlib() & TypeReference.IS_NOTHING_TYPE) != 0) {
            klass = "kotlin.Nothing";
        } else if (javaClass.isArray()) {
            klass = arrayClassName(javaClass);
        } else if (convertPrimitiveToWrapper && javaClass.isPrimitive()) {
            klass = JvmClassMappingKt.getJavaObjectType((KClass) classifier).getName();
        } else {
            klass = javaClass.getName();
        }
        String args = type.getArguments().isEmpty() ? "" : CollectionsKt.joinToString(type.getArguments(), ", ", "<", ">", -1, "...", new app.serial.Dispatcher(9, type));
        String result = klass + args + (type.isMarkedNullable() ? "?" : "");
        KType upper = type.getPlatformTypeUpperBound$kotlin_stdlib();
        if (!(upper instanceof TypeReference)) {
            return result;
        }
        String renderedUpper = asString((TypeReference) upper, true);
        if (renderedUpper.equals(result)) {
            return result;
        }
        if (renderedUpper.equals(result + "?")) {
            return result + "!";
        }
        return "(" + result + ".." + renderedUpper + ")";
    }

    private static String arrayClassName(Class javaClass) {
        if (javaClass == boolean[].class) {
            return "kotlin.BooleanArray";
        } else if (javaClass == char[].class) {
            return "kotlin.CharArray";
        } else if (javaClass == byte[].class) {
            return "kotlin.ByteArray";
        } else if (javaClass == short[].class) {
            return "kotlin.ShortArray";
        } else if (javaClass == int[].class) {
            return "kotlin.IntArray";
        } else if (javaClass == float[].class) {
            return "kotlin.FloatArray";
        } else if (javaClass == long[].class) {
            return "kotlin.LongArray";
        } else if (javaClass == double[].class) {
            return "kotlin.DoubleArray";
        }
        return "kotlin.Array";
    }
}
