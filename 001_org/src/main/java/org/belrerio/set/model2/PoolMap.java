/*
 * Holds Pool objects keyed by Integer; getPools returns the same live map as getPoolsById.
 */
package org.belrerio.set.model2;

import java.util.HashMap;

public class PoolMap
{
	private HashMap<Integer, Pool> poolsById = new HashMap<Integer, Pool>();

	public HashMap<Integer, Pool> getPoolsById()
	{
		return poolsById;
	}

	public void setPoolsById(HashMap<Integer, Pool> pools)
	{
		this.poolsById = pools;
	}

	public HashMap<Integer, Pool> getPools() { return getPoolsById(); }
}
