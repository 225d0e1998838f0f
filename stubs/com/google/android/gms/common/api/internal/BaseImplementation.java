// Stand-in for Play services' BaseImplementation: a PendingResult call that runs on a client and keeps its result.
package com.google.android.gms.common.api.internal;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

public class BaseImplementation {
    public interface ResultHolder<R> {
        void setResult(R result);
        void setFailedResult(Status status);
    }

    public abstract static class ApiMethodImpl<R extends Result, A extends Api.AnyClient> implements ResultHolder<R> {
        private final Api<?> api;
        private final GoogleApiClient client;
        private R result;

        protected ApiMethodImpl(Api<?> api, GoogleApiClient client) {
            this.api = api;
            this.client = client;
        }

        protected abstract void doExecute(A client) throws RemoteException;

        protected abstract R createFailedResult(Status status);

        /** Runs the call on the given client; a remote failure gives a failed result. */
        public final void run(A anyClient) {
            // A dead remote object is caught here too and only becomes a failed result; Play
            // services also rethrows it.
            try {
                doExecute(anyClient);
            } catch (RemoteException e) {
                setFailedResult(new Status(8, e.getMessage()));
            }
        }

        public final Api<?> getApi() { return api; }

        public final GoogleApiClient getClient() { return client; }

        @Override
        public void setResult(R result) { this.result = result; }

        @Override
        public final void setFailedResult(Status status) {
            if (status.isSuccess()) throw new IllegalArgumentException("Failed result must not be success");
            setResult(createFailedResult(status));
        }

        public final R getResult() { return result; }
    }
}
