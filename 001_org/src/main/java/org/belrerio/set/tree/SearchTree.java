/*
 * Wraps a root node and walks the tree recursively to find, collect, count, relabel, print and
 * prune nodes. Most walks descend only into nodes whose slots 0 and 1 are both filled, so a node
 * with one child is treated as a leaf. The find methods report through foundNode and stopSearch
 * and only ever set stopSearch to true, so callers clear it with setStopSearch(false) before each
 * new search. The collect, count and set methods share the nodes list, and the level-by-level
 * methods clear and refill it once per depth. Its content from before such a call is lost.
 */
package org.belrerio.set.tree;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import org.belrerio.set.main.MainFrame;

public class SearchTree {

	private TreeNode root;
	/**
	 * Raised by a successful find. While it is true, the recursive find methods return without
	 * searching.
	 */
	private boolean stopSearch;
	/**
	 * Result of the last successful find. A search that finds nothing leaves it unchanged, except
	 * findNextKey, which first sets it to null.
	 */
	private TreeNode foundNode;
	/**
	 * Working list that collectLevel and collectChildren append to and the sort methods reorder.
	 * Every level-counting and level-setting method reuses it.
	 */
	private ArrayList<TreeNode> nodes;
	/**
	 * Stays -1 until countLevelsWithIds runs. After that, its value is returned as is, even if the
	 * root is later replaced.
	 */
	private int cachedLevelCount;
	
	private String comment;

	public SearchTree() {
		this.nodes = new ArrayList<TreeNode>();
		this.cachedLevelCount = -1;
		this.comment = "";
	}

	public void setRoot(TreeNode n) {
		this.root = n;
	}

	public Object lookup(Object k) {
		return null;
	}
	
	public TreeNode getRoot() {
		return this.root;
	}

	public void setRootNode(TreeNode rootNode) {
		this.root = rootNode;
	}

	public void setStopSearch(boolean stopsearch) {
		this.stopSearch = stopsearch;
	}

	public TreeNode getFoundNode() {
		return foundNode;
	}

	public void setFoundNode(TreeNode searchnode) {
		this.foundNode = searchnode;
	}

	public ArrayList<TreeNode> getNodes() {
		return nodes;
	}

	public void setNodes(ArrayList<TreeNode> searchnodes) {
		this.nodes = searchnodes;
	}
	
	public boolean isStopSearch() {
		return stopSearch;
	}

	public void clearNodes() {
		this.nodes.clear();
	}

	/**
	 * Pre-order depth-first search for the first node whose key equals lookFor, visiting the left
	 * subtree before the right; a null n starts at the root. A match stores the node and raises
	 * stopSearch, so every pending recursive call returns at once.
	 */
	public void findByKey(int lookFor, TreeNode n) {
		if(n == null)
			n = this.getRoot();

		if(!this.stopSearch) {
			if(n.getKey() == lookFor) {
				this.foundNode = n;
				this.stopSearch = true;
			} else {
				if(n.getChildren()[0] != null && n.getChildren()[1] != null) {
					findByKey(lookFor, n.getChildren()[0]);
					findByKey(lookFor, n.getChildren()[1]);
				}
			}
		}
	}

	/**
	 * Stores the parent, not the child, and compares only the slot 0 child. For example, under a
	 * parent with children keyed 5 and 6, lookFor 5 finds that parent but lookFor 6 does not.
	 */
	public void findChildByKey(int lookFor, TreeNode n) {
		if(n == null)
			n = this.getRoot();

		if(!this.stopSearch) {
			if(n.getChildren()[0] != null && n.getChildren()[0].getKey() == lookFor) {
				this.foundNode = n;
				this.stopSearch = true;
			} else {
				if(n.getChildren()[0] != null && n.getChildren()[1] != null) {
					findChildByKey(lookFor, n.getChildren()[0]);
					findChildByKey(lookFor, n.getChildren()[1]);
				}
			}
		}
	}

