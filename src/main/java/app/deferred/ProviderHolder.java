/*
 * Holds a Deferred Connector provider in a final field and has no behaviour.
 */
package app.deferred;

import app.connector.Connector;
import app.inject.Deferred;

public final class ProviderHolder {

    public final Deferred<Connector> provider;

    public ProviderHolder(Deferred<Connector> provider) {
        this.provider = provider;
    }
}
