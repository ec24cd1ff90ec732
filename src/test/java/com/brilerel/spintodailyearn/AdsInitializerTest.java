/*
 * Checks AdsInitializer's once-only start-up and SettingsApplier. The static initialisers in
 * ServiceLocator and the executor in ExecutorHolder are replaced with lambdas that record each
 * call, and restore puts the originals back after each test. The first test traces the full order:
 * nothing runs while InitTask's work waits in the executor. Then the configured initialiser, the
 * context initialiser and the completion callback run in turn, and a later initialize only logs.
 */
package com.brilerel.spintodailyearn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.content.ContextWrapper;

import app.ads.init.AdsInitializer;
import app.ads.init.InitTask;
import app.ads.init.ServiceLocator;
import app.ads.init.SettingsApplier;
import app.ads.sdk.core.engine.common.ConfigHolder;
import app.ads.sdk.core.engine.common.ConfiguredInitializer;
import app.ads.sdk.core.engine.common.ContextInitializer;
import app.ads.sdk.core.engine.common.ExecutorHolder;
import app.ads.sdk.core.engine.common.InitParams;
import app.ads.sdk.core.engine.common.SettingsBundle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdsInitializerTest {
    /**
     * These are captured when JUnit creates the test instance, before the test replaces the
     * statics, so restore can put the real ones back.
     */
    private final ConfiguredInitializer configured = ServiceLocator.configuredInitializer;
    private final ContextInitializer contextual = ServiceLocator.contextInitializer;
    private final Executor executor = ExecutorHolder.executor;

    @After
    public void restore() {
        ServiceLocator.configuredInitializer = configured;
        ServiceLocator.contextInitializer = contextual;
        ExecutorHolder.executor = executor;
        // Clearing the singleton lets the next test build its own instance.
        AdsInitializer.instance = null;
    }

    @Test
    public void initializeRunsTheInitialisersOnce() {
        Context app = RuntimeEnvironment.getApplication();
        InitParams params = new InitParams();
        List<String> ran = new ArrayList<>();
        ServiceLocator.configuredInitializer =
                (context, config) -> ran.add("configured " + (context == app) + " " + (config == params));
        ServiceLocator.contextInitializer = context -> ran.add("context " + (context == app));
        List<Runnable> queued = new ArrayList<>();
        // The executor queues work instead of running it, so the test can check that InitTask.run
        // by itself starts nothing.
        ExecutorHolder.executor = queued::add;
        AdsInitializer.instance = null;

        AdsInitializer ads = AdsInitializer.getInstance(new ContextWrapper(app), params);
        // A second getInstance returns the first instance and ignores its new params. Only the
        // first params reach the configured initialiser.
        assertSame(ads, AdsInitializer.getInstance(app, new InitParams()));
        new InitTask(ads, () -> ran.add("done")).run();
        assertEquals(0, ran.size());
        queued.get(0).run();
        ads.initialize();

        // "context true" means the initialisers received the application itself, not the
        // ContextWrapper passed to getInstance.
        assertEquals("[configured true true, context true, done]", ran.toString());
        assertEquals(1, ShadowLog.getLogsForTag("Ads").size());
        assertEquals("Mobile ads is initialized already.", ShadowLog.getLogsForTag("Ads").get(0).msg);
    }

    @Test
    public void applyCopiesTheHoldersCurrentValue() {
        ConfigHolder holder = new ConfigHolder();
        SettingsApplier applier = new SettingsApplier(holder);
        SettingsBundle bundle = new SettingsBundle();
        bundle.value = "old";
        // The holder changes after the applier is built, so apply must read the holder's current
        // value rather than one copied at construction.
        holder.data.value = "new";
        applier.apply(bundle);
        assertEquals("new", bundle.value);
    }
}
