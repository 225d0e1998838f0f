/*
 * Implements four unrelated callback interfaces in one class, and each callback reads the shared
 * owner and payload fields under its own casts. The create path depends on kind: kind 0 runs a
 * component's factory inside a named trace section, and any other kind builds a NamedValue from a
 * name and a context-derived value. The cancel path cancels a transition and then runs a follow-up
 * Runnable. The long-click path forwards the point to an ElevationActivity, and a passes its
 * message to p0_2.d together with both fields.
 */
package app.component2;

import components.Component;
import components.ComponentContainer;
import components.ComponentInstantiator;

import app.elevation.ElevationActivity;

import android.content.Context;
import android.os.Trace;

import androidx.core.os.CancellationSignal;
import androidx.transition.Transition;

import com.applovin.impl.p0_2;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

import naming.NamedValue;
import naming.NamedComponent.NameProvider;

public final class ComponentTask implements ComponentInstantiator, GoogleMap.OnMapLongClickListener, CancellationSignal.OnCancelListener, p0_2.c_2 {
    /**
     * Only create reads kind, and the other callbacks ignore it, so the values of owner and
     * payload must match whichever interface the instance is handed to.
     */
    public final int kind;
    public final Object owner;
    public final Object payload;

    public ComponentTask(int kind, Object owner, Object payload) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public void a(p0_2.b_2 message) {
        p0_2.d((p0_2) this.owner, (p0_2.c_2) this.payload, message);
    }

    @Override
    public Object create(ComponentContainer container) {
        // Kind 0 expects owner to be the trace name and payload the Component, which is how
        // ComponentWrapper builds it. Any other kind expects a String name and a NameProvider.
        switch (this.kind) {
            case 0:
                String payload = (String) this.owner;
                Component<?> component = (Component) this.payload;
                try {
                    Trace.beginSection(payload);
                    return component.factory.create(container);
                } finally {
                    Trace.endSection();
                }
            default:
                Context context = container.get(Context.class);
                String value = ((NameProvider) this.payload).getValue(context);
                return new NamedValue((String) this.owner, value);
        }
    }

    @Override
    public void onCancel() {
        // Transition.cancel() is protected in androidx.transition, so it is reached by reflection.
        try {
            java.lang.reflect.Method cancel = Transition.class.getDeclaredMethod("cancel");
            cancel.setAccessible(true);
            cancel.invoke(this.owner);
        } catch (ReflectiveOperationException e) {
            // Exceptions thrown by cancel itself also arrive here, wrapped in
            // InvocationTargetException. In that case the payload Runnable below is skipped.
            throw new IllegalStateException(e);
        }
        ((Runnable) this.payload).run();
    }

    @Override
    public void onMapLongClick(LatLng point) {
        ((ElevationActivity) this.owner).selectNearestPoint((GoogleMap) this.payload, point);
    }
}
