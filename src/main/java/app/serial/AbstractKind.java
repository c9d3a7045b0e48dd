/*
 * Abstract subclass of kinds.KindBase whose constructor forwards its integer id unchanged.
 */
package app.serial;

public abstract class AbstractKind extends kinds.KindBase {
   public AbstractKind(int id) {
      super(id);
   }
}
