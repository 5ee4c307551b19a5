/*
 * Receives analytics messages and routes each message's params bundle and name to one of two
 * listeners that AnalyticsBridge sets.
 */
package analytics;

import android.os.Bundle;

import androidx.work.impl.c_2;

import app.crash.FirebaseLogger;

import java.util.Locale;

final class ListenerDelegate implements d7.a_2.b_2 {
    private l7.b_2 clxListener;
    private l7.b_2 defaultListener;

    @Override // d7.a_2.b_2
    public final void a(int id, Bundle bundle) {
        FirebaseLogger logger = FirebaseLogger.getInstance();
        String.format(Locale.US, "Analytics listener received message. ID: %d, Extras: %s", Integer.valueOf(id), bundle);
        logger.logVerbose();
        // Messages without a name are dropped; a missing params bundle is replaced by an empty
        // one.
        String string = bundle.getString("name");
        if (string != null) {
            Bundle params = bundle.getBundle("params");
            if (params == null) {
                params = new Bundle();
            }
            // An "_o" value of "clx" selects the clx listener, and anything else, including null,
            // selects the default; a listener not yet set drops the message.
            l7.b_2 receiver = "clx".equals(params.getString("_o")) ? this.clxListener : this.defaultListener;
            if (receiver != null) {
                receiver.b(params, string);
            }
        }
    }

    public final void setDefaultListener(c_2 listener) {
        this.defaultListener = listener;
    }

    public final void setClxListener(l7.c_2 listener) {
        this.clxListener = listener;
    }
}
