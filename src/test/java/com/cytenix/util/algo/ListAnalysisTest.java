/*
 * Checks ListAnalysis on the sorted list a, a, b, b, c. Runs of equal elements are reported as
 * start indices, split into sublists, or cut to one element each, over the whole list or an
 * inclusive from..to range. The tests also cover join, reverse and the range errors. JUnit builds
 * a fresh test instance for each test, so every test starts from the same analysis.
 */
package com.cytenix.util.algo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class ListAnalysisTest
{
   ListAnalysis<String> analysis = new ListAnalysis<String>(Arrays.asList("a", "a", "b", "b", "c"));

   @Test
   public void findsAndSplitsRuns()
   {
      assertArrayEquals(new Integer[] {0, 2, 4}, analysis.equivalenceClasses());
      // The range 1 to 3 covers a, b, b, so runs start at 1 and 2.
      assertArrayEquals(new Integer[] {1, 2}, analysis.equivalenceClasses(1, 3));
      assertEquals("[[a, a], [b, b], [c]]", analysis.split().toString());
      assertEquals(0, new ListAnalysis<String>(new ArrayList<String>()).split().size());
   }

   @Test
   public void splitsARangeUpToItsEnd()
   {
      assertEquals("[[a], [b]]", analysis.split(1, 2).toString());
      assertEquals("[[b], [c]]", analysis.split(3, 4).toString());
   }

   @Test
   public void uniquifiesRuns()
   {
      assertEquals(Arrays.asList("a", "b", "c"), analysis.uniquify());
      assertEquals(Arrays.asList("a", "b"), analysis.uniquify(1, 2));
   }

   @Test
   public void joinsLists()
   {
      List<List<String>> lists = new ArrayList<List<String>>();
      lists.add(Arrays.asList("a", "b"));
      lists.add(new ArrayList<String>());
      lists.add(Arrays.asList("c"));
      assertEquals(Arrays.asList("a", "b", "c"), ListAnalysis.join(lists));
   }

   @Test
   public void reversesACopy()
   {
      assertEquals(Arrays.asList("c", "b", "b", "a", "a"), analysis.reverse());
      // The same analysis still yields "a" first, so reverse left its own list unchanged.
      assertEquals("a", analysis.uniquify().get(0));
   }

   @Test
   public void rejectsBadRanges()
   {
      try { analysis.split(-1, 2); fail(); }
      catch(ArrayIndexOutOfBoundsException e) { assertEquals("from=-1 < 0", e.getMessage()); }
      // The upper bound is inclusive, so with five elements 4 is the highest allowed.
      try { analysis.uniquify(0, 5); fail(); }
      catch(ArrayIndexOutOfBoundsException e) { assertEquals("to=5 > 4", e.getMessage()); }
      try { analysis.equivalenceClasses(3, 2); fail(); }
      catch(IllegalArgumentException e) { assertEquals("from=3 > 2=to", e.getMessage()); }
   }
}
