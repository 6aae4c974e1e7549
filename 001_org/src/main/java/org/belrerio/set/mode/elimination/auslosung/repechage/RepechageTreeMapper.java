/*
 * Collects names along one path of a binary tree from TreeBuilder: starting at the root, or
 * separately at each of the root's two children, it follows the child whose name equals the start
 * node's name and records the other child's name at every level. mapFromFieldPositions builds the
 * tree, turns node keys into indices of fieldpos with findIndex and takes names from the Vorname
 * and Nachname arrays, keyed by index; mapFromTree reads names from the nodes of a given tree,
 * keyed by node key plus an offset per path. 99999 marks a missing key or index.
 */
package org.belrerio.set.mode.elimination.auslosung.repechage;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.tree.SearchTree;
import org.belrerio.set.tree.TreeBuilder;
import org.belrerio.set.tree.TreeNode;
import org.belrerio.set.utils.dialog.MessageDialog;

public class RepechageTreeMapper {

    /**
     * start and ebenen go unchanged to TreeBuilder.buildTree. If a start key is missing from
     * fieldpos a message is shown and that path is skipped; the TreeMap returns entries ordered by
     * index.
     */
    public static Map<Integer, String> mapFromFieldPositions(int start, int ebenen, int[] fieldpos, String[] Vorname, String[] Nachname, boolean root) {
        Map<Integer, String> repmap = new TreeMap<Integer, String>();
        SearchTree baum = TreeBuilder.buildTree(start, ebenen);
        // first path
        TreeNode firstNode = null;
        if (root) firstNode = baum.getRoot();
        else firstNode = baum.getRoot().getChildren()[0];
        int startpool1 = findIndex(firstNode.getKey(), fieldpos);

        if (startpool1 == 99999) {
            new MessageDialog(Translator.translate("draw.repecharge.error.pool1"));
        } else {
            // The start node's own name is what the descent follows, e.g. "Ann Lee" from Vorname
            // "Ann" and Nachname "Lee".
            String lookfor = Vorname[startpool1] + " " + Nachname[startpool1];
            collectByFieldPos(lookfor, firstNode, fieldpos, Vorname, Nachname, repmap);
        }
        if (!root) {
            // second path
            TreeNode secondNode = baum.getRoot().getChildren()[1];
            int startpool2 = findIndex(secondNode.getKey(), fieldpos);

            if (startpool2 == 99999) {
                new MessageDialog(Translator.translate("draw.repecharge.error.pool2"));
            } else {
                String lookfor = Vorname[startpool2] + " " + Nachname[startpool2];
                collectByFieldPos(lookfor, secondNode, fieldpos, Vorname, Nachname, repmap);
            }
        }


        return repmap;
    }


    public static HashMap<Integer, String> mapFromTree(SearchTree baum, boolean root) {
        HashMap<Integer, String> repmap = new HashMap<Integer, String>();

        TreeNode firstNode = null;
        if (root) firstNode = baum.getRoot();
        else firstNode = baum.getRoot().getChildren()[0];

        if (firstNode.getFirstName().equals("")) {
            new MessageDialog(Translator.translate("draw.repecharge.error.pool1"));
        } else {
            String lookfor = firstNode.getFirstName() + " " + firstNode.getLastName();
            // Offsets keep both paths apart in one map: key 5 is stored as 10005 on the first path
            // and as 20005 on the second.
            collectFromTree(lookfor, firstNode, repmap, 10000);
        }

        if (!root) {
            TreeNode secondNode = baum.getRoot().getChildren()[1];

            if (secondNode.getFirstName().equals("")) {
                new MessageDialog(Translator.translate("draw.repecharge.error.pool2"));
            } else {
                String lookfor = secondNode.getFirstName() + " " + secondNode.getLastName();
                collectFromTree(lookfor, secondNode, repmap, 20000);
            }
        }


        return repmap;
    }

    /**
     * Returns the first index holding pos, or 99999 when none does; for fieldpos {4, 7, 7} and pos
     * 7 it returns 1.
     */
    public static int findIndex(int pos, int[] fieldpos) {
        int posfound = 99999;
        for (int i = 0; i < fieldpos.length; i++) {
            if (fieldpos[i] == pos) {
                posfound = i;
                break;
            }
        }

        return posfound;
    }

    /**
     * Recursion ends at a node without two children or when neither child key is in fieldpos. If
     * the first child's name equals lookfor, the second child's name is stored under its index and
     * the first child is followed; otherwise the first child's name is stored and the second child
     * followed, also when neither name matches.
     */
    public static void collectByFieldPos(String lookfor, TreeNode node, int[] fieldpos, String[] Vorname, String[] Nachname, Map<Integer, String> repmap) {
        // stop when the node has no two children
        if (node.getChildren()[0] == null || node.getChildren()[1] == null) return;
        int keynode1 = node.getChildren()[0].getKey();
        int keynode2 = node.getChildren()[1].getKey();

        int pos = findIndex(keynode1, fieldpos);
        int pos2 = findIndex(keynode2, fieldpos);

        if (pos == 99999 && pos2 == 99999) {
            // neither child is on a field position
            return;
        }

        String name1 = "";
        String name2 = "";

        if (pos != 99999) name1 = Vorname[pos] + " " + Nachname[pos];
        if (pos2 != 99999) name2 = Vorname[pos2] + " " + Nachname[pos2];

        if (name1.equals(lookfor)) {
            if (pos2 != 99999) repmap.put(pos2, name2);

            collectByFieldPos(lookfor, node.getChildren()[0], fieldpos, Vorname, Nachname, repmap);

        } else {
            if (pos != 99999) repmap.put(pos, name1);

            collectByFieldPos(lookfor, node.getChildren()[1], fieldpos, Vorname, Nachname, repmap);
        }


    }


    /**
     * Works like collectByFieldPos, but names come from the nodes, keys are offset by addto, and a
     * sibling is stored only if its first name is not empty.
     */
    public static void collectFromTree(String lookfor, TreeNode node, Map<Integer, String> repmap, int addto) {
        // stop when the node has no two children
        if (node.getChildren()[0] == null || node.getChildren()[1] == null) return;

        int keynode1 = node.getChildren()[0].getKey();

        int keynode2 = node.getChildren()[1].getKey();

        if (keynode1 == 99999 && keynode2 == 99999) {
            // neither child has a valid key
            return;
        }

        String name1 = "";
        String name2 = "";

        if (keynode1 != 99999) name1 = node.getChildren()[0].getFirstName() + " " + node.getChildren()[0].getLastName();
        if (keynode2 != 99999) name2 = node.getChildren()[1].getFirstName() + " " + node.getChildren()[1].getLastName();

        if (name1.equals(lookfor)) {
            if (!node.getChildren()[1].getFirstName().equals("")) {
                if (keynode2 != 99999) repmap.put(keynode2 + addto, name2);

            }

            collectFromTree(lookfor, node.getChildren()[0], repmap, addto);
        } else {
            if (!node.getChildren()[0].getFirstName().equals("")) {
                if (keynode1 != 99999) repmap.put(keynode1 + addto, name1);
            }

            collectFromTree(lookfor, node.getChildren()[1], repmap, addto);
        }


    }
}
