/*
 * Final AbstractKind subclass with four shared constants, LIST, MAP, SET and OBJECT, each built
 * with the same id 2.
 */
package app.serial;

public final class ObjectKind extends AbstractKind {
   public static final ObjectKind LIST = new ObjectKind(2);
   public static final ObjectKind MAP = new ObjectKind(2);
   public static final ObjectKind SET = new ObjectKind(2);
   public static final ObjectKind OBJECT = new ObjectKind(2);

   public ObjectKind(int id) {
      super(id);
   }
}
