/*
 * Holds the setup detail for a shared icon pack in LiveData. loadPack builds a SetupDetailModel
 * from the pack, publishes it to packLiveData for observers and returns it.
 */
package setupnav;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import fenrelia.iconpackstudio.api.ExternalIconPack;
import fenrelia.iconpackstudio.api.SharedIconPack;
import fenrelia.iconpackstudio.editor.homeActivity.feed.FeedItemModel;

import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

import feedui.SetupDetailModel;

public final class IconPackViewModel extends ViewModel {
   /**
    * Static access to the same LiveData that getPackLiveData returns.
    */
   public static final MutableLiveData packLiveDataOf(IconPackViewModel viewModel) {
      return viewModel.packLiveData;
   }

   @NotNull
   private final MutableLiveData<SetupDetailModel> packLiveData;

   @NotNull
   public final SetupDetailModel loadPack(@NotNull SharedIconPack pack) {
      List<ExternalIconPack> externalPacks;
      // Uses the first entry of getEip, or null when that list is null or empty.
      SetupDetailModel setupDetail = new SetupDetailModel(FeedItemModel.FeedItemFactory.create(pack), pack.getMetadata(), (externalPacks = pack.getEip()) != null ? CollectionsKt.getOrNull(externalPacks, 0) : null, true);
      // MutableLiveData.setValue must run on the main thread.
      this.packLiveData.setValue(setupDetail);
      return setupDetail;
   }

   @NotNull
   public final MutableLiveData<SetupDetailModel> getPackLiveData() {
      return this.packLiveData;
   }

   public IconPackViewModel() {
      this.packLiveData = new MutableLiveData<>();
   }
}
