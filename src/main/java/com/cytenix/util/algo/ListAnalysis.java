/*
 * Groups consecutive elements whose extracted features are equal into runs, with a feature that
 * defaults to String.valueOf of each element. equivalenceClasses scans an inclusive index range
 * and records the start index of each run. split turns those start indices into sublists, and
 * uniquify turns them into the first element of each run. Only neighbours are compared, so equal
 * features separated by a different one form separate runs: features [x,x,y,x] give bounds
 * [0,2,3]. join and reverse are standalone helpers that build new lists.
 */
package com.cytenix.util.algo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class ListAnalysis<E>
{
   private List<E> objects;
   private Feature<E,?> feat;

   public ListAnalysis(List<E> objs)
   {
      objects = objs;
      // String.valueOf turns a null element into "null", so this feature is never null, and
      // elements with equal string forms share a run.
      feat = new Feature<E,String>()
         { public String feature(E e) { return String.valueOf(e); } };
   }
      
   public ListAnalysis(List<E> objs, Feature<E,?> feat)
   {
      objects = objs;
      this.feat = feat;
   }
      
   public Integer[] equivalenceClasses()
   {
      // An empty list would pass to=-1 to the ranged form, which checkIndices rejects because
      // from>to, so this case returns no bounds instead.
      if( objects.size() == 0 )
         return new Integer[0];
      return equivalenceClasses( 0, objects.size()-1);
   }

   /**
    * Both ends are inclusive, and the first bound is always 'from' itself, so a valid range yields
    * at least one run.
    */
   public Integer[] equivalenceClasses(int from, int to)
   {
      checkIndices(from, to);
      Vector bounds = new Vector(objects.size());
      Object last = feat.feature(objects.get(from));
      bounds.add( Integer.valueOf(from) );
      for(int i=from+1; i<=to; i++)
      {
         Object cur = feat.feature(objects.get(i));
         // Each feature is compared only with the current run's feature, and a mismatch starts a
         // new run at i.
         if( !last.equals(cur) )
         {
            last = cur;
            bounds.add( Integer.valueOf(i) );
         }
      }

      Integer[] retval = new Integer[bounds.size()];
      bounds.toArray(retval);
      return retval;
   }

   /**
    * On an empty list, last is -1 and no bounds are found, so the result is an empty list.
    */
   public List<List<E>> split()
   { return split(objects.size()-1, equivalenceClasses()); }

   public List<List<E>> split(int from, int to)
   { return split(to, equivalenceClasses(from, to)); }

   /**
    * The last run is closed at 'last', the end of the range.
    */
   private List<List<E>> split(int last, Integer[] bounds)
   {
      List<List<E>> subs = new ArrayList<List<E>>();
      
      for(int i=0; i<bounds.length; i++)
      {
         // A run ends just before the next run's start, and the final run ends at 'last'. With
         // bounds [0,2,3] and last 3, the runs are 0..1, 2..2 and 3..3.
         int from=bounds[i], to;
         
         if(i< bounds.length-1)
         {
            to = bounds[i+1].intValue()-1;
         }
         else
         {
            to = last;
         }
         
         // subList is only a view, so each run is copied into its own ArrayList.
         subs.add(new ArrayList<E>(objects.subList(from,to+1)));
      }
      return subs;
   }

   public List<E> uniquify()
   {
      if( objects.size() == 0 )
         return new ArrayList<E>();
      return uniquify(0,objects.size()-1);
   }

   public List<E> uniquify(int from, int to)
   { return uniquify(from, to, equivalenceClasses(from,to) ); }

   /**
    * Keeps the first element of each run, so for bounds [0,2,3] it returns the elements at 0, 2
    * and 3.
    */
   private List<E> uniquify(int first, int last, Integer[] bounds)
   {
      List<E> subs = new ArrayList<E>();

      for(int i=0; i<bounds.length; i++)
      {
         int from = bounds[i].intValue();
         subs.add(objects.get(from));
      }
      return subs;
   }

   public static <E> List<E> join(List<List<E>> lists)
   {
      // The first pass sums the sizes so the result list is allocated once with the full capacity.
      int total=0;
      Iterator<List<E>> loit = lists.iterator();
      while(loit.hasNext())
         total += loit.next().size();

      List<E> newlist = new ArrayList<E>(total);
      loit = lists.iterator();
      while(loit.hasNext())
         newlist.addAll(loit.next());
      return newlist;
   }


   public List<E> reverse()
   {
      // Reverses a copy, so the analysed list keeps its order.
      ArrayList<E> revlist = new ArrayList<E>(objects);
      Collections.reverse(revlist);
      return revlist;
   }


   private void checkIndices(int from, int to)
   {
      if(from<0)
         throw new ArrayIndexOutOfBoundsException("from=" + from + " < 0");
      if(to>=objects.size())
         throw new ArrayIndexOutOfBoundsException("to=" + to + " > " + (objects.size()-1));
      if(from>to)
         throw new IllegalArgumentException("from=" + from + " > " + to + "=to");
   }
}
