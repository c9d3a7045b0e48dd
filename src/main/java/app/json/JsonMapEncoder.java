/*
 * Builds a map node from a stream of tree elements that arrive as key, value, key, value. Each key
 * element is unwrapped to its string content and held until the next element arrives, which is
 * stored under it in an insertion-ordered map. getCurrent wraps that map as a LanguageSettings
 * node.
 */
package app.json;

import java.util.LinkedHashMap;
import java.util.Map;

public final class JsonMapEncoder extends TreeEncoderBase {
  public String currentKey;
  public boolean expectingKey = true;

  @Override 
  public final void putElement(nodes.TreeNode element, String key) {
    // elements alternate: a key first, then the value stored under it
    if (this.expectingKey) {
      // Only LanguageCode keys are accepted. Object and array keys fail with an invalid-key-kind
      // error, and any other node kind hits the unmatched-branch error.
      if (element instanceof nodes.LanguageCode) {
        this.currentKey = ((nodes.LanguageCode)element).content();
        this.expectingKey = false;
      } else {
        if (element instanceof nodes.LanguageSettings) {
          throw JsonErrors.invalidKeyKind(nodes.ObjectNodeSerializer.DESCRIPTOR);
        } else if (element instanceof nodes.ArrayNode) {
          throw JsonErrors.invalidKeyKind(nodes.ArrayNodeSerializer.DESCRIPTOR);
        } else {
          throw new core.UnmatchedBranchException(0);
        }
      }
    } else {
      // A repeated key overwrites the earlier value and keeps the key's first position in the map.
      Map content = (LinkedHashMap)this.content;
      String tag = this.currentKey;
      if (tag == null) {
        intrinsics.Intrinsics.throwUninitializedPropertyAccessException("tag");
        throw null;
      }

      content.put(tag, element);
      this.expectingKey = true;
    }
  }

  @Override 
  public final nodes.TreeNode getCurrent() {
      // Each call wraps the same map in a new node.
      return new nodes.LanguageSettings((LinkedHashMap)this.content);
   }

  public JsonMapEncoder(nodes.JsonFormat json, functions.Function1Like nodeConsumer, int mode) {
      super(json, nodeConsumer, mode);
   }
}
