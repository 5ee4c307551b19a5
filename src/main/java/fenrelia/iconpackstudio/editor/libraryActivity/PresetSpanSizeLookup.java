/*
 * Lays out the presets grid so that every position takes one column. Before returning it requires
 * the activity's adapter to be non-null, since checkNotNull throws otherwise, and it looks up the
 * item at the position, discarding the result.
 */
package fenrelia.iconpackstudio.editor.libraryActivity;

import androidx.recyclerview.widget.GridLayoutManager;

import kotlin.jvm.internal.Intrinsics;

public final class PresetSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final PresetsActivity activity;

    PresetSpanSizeLookup(PresetsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public int getSpanSize(int position) {
        PresetsAdapter adapter = this.activity.getAdapter();
        Intrinsics.checkNotNull(adapter);
        adapter.getItem(position);
        return 1;
    }
}
