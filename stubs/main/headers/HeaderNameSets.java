package headers;

import io.ktor.http.HttpHeaders;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for Ktor client's private DATE_HEADERS set (io.ktor.client.engine.UtilsKt, ktor 3.x):
 * the date headers whose values hold commas, so mergeHeaders sends each value on its own.
 */
public final class HeaderNameSets {
    public static final Set<String> perValueHeaders = new HashSet<>(Arrays.asList(HttpHeaders.INSTANCE.getDate(),
            HttpHeaders.INSTANCE.getExpires(), HttpHeaders.INSTANCE.getLastModified(),
            HttpHeaders.INSTANCE.getIfModifiedSince(), HttpHeaders.INSTANCE.getIfUnmodifiedSince()));
}
