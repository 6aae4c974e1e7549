/*
 * Swing list model with the same add, remove, lookup and event behaviour as CategoryListModel, but
 * its TreeSet is ordered by a SeedOrderComparator built from the category and the given seeding
 * map. Entries the comparator rates equal are kept only once. Each mutator that reports a change
 * fires a contents-changed event from 0 to the new size.
 */
package org.belrerio.set.mode.elimination.auslosung.helper;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeSet;

import javax.swing.AbstractListModel;

import org.belrerio.set.model2.CategoryInfo;

class SeedingListModel extends AbstractListModel {
	private static final long serialVersionUID = -1749541477508361474L;
	TreeSet<Object> elements;

    public SeedingListModel(CategoryInfo cat, HashMap<String,Integer>seeding) {
        // The seeding map is passed to the comparator and is not kept by the model itself.
        elements = new TreeSet<Object>(new SeedOrderComparator (cat, seeding));
    }

    @Override
    public int getSize() {
        return elements.size();
    }

    @Override
    public Object getElementAt(int index) {
        // Rebuilds an array of the whole set on every call; indices follow comparator order, not
        // insertion order.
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
        // Notifies listeners even if every element was already present.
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
        // TreeSet first and last throw NoSuchElementException on an empty model.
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
