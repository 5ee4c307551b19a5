package fenrelia.iconpackstudio.editor.homeActivity.feed;

import android.util.Log;

import fenrelia.iconpackstudio.api.SharedIconPack;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.m_2;

import ec.i_2;

import org.jetbrains.annotations.NotNull;

public final class FeedUtils {
    @NotNull
    public static final ArrayList parseFeed(@NotNull List feedList) {
        i_2.f(feedList, "feedList");
        ArrayList arrayList = new ArrayList(m_2.n(feedList));
        Iterator it = feedList.iterator();
        while (it.hasNext()) {
            SharedIconPack sharedIconPack = (SharedIconPack) it.next();
            FeedItemModel create = null;
            // A failing item is logged and recorded as null instead of aborting the whole feed;
            // the list with those nulls is then handed to m_2.p.
            try {
                create = FeedItemModel.FeedItemFactory.create(sharedIconPack);
            } catch (Exception e) {
                Log.w("FeedUtils", "loadFeed: can't parse item", e);
            }
            arrayList.add(create);
        }
        return m_2.p(arrayList);
    }
}
