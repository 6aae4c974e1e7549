/*
 * Renders one category in the category tree with its name and entry count, dimming it when it is
 * already in the timetable or hidden through its parent or children. It builds a tooltip showing
 * either the preset match time and calculated duration, or the scheduled date, tatami and times.
 * The cell listens to the timetable map and the match-time defaults and redraws itself when either
 * changes. Rendering also writes back to the item: its visible flag, and its entries-changed flag
 * when the scheduled entry count differs from the current one.
 */
package org.belrerio.set.extension.dtm.view;

import javafx.collections.MapChangeListener;
import javafx.collections.ObservableMap;
import javafx.scene.control.Tooltip;
import javafx.scene.control.TreeCell;
import javafx.scene.image.ImageView;

import org.belrerio.set.extension.dtm.beans.CategoryTreeBean;
import org.belrerio.set.extension.dtm.beans.DefaultBean;
import org.belrerio.set.extension.dtm.beans.TimetableBean;
import org.belrerio.set.extension.dtm.controller.DefaultsController;
import org.belrerio.set.extension.dtm.internal.ressource.DTMResource;
import org.belrerio.set.extension.dtm.util.DTMUtil;

public class DTMTreeCell extends TreeCell<CategoryTreeBean> {

    private DefaultsController defaultsController;
	private ObservableMap<String, DefaultBean> fighttimeDefaults;
	/**
	 * Timetable entry for the current item, or null when it is not scheduled; set on every
	 * non-empty update and read again in the final styling step.
	 */
	private TimetableBean bean;
	private Tooltip tooltip;
	private ObservableMap<CategoryTreeBean, TimetableBean> ttMap;
    


    public DTMTreeCell() {}

    public DTMTreeCell(ObservableMap<CategoryTreeBean, TimetableBean> ttMap, DefaultsController defaultsController, ObservableMap<String, DefaultBean> fighttimeDefaults) {

    	this.ttMap = ttMap;
    	this.defaultsController = defaultsController;
    	this.fighttimeDefaults = fighttimeDefaults;
    	
    	// Any change to either map re-runs updateItem with the cell's current item, so placed or
    	// changed categories are redrawn without a tree refresh.
    	ttMap.addListener(new MapChangeListener<CategoryTreeBean, TimetableBean>() {
			@Override
			public void onChanged(Change<? extends CategoryTreeBean, ? extends TimetableBean> change) {
				DTMTreeCell.this.updateItem(getItem(), isEmpty());
			}
		});
    	
    	fighttimeDefaults.addListener(new MapChangeListener<String, DefaultBean>() {
			@Override
			public void onChanged(Change<? extends String, ? extends DefaultBean> change) {
				DTMTreeCell.this.updateItem(getItem(), isEmpty());
			}
    	});

    }
    

