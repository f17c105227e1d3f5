/*
 * Tests ListDiff pairing two lists by the key before '='. Elements split into A-only, B-only and
 * matched halves, and the matched halves are listed in key order. Duplicates pair one to one, and
 * the caller's lists keep their order.
 */
package com.cytenix.util.algo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class ListDiffTest
{
   /** The part before '='. */
   static final Feature.StringFeature<String> KEY = new Feature.StringFeature<String>()
      { public String feature(String s) { return s.split("=")[0]; } };

   static ListDiff<String,String,String> diff(List<String> a, List<String> b)
   {  return new ListDiff<String,String,String>(a, b, KEY, KEY); }

   @Test
   public void splitsUnsortedLists()
   {
      ListDiff<String,String,String> d = diff(Arrays.asList("b=1", "a=1", "c=1"), Arrays.asList("c=2", "d=2", "b=2"));
      assertEquals(Arrays.asList("a=1"), d.inAOnly());
      assertEquals(Arrays.asList("d=2"), d.inBOnly());
      // Both halves come out in key order, b before c, even though A listed b first and B listed c
      // first.
      assertEquals(Arrays.asList("b=1", "c=1"), d.inBothA());
      assertEquals(Arrays.asList("b=2", "c=2"), d.inBothB());
      assertFalse(d.areEquivalent());
      // Equivalent means the key sets match, whatever the values after '=' are.
      assertTrue(diff(Arrays.asList("a=1", "b=1"), Arrays.asList("b=2", "a=2")).areEquivalent());
   }

   @Test
   public void pairsDuplicatesOneToOne()
   {
      ListDiff<String,String,String> d = diff(Arrays.asList("a=1", "a=2", "b=1"), Arrays.asList("a=3"));
      // B holds only one "a", so the first "a" of A pairs with it and "a=2" lands in the A-only
      // list.
      assertEquals(Arrays.asList("a=1"), d.inBothA());
      assertEquals(Arrays.asList("a=2", "b=1"), d.inAOnly());
   }

   @Test
   public void leavesTheCallersListsInTheirOrder()
   {
      List<String> a = Arrays.asList("b=1", "a=1");
      List<String> b = Arrays.asList("c=1", "a=1");
      diff(a, b);
      assertEquals(Arrays.asList("b=1", "a=1"), a);
      assertEquals(Arrays.asList("c=1", "a=1"), b);
   }
}
