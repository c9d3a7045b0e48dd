/*
 * Decodes a JSON array node element by element. decodeElementIndex hands out positions 0 to size-1
 * in order and then -1. elementName turns each position into its decimal string, and
 * currentElement parses that tag back to an index to fetch the item.
 */
package app.json;

public final class JsonArrayDecoder extends TreeDecoderBase {
  public final nodes.ArrayNode value;

  public final int size;
  /**
   * Starts at -1 so the first call yields 0. For a 3-item array, the calls return 0, 1 and 2, and
   * then -1 from then on.
   */
  public int index = -1;

  @Override 
  public final nodes.TreeNode currentElement(String tag) {
    return (nodes.TreeNode)this.value.items.get(Integer.parseInt(tag));
  }

  @Override 
  public final String elementName(app.serial.Descriptor descriptor, int index) {
      return String.valueOf(index);
   }

  @Override 
  public final int decodeElementIndex(app.serial.Descriptor descriptor) {
      while(this.index < this.size - 1) {
    	  var t = this.index;
    	  this.index = t + 1;
    	  return t + 1;
     }

      return -1;
   }

  public JsonArrayDecoder(nodes.JsonFormat json, nodes.ArrayNode value) {
      super(json, null);
      this.value = value;
      this.size = this.value.items.size();
   }

   @Override 
   public final nodes.TreeNode currentValue() {
      return this.value;
   }
}
