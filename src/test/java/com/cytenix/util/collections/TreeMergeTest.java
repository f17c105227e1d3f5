/*
 * Tests TreeDiff and TreeMerge through a subclass that identifies nodes by the text before '=' and
 * writes user objects as strings. diff compares the two trees' child lists level by level,
 * recording one list diff per parent whose children differ and recursing into matched children.
 * merge then applies those diffs to the existing model. The tests check the recorded diffs, that
 * reordering alone is no difference, that merged subtrees are copies, and which events fire.
 */
package com.cytenix.util.collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;

import org.junit.Test;

/** Covers TreeDiff and TreeMerge through a caller's subclass. */
public class TreeMergeTest
{
   /** Identifies a node by the part of its user object before '='. */
   static class NameMerge extends TreeMerge<String>
   {
      protected String identifyExisting(TreeNode n) { return n.toString().split("=")[0]; }
      protected String identifyIncoming(TreeNode n) { return n.toString().split("=")[0]; }
      protected boolean isUpdate(TreeNode e, TreeNode i) { return !e.toString().equals(i.toString()); }
      protected void applyUpdate(TreeNode e, TreeNode i)
      {  ((DefaultMutableTreeNode)e).setUserObject(i.toString()); }
      protected MutableTreeNode create(TreeNode i)
      {  return new DefaultMutableTreeNode(i.toString()); }
   }

   NameMerge merge = new NameMerge();

   static DefaultMutableTreeNode tree(String name, DefaultMutableTreeNode... kids)
   {
      DefaultMutableTreeNode node = new DefaultMutableTreeNode(name);
      for(int i=0; i<kids.length; i++)
         node.add(kids[i]);
      return node;
   }

   /** The tree as text, for example root(A(a1), B). */
   static String dump(TreeNode node)
   {
      String str = node.toString();
      for(int i=0; i<node.getChildCount(); i++)
         str += (i==0 ? "(" : ", ") + dump(node.getChildAt(i)) + (i==node.getChildCount()-1 ? ")" : "");
      return str;
   }

   static DefaultTreeModel model(DefaultMutableTreeNode root)
   {  return new DefaultTreeModel(root); }

   @Test
   public void diffsChildListsRecursively()
   {
      // The roots' own names differ but are never compared, since only the children under them
      // are.
      merge.diff(model(tree("root", tree("A", tree("a1=1")), tree("B"))),
                 model(tree("other", tree("A", tree("a1=2")), tree("C"))));
      assertFalse(merge.areEqual());
      assertEquals(2, merge.getDiffs().size());
      // The text starts with the subclass's name, then one header per differing parent, named from
      // the existing tree, followed by that parent's list-diff lines.
      assertEquals("NameMerge"
                   + "Differences found under root\n Rem  [1]B\n Add  < [1]C\n"
                   + "Differences found under A\n Upd  [0]a1=1 < [0]a1=2\n",
                   merge.toString());

      merge.diff(model(tree("root", tree("A", tree("a1")))), model(tree("root", tree("A", tree("a1")))));
      assertTrue(merge.areEqual());
   }

   @Test
   public void reorderedChildrenAreNoDifference()
   {
      DefaultTreeModel exist = model(tree("root", tree("A", tree("a1")), tree("B", tree("b1"))));
      merge.diff(exist, model(tree("root", tree("B", tree("b1")), tree("A", tree("a1")))));
      assertTrue(merge.areEqual());
      merge.merge();
      // With no difference found, merge leaves the existing children in their own order.
      assertEquals("root(A(a1), B(b1))", dump((TreeNode)exist.getRoot()));
   }

   @Test
   public void mergesTheIncomingTreeIn()
   {
      DefaultTreeModel exist = model(tree("root", tree("A", tree("a1=1")), tree("B")));
      DefaultTreeModel incom = model(tree("root", tree("C", tree("c1", tree("c2"))), tree("A", tree("a1=2"))));
      merge.diff(exist, incom);
      merge.merge();
      // B is removed, C is placed ahead of A as in the incoming tree, and a1 is rewritten by the
      // update.
      assertEquals("root(C(c1(c2)), A(a1=2))", dump((TreeNode)exist.getRoot()));
      assertEquals("root(C(c1(c2)), A(a1=2))", dump((TreeNode)incom.getRoot()));
      DefaultMutableTreeNode copy = (DefaultMutableTreeNode)((TreeNode)exist.getRoot()).getChildAt(0);
      // The incoming tree still holds C, so the merged subtree was built through create rather
      // than moved across.
      assertFalse(copy == ((TreeNode)incom.getRoot()).getChildAt(0));
   }

   @Test
   public void firesEventsWithChildIndices()
   {
      DefaultTreeModel exist = model(tree("root", tree("a"), tree("b=1"), tree("c"), tree("d")));
      final List<String> events = new ArrayList<String>();
      exist.addTreeModelListener(new TreeModelListener()
         {
            public void treeNodesChanged(TreeModelEvent e) { events.add("changed " + Arrays.toString(e.getChildIndices())); }
            public void treeNodesRemoved(TreeModelEvent e) { events.add("removed " + Arrays.toString(e.getChildIndices())); }
            public void treeNodesInserted(TreeModelEvent e) { events.add("inserted " + Arrays.toString(e.getChildIndices())); }
            public void treeStructureChanged(TreeModelEvent e) { events.add("structure"); }
         });
      merge.diff(exist, model(tree("root", tree("b=2"), tree("x"), tree("d"))));
      merge.merge();
      assertEquals("root(b=2, x, d)", dump((TreeNode)exist.getRoot()));
      // Events fire as changes, then removals, then insertions: a and c are removed at their
      // original positions 0 and 2, and x is then inserted at 1, after b=2.
      assertEquals(Arrays.asList("changed [1]", "removed [0, 2]", "inserted [1]"), events);
   }
}
