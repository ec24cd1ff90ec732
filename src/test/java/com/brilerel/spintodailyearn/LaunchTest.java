/*
 * Checks which fragment the splash activity shows: the login fragment when no user is stored, and
 * the splash fragment after storeRegisteredUser has written one. The choice is therefore made
 * again, from local storage, at each launch.
 */
package com.brilerel.spintodailyearn;

import static org.junit.Assert.assertTrue;

import app.help.LoginFragment;
import app.help.SplashFragment;

import com.brilerel.spintodailyearn.activity.SplashActivity;

import org.junit.Test;

public class LaunchTest extends AppTestBase {

    @Test
    public void newInstallOpensLoginAndStoredUserOpensSplash() {
        SplashActivity first = launch().get();
        assertTrue(first.getSupportFragmentManager().findFragmentById(R.id.splash_frame) instanceof LoginFragment);

        storeRegisteredUser("asha@example.com", "g-1");
        SplashActivity again = launch().get();
        assertTrue(again.getSupportFragmentManager().findFragmentById(R.id.splash_frame) instanceof SplashFragment);
    }
}
