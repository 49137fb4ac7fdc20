// Stand-in for Google Fit's DataReadResult: one DataSet per requested data type, holding the stored points in range.
package com.google.android.gms.fitness.result;

import com.google.android.gms.fitness.data.DataSet;

import java.util.List;

public class DataReadResult {

    private final List<DataSet> dataSets;

    public DataReadResult(List<DataSet> dataSets) {
        this.dataSets = dataSets;
    }

    public List<DataSet> getDataSets() {
        return dataSets;
    }
}