    @Override protected void updateItem(CategoryTreeBean item, boolean empty) {
        super.updateItem(item, empty);
        boolean entriesChanged = false;

        if(empty) {
            setText(null);
            setGraphic(null);
            setStyle("-fx-background:white;");
        } else {
            setText(item.getKatbez()+" ("+item.getEntries()+")");
            setGraphic(getTreeItem().getGraphic());
            
            //opacity for category
            TimetableBean ttBean = ttMap.get(item);
            // A category found in ttMap counts as scheduled and is dimmed to 0.4 and marked not
            // visible; a hidden parent has the same effect without a timetable entry.
            if (ttBean != null) {
            	this.bean = ttBean;
            	this.opacityProperty().set(0.4);
            	item.visibleProperty().set(false);
            } else if (item.parentInvisibleProperty().get()) {
            	this.bean = null;
            	this.opacityProperty().set(0.4);
            	item.visibleProperty().set(false);
            } else { 
            	this.bean = null;
            	this.opacityProperty().set(1);
            	item.visibleProperty().set(true);
            }

			// For items of type 0, hidden children also dim the item; if it is still visible its
			// opacity is reset to 1.
			if ( item.getType()==0) {
				if (item.childrenInvisibleProperty().get()) {
					this.opacityProperty().set(0.4);
					item.visibleProperty().set(false);
				}	
				else if (item.visibleProperty().get())
					this.opacityProperty().set(1);
			}

            // Visible items get a tooltip with the preset match time, the calculated duration and
            // a warning icon.
            if (item.visibleProperty().get()) {
                Integer fighttimePreset = defaultsController.findFighttimeForCategoryTreeBean(fighttimeDefaults, item);
                Integer calcDuration = calcItemDuration(item.getEntries(), fighttimePreset, item.getMatches(), item.getType());
                
                tooltip = new Tooltip(
                		item.getKatbez()+" ("+item.getEntries()+")\n" +
    							DTMResource.getResourceString("main.tooltip.categorylist.presetmatchtime")+" "+
    							DTMUtil.getFormattedTimeHHMMSS(fighttimePreset)+"\n" +
    							DTMResource.getResourceString("main.tooltip.categorylist.calcduration")+" "+
    							DTMUtil.getFormattedTimeHHMMSS(calcDuration));
                tooltip.setGraphic(new ImageView("/org/belrerio/set/extension/dtm/view/images/new/warning.png"));
				setTooltip(tooltip);
            } else if (item != null) {

				if (bean != null) {
					String edited = bean.isEdited() ? DTMResource.getResourceString("general.edited") : "";
					String title = "";
					// The entry count stored with the schedule is compared with the current one; a
					// difference switches the tooltip title to an entries-changed notice.
					entriesChanged = bean.getEntries() != item.getEntries();			

					if (entriesChanged) {
						title = DTMResource.getResourceString("main.tooltip.categorylist.entrieschanged")+"\n"+item.getKatbez()+" ("+item.getEntries()+")";
					} else {
						title = item.getKatbez()+" ("+item.getEntries()+")";
					}

					tooltip = new Tooltip(
							title+ "\n" +
									DTMResource.getResourceString("general.date")+" "+bean.getDate()+ "\n" +
									DTMResource.getResourceString("general.tatami")+": "+bean.getTatami()+ "\n" +
									DTMResource.getResourceString("general.starttime")+" "+bean.getStarttime().toString().substring(11, 16)+ "\n" +
									DTMResource.getResourceString("general.endtime")+" "+bean.getEndtime().toString().substring(11, 16)+ "\n" +
									DTMResource.getResourceString("general.duration")+" "+bean.getFormattedCatDuration()+edited+ "\n" +
									DTMResource.getResourceString("general.matchtime")+" "+DTMUtil.getFormattedTimeHHMMSS(bean.getFighttime())
					);
				} else { 
					
					Integer fighttimePreset = defaultsController.findFighttimeForCategoryTreeBean(fighttimeDefaults, item);
					Integer calcDuration = calcItemDuration(item.getEntries(), fighttimePreset, item.getMatches(), item.getType());

					
					tooltip = new Tooltip(
							item.getKatbez()+" ("+item.getEntries()+")\n" +
        							DTMResource.getResourceString("main.tooltip.categorylist.presetmatchtime")+" "+
        							DTMUtil.getFormattedTimeHHMMSS(fighttimePreset)+"\n" +
        							DTMResource.getResourceString("main.tooltip.categorylist.calcduration")+" "+
        							DTMUtil.getFormattedTimeHHMMSS(calcDuration)
					);
					tooltip.setGraphic(new ImageView("/org/belrerio/set/extension/dtm/view/images/new/check.png"));
				}
        		setTooltip(tooltip);
            }
        }


        // Runs after the tooltip is built: an entries change swaps in the info icon, sets the
        // item's flag and tints the row blue; otherwise the row is white and a scheduled item gets
        // the check icon.
        if (!empty && item!=null) {

    		if (entriesChanged) {
    			tooltip.setGraphic(new ImageView("/org/belrerio/set/extension/dtm/view/images/new/inform.png"));
    			item.entriesChangedProperty().set(true);
    			setStyle("-fx-background:#B3CCFF;");
    		} else {
    			if (bean != null) {
    				tooltip.setGraphic(new ImageView("/org/belrerio/set/extension/dtm/view/images/new/check.png"));
    				setStyle("-fx-background:white;");
    			} else {
    				setStyle("-fx-background:white;");
    			}
    		}			
		}
    }

	/**
	 * Duration is the match count times the preset match time, e.g. 5 matches at 300 give 1500;
	 * entries and item type do not change it, and a null matches or preset throws on unboxing.
	 */
	public Integer calcItemDuration(Integer entries, Integer fighttimePreset, Integer matches, Integer itemType) {	
		return matches * fighttimePreset;
	}
}
