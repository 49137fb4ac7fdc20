// Stand-in for Google Fit's DailyTotalResult: today's total of one data type.
package com.google.android.gms.fitness.result;

import com.google.android.gms.fitness.data.DataSet;

public class DailyTotalResult {

    private final DataSet total;

    public DailyTotalResult(DataSet total) {
        this.total = total;
    }

    public DataSet getTotal() {
        return total;
    }
}
