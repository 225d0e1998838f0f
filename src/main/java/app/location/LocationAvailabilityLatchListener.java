/*
 * Lets a thread wait for a LocationAvailability task by pairing an AtomicReference with a
 * CountDownLatch.
 */
package app.location;

import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

public final class LocationAvailabilityLatchListener
    implements OnCompleteListener {
    public final AtomicReference resultRef;
    public final CountDownLatch latch;

    public LocationAvailabilityLatchListener(AtomicReference resultRef, CountDownLatch latch) {
        this.resultRef = resultRef;
        this.latch = latch;
    }

    @Override
    public final void onComplete(Task task) {
        // The latch counts down even on failure, so a waiting thread always wakes; the reference
        // then keeps its earlier value.
        if (task.isSuccessful()) { this.resultRef.set((LocationAvailability) task.getResult()); }
        latch.countDown();
    }
}
