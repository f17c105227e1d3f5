/*
 * Runs each of the library's jobs once on fixed inputs and prints what it returns: list alignment
 * on both paths, run analysis of a sorted list, a keyed two-way list diff, and a tree diff
 * followed by a merge. The tree steps share one merge object, and diff must run before areEqual,
 * the printed text or merge can report on or apply anything.
 */
import java.util.Arrays;
import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;

import com.cytenix.util.algo.Feature;
import com.cytenix.util.algo.ListAlign;
import com.cytenix.util.algo.ListAnalysis;
import com.cytenix.util.algo.ListDiff;
import com.cytenix.util.collections.TreeMerge;

/**
 * The README's example: calls each job of the library on small lists and trees.
 * Run with: java -cp target/classes example/Example.java
 */
public class Example
{
   public static void main(String[] args)
   {
      // Identity feature: each string is its own key. It is a StringFeature rather than a plain
      // Feature, which is what lets the quick align path run, as ListAlignTest shows.
      Feature.StringFeature<String> same = new Feature.StringFeature<String>()
         { public String feature(String s) { return s; } };

      List<String> a = Arrays.asList("a", "b", "c");
      List<String> b = Arrays.asList("b", "c", "d");
      // For each element of a, the array holds the index of its match in b, or -1 when b has none.
      System.out.println("align:       " + Arrays.toString(new ListAlign<String,String,String>(a, b, same, same).align()));
      // The trailing true asks for the quick path, which relies on both lists already being
      // sorted, as they are here.
      System.out.println("align quick: " + Arrays.toString(new ListAlign<String,String,String>(a, b, same, same, true).align()));

      // ListAnalysisTest checks this same list: classes [0, 2, 4], split [[a, a], [b, b], [c]],
      // and split(1,2) [[a], [b]], because both range ends are inclusive.
      ListAnalysis<String> an = new ListAnalysis<String>(Arrays.asList("a", "a", "b", "b", "c"));
      System.out.println("classes:  " + Arrays.toString(an.equivalenceClasses()));
      System.out.println("split:    " + an.split() + ", split(1,2): " + an.split(1, 2));
      System.out.println("uniquify: " + an.uniquify() + ", uniquify(1,2): " + an.uniquify(1, 2));
      System.out.println("join:     " + ListAnalysis.join(an.split()));
      System.out.println("reverse:  " + an.reverse());

      // The lists go in swapped, so A is [b, c, d]: only A holds d, only B holds a, and both holds
      // b and c.
      ListDiff<String,String,String> ld = new ListDiff<String,String,String>(b, a, same, same);
      System.out.println("diff:     only A " + ld.inAOnly() + ", only B " + ld.inBOnly()
                         + ", both " + ld.inBothA() + ", equivalent " + ld.areEquivalent());

      TreeMerge<String> merge = new TreeMerge<String>()
         {
            // String.valueOf keeps a null user object from throwing, and the key is the text
            // before the first '=', so "a1=1" and "a1=2" identify the same node.
            protected String identifyExisting(TreeNode n) { return String.valueOf(((DefaultMutableTreeNode)n).getUserObject()).split("=")[0]; }
            protected String identifyIncoming(TreeNode n) { return identifyExisting(n); }
            protected boolean isUpdate(TreeNode e, TreeNode i)
               { return !((DefaultMutableTreeNode)e).getUserObject().equals(((DefaultMutableTreeNode)i).getUserObject()); }
            protected void applyUpdate(TreeNode e, TreeNode i)
               { ((DefaultMutableTreeNode)e).setUserObject(((DefaultMutableTreeNode)i).getUserObject()); }
            protected MutableTreeNode create(TreeNode i)
               { return new DefaultMutableTreeNode(((DefaultMutableTreeNode)i).getUserObject()); }
         };
      DefaultTreeModel exist = new DefaultTreeModel(tree("root", tree("A", tree("a1=1")), tree("B")));
      DefaultTreeModel incom = new DefaultTreeModel(tree("root", tree("A", tree("a1=2")), tree("C", tree("c1"))));
      merge.diff(exist, incom);
      System.out.print("trees equal: " + merge.areEqual() + "\n" + merge);
      merge.merge();
      // Diffing again is needed because areEqual reports on the latest diff, which now compares
      // the merged tree with the incoming one.
      merge.diff(exist, incom);
      System.out.println("after merge, trees equal: " + merge.areEqual());
   }

   static DefaultMutableTreeNode tree(String name, DefaultMutableTreeNode... kids)
   {
      DefaultMutableTreeNode node = new DefaultMutableTreeNode(name);
      for(int i=0; i<kids.length; i++)
         node.add(kids[i]);
      return node;
   }
}
