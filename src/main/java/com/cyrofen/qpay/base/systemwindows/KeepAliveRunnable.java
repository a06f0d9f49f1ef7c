/*
 * Runs on the FloatView's handler; only the removeCallbacks calls in FloatWindowManager end the
 * loop.
 */
package com.cyrofen.qpay.base.systemwindows;

// Reschedules itself every second.
final class KeepAliveRunnable implements Runnable {
    final FloatView view;

    KeepAliveRunnable(final FloatView view) {
        super();
        this.view = view;
    }

    @Override
    public final void run() {
        // Reposts view.keepAliveTask, which FloatView sets to this object.
        this.view.handler.postDelayed(this.view.keepAliveTask, 1000L);
    }
}
