/*
 * Runs the real launch path under Robolectric with native graphics. It starts the local
 * app-details server, builds SplashScreen and follows the intent it starts into BirthdayEntry. It
 * then prints the visible view tree and whether a dialog appeared, and draws the decor view into
 * target/launch.png with AppConstant.viewToBitmap. The server is stopped in finally even when a
 * step throws.
 */
package com.velvavo.birthdaycardmaker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app as its users do: the launcher activity SplashScreen, with the app-details
 * stand-in running, then the screen it opens. Prints what comes up and draws that screen into
 * target/launch.png. Run: mvn -q test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        SplashScreenTest.startServer();
        try {
            Activity splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
            Intent next = SplashScreenTest.awaitNextActivity(splash);
            // A null intent means SplashScreen finished without opening a screen, as it does with
            // no network, so its toast is printed instead.
            if (next == null) {
                System.out.println("SplashScreen closed; toast: " + ShadowToast.getTextOfLatestToast());
                return;
            }
            System.out.println("SplashScreen opened " + next.getComponent().getShortClassName()
                    + " with adDetails " + next.getStringExtra("adDetails"));
            Activity entry = Robolectric.buildActivity(BirthdayEntry.class, next).setup().get();
            // This wait only idles the looper, so background loads and the start-up dialog settle
            // before printing.
            SplashScreenTest.awaitNextActivity(entry);
            print(entry.getWindow().getDecorView(), "");
            Dialog dialog = ShadowDialog.getLatestDialog();
            System.out.println("Dialog: " + (dialog == null ? "none" : "shown"));
            View root = entry.getWindow().getDecorView();
            Bitmap bitmap = AppConstant.viewToBitmap(root);
            try (FileOutputStream out = new FileOutputStream("target/launch.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screen drawn into target/launch.png");
        } finally {
            SplashScreenTest.stopServer();
        }
    }

    /**
     * Prints a depth-first outline of the visible views, indented two spaces per level, and a
     * hidden view ends the walk for its whole subtree. Edit texts show their hint in brackets and
     * then their text, other text views show their text, and plain views show their class name.
     * Containers print nothing themselves and only recurse.
     */
    static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String name = view.getClass().getSimpleName();
        if (view instanceof EditText) {
            System.out.println(indent + name + " [" + ((EditText) view).getHint() + "] "
                    + ((EditText) view).getText());
        } else if (view instanceof TextView) {
            System.out.println(indent + name + " " + ((TextView) view).getText());
        } else if (!(view instanceof ViewGroup)) {
            System.out.println(indent + name);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
