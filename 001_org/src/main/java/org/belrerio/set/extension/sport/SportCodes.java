/*
 * Parallel arrays pairing each sport id with the name at the same index.
 */
package org.belrerio.set.extension.sport;

public class SportCodes {	
	public final static int[] sportIds = {  169, 171, 359, 172, 170, 360 };
	public final static String[] sportNames = { "Karate WKF", "JuJustu", "Kendo", "Taekwondo ITF", "Taekwondo WTF", "Wushu" };
}
