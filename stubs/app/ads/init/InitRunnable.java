// Stand-in for the ad SDK's initialisation job (InitRunnable): runs the initialiser, then the
// callback.
package app.ads.init;

public final class InitRunnable implements Runnable {
    public final AdsInitializer initializer;
    public final Runnable callback;

    public InitRunnable(AdsInitializer initializer, Runnable callback) {
        this.initializer = initializer;
        this.callback = callback;
    }

    @Override
    public void run() {
        initializer.initialize();
        if (callback != null) {
            callback.run();
        }
    }
}
