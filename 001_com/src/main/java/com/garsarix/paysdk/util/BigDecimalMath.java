/*
 * Two-decimal money arithmetic. Each operand is rounded to two places, half up, before the sum or
 * difference is taken, and the result comes back as a double.
 */
package com.garsarix.paysdk.util;

import java.math.BigDecimal;

public class BigDecimalMath {
    public static double subtractToDouble(BigDecimal bigDecimal1, BigDecimal bigDecimal2){
        return subtract(bigDecimal1, bigDecimal2).doubleValue();
    }

    /**
     * Example: 1.005 minus 0.004 becomes 1.01 minus 0.00, which is 1.01.
     */
    private static BigDecimal subtract(BigDecimal bigDecimal1, BigDecimal bigDecimal2){
        return bigDecimal1.setScale(2,BigDecimal.ROUND_HALF_UP).subtract(bigDecimal2.setScale(2,BigDecimal.ROUND_HALF_UP));
    }

    public static double addToDouble(BigDecimal bigDecimal1, BigDecimal bigDecimal2){
        return add(bigDecimal1,bigDecimal2).doubleValue();
    }

    private static BigDecimal add(BigDecimal bigDecimal1, BigDecimal bigDecimal2){
        // Example: 1.005 plus 2.004 becomes 1.01 plus 2.00, which is 3.01.
        return bigDecimal1.setScale(2,BigDecimal.ROUND_HALF_UP).add(bigDecimal2.setScale(2,BigDecimal.ROUND_HALF_UP));
    }

    public static double roundToTwoDecimals(double d){
        // BigDecimal.valueOf goes through Double.toString, so 2.675 keeps its decimal digits and
        // rounds to 2.68.
        BigDecimal bigDecimal = BigDecimal.valueOf(d);
        return bigDecimal.setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
