/*
 * Boots the app in Robolectric the way the launcher does. The launcher intent is resolved through
 * the package manager to an activity class, that activity is built and driven through setup, and
 * the visible part of its window's view tree is printed depth first.
 */
package com.cyrofen.qpay;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start, not a test: Robolectric creates the Application from the manifest, the
 * launcher activity starts, and its screen is printed. Run with mvn -B test -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ActivityInfo info = app.getPackageManager().resolveActivity(launch, 0).activityInfo;
        // setup() runs create, start, postCreate, resume and visible, so onResume has already
        // copied the stored settings onto the switches before anything is printed.
        Activity activity = Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class), launch).setup().get();
        System.out.println("== " + app.getClass().getSimpleName() + " started " + info.name);
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // An invisible view's whole subtree is skipped, since its children cannot show either.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A switch prints as a mark plus its label, for example "[x] " and the text when it is
        // checked; other text views print only when their text is not empty.
        if (view instanceof CompoundButton) {
            System.out.println((((CompoundButton) view).isChecked() ? "[x] " : "[ ] ") + ((TextView) view).getText());
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
