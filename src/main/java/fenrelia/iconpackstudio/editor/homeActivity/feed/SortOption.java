/*
 * Enumerates the feed sort choices as fixed singleton subclasses, each pairing an
 * IpsCloudService.SortBy value with an optional day count that callers read through getSortBy and
 * getDays.
 */
package fenrelia.iconpackstudio.editor.homeActivity.feed;

import fenrelia.iconpackstudio.api.IpsCloudService;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class SortOption {
    /**
     * Window length in days for the download sorts, 7, 30 or 360; null for the publish time and
     * ranking sorts.
     */
    private final Integer days;
    private final IpsCloudService.SortBy sortBy;

    /**
     * The three download sorts differ only in the day count passed to the constructor.
     */
    public static final class Downloads30Sort extends SortOption {

        @NotNull
        public static final Downloads30Sort INSTANCE = new Downloads30Sort();

        private Downloads30Sort() {
            super(IpsCloudService.SortBy.DOWNLOAD, 30);
        }
    }

    public static final class Downloads7Sort extends SortOption {

        @NotNull
        public static final Downloads7Sort INSTANCE = new Downloads7Sort();

        private Downloads7Sort() {
            super(IpsCloudService.SortBy.DOWNLOAD, 7);
        }
    }

    public static final class Downloads360Sort extends SortOption {

        @NotNull
        public static final Downloads360Sort INSTANCE = new Downloads360Sort();

        private Downloads360Sort() {
            super(IpsCloudService.SortBy.DOWNLOAD, 360);
        }
    }

    public static final class PublishTimeSort extends SortOption {

        @NotNull
        public static final PublishTimeSort INSTANCE = new PublishTimeSort();

        private PublishTimeSort() {
            super(IpsCloudService.SortBy.PUBLISH_TIME, null);
        }
    }

    public static final class RankingSort extends SortOption {

        @NotNull
        public static final RankingSort INSTANCE = new RankingSort();

        private RankingSort() {
            super(IpsCloudService.SortBy.RANKING, null);
        }
    }

    /**
     * Stores both values as given; num may be null, as the publish time and ranking sorts pass.
     */
    public SortOption(IpsCloudService.SortBy sortBy, Integer num) {
        this.sortBy = sortBy;
        this.days = num;
    }

    /**
     * Callers must handle null, which PublishTimeSort and RankingSort return.
     */
    @Nullable
    public final Integer getDays() {
        return this.days;
    }

    @NotNull
    public final IpsCloudService.SortBy getSortBy() {
        return this.sortBy;
    }
}
