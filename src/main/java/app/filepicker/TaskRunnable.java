package app.filepicker;

import com.applovin.impl.adview.a_2;
import com.applovin.impl.c2_2;
import com.applovin.impl.r1_2;
import com.applovin.impl.z0_2;

public final class TaskRunnable implements Runnable {

    /**
     * kind picks both the type target is cast to and the action; any kind other than 0 to 3 runs
     * the final branch.
     */
    public final int kind;
    public final Object target;

    public TaskRunnable(Object target, int kind) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch(this.kind) {
            case 0: {
                FileBrowserActivity activity = (FileBrowserActivity)this.target;
                // Case 0 shows a snackbar on the file browser's root view.
                activity.snackbarHelper.showMessage(2131951978, 2131231041, 3,
                        activity.rootView);
                return;
            }
            case 1: {
                a_2 adView = (a_2)this.target;
                a_2.k(adView);
                return;
            }
            case 2: {
                c2_2 c2Target = (c2_2)this.target;
                c2_2.b(c2Target);
                return;
            }
            case 3: {
                r1_2 r1Target = (r1_2)this.target;
                r1_2.g(r1Target);
                return;
            }
        }

        z0_2 z0Target = (z0_2)this.target;
        z0_2.d(z0Target);
    }
}
