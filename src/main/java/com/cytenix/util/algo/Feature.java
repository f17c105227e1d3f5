package com.cytenix.util.algo;

/**
 * Extracts a feature from an object so that collections can be
 * compared for either sameness or differences.
 * 
 * To compare Strings you should use the StringFeature interface.
 */
public interface Feature<T,R> 
{
   /**
    * The result is used as a HashMap key, compared with equals, or compared with compareTo, so it
    * must be consistent across calls for the same object.
    */
   public R feature(T t);

   /**
    * Required wherever lists are merged in feature order; the result must be mutually comparable
    * between both feature types.
    */
   public static interface SortableFeature<TT,RR extends Comparable> 
               extends Feature<TT,RR>
   {
      public RR feature(TT t);
   }

   public static interface StringFeature<TT> 
               extends SortableFeature<TT,String>
   {}

}
