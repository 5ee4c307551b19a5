package fenrelia.iconpackstudio.editor.homeActivity.feed;

import android.util.Log;

import fenrelia.iconpackstudio.api.SharedIconPack;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class FeedUtils {
    @NotNull
    public static final List<FeedItemModel> parseFeed(@NotNull List<SharedIconPack> feedList) {
        Intrinsics.checkNotNullParameter(feedList, "feedList");
        ArrayList<FeedItemModel> arrayList = new ArrayList<>(feedList.size());
        Iterator it = feedList.iterator();
        while (it.hasNext()) {
            SharedIconPack sharedIconPack = (SharedIconPack) it.next();
            FeedItemModel create = null;
            // A failing item is logged and recorded as null instead of aborting the whole feed;
            // the list with those nulls is then handed to filterNotNull.
            try {
                create = FeedItemModel.FeedItemFactory.create(sharedIconPack);
            } catch (Exception e) {
                Log.w("FeedUtils", "loadFeed: can't parse item", e);
            }
            arrayList.add(create);
        }
        return CollectionsKt.filterNotNull(arrayList);
    }
}
