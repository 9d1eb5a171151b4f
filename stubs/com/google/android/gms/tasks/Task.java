/* Stand-in for the task library's Task: its listeners run once it completes, also those added after. */
package com.google.android.gms.tasks;

import java.util.ArrayList;
import java.util.List;

public class Task<T> {
    private final List<OnCompleteListener<T>> listeners = new ArrayList<>();
    private boolean complete;

    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        if (complete) {
            // Called at once on this thread; the real Task posts listeners to the main thread.
            listener.onComplete(this);
        } else {
            listeners.add(listener);
        }
        return this;
    }

    public void complete() {
        complete = true;
        for (OnCompleteListener<T> listener : listeners) {
            listener.onComplete(this);
        }
        listeners.clear();
    }
}
