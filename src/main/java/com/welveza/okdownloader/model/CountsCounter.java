/*
 * Counts events toward a limit, calls the listener when the total reaches it, then restarts from
 * zero. While a listener is set, the very first count fires at once, whatever the limit.
 */
package com.welveza.okdownloader.model;

public class CountsCounter {
    private int countsLimit = 0;
    private int currentCount = 0;
    private Boolean isFreshCounter = true;

    private FinishListener listener;

    public CountsCounter(int maxCounts) {
        countsLimit = maxCounts;
        currentCount = 0;
        isFreshCounter = true;
    }

    public void count() {
        count(1);
    }

    public void setListener(FinishListener listener) {
        this.listener = listener;
    }

    public void count(int countsToAdd) {
        currentCount += countsToAdd;

        // Without a listener nothing resets, and the fresh flag stays set. With limit 3, a first
        // count fires, then three more are needed.
        if (countsLimit <= currentCount || isFreshCounter) {
            if (listener != null) {
                isFreshCounter = false;
                currentCount = 0;
                listener.onFinish(countsLimit);
            }
        }
    }

    public interface FinishListener {
        void onFinish(int totalCount);
    }
}
