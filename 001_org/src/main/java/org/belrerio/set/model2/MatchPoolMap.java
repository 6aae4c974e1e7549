/*
 * Holds MatchPool objects keyed by Integer; the getter returns the live map, so callers add and
 * remove entries on it directly.
 */
package org.belrerio.set.model2;

import java.util.HashMap;

public class MatchPoolMap
{
	private HashMap<Integer, MatchPool> poolsById = new HashMap<Integer, MatchPool>();

	public HashMap<Integer, MatchPool> getPoolsById()
	{
		return poolsById;
	}

	public void setPoolsById(HashMap<Integer, MatchPool> pools)
	{
		this.poolsById = pools;
	}
}