	/**
	 * Matches on keyOrig rather than key, and also requires the node's table type to be in
	 * tableTypes and its pool to equal pool. The visiting order is the same as findByKey.
	 */
	public void findByKeyTypePool(int keyOrig, TreeNode n, ArrayList<Integer> tableTypes, int pool) {
		if(n == null)
			n = this.getRoot();

		if(!this.stopSearch) {
			if(n.getKeyOrig() == keyOrig && tableTypes.contains(n.getTableType()) && n.getPool() == pool) {
				this.foundNode = n;
				this.stopSearch = true;
			} else {
				if(n.getChildren()[0] != null && n.getChildren()[1] != null) {
					findByKeyTypePool(keyOrig, n.getChildren()[0], tableTypes, pool);
					findByKeyTypePool(keyOrig, n.getChildren()[1], tableTypes, pool);
				}
			}
		}
	}

	/**
	 * find next key among the children and grandchildren of root
	 * @param lookFor
	 * @param root
	 */
	public void findNextKey(int lookFor, TreeNode root) {
		// Reset so that a failed search leaves null. stopSearch is not reset, so if it is already
		// true the loop below finds nothing.
		foundNode = null;
		
		// Scans every slot, so it also covers the wide PoolTreeBuilder root, but it looks only at
		// children and grandchildren. A match means key + 1 == lookFor; for lookFor 40 the node
		// keyed 39 is found, with each child checked before its own two children.
		for(int i = 0; i < root.getChildren().length; i++) {
			if(!this.stopSearch && root.getChildren()[i] != null) {
				if(root.getChildren()[i].getKey() + 1 == lookFor) {
					this.foundNode = root.getChildren()[i];
					this.stopSearch = true;
					return;
				} else {
					if(root.getChildren()[i].getChildren()[0] != null && root.getChildren()[i].getChildren()[1] != null) {
						if(root.getChildren()[i].getChildren()[0].getKey() + 1 == lookFor) {
							this.foundNode = root.getChildren()[i].getChildren()[0];
							this.stopSearch = true;
							return;							
						} else if(root.getChildren()[i].getChildren()[1].getKey() + 1 == lookFor) {
							this.foundNode = root.getChildren()[i].getChildren()[1];
							this.stopSearch = true;
							return;
						}
					}
				}
			}
		}
	}
	
	/**
	 * Compares the joined "first last" text, so with firstName "A" and lastName "B" only "A B"
	 * matches. It sets the parent link of each child pair it descends into, so getParent works
	 * along the searched path.
	 */
	public void findByName(String lookFor, TreeNode n) {
		if(n == null)
			n = this.getRoot();

		if(!this.stopSearch) {
			if((n.getFirstName() + " " + n.getLastName()).equals(lookFor)) {
				this.foundNode = n;
				this.stopSearch = true;
			} else {
				if(n.getChildren()[0] != null && n.getChildren()[1] != null) {
					n.getChildren()[0].setParent(n);
					n.getChildren()[1].setParent(n);
					findByName(lookFor, n.getChildren()[0]);
					findByName(lookFor, n.getChildren()[1]);
				}
			}
		}
	}
	
	/**
	 * Each child is compared before it is recursed into, so at the top only the starting node can
	 * match, and that match makes newNode the tree's root. A matching child slot is overwritten in
	 * place; the slot 1 comparison does not check stopSearch, so both slots are replaced if both
	 * hold the key.
	 */
	public void replaceKey(int lookFor, TreeNode n, TreeNode newNode) {
		if(n == null)
			n = this.getRoot();

		if(!this.stopSearch) {
			if(n.getKey() == lookFor) {
				this.setRootNode(newNode);
				this.stopSearch = true;
			} else {
				if(n.getChildren()[0] != null && n.getChildren()[1] != null) {
					if(n.getChildren()[0].getKey() == lookFor) {
						n.getChildren()[0] = newNode;
						this.stopSearch = true;
					} else
						replaceKey(lookFor, n.getChildren()[0], newNode);

					if(n.getChildren()[1].getKey() == lookFor) {
						n.getChildren()[1] = newNode;
						this.stopSearch = true;
					} else
						replaceKey(lookFor, n.getChildren()[1], newNode);
				}
			}
		}
	}

