/*
 * Shows a modal dialog in which the user reorders a vector of CategoryInfo2 with four move
 * buttons, then sorts that same vector in place to match. showOrderDialog builds the list over the
 * vector and waits for the dialog to close. It then reads the order back from the list model and
 * hands it to applyOrder, whose comparator ranks listed categories by their list position. The
 * vector must be set through the constructor or setCategories before getCount or showOrderDialog
 * is used, since both read it directly.
 */
package org.belrerio.set.model2;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;

import org.belrerio.set.ranking2.ResultReorderableList;

/**
 * dialog to manage the order of categories
 */

public class CategoryOrderDialog
{
	/**
	 * Shared with the caller: applyOrder sorts this vector in place, so the caller's reference
	 * sees the new order.
	 */
	private Vector<CategoryInfo2> categories = null;
	
	public CategoryOrderDialog()
	{
	}
	
	public CategoryOrderDialog(Vector<CategoryInfo2> cmb)
	{
		categories = cmb;
	}
	
	public Vector<CategoryInfo2> getCategories()
	{
		return categories;
	}
	
	public void setCategories(Vector<CategoryInfo2> cmb)
	{
		this.categories = cmb;
	}
	
	public int getCount()
	{
		return this.categories.size();
	}

	public void showOrderDialog()
	{
        // Final so the button listeners below can use it; each listener calls a move method on it
        // and then adjusts the scroll bar.
        final ResultReorderableList dpl;
      
        dpl = new ResultReorderableList(categories);
        JScrollPane scrollPane = new JScrollPane(dpl);
        final JScrollBar scrollBar = scrollPane.getVerticalScrollBar();
        scrollPane.setPreferredSize(new Dimension(400, 600));
       
        JPanel pdrop = new JPanel();
        pdrop.setLayout(new BorderLayout());
        pdrop.add(scrollPane, BorderLayout.CENTER);
        
        JPanel pbuttons = new JPanel();
        
        JButton bMovetop = new JButton("Move to top");
        bMovetop.setIcon(new ImageIcon("images/arrow_up.png"));
        bMovetop.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                dpl.moveToTop();
                scrollBar.setValue(scrollBar.getMinimum());
            }
        });
        pbuttons.add(bMovetop);
        
        JButton bMoveup = new JButton("Move up");
        bMoveup.setIcon(new ImageIcon("images/arrow-up.png"));
        bMoveup.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                dpl.moveUp();
                // Steps back by one row's share of the scroll range, estimated as the maximum
                // divided by the row count: with a maximum of 1200 and 40 rows, the value drops by
                // 30.
                scrollBar.setValue(scrollBar.getValue()-scrollBar.getMaximum()/dpl.getModel().getSize());
            }
        });
        pbuttons.add(bMoveup);
        
        JButton bMovedown = new JButton("Move down");
        bMovedown.setIcon(new ImageIcon("images/arrow-down.png"));
        bMovedown.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                dpl.moveDown();
                // Uses the same row estimate as move up, added instead of subtracted.
                scrollBar.setValue(scrollBar.getValue()+scrollBar.getMaximum()/dpl.getModel().getSize());
            }
        });
        pbuttons.add(bMovedown);
        
        JButton bMovebottom = new JButton("Move to bottom");
        bMovebottom.setIcon(new ImageIcon("images/arrow_down.png"));
        bMovebottom.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                dpl.moveToBottom();
                scrollBar.setValue(scrollBar.getMaximum());
            }
        });
        pbuttons.add(bMovebottom);
        
        pdrop.add(pbuttons, BorderLayout.SOUTH);
        
        // Blocks until the dialog closes; the returned option is ignored, so the list order is
        // applied however the dialog is closed.
        JOptionPane.showConfirmDialog(null, pdrop, "Results order", JOptionPane.DEFAULT_OPTION);
        
        ArrayList<CategoryInfo2> sortedCategories = new ArrayList<CategoryInfo2>();
        for (int i1 = 0; i1 < dpl.getModel().getSize(); i1++)
        {
        	// The order is taken from the list after the user's moves, not from the categories
        	// vector, which is still in its old order here.
        	sortedCategories.add(dpl.getListModel().getElementAt(i1));
        }
        
        applyOrder(sortedCategories);
	}
	
	public void applyOrder(final ArrayList<CategoryInfo2> catlist)
	{
        // categories in the given list keep its order, the others are sorted by title and id
        Collections.sort(categories, new Comparator()
        {
        	// indexOf compares with equals, which CategoryInfo2 does not override, so only the
        	// very same objects match. When both are listed, list order wins: with catlist [B, A],
        	// B sorts before A. If either one is missing, the pair falls back to title and then
        	// id.
        	public int compareCategories(CategoryInfo2 o1, CategoryInfo2 o2)
        	{
				try
				{
					Integer pos1 = catlist.indexOf(o1);
					Integer pos2 = catlist.indexOf(o2);
					if ((pos1 >= 0) && (pos2 >= 0))
					{
						return pos1.compareTo(pos2);
					} else
					{
						String title1 = o1.getTitle();
						String title2 = o2.getTitle();
						int sComp = title1.compareTo(title2);
						if (sComp != 0)
						{
							return sComp;
						} else
						{
							Integer id1 = o1.getCategoryId();
							Integer id2 = o2.getCategoryId();
							return id1.compareTo(id2);
						}
					}
				} catch (NumberFormatException e)
				{
					return -1;
				}
        	}
           
			@Override
			public int compare(Object o, Object o1)
			{
				// The raw Comparator passes Objects; both are cast to CategoryInfo2, which holds
				// because the vector is typed to that class.
				return compareCategories((CategoryInfo2)o, (CategoryInfo2)o1);
			}
        });
	}

}
