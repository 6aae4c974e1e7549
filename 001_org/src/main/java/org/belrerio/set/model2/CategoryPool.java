/*
 * Pairs a category name with a pool number and converts to and from the text form name;pool, so
 * the String constructor can parse the output of toString back.
 */
package org.belrerio.set.model2;

/**
 * category name with its pool number
 *
 */
public class CategoryPool
{
	private String categoryName = "";
	private int pool;

	public CategoryPool()
	{
	}

	public CategoryPool(String categoryName, int pool)
	{
		this.categoryName = categoryName;
		this.pool = pool;
	}
	
	private static final String SEPARATOR = ";";
	
	/**
	 * Parses "U12;3" into name U12 and pool 3. On failure the stack trace is printed and the
	 * fields keep whatever was set by then: "U12" alone sets the name but leaves pool 0.
	 */
	public CategoryPool(String parse)
	{
		try 
		{
			String[] sep = parse.split(SEPARATOR);
			categoryName = sep[0];
			pool = Integer.parseInt(sep[1]);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public String getCategoryName()
	{
		return categoryName;
	}

	public void setCategoryName(String katbez)
	{
		this.categoryName = katbez;
	}

	public int getPool()
	{
		return pool;
	}

	public void setPool(int pool)
	{
		this.pool = pool;
	}
	
	public String toString()
	{
		return getCategoryName() + SEPARATOR + getPool();
	}

}