	/**
	 * Walks ref and n in step, saving n's current key into keyOrig before overwriting its key and
	 * level from ref. Recursion follows n's shape, so ref needs both children wherever n has them.
	 */
	public void copyNode(TreeNode ref, TreeNode n) {
		n.setKeyOrig(n.getKey() + 0);
		n.setKey(ref.getKey());
		n.setLevel(ref.getLevel());

		if(n.getChildren()[0] != null && n.getChildren()[1] != null) {
			copyNode(ref.getChildren()[0], n.getChildren()[0]);
			copyNode(ref.getChildren()[1], n.getChildren()[1]);
		}
	}

	/**
	 * Pre-order walk that writes the same line per node to the application logger and to standard
	 * output.
	 */
	public void logNode(TreeNode n) {
		MainFrame.getInstance().getLogger().info("[" + n.getKey() + "] " + n.getText() + " " + n.getFirstName() + " " + n.getLastName() + " (id: " + n.getNameId() + ") TT:" + n.getTableType());
		System.out.println("[" + n.getKey() + "] " + n.getText() + " " + n.getFirstName() + " " + n.getLastName() + " (id: " + n.getNameId() + ") TT:" + n.getTableType());

		if(n.getChildren()[0] != null && n.getChildren()[1] != null) {
			logNode(n.getChildren()[0]);
			logNode(n.getChildren()[1]);
		}
	}

	/**
	 * Prints the slot 1 subtree, then the node, then the slot 0 subtree. The result is a sideways
	 * tree with the root at the left and slot 1 shown above slot 0.
	 */
	public void printTree(TreeNode n, int level) {
		if(n == null)
			return;

		if(n.getChildren()[1] != null) {
			printTree(n.getChildren()[1], level + 1);
		}

		// A node at level 3 gets two "|\t" prefixes and then "|-------". The level 0 node is
		// printed flush with no branch marker.
		if(level != 0) { //<--- Spaces
			for(int i = 0; i < level - 1; i++) {
				System.out.print("|\t");
			}

			System.out.println("|-------[" + n.getKey() + "/" + n.getKeyOrig() + "/" + n.getKeyPoolWinnerMapper() + "] " + n.getText() + " " + n.getFirstName() + " " + n.getLastName() + " (id: " + n.getNameId() + ") TT:" + n.getTableType() + " P" + n.getPool());
		} else {
			System.out.println("[" + n.getKey() + "/" + n.getKeyOrig() + "/" + n.getKeyPoolWinnerMapper() + "] " + n.getText() + " " + n.getFirstName() + " " + n.getLastName() + " (id: " + n.getNameId() + ") TT:" + n.getTableType() + " P" + n.getPool());
		}

		if(n.getChildren()[0] != null) {
			printTree(n.getChildren()[0], level + 1);
		}
	}
	
	/**
	 * Visits every child slot, not only 0 and 1, so all parents under the wide pool root are
	 * printed; each node comes after its children.
	 */
	public void printTreePostOrder(TreeNode n, int level) {
		if(n == null)
			return;
		
		for(int i = 0; i < n.getChildren().length; i++) {
			if(n.getChildren()[i] != null) {
				printTreePostOrder(n.getChildren()[i], level + 1);
			}
		}
		
		if(level != 0) { //<--- Spaces
			for(int i = 0; i < level - 1; i++) {
				System.out.print("|\t");
			}

			System.out.println("|-------[" + n.getKey() + "/" + n.getKeyOrig() + "/" + n.getKeyPoolWinnerMapper() + "] " + n.getText() + " " + n.getFirstName() + " " + n.getLastName() + " (id: " + n.getNameId() + ") TT:" + n.getTableType() + " P" + n.getPool());
		} else {
			System.out.println("[" + n.getKey() + "/" + n.getKeyOrig() + "/" + n.getKeyPoolWinnerMapper() + "] " + n.getText() + " " + n.getFirstName() + " " + n.getLastName() + " (id: " + n.getNameId() + ") TT:" + n.getTableType() + " P" + n.getPool());
		}
	}
	
