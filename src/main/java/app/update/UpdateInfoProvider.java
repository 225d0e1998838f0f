/*
 * A DependencyProvider whose provide() builds a new DefaultUpdateSession on every call. The module
 * passed in is only stored.
 */
package app.update;

import app.component.ComponentModule;
import app.playcore.DependencyProvider;

/**
 * Supplies the update session.
 */
public final class UpdateInfoProvider implements DependencyProvider {
    public final ComponentModule module;

    public UpdateInfoProvider(ComponentModule module) {
        this.module = module;
    }

    @Override
    public Object provide() {
        return new DefaultUpdateSession();
    }
}
