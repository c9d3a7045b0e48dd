package supabase.postgrest;

import java.util.regex.Pattern;

public abstract class CaseUtils {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        // the compiled pattern is checked but not kept
        L4.i.d("compile(...)", Pattern.compile("([a-z0-9])([A-Z])"));
    }
}
