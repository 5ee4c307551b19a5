/*
 * Opens the system share sheet with a plain-text message and a link, either for a saved icon pack
 * from the home screen or for a feed item from any context. Both build an ACTION_SEND intent with
 * the same subject and chooser title, and differ only in the text they send.
 */
package feedui;

import android.content.Context;
import android.content.Intent;

import fenrelia.iconpackstudio.SaveInfo;
import fenrelia.iconpackstudio.editor.homeActivity.HomeActivity;
import fenrelia.iconpackstudio.editor.homeActivity.feed.FeedItemModel;

import org.jetbrains.annotations.NotNull;

public final class ShareHelpersKt {
    public static final void shareSaveInfo(@NotNull HomeActivity homeActivity, @NotNull SaveInfo saveInfo) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, "Sharing Iconpack");
        // The text is the pack name, a credit line and, after a line break, the share URL taken
        // from the SaveInfo.
        intent.putExtra(Intent.EXTRA_TEXT, saveInfo.name + ", made with Icon Pack Studio \n" + saveInfo.shareUrl);
        // Wrapping the intent in a chooser shows the app picker on every share instead of a
        // remembered default.
        homeActivity.startActivity(Intent.createChooser(intent, "Share URL"));
    }

    public static final void shareFeedItem(@NotNull Context context, @NotNull FeedItemModel feedItemModel) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, "Sharing Iconpack");
        // Unlike shareSaveInfo, the text here also names the author, taking the item name, author
        // and share URL from the FeedItemModel.
        intent.putExtra(Intent.EXTRA_TEXT, feedItemModel.getName() + " by " + feedItemModel.getAuthor().getName() + ", made with Icon Pack Studio \n" + feedItemModel.getShareUrl());
        // The chooser is started from the given context, so it opens over whatever screen owns
        // that context.
        context.startActivity(Intent.createChooser(intent, "Share URL"));
    }
}
