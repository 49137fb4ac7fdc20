// Stand-in for Google Fit's History API: a small working replacement held in memory for the life of the process.
// Inserted points are stored by data type name; reads answer from that store at once.
package com.google.android.gms.fitness;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.fitness.result.DailyTotalResult;
import com.google.android.gms.fitness.result.DataReadResult;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class HistoryApi {

    private static final Map<String, List<DataPoint>> STORE = new HashMap<>();

    public PendingResult<Status> insertData(GoogleApiClient client, DataSet dataSet) {
        synchronized (STORE) {
            List<DataPoint> points = STORE.get(dataSet.getDataType().getName());
            if (points == null) {
                points = new ArrayList<>();
                STORE.put(dataSet.getDataType().getName(), points);
            }
            points.addAll(dataSet.getDataPoints());
        }
        return new PendingResult<>(new Status());
    }

    // One DataSet per requested type, with the stored points whose end time lies in the request's range.
    public PendingResult<DataReadResult> readData(GoogleApiClient client, DataReadRequest request) {
        List<DataSet> dataSets = new ArrayList<>();
        // Each aggregated type is answered with its raw points in one DataSet, with no aggregation
        // or bucketing, whereas Google Fit returns aggregated points, in buckets when the request
        // asks for them.
        for (DataType dataType : request.getAggregatedDataTypes()) {
            dataSets.add(pointsEndingBetween(dataType,
                    request.getStartTime(TimeUnit.MILLISECONDS), request.getEndTime(TimeUnit.MILLISECONDS)));
        }
        return new PendingResult<>(new DataReadResult(dataSets));
    }

    // Today (local midnight to now, by end time): no stored points give an empty DataSet, otherwise a single
    // point holding the sum of each field.
    public PendingResult<DailyTotalResult> readDailyTotal(GoogleApiClient client, DataType dataType) {
        Calendar midnight = Calendar.getInstance();
        long now = midnight.getTimeInMillis();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);

        DataSet today = pointsEndingBetween(dataType, midnight.getTimeInMillis(), now);
        DataSet total = emptyDataSet(dataType);
        if (!today.getDataPoints().isEmpty()) {
            DataPoint sum = total.createDataPoint()
                    .setTimeInterval(midnight.getTimeInMillis(), now, TimeUnit.MILLISECONDS);
            for (Field field : dataType.getFields()) {
                for (DataPoint point : today.getDataPoints()) {
                    if (field.getFormat() == Field.FORMAT_INT32) {
                        sum.getValue(field).setInt(sum.getValue(field).asInt() + point.getValue(field).asInt());
                    } else {
                        sum.getValue(field).setFloat(sum.getValue(field).asFloat() + point.getValue(field).asFloat());
                    }
                }
            }
            total.add(sum);
        }
        return new PendingResult<>(new DailyTotalResult(total));
    }

    private static DataSet pointsEndingBetween(DataType dataType, long startMillis, long endMillis) {
        DataSet dataSet = emptyDataSet(dataType);
        synchronized (STORE) {
            List<DataPoint> points = STORE.get(dataType.getName());
            if (points != null) {
                for (DataPoint point : points) {
                    long end = point.getEndTime(TimeUnit.MILLISECONDS);
                    if (end >= startMillis && end <= endMillis) {
                        dataSet.add(point);
                    }
                }
            }
        }
        return dataSet;
    }

    private static DataSet emptyDataSet(DataType dataType) {
        return DataSet.create(new DataSource.Builder().setDataType(dataType).build());
    }
}
