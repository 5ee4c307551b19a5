package setupnav;

import androidx.lifecycle.g0_2;
import androidx.lifecycle.v_2;

import fenrelia.iconpackstudio.api.ExternalIconPack;
import fenrelia.iconpackstudio.api.SharedIconPack;
import fenrelia.iconpackstudio.editor.homeActivity.feed.FeedItemModel;

import java.util.List;

import kotlin.collections.m_2;

import org.jetbrains.annotations.NotNull;

import feedui.SetupDetailModel;

public final class IconPackViewModel extends g0_2 {
   /**
    * Returns the same field as getPackLiveData.
    */
   public static final v_2 packLiveDataOf(IconPackViewModel viewModel) {
      return viewModel.packLiveData;
   }

   @NotNull
   private final v_2<SetupDetailModel> packLiveData;

   @NotNull
   public final SetupDetailModel loadPack(@NotNull SharedIconPack pack) {
      List<ExternalIconPack> externalPacks;
      // The external pack is entry 0 of getEip(), and a null list gives null.
      SetupDetailModel setupDetail = new SetupDetailModel(FeedItemModel.FeedItemFactory.create(pack), pack.getMetadata(), (externalPacks = pack.getEip()) != null ? (ExternalIconPack)m_2.v(0, externalPacks) : null, true);
      // The model is handed to packLiveData before it is returned, so callers receive that same
      // instance.
      this.packLiveData.l(setupDetail);
      return setupDetail;
   }

   @NotNull
   public final v_2 getPackLiveData() {
      return this.packLiveData;
   }

   public IconPackViewModel() {
      this.packLiveData = new v_2<>();
   }
}
