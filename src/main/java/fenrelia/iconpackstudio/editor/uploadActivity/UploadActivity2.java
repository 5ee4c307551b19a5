/*
 * Second upload screen, with its own layout, that repeats UploadActivity's startup check. It reads
 * the publish extra and, in Publish mode, blocks on a TOO_FAST or TOO_MANY answer from
 * UploadRecords with a toast, an analytics event and finish. Draft mode, or any other status,
 * leaves it open.
 */
package fenrelia.iconpackstudio.editor.uploadActivity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.google.firebase.analytics.FirebaseAnalytics;

import fenrelia.iconpackstudio.AppContext;
import fenrelia.iconpackstudio.revanced.R;

import kotlin.jvm.internal.Intrinsics;

import util.resources.ResourceUtils;

import org.jetbrains.annotations.Nullable;

public final class UploadActivity2 extends AppCompatActivity {

    @Override
    protected final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DataBindingUtil.setContentView(this, R.layout.upload_activity2);
        Intent intent = getIntent();
        // A null intent means Draft; a missing extra means Publish, since the default passed is
        // true.
        PublishMode publishMode = ((intent != null && intent.getBooleanExtra("publish", true)) ? PublishMode.Publish.INSTANCE : PublishMode.Draft.INSTANCE);
        if (Intrinsics.areEqual(publishMode, PublishMode.Publish.INSTANCE)) {
            UploadRecords.PublishCheckResult result = UploadRecords.INSTANCE.checkPublishing();

            switch (result.getStatus()) {
                case TOO_FAST: {
                    // Dividing getWaitMillis() by 1000 drops the remainder, so a wait of 59,999 ms
                    // is passed to the format string as 59.
                    Toast.makeText(
                            this,
                            ResourceUtils.getFormattedString(AppContext.getInstance(), R.string.publish_to_fast, result.getWaitMillis() / 1000L), Toast.LENGTH_SHORT
                    ).show();
                    FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(this);
                    analytics.logEvent("upload_prevented_too_fast", null);
                    break;
                }
                case TOO_MANY: {
                    long waitMillis = result.getWaitMillis();
                    String timeString;
                    // The time text uses only the largest non-zero unit as a truncated whole
                    // number, and the English unit words are built here rather than taken from
                    // resources. 7,260,000 ms is 7260 s, giving hours 2 and "2 hours". 61,000 ms
                    // gives minutes 1 and "1 minutes".
                    long hours = waitMillis / 1000 / 3600;
                    long minutes = waitMillis / 1000 % 3600 / 60;
                    long seconds = waitMillis / 1000 % 60;

                    if (hours > 0) {
                        timeString = hours + " hours";
                    } else if (minutes > 0) {
                        timeString = minutes + " minutes";
                    } else {
                        timeString = seconds + " seconds";
                    }

                    Toast.makeText(this, ResourceUtils
                            .getFormattedString(AppContext.getInstance(), R.string.publish_too_many, timeString), Toast.LENGTH_SHORT).show();
                    FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(this);
                    analytics.logEvent("upload_prevented_too_many", null);
                    break;
                }
                // Statuses other than the two limits return without calling finish.
                default:
                    return;
            }

            finish();
        }

    }
}
