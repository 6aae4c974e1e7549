/*
 * Swing list model that keeps its entries in a TreeSet ordered by PoolOrderComparator for the
 * given category. The list therefore always shows them sorted by the comparator's country-prefixed
 * key and never holds two entries the comparator rates equal. Every mutator that reports a change
 * notifies listeners with a contents-changed event spanning index 0 to the new size.
 */
package org.belrerio.set.mode.elimination.auslosung.helper;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.SortedSet;
import java.util.TreeSet;

import javax.swing.AbstractListModel;

import org.belrerio.set.model2.CategoryInfo;

class CategoryListModel extends AbstractListModel {
	private static final long serialVersionUID = -1749541477508361474L;
	SortedSet<Object> elements;

    public CategoryListModel(CategoryInfo cat) {
        elements = new TreeSet<Object>(new PoolOrderComparator (cat));
    }

    @Override
    public int getSize() {
        return elements.size();
    }

    @Override
    public Object getElementAt(int index) {
        // Copies the whole set to an array on each call, so a lookup costs time linear in the
        // size; indices follow comparator order, not insertion order.
        return elements.toArray()[index];
    }

    public void addElement(Object element) {
        if (elements.add(element)) {
            fireContentsChanged(this, 0, getSize());
        }
    }

    public void addElements(Object[] elements) {
        Collection<Object> c = Arrays.asList(elements);
        this.elements.addAll(c);
        // Fires the event even when addAll changed nothing, unlike addElement.
        fireContentsChanged(this, 0, getSize());
    }

    public void clearElements() {
        elements.clear();
        fireContentsChanged(this, 0, getSize());
    }

    public boolean containsElement(Object element) {
        return elements.contains(element);
    }

    public Object getFirstElement() {
        // TreeSet.first throws NoSuchElementException when the model is empty; getLastElement
        // behaves the same way.
        return elements.first();
    }

    public Iterator elementIterator() {
        return elements.iterator();
    }

    public Object getLastElement() {
        return elements.last();
    }

    public boolean removeElement(Object element) {
        boolean removed = elements.remove(element);
        if (removed) {
            fireContentsChanged(this, 0, getSize());
        }
        return removed;
    }
}
