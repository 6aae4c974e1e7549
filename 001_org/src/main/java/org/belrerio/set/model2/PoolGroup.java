/*
 * Keeps CategoryEntry objects keyed by Integer together with a pool count that starts at 1. The
 * count is stored separately and does not follow the map's size.
 */
package org.belrerio.set.model2;

import java.util.HashMap;

/**
 * pools by id together with the number of pools
 *
 */

public class PoolGroup
{
	private HashMap<Integer, CategoryEntry> poolsById = new HashMap<Integer, CategoryEntry>();
	private int poolCount = 1;

	public HashMap<Integer, CategoryEntry> getPoolsById()
	{
		return poolsById;
	}

	public void setPoolsById(HashMap<Integer, CategoryEntry> pools)
	{
		this.poolsById = pools;
	}
	
	public int getPoolCount()
	{
		return poolCount;
	}

	public void setPoolCount(int countPools)
	{
		this.poolCount = countPools;
	}

}
