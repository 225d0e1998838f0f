package app.filepicker;


public final class TaskRunnable implements Runnable {

    /**
     * kind 0: the import is slow (the ad library's kinds that shared this class are dropped).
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
        }
    }
}
