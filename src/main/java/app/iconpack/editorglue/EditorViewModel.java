/*
 * Holds the editor screen's state in an androidx ViewModel, which outlives activity recreation.
 * The save data is taken from AppContext when the model is built and can be replaced with
 * setSaveData. selectedId, hasChanges and progress are LiveData that observers can watch, while
 * selectedIndex is a plain int that notifies no one.
 */
package app.iconpack.editorglue;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import fenrelia.iconpackstudio.AppContext;
import fenrelia.iconpackstudio.IconPackSaveData;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class EditorViewModel extends ViewModel {
    @Nullable
    private IconPackSaveData saveData;
    @NotNull
    private MutableLiveData<Integer> selectedId = new MutableLiveData<>(-1);
    /**
     * Starts at 0, and changes to it are not observable.
     */
    private int selectedIndex;
    @NotNull
    private MutableLiveData<Boolean> hasChanges = new MutableLiveData<>(false);
    @NotNull
    private MutableLiveData<Integer> progress = new MutableLiveData<>(0);

    @Nullable
    public final IconPackSaveData getSaveData() {
        return this.saveData;
    }

    public final void setSaveData(@Nullable IconPackSaveData iconPackSaveData) {
        this.saveData = iconPackSaveData;
    }

    @NotNull
    public final MutableLiveData<Integer> getSelectedId() {
        return this.selectedId;
    }

    public final int getSelectedIndex() {
        return this.selectedIndex;
    }

    public final void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    @NotNull
    public final MutableLiveData<Boolean> getHasChanges() {
        return this.hasChanges;
    }

    @NotNull
    public final MutableLiveData<Integer> getProgress() {
        return this.progress;
    }

    public EditorViewModel() {
        // Read once here; after that, only setSaveData changes what getSaveData returns.
        this.saveData = AppContext.getInstance().getSaveData();
    }
}
