/*
 * Schedules a one-time background DownloadWorker job for a feed item, passing the item's id, name
 * and share URL as input data and tagging the job ip_download.
 */
package app.editor.ui;

import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.impl.WorkManagerImpl;

import fenrelia.iconpackstudio.AppContext;
import fenrelia.iconpackstudio.editor.homeActivity.DownloadWorker;
import fenrelia.iconpackstudio.editor.homeActivity.feed.FeedItemModel;

import java.util.Collections;

import org.jetbrains.annotations.NotNull;

import androidx.work.OneTimeWorkRequest;

public final class IconDownloadScheduler {
    @NotNull
    public static final void enqueueDownload(@NotNull FeedItemModel feedItemModel) {
        Data.Builder builder = new Data.Builder();
        builder.putLong("id", feedItemModel.getId());
        builder.putString("name", feedItemModel.getName());
        builder.putString("shareUrl", feedItemModel.getShareUrl());
        Data data = builder.build();

        OneTimeWorkRequest downloadRequest = new OneTimeWorkRequest.Builder(DownloadWorker.class).addTag("ip_download").setInputData(data).build();
        // The work is unique per item id, for example downloadWorker42 for id 42; REPLACE cancels
        // any pending or running job under that name and enqueues this one instead.
        WorkManagerImpl
                .getInstance(AppContext.Companion.getInstance())
                .enqueueUniqueWork("downloadWorker" + feedItemModel.getId(), ExistingWorkPolicy.REPLACE, Collections.singletonList(downloadRequest));
    }
}
