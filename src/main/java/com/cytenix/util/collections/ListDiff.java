/*
 * Subclasses supply an identity for each side and an update test for matched elements. diff wraps
 * every element with its original index and identity, sorts both sides by identity, and walks them
 * merge-style. It then puts each result list back in original index order, keeping
 * unchanged/duplicate and updated/updates aligned as pairs. Results live in fields that diff
 * fills, so the getters, areEqual and toString depend on diff having run, and each new diff call
 * replaces the earlier results.
 */
package com.cytenix.util.collections;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/*****************************************************************************
 * Compares an existing list against an incoming list by identity and sorts
 * the elements into removed, unchanged, updated and added.
 ****************************************************************************/
public abstract class ListDiff<E, C extends Comparable, I> 
{
   /**
    * Keys from both sides are compared with compareTo, and equal keys mark the same item on both
    * sides.
    */
   protected abstract C identifyExisting(E obj);
   protected abstract C identifyIncoming(I obj);

   /**
    * Called only for identity matches: true sends the pair to updated/updates, false to
    * unchanged/duplicate.
    */
   protected abstract boolean isUpdate(E exat, I inat);

   /**************************************************************************
    * Used to keep track of the original index for consistency/matching
    *************************************************************************/
   protected class SortableElem<OBJ>
   {
      protected OBJ elem;
      protected int origIndex;
      protected C ident;
      protected SortableElem(int index, OBJ elem, C ident)
      { this.origIndex = index; this.elem = elem; this.ident = ident; }
   }

   protected class SortableList<OBJ>
                  extends ArrayList<SortableElem<OBJ>>
   {
      protected SortableList(){super();}
      protected SortableList(int n){super(n);}

      protected void sortByIdent()
      {
         // Collections.sort is stable, so elements with equal identities keep their input order.
         Collections.sort(this,
            new Comparator<SortableElem<OBJ>>()
            {
               public int compare(SortableElem<OBJ> se0, 
                                  SortableElem<OBJ> se1)
               {
                  return se0.ident.compareTo(se1.ident);
               }
            }
         );
      }
      protected void sortByIndex()
      {
         Collections.sort(this,
            new Comparator<SortableElem<OBJ>>()
            {
               public int compare(SortableElem<OBJ> se0, 
                                  SortableElem<OBJ> se1)
               {
                  // Indices are non-negative list positions, so the subtraction cannot overflow.
                  return se0.origIndex - se1.origIndex;
               }
            }
         );
      }
      protected List<OBJ> toElems()
      {
         List<OBJ> elems = new ArrayList<OBJ>(size());
         Iterator<SortableElem<OBJ>> sortit = iterator();
         while(sortit.hasNext())
            elems.add(sortit.next().elem);
         return elems;
      }
      protected List<Integer> toIndices()
      {
         List<Integer> indices = new ArrayList<Integer>(size());
         Iterator<SortableElem<OBJ>> sortit = iterator();
         while(sortit.hasNext())
            indices.add(sortit.next().origIndex);
         return indices;
      }
   }

   /**
    * Each wrapper records its list position i and its identity, computed once so sorting does not
    * call identifyExisting again.
    */
   protected ListDiff<E,C,I>.SortableList<E> makeExistList(List<E> list)
   {
      int len = list.size();
      SortableList<E> slist = new SortableList<E>(len);
      for(int i=0; i<len; i++)
      {
         E obj = list.get(i);
         SortableElem<E> selem = new SortableElem<E>(i, obj, identifyExisting(obj));
         slist.add(selem);
      }
      return slist;
   }

   protected ListDiff<E,C,I>.SortableList<I> makeIncomList(List<I> list)
   {
      int len = list.size();
      SortableList<I> slist = new SortableList<I>(len);
      for(int i=0; i<len; i++)
      {
         I obj = list.get(i);
         SortableElem<I> selem = new SortableElem<I>(i, obj, identifyIncoming(obj));
         slist.add(selem);
      }
      return slist;
   }

   /**
    * The sorted, wrapped inputs that diffLists walks.
    */
   protected ListDiff<E,C,I>.SortableList<E> iexist;
   protected ListDiff<E,C,I>.SortableList<I> iincom;

   /**
    * removed, unchanged and updated hold existing-side wrappers, while duplicate, updates and
    * added hold incoming-side ones.
    */
   protected ListDiff<E,C,I>.SortableList<E> removed;
   protected ListDiff<E,C,I>.SortableList<E> unchanged;
   protected ListDiff<E,C,I>.SortableList<E> updated;
   protected ListDiff<E,C,I>.SortableList<I> duplicate;
   protected ListDiff<E,C,I>.SortableList<I> updates;
   protected ListDiff<E,C,I>.SortableList<I> added;

