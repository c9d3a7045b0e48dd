/*
 * Holds three static int arrays that turn an ordinal into a small case number, all filled once
 * when the class loads.
 */
package app.measurement;

// Lookup tables mapping enum ordinals to switch case indexes.
public abstract class EnumIndexMaps {

   /**
    * Indexed by ordinal. Any slot that is never assigned stays 0, which means no match. Ordinal 2
    * gives 1 and ordinal 1 gives 2.
    */
   public static final int[] typeMap;
   public static final int[] kindMap;
   public static final int[] sizeMap;
   static {
      typeMap = new int[Modes.ModeValues.values(3).length];

      try {
         typeMap[2] = 1;
      } catch (NoSuchFieldError ignored) {
      }

      try {
         typeMap[1] = 2;
      } catch (NoSuchFieldError ignored) {
      }

      sizeMap = new int[Modes.ModeValues.values(5).length];

      try {
         sizeMap[1] = 1;
      } catch (NoSuchFieldError ignored) {
      }

      try {
         sizeMap[2] = 2;
      } catch (NoSuchFieldError ignored) {
      }

      try {
         sizeMap[3] = 3;
      } catch (NoSuchFieldError ignored) {
      }

      try {
         sizeMap[4] = 4;
      } catch (NoSuchFieldError ignored) {
      }

      // Same length as sizeMap. Ordinal 4 maps to 3 and ordinal 3 maps to 4, while ordinal 2 stays
      // 0.
      kindMap = new int[Modes.ModeValues.values(5).length];

      try {
         kindMap[0] = 1;
      } catch (NoSuchFieldError ignored) {
      }

      try {
         kindMap[1] = 2;
      } catch (NoSuchFieldError ignored) {
      }

      try {
         kindMap[4] = 3;
      } catch (NoSuchFieldError ignored) {
      }

      try {
         kindMap[3] = 4;
      } catch (NoSuchFieldError ignored) {
      }

   }
}