	/**
	 * Appends, without clearing, the nodes exactly level steps below n (the root when n is null),
	 * from left to right, and sets parent links on the way. For a TreeBuilder tree with start 7
	 * and levels 2, level 2 adds keys 1, 2, 3, 4.
	 */
	public void collectLevel(int level, TreeNode n) {
		if(n == null)
			n = this.getRoot();

		if(level == 0) {
			this.nodes.add(n);
		} else {
			if(n.getChildren()[0] != null && n.getChildren()[1] != null) {
				n.getChildren()[0].setParent(n);
				n.getChildren()[1].setParent(n);
				collectLevel(level - 1, n.getChildren()[0]);
				collectLevel(level - 1, n.getChildren()[1]);
			}
		}
	}
	
	/**
	 * Unlike collectLevel, this scans every slot of root, so it reaches all parents and leaves
	 * under the wide pool root; for level 2 it takes slots 0 and 1 of each child. Any level other
	 * than 0, 1 or 2 adds nothing, and the list is appended to, not cleared.
	 */
	public void collectChildren(int level, TreeNode root) {
		if(level == 0) {
			this.nodes.add(root);
		} if(level == 1) {
			for(int i = 0; i < root.getChildren().length; i++) {
				if(root.getChildren()[i] != null) {
					this.nodes.add(root.getChildren()[i]);
				}
			}
		} if(level == 2) {
			for(int i = 0; i < root.getChildren().length; i++) {
				if(root.getChildren()[i] != null) {
					if(root.getChildren()[i].getChildren()[0] != null) {
						this.nodes.add(root.getChildren()[i].getChildren()[0]);
					}
					if(root.getChildren()[i].getChildren()[1] != null) {
						this.nodes.add(root.getChildren()[i].getChildren()[1]);
					}
				}
			}
		}
	}
	
	/**
	 * Reorders only the nodes list, lowest key first, and leaves the tree untouched.
	 * Collections.sort is stable, so nodes with equal keys keep their collection order.
	 */
	public void sortAscending() {
		if(this.nodes.size() > 0) {
			Collections.sort(this.nodes, new Comparator<TreeNode>() {
				public int compareNodes(TreeNode n1, TreeNode n2) {
					if(n1.getKey() < n2.getKey())
						return -1;
					else if(n1.getKey() > n2.getKey())
						return +1;
					else
						return 0;
				}

				@Override
				public int compare(TreeNode o1, TreeNode o2) {
					return compareNodes(o1, o2);
				}
			});
		}
	}
	
	/**
	 * Same as sortAscending, but puts the highest key first.
	 */
	public void sortDescending() {
		if(this.nodes.size() > 0) {
			Collections.sort(this.nodes, new Comparator<TreeNode>() {
				public int compareNodes(TreeNode n1, TreeNode n2) {
					if(n1.getKey() > n2.getKey())
						return -1;
					else if(n1.getKey() < n2.getKey())
						return +1;
					else
						return 0;
				}

				@Override
				public int compare(TreeNode o1, TreeNode o2) {
					return compareNodes(o1, o2);
				}
			});
		}
	}
	
	/**
	 * Detaches all descendants below n, deepest first; n itself stays attached as a leaf.
	 */
	public void removeSubtree(TreeNode n) {
		if(n.getChildren()[0] != null) {
			removeSubtree(n.getChildren()[0]);
			n.getChildren()[0] = null;
		}
		
		if(n.getChildren()[1] != null) {
			removeSubtree(n.getChildren()[1]);
			n.getChildren()[1] = null;
		}
	}

	/**
	 * Collects depth 0, 1, 2, ... from the root until a depth is empty and counts the non-empty
	 * ones. For example, a root with two leaf children yields 1, 2 and then 0 nodes, giving 2.
	 * nodes is left empty.
	 */
	public int countLevels() {
		int levelStart = 0;
		int levelCount = 0;
		boolean stopSearchLevel = false;
		
		while(!stopSearchLevel) {
			this.clearNodes();
        	this.collectLevel(levelStart, null);
        	if(this.getNodes().size() > 0) {
        		levelStart++;
        		levelCount++;
        	} else {
        		stopSearchLevel = true;
        	}
		}
		
		return levelCount;
	}
	
