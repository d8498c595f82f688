/*
 * Rounds a number to a whole or half value using fixed cut-offs on its fractional part.
 */
package com.calsabex.client.util;

import java.math.BigDecimal;

public class RoundUtil {
    /**
     *
     * 四舍五入到0.5
     * 0-0.2 => N
     * 0.3-0.7 => N+0.5
     * 0.8-1.0 => N+1.0
     *
     * eg
     *
     * 8.30 => 8.5
     * 8.54 => 8.5
     * 8.11 => 8.0
     *
     */
    public static double roundToHalf(double x){
        int i = (int) x;
        // BigDecimal keeps the subtraction exact. For 8.30 it gives 0.3, which is 0.3 or more, so
        // the result is 8.5. For 8.11 it gives 0.11, so the result is 8.0.
        double fractional = BigDecimal.valueOf(x).subtract(BigDecimal.valueOf(i)).doubleValue();
        // For a negative x the fraction is negative and falls below 0.3, so the truncated i is
        // returned. For example, -8.7 gives -8.
        if(fractional <= 0.5){
            if(fractional >= 0.3)
                return i + 0.5;
            else
                return i;
        }else{
            if(fractional >= 0.8)
                return i+1;
            else
                return i+0.5;
        }
    }
    }
