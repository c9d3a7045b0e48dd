package app.serial;

/**
 * Common base for ObjectKind and adds nothing to KindBase.
 */
public abstract class AbstractKind {
   public AbstractKind(int id) {
   }
}
