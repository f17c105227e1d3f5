/*
 * Pins the index array ListAlign returns, which has one entry per element of the first list: the
 * index of its match in the second list, or -1. The tests cover the hash path, the quick path with
 * a StringFeature, and a plain Feature falling back to hashing.
 */
package com.cytenix.util.algo;

import static org.junit.Assert.assertArrayEquals;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class ListAlignTest
{
   static final Feature.StringFeature<String> SAME = new Feature.StringFeature<String>()
      { public String feature(String s) { return s; } };

   static final Feature<String,String> PLAIN = new Feature<String,String>()
      { public String feature(String s) { return s; } };

   static List<String> list(String... items)
   {  return Arrays.asList(items); }

   @Test
   public void alignsByHash()
   {
      int[] aligns = new ListAlign<String,String,String>(list("c", "x", "a"), list("a", "b", "c"), SAME, SAME).align();
      assertArrayEquals(new int[] {2, -1, 0}, aligns);
   }

   @Test
   public void alignsSortedListsByTheQuickPath()
   {
      // Both "b"s in the first list map to the single "b" at index 0, and "a", which sorts before
      // all of the second list, gets -1.
      int[] aligns = new ListAlign<String,String,String>(list("a", "b", "b", "c"), list("b", "c", "d"), SAME, SAME, true).align();
      assertArrayEquals(new int[] {-1, 0, 0, 1}, aligns);
   }

   @Test
   public void quickPathMarksTheRestMissingOnceBIsUsedUp()
   {
      // After "b" matches index 1, the second list runs out at "c", so "d" and "e" get -1.
      int[] aligns = new ListAlign<String,String,String>(list("b", "d", "e"), list("a", "b", "c"), SAME, SAME, true).align();
      assertArrayEquals(new int[] {1, -1, -1}, aligns);
   }

   @Test
   public void unsortableFeatureFallsBackToTheHashPath()
   {
      // Unsorted lists: the quick path would miss "a".
      int[] aligns = new ListAlign<String,String,String>(list("c", "a"), list("a", "c"), PLAIN, PLAIN, true).align();
      assertArrayEquals(new int[] {1, 0}, aligns);
   }
}
