package app.startup;

import app.crash.d_2;

public final class AppStartupInitializer implements StartupTask {
    /**
     * The context argument is ignored; this task only calls d_2.e().c().
     */
    @Override
    public final void run(StartupContext context) {
        d_2.e().c();
    }
}
