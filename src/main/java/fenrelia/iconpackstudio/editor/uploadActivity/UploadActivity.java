/*
 * Upload screen whose nested IntentFactory builds launch intents carrying a SaveInfo and a publish
 * flag. onCreate sets the layout, turns the flag into a PublishMode and, in Publish mode, asks
 * UploadRecords whether publishing is allowed now. A TOO_FAST or TOO_MANY answer shows a toast
 * with the remaining wait, logs an analytics event and closes the activity. Any other answer
 * leaves the activity open, and Draft mode skips the check entirely.
 */
package fenrelia.iconpackstudio.editor.uploadActivity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.google.firebase.analytics.FirebaseAnalytics;

import fenrelia.iconpackstudio.AppContext;
import fenrelia.iconpackstudio.SaveInfo;
import fenrelia.iconpackstudio.revanced.R;

import kotlin.jvm.internal.Intrinsics;

import util.resources.ResourceUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class UploadActivity extends AppCompatActivity {

    public static final class IntentFactory {
        @NotNull
        public static Intent createPublishIntent(@NotNull SaveInfo saveInfo) {
            // The application-wide context from AppContext is used, so no Activity is needed to
            // build the intent. The two factory methods differ only in the publish value.
            AppContext context = AppContext.getInstance();
            Intent intent = new Intent(context, UploadActivity.class);
            intent.putExtra("saveInfo", saveInfo);
            intent.putExtra("publish", true);
            return intent;
        }

        @NotNull
        public static Intent createDraftIntent(@NotNull SaveInfo saveInfo) {
            AppContext context = AppContext.getInstance();
            Intent intent = new Intent(context, UploadActivity.class);
            intent.putExtra("saveInfo", saveInfo);
            intent.putExtra("publish", false);
            return intent;
        }
    }

    @Override
    protected final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DataBindingUtil.setContentView(this, R.layout.upload_activity);

        Intent intent = getIntent();
        // A null intent selects Draft. An intent without the extra selects Publish, because
        // getBooleanExtra defaults to true here.
        PublishMode publishMode = ((intent != null && intent.getBooleanExtra("publish", true)) ? PublishMode.Publish.INSTANCE : PublishMode.Draft.INSTANCE);
        if (Intrinsics.areEqual(publishMode, PublishMode.Publish.INSTANCE)) {
            UploadRecords.PublishCheckResult result = UploadRecords.INSTANCE.checkPublishing();
            switch (result.getStatus()) {
                // The wait is shown in whole seconds, truncated. For example, 4500 ms shows as 4.
                case TOO_FAST: {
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
                    // Only the largest non-zero unit is shown, truncated. 5,400,000 ms is 5400 s,
                    // giving hours 1 and "1 hours". 150,000 ms gives hours 0, minutes 2 and "2
                    // minutes". 45,000 ms gives "45 seconds".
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
                // Any other status returns before finish, so the activity stays open.
                default:
                    return;
            }

            // Reached only from the two blocking cases; it closes the screen after the toast has
            // been queued.
            finish();
        }

    }
}
