/*
 * Holds a category's id, title and a comma-separated categories string, and turns that string into
 * a list on request; setName is a second name for setTitle.
 */
package org.belrerio.set.model2;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * category info with a comma separated list of categories
 *
 */
public class CategoryInfo2
{
    private int categoryId = 0;
    private String title = "";
    private String categories = "";

    public int getCategoryId()
    {
        return categoryId;
    }

    public void setCategoryId(int id)
    {
        this.categoryId = id;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getCategories()
    {
        return categories;
    }

    public void setCategories(String category)
    {
        this.categories = category;
    }

    /**
     * Splits on commas without trimming, so "a, b" gives "a" and " b"; an empty string yields one
     * empty element, and split drops trailing empty parts. The result is a new ArrayList that the
     * caller may change.
     */
    public ArrayList<String> getCategoryList()
    {
        return new ArrayList<String>(Arrays.asList(categories.split(",")));
    }

    public void setName(String title)
    {
        setTitle(title);
    }
}