	/**
	 * Stops at the first depth where no node has a nonzero nameId, so deeper levels that do hold
	 * ids are not counted.
	 */
	public int countLevelsWithIds() {
		// Returns the first computed result without walking again.
		if(this.cachedLevelCount > -1)
			return this.cachedLevelCount;
			
		int levelStart = 0;
		int levelCount = 0;
		boolean stopSearchLevel = false;
		boolean hasId = false;
		
		while(!stopSearchLevel) {
			this.clearNodes();
        	this.collectLevel(levelStart, null);
        	
        	if(this.getNodes().size() > 0) {
        		hasId = false;
        		
        		for(int i = 0; i < this.getNodes().size(); i++) {
        			if(this.getNodes().get(i).getNameId() != 0) {
        				hasId = true;
        				break;
        			}
        		}
        		
        		if(hasId) {
        			levelStart++;
        			levelCount++;
        		} else {
        			stopSearchLevel = true;
        		}
        	} else {
        		stopSearchLevel = true;
        	}
		}
		
		this.cachedLevelCount = 0 + levelCount;
		
		return levelCount;
	}
	
	/**
	 * Same count as countLevels, starting at n; a null n also means the root.
	 */
	public int countLevelsFrom(TreeNode n) {
		int levelStart = 0;
		int levelCount = 0;
		boolean stopSearchLevel = false;
		
		while(!stopSearchLevel) {
			this.clearNodes();
        	this.collectLevel(levelStart, n);
        	if(this.getNodes().size() > 0) {
        		levelStart++;
        		levelCount++;
        	} else {
        		stopSearchLevel = true;
        	}
		}
		
		return levelCount;
	}
	
	/**
	 * Sets pool on every node that collectLevel reaches from n, depth by depth; nodes below a
	 * one-child node are not reached.
	 */
	public void setPoolForLevels(int pool, TreeNode n) {
		int levelStart = 0;
		boolean stopSearchLevel = false;
		
		while(!stopSearchLevel) {
			this.clearNodes();
        	this.collectLevel(levelStart, n);
        	if(this.getNodes().size() > 0) {
        		levelStart++;
        		
        		for(int i = 0; i < this.getNodes().size(); i++) {
        			this.getNodes().get(i).setPool(pool);
        		}
        	} else {
        		stopSearchLevel = true;
        	}
		}
	}
	
	/**
	 * Changes only nodes whose pool equals valRep. For example, valRep 0 with pool 3 turns every
	 * reachable pool-0 node into pool 3.
	 */
	public void setPoolWhere(int pool, TreeNode n, int valRep) {
		int levelStart = 0;
		boolean stopSearchLevel = false;
		
		while(!stopSearchLevel) {
			this.clearNodes();
        	this.collectLevel(levelStart, n);
        	if(this.getNodes().size() > 0) {
        		levelStart++;
        		
        		for(int i = 0; i < this.getNodes().size(); i++) {
        			if(this.getNodes().get(i).getPool() == valRep)
        				this.getNodes().get(i).setPool(pool);
        		}
        	} else {
        		stopSearchLevel = true;
        	}
		}
	}
	
	/**
	 * Table-type counterpart of setPoolForLevels.
	 */
	public void setTableTypeForLevels(int tableType, TreeNode n) {
		int levelStart = 0;
		boolean stopSearchLevel = false;
		
		while(!stopSearchLevel) {
			this.clearNodes();
        	this.collectLevel(levelStart, n);
        	if(this.getNodes().size() > 0) {
        		levelStart++;
        		
        		for(int i = 0; i < this.getNodes().size(); i++) {
        			this.getNodes().get(i).setTableType(tableType);
        		}
        	} else {
        		stopSearchLevel = true;
        	}
		}
	}
	
	/**
	 * Only nodes whose tableType equals valRep are given the new tableType.
	 */
	public void setTableTypeWhere(int tableType, TreeNode n, int valRep) {
		int levelStart = 0;
		boolean stopSearchLevel = false;
		
		while(!stopSearchLevel) {
			this.clearNodes();
        	this.collectLevel(levelStart, n);
        	if(this.getNodes().size() > 0) {
        		levelStart++;
        		
        		for(int i = 0; i < this.getNodes().size(); i++) {
        			if(this.getNodes().get(i).getTableType() == valRep)
        				this.getNodes().get(i).setTableType(tableType);
        		}
        	} else {
        		stopSearchLevel = true;
        	}
		}
	}

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
