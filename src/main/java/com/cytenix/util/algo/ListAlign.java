package com.cytenix.util.algo;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Maps each element of 'aa' to the index of an element in 'bb' with an equal feature, or -1.
 */
public class ListAlign<A,B,R>
{
   protected List<A> aa;
   protected List<B> bb;
   protected Feature<A,R> fa;
   protected Feature<B,R> fb;
   protected boolean doQuickAlign;

   public ListAlign(List<A> list1,
                    List<B> list2,
                    Feature<A,R> fa,
                    Feature<B,R> fb)
   {
      this(list1, list2, fa,fb, false);
   }

   public ListAlign(List<A> aa, 
                    List<B> bb, 
                    Feature<A,R> fa,
                    Feature<B,R> fb,
                    boolean listsAlreadySorted)
   {
      this.aa = aa;
      this.bb = bb;
      this.fa = fa;
      this.fb = fb;
      this.doQuickAlign = listsAlreadySorted;
      // The quick path casts features to Comparable, so it is only taken when both features are
      // sortable.
      this.doQuickAlign &= (fa instanceof Feature.SortableFeature);
      this.doQuickAlign &= (fb instanceof Feature.SortableFeature);
   }

   /*******************************************************************
    *
    *  Returns an array, parallel to 'aa', which shows which elements
    *  matched in list 'bb'.
    *
    ******************************************************************/
   public int[] align()
   {
      if(this.doQuickAlign)
      {
         return align_quick();
      }
      else
      {
         return align_standard();
      }
   }

   /*******************************************************************
    *
    * Standard algorithm for aligning 'aa' to match 'bb'.
    *
    ******************************************************************/
   protected int[] align_standard()
   {
      // A result of all -1 comes back when 'bb' is empty.
      int[] aligns = new int[aa.size()];
      
      HashMap<R,Integer> bmap = new HashMap<R,Integer>();
      // With duplicate features in 'bb', later entries overwrite earlier ones, so the last index
      // wins.
      for(int j=0; j<bb.size(); j++)
         bmap.put(fb.feature(bb.get(j)), j);

      for(int i=0; i<aa.size(); i++)
      {
         Integer index = bmap.get(fa.feature(aa.get(i)));
         if( index != null ) aligns[i] = index.intValue();
         else                aligns[i] = -1;
      }
      return aligns;
   }

   /*******************************************************************
    *
    *  This is a quick way of aligning two lists.  It assumes that both
    *  'aa' and 'bb' are sorted by their features.  An element in 'aa'
    *  that is not found in 'bb' is marked as missing, and once all the
    *  elements of 'bb' are exhausted, all remaining elements in 'aa'
    *  are likewise marked as missing.
    *
    ******************************************************************/
   protected int[] align_quick()
   {
      int[] aligns = new int[aa.size()];

      // The loop stops on i reaching aa.size(), so an empty 'aa' returns an empty array.
      for(int i=0,j=0; i!=aa.size(); i++)
      {
         if(j==bb.size()) 
         {
            // Every 'a' not yet handled has no partner once 'bb' is exhausted.
            Arrays.fill(aligns, i, aligns.length, -1);
            break;
         }

         A a = aa.get(i);
         B b = bb.get(j);
         @SuppressWarnings("unchecked")
         int comp = ((Comparable)fa.feature(a)).compareTo(fb.feature(b));

         if(comp<0)
         {
            // Try next 'a' entry and don't advance 'b'.
            aligns[i] = -1;
         }
         else if(comp==0)
         {
            // Perfect match, will continue checking against this 'b'
            aligns[i] = j;
         }
         else if(comp>0)
         {
            // Advance 'b' until it equals or surpasses 'a'
            j++;
            // Undoes the i++ so the same 'a' is compared again against the next 'b'.
            i--;
         }
      }

      return aligns;
   }
}
