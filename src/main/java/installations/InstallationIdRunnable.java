/*
 * When run, passes its stored c_2 instance and force flag to the static c_2.d; the only
 * constructor always sets force to false.
 */
package installations;

public final class InstallationIdRunnable implements Runnable {

    public final com.google.firebase.installations.c_2 installations;
    public final boolean force;

    public InstallationIdRunnable(com.google.firebase.installations.c_2 fis) {
        this.installations = fis;
        this.force = false;
    }

    @Override
    public final void run() {
        com.google.firebase.installations.c_2.d(this.installations, this.force);
    }
}
