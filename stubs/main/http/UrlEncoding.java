package http;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for ktor-http's private CodecsKt members (3.3.1) that encodeURLQueryComponent uses:
 * URL_ALPHABET (UNRESERVED: letters and digits), URL_PROTOCOL_PART (RESERVED_ALLOWED) and
 * Byte.percentEncode(), values as there.
 */
public final class UrlEncoding {
    public static final Set<Byte> UNRESERVED = new HashSet<>();
    public static final List<Byte> RESERVED_ALLOWED = new ArrayList<>();

    static {
        for (char c = 'a'; c <= 'z'; c++) {
            UNRESERVED.add((byte) c);
        }
        for (char c = 'A'; c <= 'Z'; c++) {
            UNRESERVED.add((byte) c);
        }
        for (char c = '0'; c <= '9'; c++) {
            UNRESERVED.add((byte) c);
        }
        for (char c : ":/?#[]@!$&'()*,;=-._~+".toCharArray()) {
            RESERVED_ALLOWED.add((byte) c);
        }
    }

    private UrlEncoding() {
    }

    public static String percentEncode(byte value) {
        String hex = "0123456789ABCDEF";
        return "%" + hex.charAt((value & 0xFF) >> 4) + hex.charAt(value & 0x0F);
    }
}
