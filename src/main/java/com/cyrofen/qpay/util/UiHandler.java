/*
 * Adds nothing to Handler; its implicit no-argument constructor binds it to the creating thread's
 * looper.
 */
package com.cyrofen.qpay.util;

import android.os.Handler;

public final class UiHandler extends Handler {


}
