/*
 * Static helpers for joining, growing, reversing, searching and co-sorting arrays; each method
 * stands alone and no state is shared.
 */
package org.belrerio.set.utils.arrays;

import java.util.ArrayList;
import java.util.Arrays;

public class ArrayUtils  
{
		 public static String join(String delimiter, String[] array) 
	    {
	        StringBuilder sb = new StringBuilder();
	        for (String n: array) {
	            // The delimiter is added only once the builder already holds text, so leading
	            // empty strings get no delimiter: join(",", ["", "a"]) gives "a".
	            if (sb.length() > 0) sb.append(delimiter);
	            sb.append(n);
	        }
	        return sb.toString();
	    }
	    
	    public static String join(String delimiter, ArrayList<String> array) 
	    {
	        StringBuilder sb = new StringBuilder();
	        for (String n: array) {
	            if (sb.length() > 0) sb.append(delimiter);
	            sb.append(n);
	        }
	        return sb.toString();
	    }
	    
	    public static String[] append(String[] org, String added)
	    {
	    	// copyOf returns a new array one slot longer and leaves the argument untouched, so
	    	// each call copies the whole array.
	    	String[] result = Arrays.copyOf(org, org.length + 1);
	    	result[org.length] = added;
	    	return result;
	    }
	   
	    public static Float[] append(Float[] org, Float added)
	    {
	    	Float[] result = Arrays.copyOf(org, org.length + 1);
	    	result[org.length] = added;
	    	return result;
	    }
	    
	    public static int[] append(int[] org, int added)
	    {
	    	int[] result = Arrays.copyOf(org, org.length + 1);
	    	result[org.length] = added;
	    	return result;
	    }

	    /**
	     * Returns the first n elements of source in reverse order, e.g. [1,2,3] with n=3 gives
	     * [3,2,1]; an n above source.length throws ArrayIndexOutOfBoundsException.
	     */
	    public static int[] reverse(int[] source, int n) 
	    {
	        int[] b = new int[n];

	        int j = n;
	        for (int i = 0; i < n; i++) 
	        {
	            b[j - 1] = source[i];
	            j = j - 1;
	        }
	    	
	        return b;
	    }
	    
	    public static int indexOf(Object[] keys, String value)
	    {
	    	for (int i=0; i<keys.length; i++)
	    	{
	    		// Each key is cast to String, so a non-String key throws ClassCastException and a
	    		// null key throws NullPointerException.
	    		if (((String)keys[i]).equals(value)) return i;
	    	}
	    	return -1;
	    }
	    
	    /**
	     * Reorders both arrays in place, descending by arr2; Arrays.sort on objects is stable, so
	     * equal values keep their order. Example: arr1 [a,b,c] with arr2 [1,3,2] gives [b,c,a] and
	     * [3,2,1].
	     */
	    public static <T> void sortParallel(String[] arr1, Integer[] arr2) {
	        if (arr1.length != arr2.length) {
	            throw new IllegalArgumentException("Arrays must have same length");
	        }
	        
	        // Indizes zum Sortieren erstellen
	        Integer[] indices = new Integer[arr2.length];
	        for (int i = 0; i < arr2.length; i++) {
	            indices[i] = i;
	        }
	        
	        // Sortiere Indices absteigend nach arr2-Werten
	        Arrays.sort(indices, (a, b) -> Integer.compare(arr2[b], arr2[a]));
	        
	        // Kopien der Originalarrays erstellen
	        String[] arr1Copy = arr1.clone();
	        // The copies are read while the originals are overwritten; without them later steps
	        // would read values that were already moved.
	        Integer[] arr2Copy = arr2.clone();
	        
	        // Ordne beide Arrays nach den sortierten Indices an
	        for (int i = 0; i < indices.length; i++) {
	            arr1[i] = arr1Copy[indices[i]];
	            arr2[i] = arr2Copy[indices[i]];
	        }
	    }
}
