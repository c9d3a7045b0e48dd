package jsonio;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import kotlinx.serialization.json.JsonElement;

/**
 * Stand-in for kotlinx.serialization's package-private json.internal.AbstractJsonTreeEncoder as its
 * beginStructure consumer uses it: the tag stack (keys) and putElement(key, element), here as the
 * object encoder's content map. Only the members app.serial.Dispatcher calls.
 */
public class TreeWriter {
    public final ArrayList keys = new ArrayList();
    public final LinkedHashMap<String, JsonElement> content = new LinkedHashMap<>();

    /** putElement(key, element), arguments in the order the code passes them. */
    public void writeNode(JsonElement node, String key) {
        this.content.put(key, node);
    }
}
