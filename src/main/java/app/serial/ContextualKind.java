/*
 * Final kinds.KindBase subclass with one shared INSTANCE, built with id 2.
 */
package app.serial;

public final class ContextualKind extends kinds.KindBase {
   public static final ContextualKind INSTANCE = new ContextualKind(2);

   public ContextualKind(int id) {
      super(id);
   }
}
