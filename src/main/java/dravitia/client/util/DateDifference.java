/*
 * Counts whole days between two date strings that start with yyyy-mm-dd or yyyy/mm/dd. The result
 * is negative if the finish date comes first.
 */
package dravitia.client.util;

import java.sql.Date;

public class DateDifference {


    public static int supplyDateDifference(String commencingDate , String finishDate) {

        int differenceReturn = -1;
        
        //define correct format
        String formatedBeginDate = commencingDate.replace('/', '-').substring(0, 10);
        String formatedEndDate = finishDate.replace('/', '-').substring(0, 10);

        java.sql.Date begin = new java.sql.Date((long) 0);
        java.sql.Date end = new java.sql.Date((long) 0);

        begin = java.sql.Date.valueOf(formatedBeginDate);
        end = java.sql.Date.valueOf(formatedEndDate);

        long differenceCompute = end.getTime() - begin.getTime();

        // Rounding absorbs a shortened day: 82,800,000 ms (23 hours) divided by 86,400,000 gives
        // 0.958, which rounds to 1.
        differenceReturn = (int) Math.round(differenceCompute / (1000.0 * 60 * 60 * 24));

        return differenceReturn;
    }
}
