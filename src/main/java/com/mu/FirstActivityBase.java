/*
 * Splash activity that sets its layout in onCreate; subclasses start the version check by
 * implementing EnterGame.
 */
package com.mu;

import android.app.Activity;
import android.os.Bundle;

/**
 * Launcher (splash) activity of the game: shows that the version check is running, and the
 * subclass hands over to the version check in EnterGame.
 */
public abstract class FirstActivityBase extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is looked up by name at run time, so a layout named mu_first_activity must
        // exist in the app's resources.
        setContentView(getResources().getIdentifier("mu_first_activity", "layout", getPackageName()));
    }

    public abstract void EnterGame();
}
