/*
 * Bundles one pool of a category: arrays of ids, first names, last names and field positions, the
 * pool number, and the current and previous table type. It can also carry optional match position,
 * secondary position and fake point lists. Each array is stored as the reference it is given, so
 * later changes the caller makes to an array show through the getters. The getters hand out the
 * same arrays.
 */
package org.belrerio.set.model2;

public class MatchPool
{
    private CategoryInfo category;
    private int poolNumber;
    private int[] fieldPositions;
    private int tableType;
    /**
     * Starts at -1 while tableType starts at 0, so the two differ until setPreviousTableType is
     * called.
     */
    private int previousTableType = -1;
    private String[] firstNames;
    private String[] lastNames;
    private int[] ids;
    /**
     * matchPositions and secondaryPositions are set only through their setters and stay null
     * otherwise; neither constructor fills them.
     */
    private int[] matchPositions;
    private int[] secondaryPositions;
    private String[] matchNumberFakePointList;

    public MatchPool()
    {
    }

    /**
     * Leaves matchPositions, secondaryPositions and matchNumberFakePointList null.
     */
    public MatchPool(final int[] id, final CategoryInfo cat, final String[] vorname, final String[] nachname,
            final int pool, final int[] fieldpos, final int tabletype)
    {
        super();
        this.ids = id;
        this.category = cat;
        this.poolNumber = pool;
        this.firstNames = vorname;
        this.lastNames = nachname;
        this.fieldPositions = fieldpos;
        this.tableType = tabletype;
    }

    public MatchPool(final int[] id, final CategoryInfo cat, final String[] vorname, final String[] nachname,
            final int pool, final int[] fieldpos, final int tabletype, String[] matchnumberfakepointlist)
    {
        // Delegating first keeps the seven shared fields in one place; the extra list is then set
        // through its setter.
        this(id, cat, vorname, nachname, pool, fieldpos, tabletype);
        this.setMatchNumberFakePointList(matchnumberfakepointlist);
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

    public int[] getMatchPositions()
    {
        return matchPositions;
    }

    public void setMatchPositions(int[] x1)
    {
        this.matchPositions = x1;
    }

    public int[] getSecondaryPositions()
    {
        return secondaryPositions;
    }

    public void setSecondaryPositions(int[] y1)
    {
        this.secondaryPositions = y1;
    }

    public String[] getMatchNumberFakePointList()
    {
        return matchNumberFakePointList;
    }

    public void setMatchNumberFakePointList(String[] matchnumberfakepointlist)
    {
        this.matchNumberFakePointList = matchnumberfakepointlist;
    }
}
