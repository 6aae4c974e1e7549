/*
 * Holds one pool of a category: arrays of ids, first names, last names and field positions, the
 * pool number, and the current and previous table type. Arrays are stored and returned as the same
 * references, so the caller and this object share them.
 */
package org.belrerio.set.model2;

public class Pool
{
    private CategoryInfo category;
    private int poolNumber;
    private int[] fieldPositions;
    private int tableType;
    /**
     * Starts at -1 while tableType starts at 0; it changes only through setPreviousTableType.
     */
    private int previousTableType = -1;
    private String[] firstNames;
    private String[] lastNames;
    private int[] ids;

    /**
     * Leaves the arrays and category null and the numbers 0.
     */
    public Pool()
    {
    }

    /**
     * Sets every field except previousTableType, which keeps -1.
     */
    public Pool(final int[] id, final CategoryInfo cat, final String[] vorname, final String[] nachname,
            final int pool, final int[] fieldpos, final int tabletype)
    {
        this.ids = id;
        this.category = cat;
        this.poolNumber = pool;
        this.firstNames = vorname;
        this.lastNames = nachname;
        this.fieldPositions = fieldpos;
        this.tableType = tabletype;
    }

    public String[] getLastNames()
    {
        return lastNames;
    }

    public void setLastNames(String[] nachname)
    {
        this.lastNames = nachname;
    }

    public int getPoolNumber()
    {
        return poolNumber;
    }

    public void setPoolNumber(int pool)
    {
        this.poolNumber = pool;
    }

    public String[] getFirstNames()
    {
        return firstNames;
    }

    public void setFirstNames(String[] vorname)
    {
        this.firstNames = vorname;
    }

    public CategoryInfo getCategory()
    {
        return category;
    }

    public void setCategory(CategoryInfo category)
    {
        this.category = category;
    }

    public int[] getFieldPositions()
    {
        return fieldPositions;
    }

    public void setFieldPositions(int[] fieldpos)
    {
        this.fieldPositions = fieldpos;
    }

    public int getTableType()
    {
        return tableType;
    }

    public void setTableType(int tabletype)
    {
        this.tableType = tabletype;
    }

    public int getPreviousTableType()
    {
        return previousTableType;
    }

    public void setPreviousTableType(int tabletypeold)
    {
        this.previousTableType = tabletypeold;
    }

    
    public int[] getIds()
    {
        return ids;
    }

    public void setIds(int[] id)
    {
        this.ids = id;
    }
}
