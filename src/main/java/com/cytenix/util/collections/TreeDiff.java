/*
 * Subclasses supply node identities and an update test, and KidListDiff forwards them to the list
 * diff for a single parent's children. diff clears earlier results and starts at the two roots,
 * which are paired without being compared. Each matched pair has its child lists diffed, only
 * non-equal diffs are kept, and recursion continues into every matched child pair, whether
 * unchanged or updated. Children of removed or added nodes are not visited, since those nodes have
 * no partner.
 */
package com.cytenix.util.collections;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

/*****************************************************************************
 * Used to find the differences between an existing and an incoming Tree
 * Model.  The children lists of matching nodes are compared recursively,
 * starting below the roots.
 ****************************************************************************/
public abstract class TreeDiff<C extends Comparable> 
{
   /**
    * Used to find the differences between children lists
    */
   public class KidListDiff
      extends ListDiff<TreeNode, C, TreeNode>
   {
      /**
       * The existing-side node whose children this diff covers, shown in toString and edited by
       * TreeMerge.
       */
      protected TreeNode parent;
      @Override
      protected C identifyExisting(TreeNode obj)
      {
         return TreeDiff.this.identifyExisting(obj);
      }

      @Override
      protected C identifyIncoming(TreeNode obj)
      {
         return TreeDiff.this.identifyIncoming(obj);
      }

      @Override
      protected boolean isUpdate(TreeNode exat, TreeNode inat)
      {
         return TreeDiff.this.isUpdate(exat, inat);
      }

      protected KidListDiff(TreeNode parent)
      {
         this.parent = parent;
      }

      @Override
      public String toString()
      {
         return "Differences found under " + parent + "\n" + super.toString();
      }
   }

   protected List<KidListDiff> listdiffs = new ArrayList<KidListDiff>();

   protected abstract C identifyExisting(TreeNode obj);
   protected abstract C identifyIncoming(TreeNode obj);

   protected abstract boolean isUpdate(TreeNode exat, TreeNode inat);

   public void diff(DefaultTreeModel existmodel, DefaultTreeModel incommodel)
   {
      listdiffs.clear();
      recursiveDiff((TreeNode)existmodel.getRoot(), (TreeNode)incommodel.getRoot());
   }


   protected void recursiveDiff(TreeNode exat, TreeNode inat)
   {
      // Check the Children Lists
      // =====================================================================
      KidListDiff listdiff = new KidListDiff(exat);
      // The enumerations are copied in child order, so each origIndex equals the child's index
      // under its parent.
      listdiff.diff(Collections.list((Enumeration<TreeNode>)exat.children()),
                    Collections.list((Enumeration<TreeNode>)inat.children()));
      // Only diffs with removals, additions or updates are kept.
      if(!listdiff.areEqual()) listdiffs.add(listdiff);


      // Deep Recursion
      // =====================================================================
      List<TreeNode> e = new ArrayList<TreeNode>();
      // Unchanged comes before updated here, matching duplicates before updates in the incoming
      // list.
      e.addAll(listdiff.getUnchanged());
      e.addAll(listdiff.getUpdated());

      List<TreeNode> i = new ArrayList<TreeNode>();
      i.addAll(listdiff.getDuplicates());
      i.addAll(listdiff.getUpdates());

      int N = e.size();
      for(int j=0; j<N; j++)
      {
         TreeNode childe = e.get(j);
         // Pairs the j-th existing child with the j-th incoming one, its partner, since duplicates
         // and updates follow the order of unchanged and updated.
         TreeNode childi = i.get(j);

         recursiveDiff(childe, childi);
      }
   }

   /**
    * Returns the live list of KidListDiff entries, not a copy.
    */
   public List<? super KidListDiff> getDiffs()
   {  return listdiffs; }

   /**
    * True when no child list anywhere below the roots showed a difference.
    */
   public boolean areEqual()
   {  return listdiffs.isEmpty(); }

   @Override
   public String toString()
   {
      StringBuilder str = new StringBuilder()
         .append(this.getClass().getSimpleName());

      for(int i=0; i<listdiffs.size(); i++)
      {
         str.append(listdiffs.get(i));
      }

      return str.toString();
   }
}
