/*
 * Tests the existing-against-incoming ListDiff through a subclass that keys on the text before '='
 * and treats differing full strings as updates. Results fall into removed, unchanged, updated with
 * their updates, and added, each with indices, and toString prints one line per change. The one
 * diff instance is reused, so each diff call replaces the previous results.
 */
package com.cytenix.util.collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

public class ListDiffTest
{
   /** A caller's diff: the identity is the part before '=', and a pair is an update when the values differ. */
   static class KeyDiff extends ListDiff<String,String,String>
   {
      protected String identifyExisting(String s) { return s.split("=")[0]; }
      protected String identifyIncoming(String s) { return s.split("=")[0]; }
      protected boolean isUpdate(String exat, String inat) { return !exat.equals(inat); }
   }

   KeyDiff diff = new KeyDiff();

   @Test
   public void sortsElementsIntoTheirGroups()
   {
      diff.diff(Arrays.asList("a=1", "b=1", "c=1"), Arrays.asList("a=1", "c=2", "d=1"));
      assertEquals(Arrays.asList("b=1"), diff.getRemoved());
      // Indices point into the list the element came from: removed and updated into existing,
      // updates and added into incoming.
      assertEquals(Arrays.asList(1), diff.getRemovedIndices());
      assertEquals(Arrays.asList("a=1"), diff.getUnchanged());
      assertEquals(Arrays.asList(0), diff.getDuplicatesIndices());
      assertEquals(Arrays.asList("c=1"), diff.getUpdated());
      assertEquals(Arrays.asList(2), diff.getUpdatedIndices());
      assertEquals(Arrays.asList("c=2"), diff.getUpdates());
      assertEquals(Arrays.asList(1), diff.getUpdatesIndices());
      assertEquals(Arrays.asList("d=1"), diff.getAdded());
      assertEquals(Arrays.asList(2), diff.getAddedIndices());
      assertFalse(diff.areEqual());
      // Updates print first, then removals, then additions; each shows [index]element, with '<'
      // before the incoming side.
      assertEquals(" Upd  [2]c=1 < [1]c=2\n Rem  [1]b=1\n Add  < [2]d=1\n", diff.toString());

      diff.diff(Arrays.asList("a=1", "b=1"), Arrays.asList("b=1", "a=1"));
      assertTrue(diff.areEqual());
   }

   @Test
   public void pairsUpdatesWhenTheIncomingOrderDiffers()
   {
      diff.diff(Arrays.asList("x=1", "y=1"), Arrays.asList("y=2", "x=2"));
      assertEquals(Arrays.asList("x=1", "y=1"), diff.getUpdated());
      assertEquals(Arrays.asList("x=2", "y=2"), diff.getUpdates());
      // Updates stay in existing order, each paired with its incoming partner, and the partner
      // indices 1 and 0 show the swap.
      assertEquals(Arrays.asList(1, 0), diff.getUpdatesIndices());
      assertEquals(" Upd  [0]x=1 < [1]x=2\n Upd  [1]y=1 < [0]y=2\n", diff.toString());
   }

   @Test
   public void pairsARepeatedIdentityOneToOne()
   {
      diff.diff(Arrays.asList("a=1", "a=2"), Arrays.asList("a=1"));
      assertEquals(Arrays.asList("a=1"), diff.getUnchanged());
      // The second "a" has no partner left, so it is removed rather than taken as an update of
      // "a=1".
      assertEquals(Arrays.asList(1), diff.getRemovedIndices());

      diff.diff(Arrays.asList("a=1"), Arrays.asList("a=1", "a=1"));
      assertEquals(Arrays.asList(0), diff.getDuplicatesIndices());
      assertEquals(Arrays.asList(1), diff.getAddedIndices());
   }
}
