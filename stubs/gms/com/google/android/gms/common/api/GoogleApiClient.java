// Stand-in for com.google.android.gms.common.api.GoogleApiClient of Google Play services (not
// served here, and needing the Play services app): the client of the Places stand-in. It connects
// when asked, or, auto-managed, whenever its activity starts (and disconnects when it stops);
// connection callbacks run on the main thread.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class GoogleApiClient {

    public interface ConnectionCallbacks {
        void onConnected(android.os.Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    /** The auto-managed clients of each activity, by client id. */
    private static final Map<FragmentActivity, Map<Integer, GoogleApiClient>> MANAGED = new WeakHashMap<>();

    private final List<Api> apis;
    private final List<ConnectionCallbacks> callbacks;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean connected;
    private boolean connecting;
    private int managedId = -1;
    private LifecycleEventObserver observer;

    private GoogleApiClient(Builder builder) {
        apis = builder.apis;
        callbacks = builder.callbacks;
    }

    public static final class Builder {
        private final List<Api> apis = new ArrayList<>();
        private final List<ConnectionCallbacks> callbacks = new ArrayList<>();
        private FragmentActivity managingActivity;
        private int managedId;

        public Builder(Context context) {
        }

        public Builder addApi(Api api) {
            apis.add(api);
            return this;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks connectionCallbacks) {
            callbacks.add(connectionCallbacks);
            return this;
        }

        public Builder enableAutoManage(FragmentActivity activity, int clientId, OnConnectionFailedListener listener) {
            if (clientId < 0)
                throw new IllegalArgumentException("clientId must be non-negative");
            managingActivity = activity;
            managedId = clientId;
            return this;
        }

        public GoogleApiClient build() {
            if (apis.isEmpty())
                throw new IllegalStateException("must call addApi() to add at least one API");
            GoogleApiClient client = new GoogleApiClient(this);
            if (managingActivity != null)
                client.manage(managingActivity, managedId);
            return client;
        }
    }

    private void manage(FragmentActivity activity, int clientId) {
        Map<Integer, GoogleApiClient> clients = MANAGED.get(activity);
        if (clients == null) {
            clients = new HashMap<>();
            MANAGED.put(activity, clients);
        }
        if (clients.containsKey(clientId))
            throw new IllegalStateException("Already managing a GoogleApiClient with id " + clientId);
        clients.put(clientId, this);
        managedId = clientId;
        observer = new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_START)
                    connect();
                else if (event == Lifecycle.Event.ON_STOP)
                    disconnect();
                else if (event == Lifecycle.Event.ON_DESTROY)
                    stopAutoManage((FragmentActivity) source);
            }
        };
        activity.getLifecycle().addObserver(observer);
    }

    /** Connects soon after, on the main thread, and then tells the connection callbacks. */
    public void connect() {
        if (connected || connecting)
            return;
        connecting = true;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (!connecting)
                    return;
                connecting = false;
                connected = true;
                for (ConnectionCallbacks callback : new ArrayList<>(callbacks))
                    callback.onConnected(null);
            }
        });
    }

    public void disconnect() {
        connecting = false;
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }

    public void stopAutoManage(FragmentActivity activity) {
        if (managedId < 0)
            throw new IllegalStateException("Called stopAutoManage but automatic lifecycle management is not enabled.");
        Map<Integer, GoogleApiClient> clients = MANAGED.get(activity);
        if (clients != null && clients.get(managedId) == this)
            clients.remove(managedId);
        if (observer != null)
            activity.getLifecycle().removeObserver(observer);
        observer = null;
    }

    /** Used by the APIs: a call needs a connected client built with that API. */
    public void check(Api api) {
        if (!apis.contains(api))
            throw new IllegalArgumentException("GoogleApiClient is not configured to use " + api);
        if (!connected)
            throw new IllegalStateException("GoogleApiClient is not connected yet.");
    }
}
