package org.belrerio.set.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Vector;

import org.belrerio.set.main.MainFrame;

public class NumberUtils {

	// is the number a 2er Potenz
	public static boolean isPowerOfTwo(int zahl) {

		// Values of 1 or less, including 1 = 2^0, return false.
		if (zahl > 1) {

			while (zahl % 2 == 0) {
				zahl /= 2;
			}

			return (zahl == 1);

		} else {
			return false;
		}

	}

	// are consecutive ints in a vector
	public static boolean isConsecutivePools(Vector<Integer> pools) {

		// 1 2 3 4 ...
		boolean ok = true;

		// pools must not start with an even number
		if (pools.get(0)%2 == 0) ok=false;

		// An empty vector throws from get(0) before this point.
		if (ok) {
			for (int i=0; i< pools.size(); i++) {

				MainFrame.getInstance().getLogger().info("Pool " + String.valueOf(pools.get(i)));
				// das nächste muss +1 sein umso passt's
				if ( (i+1 < pools.size()) && (pools.get(i) + 1 != pools.get(i+1)) ) {
					ok = false;
					break;
				}
			}
		} 

		return ok;
	}

	// log2
	public static double log2(double x) {
		// Gives NaN for negative x and negative infinity for 0.
		return Math.log(x) / Math.log(2.0);
	}

	// rund zum zehntel
	public static float roundToTenth(float sum) {
		try {
			// Rounds half-up at the first decimal place, so 2.25f becomes 2.3. Math.round(float)
			// gives an int, so sums above about 2.1e8 would overflow.
			sum = (float) ( (Math.round(sum * 10f) / 10.0 ) );
		} catch (Exception e) {}
		return sum;

	}	  
	// rund zum zehntel alternate
	public static float roundToTenthAlt(float sum) {
		try {
			// sum * 10 is a float here too, so this behaves the same as roundToTenth.
			sum = (float) ( (Math.round(sum * 10) / 10.0 ) );
		} catch (Exception e) {}
		return sum;

	}


	// round to six places
	public static float roundToSixPlaces(float sum) {
		try {
			BigDecimal bd = BigDecimal.valueOf(sum);
			// Rounding in two steps, first to seven places and then to six, can round up where a
			// single step would not. For 0.12345649 the result is 0.123457 rather than 0.123456.
			bd = bd.setScale(7,RoundingMode.HALF_UP);
			bd = bd.setScale(6,RoundingMode.HALF_UP);
			sum =bd.floatValue();
		} catch (Exception e) {}
		return sum;
	}	  

	// round to four places
	public static float roundToFourPlaces(float sum) {
		try {
			BigDecimal bd = BigDecimal.valueOf(sum);
			bd = bd.setScale(5,RoundingMode.HALF_UP);
			bd = bd.setScale(4,RoundingMode.HALF_UP);
			sum =bd.floatValue();
		} catch (Exception e) {}
		return sum;
	}	  

	// round to three places
	public static float roundToThreePlaces(float sum) {
		try {
			BigDecimal bd = BigDecimal.valueOf(sum);
			bd = bd.setScale(4,RoundingMode.HALF_UP);
			bd = bd.setScale(3,RoundingMode.HALF_UP);
			sum =bd.floatValue();
		} catch (Exception e) {}
		return sum;
	}	  

	// round to two places
	public static float roundToTwoPlaces(float sum) {
		try {
			BigDecimal bd = BigDecimal.valueOf(sum);
			bd = bd.setScale(3,RoundingMode.HALF_UP);
			bd = bd.setScale(2,RoundingMode.HALF_UP);
			sum =bd.floatValue();
		} catch (Exception e) {}
		return sum;
	}

	// round down to two places
	public static float roundDownToTwoPlaces(float sum) {
		try {
			BigDecimal bd = BigDecimal.valueOf(sum);
			// Rounds away float error at the fourth place and then cuts to two, so 1.2310 and
			// 1.2391 both become 1.23.
			bd = bd.setScale(4,RoundingMode.HALF_UP);
			bd = bd.setScale(2,RoundingMode.DOWN);
			sum =bd.floatValue();
		} catch (Exception e) {}
		return sum;
	}	  

	// round down to three places
	public static float roundDownToThreePlaces(float sum) {
		try {
			BigDecimal bd = BigDecimal.valueOf(sum);
			// Rounds away float error at the fourth place (8.105f + 0.2f is 8.304999) and then
			// cuts to three, so 16.75891 becomes 16.758.
			bd = bd.setScale(4,RoundingMode.HALF_UP);
			bd = bd.setScale(3,RoundingMode.DOWN);
			sum =bd.floatValue();
		} catch (Exception e) {}
		return sum;
	}	  


	
	
	
	// round to no places
	public static BigDecimal roundToWhole(float sum) {
		try {
			BigDecimal bd = BigDecimal.valueOf(sum);
			bd = bd.setScale(0,RoundingMode.HALF_UP);
			return bd;
		} catch (Exception e) {
			e.printStackTrace();
			return new BigDecimal(0);
		}
	}	  

	// round to one place
	public static BigDecimal roundToOneDecimal(float sum) {
		try {

			BigDecimal bd = BigDecimal.valueOf(sum);
			bd = bd.setScale(1,RoundingMode.HALF_UP);
			return bd;
		} catch (Exception e) {
			return new BigDecimal(0);
		}
	}	  


	
	public static BigDecimal truncateToTwoPlaces(float sum) {
		try {
			BigDecimal bd = BigDecimal.valueOf(sum);
			bd = bd.setScale(2,RoundingMode.DOWN);
			return bd;
		} catch (Exception e) {
			return new BigDecimal(0);
		}
	}	  
	
	public static BigDecimal truncateToThreePlaces(float sum) {
		try {
			BigDecimal bd = BigDecimal.valueOf(sum);
			bd = bd.setScale(3,RoundingMode.DOWN);
			return bd;
		} catch (Exception e) {
			return new BigDecimal(0);
		}
	}	  

	
	// round to digits
	public static float roundToDigits(float sum, int digits) {
		try {
			BigDecimal bd = BigDecimal.valueOf(sum);
			// A negative digits value rounds to tens, hundreds and so on.
			bd = bd.setScale(digits + 1,RoundingMode.HALF_UP);
			bd = bd.setScale(digits ,RoundingMode.HALF_UP);
			sum =bd.floatValue();
		} catch (Exception e) {}
		return sum;
	}	  


}
