/*
 * Decodes an object node as a flat run of positions twice as long as its key list: even positions
 * yield a key and odd positions yield the value under that key. The key list is copied at
 * construction. decodeElementIndex walks the positions in order, elementName maps a position to
 * its key, and currentElement chooses between key and value by the current position.
 */
package app.json;

import java.util.List;

public final class JsonObjectDecoder extends ObjectTreeDecoder {
  public final nodes.LanguageSettings value;
  public final List keys;
  public final int count;
  public int index = -1;

  @Override 
  public final nodes.TreeNode currentElement(String tag) {
    // even positions are keys, odd positions are their values
    int idx = this.index;
    // The choice uses the decoder's own position, not the tag. For {a:1, b:2}, position 0 gives
    // the key node a and position 1 gives the value of a.
    if (idx % 2 == 0) {
      return nodes.LanguageResolver.of(tag);
    }

    return (nodes.TreeNode) collections.MapUtils.getValue(this.value, tag);
  }

  @Override 
  public final String elementName(app.serial.Descriptor descriptor, int index) {
      // A key and its value share a tag: positions 2 and 3 both map to the second key.
      int i = index / 2;
      return (String)this.keys.get(i);
   }

   @Override 
   public final int decodeElementIndex(app.serial.Descriptor descriptor) {
      // Returns 0 up to count-1, one per call, and then -1.
      while(this.index < this.count - 1) {
         int current = this.index;
         this.index = current + 1;
         return current + 1;
      }

      return -1;
   }

   @Override 
   public final void endStructure(app.serial.Descriptor descriptor) {
   }

   @Override 
   public final nodes.TreeNode currentValue() {
      return this.value;
   }

   @Override 
   public final nodes.LanguageSettings objectValue() {
      return this.value;
   }

  public JsonObjectDecoder(nodes.JsonFormat json, nodes.LanguageSettings value) {
      super(json, value, null, 12);
      this.value = value;
      this.keys = collections.CollectionUtils.toList(this.value.entries.keySet());
      this.count = this.keys.size() * 2;
   }
}
