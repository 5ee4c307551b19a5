/*
 * Immutable pairing of a query string with a list of SharedIconPack results; the constructor
 * rejects null for either argument through Kotlin's parameter checks.
 */
package fenrelia.iconpackstudio.api;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class SearchResult {
    @NotNull
    private final String query;

    @NotNull
    private final List<SharedIconPack> results;

    public SearchResult(@NotNull String query, @NotNull List<SharedIconPack> results) {
        Intrinsics.checkNotNullParameter(query, "query");
        Intrinsics.checkNotNullParameter(results, "results");
        this.query = query;
        // The list is stored as passed, so later changes made by the caller show through
        // getResults.
        this.results = results;
    }

    @NotNull
    public final String getQuery() {
        return this.query;
    }

    @NotNull
    public final List<SharedIconPack> getResults() {
        return this.results;
    }
}
