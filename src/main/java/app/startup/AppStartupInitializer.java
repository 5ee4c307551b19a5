package app.startup;

import app.crash.FirebaseLogger;

public final class AppStartupInitializer implements StartupTask {
    /**
     * The context argument is ignored; this task only logs at debug level.
     */
    @Override
    public final void run(StartupContext context) {
        FirebaseLogger.getInstance().logDebug();
    }
}
