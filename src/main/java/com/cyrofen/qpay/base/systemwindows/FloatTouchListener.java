package com.cyrofen.qpay.base.systemwindows;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.cyrofen.qpay.ViewPagerActivity;

final class FloatTouchListener implements View.OnTouchListener {
    final FloatWindowManager parent;
    float downY;
    float upY;

    FloatTouchListener(final FloatWindowManager parent) {
        super();
        this.parent = parent;
    }

    @Override
    public final boolean onTouch(final View view, final MotionEvent motionEvent) {
        // rawX is recorded on every event, whatever the action.
        this.parent.rawX = motionEvent.getRawX();
        // Y is relative to the view, and upY holds the last DOWN or MOVE position, so a gesture
        // with no MOVE counts as no swipe.
        switch (motionEvent.getAction()) {
        case MotionEvent.ACTION_UP:
            // An upward swipe of more than 100px opens the pager.
            if (this.downY - this.upY > 100.0f) {
                this.parent.context.startActivity(new Intent(this.parent.context, ViewPagerActivity.class));
            }
            break;
        case MotionEvent.ACTION_DOWN:
            this.downY = this.upY = motionEvent.getY();
            break;
        case MotionEvent.ACTION_MOVE:
            this.upY = motionEvent.getY();
            break;
        }
        // Every touch event is consumed.
        return true;
    }
}
