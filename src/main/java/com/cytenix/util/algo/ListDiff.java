/*
 * Diffs two lists by a sortable feature with a merge-style walk over both lists in ascending
 * feature order. The constructor sorts copies of the lists unless told they are already sorted,
 * then runs diff, so the results are ready once construction returns. Elements end up in four
 * lists: features only in the first list, features only in the second, and matched pairs, where
 * inBothA and inBothB are parallel.
 */
package com.cytenix.util.algo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ListDiff<A,B,R extends Comparable>
{
   protected List<A> aa;
   protected List<B> bb;
   protected Feature.SortableFeature<A,R> fa;
   protected Feature.SortableFeature<B,R> fb;

   protected List<A> inAOnly, inBothA;
   protected List<B> inBOnly, inBothB;

   public ListDiff(List<A> list1,
                   List<B> list2,
                   Feature.SortableFeature<A,R> fa,
                   Feature.SortableFeature<B,R> fb)
   {
      this(list1, list2, fa,fb, false);
   }

   public ListDiff(List<A> list1, 
                   List<B> list2, 
                   Feature.SortableFeature<A,R> fa,
                   Feature.SortableFeature<B,R> fb,
                   boolean listsAlreadySorted)
   {
      this.aa = list1;
      this.bb = list2;
      this.fa = fa;
      this.fb = fb;

      // With listsAlreadySorted true, the lists are used as given, and diff depends on them being
      // ascending by feature.
      if( !listsAlreadySorted )
         sortLists();
      diff();
   }

   protected void sortLists()
   {
      Comparator<A> ca = new Comparator<A>()
            {
               public int compare(A aa0, A aa1)
                   { return ListDiff.this.fa.feature(aa0)
                                        .compareTo(ListDiff.this.fa.feature(aa1)); } };
      // Sorting copies leaves the caller's lists in their order, and from here on aa and bb refer
      // to the sorted copies.
      List<A> saa = new ArrayList<A>(aa);
      Collections.sort(saa, ca);
      
      Comparator<B> cb = new Comparator<B>()
            { 
               public int compare(B bb0, B bb1)
                  { return ListDiff.this.fb.feature(bb0).compareTo(ListDiff.this.fb.feature(bb1)); } };
      List<B> sbb = new ArrayList<B>(bb);
      Collections.sort(sbb, cb);

      aa = saa;
      bb = sbb;
   }


   protected void diff()
   {
      inAOnly = new ArrayList<A>();
      inBothA = new ArrayList<A>();
      inBothB = new ArrayList<B>();
      inBOnly = new ArrayList<B>();

      int i=0, j=0;
      while(true)
      {
         // Once aa is exhausted, every remaining bb element has no partner; once bb is exhausted,
         // the loop breaks and the tail of aa is added after it.
         if(i==aa.size())
         { 
            inBOnly.addAll(bb.subList(j,bb.size()));
            return;
         }
         if(j==bb.size())
            break;
         
         A a = aa.get(i);
         B b = bb.get(j);

         int comp = fa.feature(a).compareTo(fb.feature(b));

         // a0 < b0 (a0 is missing from 'bb')
         if(comp < 0)
         {
            inAOnly.add(a);
            i++;
         }

         // a0 == b0  (same feature in both lists)
         else if( comp == 0 )
         {
            // Matches are one to one: with features a=[1,1] and b=[1], the first a pairs with b,
            // then bb runs out and the second a goes to inAOnly.
            inBothA.add(a);
            inBothB.add(b);
            i++;
            j++;
         }

         // b0 < a0  (b0 is missing in 'aa')
         else if(comp > 0)
         {
            inBOnly.add(b);
            j++;
         }
      }
      inAOnly.addAll(aa.subList(i,aa.size()));
   }

   public List<A> inBothA()
   {  return inBothA; }

   public List<B> inBothB()
   {  return inBothB; }

   public List<A> inAOnly()
   {  return inAOnly; }

   public List<B> inBOnly()
   {  return inBOnly; }

   /**
    * Both lists are equivalent when every element was paired, and pairs with equal features count
    * even if the objects differ.
    */
   public boolean areEquivalent()
   {  return inAOnly().size()==0 && inBOnly().size()==0; }

}