   protected void diffLists()
   {
      removed = new SortableList<E>();
      added = new SortableList<I>();

      unchanged = new SortableList<E>();
      duplicate = new SortableList<I>();
      updated   = new SortableList<E>();
      updates   = new SortableList<I>();
      
      // Same merge walk as the feature diff: with existing identities [a,a] and incoming [a], the
      // first existing a is matched and the second ends up in removed.
      int i=0, j=0;
      while(true)
      {
         if(i==iexist.size())
         { 
            // Incoming elements left after the existing side runs out have no match, so they are
            // added.
            added.addAll(iincom.subList(j,iincom.size()));
            return;
         }
         if(j==iincom.size())
            break;
         
         SortableElem<E> exi = iexist.get(i);
         SortableElem<I> ini = iincom.get(j);

         int comp = exi.ident.compareTo(ini.ident);

         // e0 < i0 (e0 is missing from 'incom')
         if(comp < 0)
         {
            removed.add(exi);
            i++;
         }

         // e0 == i0 (the same identity)
         else if( comp == 0 )
         {
            if( isUpdate(exi.elem, ini.elem) )
            {
               updated.add(exi);
               updates.add(ini);
            }
            else
            {
               unchanged.add(exi);
               duplicate.add(ini);
            }
            i++; j++;
         }

         // i0 < e0  (i0 is new in 'incom')
         else if(comp > 0)
         {
            added.add(ini);
            j++;
         }
      }

      // Reached only when incoming ran out first, so the rest of the existing side was removed.
      removed.addAll(iexist.subList(i,iexist.size()));
   }

   public void diff(List<E> exist, List<I> incom)
   {
      this.iexist = makeExistList(exist);
      this.iincom = makeIncomList(incom);
      this.iexist.sortByIdent();
      this.iincom.sortByIdent();
      diffLists();
      // removed and added have no partners, so each can be sorted by index alone.
      this.removed  .sortByIndex();
      // duplicate and updates follow their partners, so the i-th entries are a matched pair.
      sortPairsByIndex(this.unchanged, this.duplicate);
      sortPairsByIndex(this.updated,   this.updates);
      this.added    .sortByIndex();
   }

   /**
    * Sorts 'exists' by original index and moves each entry of the parallel 'incoms' with its
    * partner.
    */
   protected void sortPairsByIndex(SortableList<E> exists, SortableList<I> incoms)
   {
      // SortableElem does not override equals or hashCode, so this map keys on object identity and
      // finds each wrapper's own partner.
      HashMap<SortableElem<E>,SortableElem<I>> partners = new HashMap<SortableElem<E>,SortableElem<I>>();
      for(int i=0; i<exists.size(); i++)
         partners.put(exists.get(i), incoms.get(i));
      // Example: exists with origIndex [5,2] and incoms [X,Y] become [2,5] and [Y,X].
      exists.sortByIndex();
      for(int i=0; i<exists.size(); i++)
         incoms.set(i, partners.get(exists.get(i)));
   }

   public List<E> getUnchanged()
   {  return unchanged.toElems(); }

   public List<Integer> getUnchangedIndices()
   {  return unchanged.toIndices(); }

   public List<E> getUpdated()
   {  return updated.toElems(); }

   public List<Integer> getUpdatedIndices()
   {  return updated.toIndices(); }

   public List<E> getRemoved()
   { return removed.toElems(); }

   public List<Integer> getRemovedIndices()
   { return removed.toIndices(); }

   public List<I> getDuplicates()
   { return duplicate.toElems(); }

   public List<Integer> getDuplicatesIndices()
   { return duplicate.toIndices(); }

   public List<I> getUpdates()
   { return updates.toElems(); }

   public List<Integer> getUpdatesIndices()
   { return updates.toIndices(); }

   public List<I> getAdded()
   {  return added.toElems(); }

   public List<Integer> getAddedIndices()
   {  return added.toIndices(); }

   public boolean areEqual()
   {
      // Unchanged matches do not count, so lists that differ only in order, or only in which
      // incoming objects represent unchanged items, are equal.
      return removed.isEmpty() && added.isEmpty() && updated.isEmpty();
   }

   @Override
   public String toString()
   {
      StringBuilder str = new StringBuilder();
      // updated and updates are parallel, so each line shows an existing element's index beside
      // the incoming element that updates it.
      for(int i=0; i!=updated.size(); i++)
      {
         str.append(" Upd  ["+updated.get(i).origIndex+"]" + updated.get(i).elem)
            .append(" < ["+updates.get(i).origIndex+"]" + updates.get(i).elem + "\n");
      }
      for(int i=0; i!=removed.size(); i++)
      {
         str.append(" Rem  ["+removed.get(i).origIndex+"]" + removed.get(i).elem + "\n");
      }
      for(int i=0; i!=added.size(); i++)
      {
         str.append(" Add  < ["+added.get(i).origIndex+"]" + added.get(i).elem + "\n");
      }
      return str.toString();
   }
};
