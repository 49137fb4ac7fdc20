// Stand-in for Google Play services' GoogleApiClient: there are no Play services here, so a client built with
// enableAutoManage "connects" by itself, posting onConnected(null) to each ConnectionCallbacks on the main thread unless
// disconnect comes first. As in Play services, an activity manages one client per id until stopAutoManage frees it.
package com.google.android.gms.common.api;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class GoogleApiClient {

    private static final Map<Activity, Set<Integer>> MANAGED_IDS = new WeakHashMap<>();
    private final int clientId;
    private boolean disconnected;

    private GoogleApiClient(int clientId) {
        this.clientId = clientId;
    }

    /**
     * Only the id is freed here and the client is not marked disconnected, so a pending
     * onConnected still arrives, whereas Play services also disconnects the client.
     */
    public void stopAutoManage(Activity activity) {
        synchronized (MANAGED_IDS) {
            if (MANAGED_IDS.containsKey(activity)) {
                MANAGED_IDS.get(activity).remove(clientId);
            }
        }
    }

    public void disconnect() {
        disconnected = true;
    }

    public interface ConnectionCallbacks {
        int CAUSE_SERVICE_DISCONNECTED = 1;
        int CAUSE_NETWORK_LOST = 2;

        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    // Never called: the stand-in connection does not fail.
    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static class Builder {

        private final List<ConnectionCallbacks> connectionCallbacks = new ArrayList<>();
        private Activity autoManageActivity;
        private int clientId;

        public Builder(Context context) {
        }

        public Builder addApi(Api api) {
            return this;
        }

        public Builder addScope(Scope scope) {
            return this;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            connectionCallbacks.add(callbacks);
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            return this;
        }

        /**
         * The listener is dropped and the client follows no activity lifecycle, whereas Play
         * services connects in the activity's onStart and disconnects in its onStop.
         */
        public Builder enableAutoManage(Activity activity, int clientId, OnConnectionFailedListener listener) {
            autoManageActivity = activity;
            this.clientId = clientId;
            return this;
        }

        public GoogleApiClient build() {
            final GoogleApiClient client = new GoogleApiClient(clientId);
            if (autoManageActivity != null) {
                synchronized (MANAGED_IDS) {
                    if (!MANAGED_IDS.containsKey(autoManageActivity)) {
                        MANAGED_IDS.put(autoManageActivity, new HashSet<Integer>());
                    }
                    if (!MANAGED_IDS.get(autoManageActivity).add(clientId)) {
                        throw new IllegalStateException("Already managing a GoogleApiClient with id " + clientId);
                    }
                }
                final List<ConnectionCallbacks> callbacks = new ArrayList<>(connectionCallbacks);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        for (ConnectionCallbacks callback : callbacks) {
                            if (!client.disconnected) {
                                callback.onConnected(null);
                            }
                        }
                    }
                });
            }
            return client;
        }
    }
}
