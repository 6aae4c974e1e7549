/*
 * Holds one node: a key, display text, a first and last name with an id, and integers (level,
 * pool, keyOrig, tableType and two mapper values) that the tree code reads and rewrites. Children
 * live in an array of two slots by default, which setChildren can replace with a larger one. The
 * walks treat slots 0 and 1 as left and right.
 */
package org.belrerio.set.tree;

import org.belrerio.set.main.MainFrame;

public class TreeNode {
	/**
	 * setChild throws ArrayIndexOutOfBoundsException for an index past the current array length.
	 */
	TreeNode[] children = new TreeNode[2];
	int key;
	String text;
	String firstName = "";
	String lastName = "";
	/**
	 * The constructor does not set it; findByName and collectLevel fill it in while walking.
	 */
	TreeNode parent;
	/**
	 * countLevelsWithIds treats 0 as a node without an id.
	 */
	int nameId = 0;
	int level = 0;
	int pool = 0;
	/**
	 * keyOrig, tableType and the two mapper fields stay -1 until a builder or walk assigns them.
	 */
	int keyOrig = -1;
	int tableType = -1;
	int keyPoolWinnerMapper = -1;
	int tableTypePoolWinnerMapper = -1;
	String matchNumber = "";

    public String getMatchNumber() {
        return matchNumber;
    }

    public void setMatchNumber(String matchNumber) {
        this.matchNumber = matchNumber;
    }

    public TreeNode(int key, String text){
		this.key = key;
		this.text = text;
	}

	public void printInfo() {
		MainFrame.getInstance().getLogger().info("[" + this.getKey() + "] " + this.getText() + " " + this.getFirstName() + " " + this.getLastName() + " (id: " + this.getNameId() + ")");
	}

	public int getKey() {
		return this.key;
	}

	public void setKey(int key) {
		this.key = key;
	}

	public TreeNode[] getChildren() {
		return this.children;
	}

	public void setChildren(TreeNode[] children) {
		this.children = children;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	/**
	 * Drops every child reference and restores two slots, which also shrinks a widened array.
	 */
	public void resetChildren() {
		this.children = new TreeNode[2];
	}

	public void setChild(int index, TreeNode child) {
		this.children[index] = child;
	}
	
	/**
	 * Same test the SearchTree walks apply before descending.
	 */
	public boolean hasBothChildren() {
		if(this.children[0] != null && this.children[1] != null)
			return true;
		return false;
	}

	public TreeNode getParent() {
		return parent;
	}

	public void setParent(TreeNode parent) {
		this.parent = parent;
	}

	public int getNameId() {
		return nameId;
	}

	public void setNameId(int nameId) {
		this.nameId = nameId;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getPool() {
		return pool;
	}

	public void setPool(int pool) {
		this.pool = pool;
	}

	public int getKeyOrig() {
		return keyOrig;
	}

	public void setKeyOrig(int keyOrig) {
		this.keyOrig = keyOrig;
	}

	public int getTableType() {
		return tableType;
	}

	public void setTableType(int tableType) {
		this.tableType = tableType;
	}

	public int getKeyPoolWinnerMapper() {
		return keyPoolWinnerMapper;
	}

	public void setKeyPoolWinnerMapper(int keyPoolWinnerMapper) {
		this.keyPoolWinnerMapper = keyPoolWinnerMapper;
	}

	public int getTableTypePoolWinnerMapper() {
		return tableTypePoolWinnerMapper;
	}

	public void setTableTypePoolWinnerMapper(int tableTypePoolWinnerMapper) {
		this.tableTypePoolWinnerMapper = tableTypePoolWinnerMapper;
	}
}
