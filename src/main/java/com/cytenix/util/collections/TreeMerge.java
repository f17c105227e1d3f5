/*
 * Applies differences found by the tree diff to the existing model. diff stores the existing model
 * and fills listdiffs, and merge then reads them, so diff must be called first. For each parent
 * with differences, merge passes updated pairs to applyUpdate, removes unmatched existing
 * children, and inserts copies of added incoming children built through create and deepcopy.
 * DefaultTreeModel events are fired after each kind of change.
 */
package com.cytenix.util.collections;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;

public abstract class TreeMerge<C extends Comparable> extends TreeDiff<C>
{
   protected DefaultTreeModel exist;

   @Override
   public void diff(DefaultTreeModel existmodel, DefaultTreeModel incommodel)
   {
      // Stored before the diff runs so that merge can fire its change events on this model.
      this.exist = existmodel;
      super.diff(existmodel, incommodel);
   }

   protected abstract void applyUpdate(TreeNode existat, TreeNode incomat);

   protected abstract MutableTreeNode create(TreeNode incomat);

   public void merge()
   {
      Iterator<KidListDiff> listit = listdiffs.iterator();
      while(listit.hasNext())
      {
         KidListDiff ldiff = listit.next();

         List<TreeNode> updateatlist = ldiff.getUpdated();
         List<TreeNode> updateintlist = ldiff.getUpdates();

         List<Integer> updatelist = ldiff.getUpdatedIndices();

         // Apply the Updates
         // =====================================================================
         if(updateatlist.size()>0)
         {
            Iterator<TreeNode> updexat = updateatlist.iterator();
            Iterator<TreeNode> updint  = updateintlist.iterator();
            while(updexat.hasNext())
            {
               applyUpdate(updexat.next(), updint.next());
            }

            // The updated indices are in ascending original order, as nodesChanged receives them.
            exist.nodesChanged(ldiff.parent, toArray(updatelist));
         }

         List<TreeNode> removelist = ldiff.getRemoved();
         int removelen = removelist.size();
         if(removelen>0)
         {
            List<Integer> remvalist = ldiff.getRemovedIndices();
            MutableTreeNode mutent = (MutableTreeNode)ldiff.parent;
            // Removed indices are ascending, so removing from the highest down keeps the lower
            // positions valid: for [1,3], child 3 goes first and child 1 still refers to the same
            // node.
            for(int i=removelen-1; i>=0; i--)
               mutent.remove(remvalist.get(i).intValue());
            exist.nodesWereRemoved(mutent,
                  toArray(remvalist),
                  removelist.toArray());

         }

         List<MutableTreeNode> copylist = new ArrayList<MutableTreeNode>();
         List<TreeNode> addlist = ldiff.getAdded();
         Iterator<TreeNode> addit = addlist.iterator();
         while(addit.hasNext())
         {
            // Each added node is rebuilt through create together with its subtree, rather than the
            // incoming node itself being inserted.
            copylist.add(deepcopy(addit.next()));
         }
         int addlen = copylist.size();
         if(addlen>0)
         {
            MutableTreeNode mutent = (MutableTreeNode)ldiff.parent;
            List<Integer> addvalist = ldiff.getAddedIndices();
            // Each index is the node's position in the incoming child list, and inserting in
            // ascending order places earlier positions before later ones.
            for(int i=0; i<addlen; i++)
               mutent.insert(copylist.get(i), addvalist.get(i));

            exist.nodesWereInserted(mutent, toArray(addvalist));
         }
      }
   }

   protected int[] toArray(List<Integer> indices)
   {
      // Unboxes each index for the int[] that the DefaultTreeModel event methods take.
      int[] valia = new int[indices.size()];
      for(int i=0; i<valia.length; i++)
         valia[i] = indices.get(i);
      return valia;
   }

   /** Creates a copy of the node, deep-copying its children. */
   protected MutableTreeNode deepcopy(TreeNode node)
   {
      // create builds the node for this incoming node, and each child is copied recursively into
      // the same position.
      MutableTreeNode newnode = create(node);
      int n = node.getChildCount();
      for(int i=0; i<n; i++)
      {
         newnode.insert(deepcopy(node.getChildAt(i)), i);
      }

      return newnode;
   }

};
