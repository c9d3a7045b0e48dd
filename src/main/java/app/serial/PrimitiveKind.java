/*
 * Final kinds.KindBase subclass with one shared INSTANCE, built with id 2.
 */
package app.serial;

public final class PrimitiveKind extends kinds.KindBase {
   public static final PrimitiveKind INSTANCE = new PrimitiveKind(2);

   public PrimitiveKind(int id) {
      super(id);
   }
}
