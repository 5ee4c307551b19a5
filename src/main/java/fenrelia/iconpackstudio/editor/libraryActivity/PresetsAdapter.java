/*
 * Fills a RecyclerView with one card for each file in the "presets" asset folder. The constructor
 * builds an IconPackRepository for every file, reading and parsing each one on the calling thread.
 * Items that are PresetItem get view type 1, a card with the preset's name and a preview image
 * loaded from the repository's library preview URI. Any other item gets view type 0, a header
 * text. A tap on a card passes the card view and its current adapter position to the click
 * listener, if one has been set.
 */
package fenrelia.iconpackstudio.editor.libraryActivity;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import fenrelia.iconpackstudio.AppContext;
import fenrelia.iconpackstudio.revanced.R;

import java.io.IOException;
import java.util.LinkedList;

public final class PresetsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
   /**
    * Until setClickListener is called, taps on cards do nothing.
    */
   private OnPresetClickListener clickListener;
   private LinkedList<ListItem> items;
   private Context context;

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      // The view type chooses the cast below, so it has to match the holder type that
      // onCreateViewHolder created for that type.
      int viewType = this.getItemViewType(position);
      String text =  getItemName(position);
      if (viewType != 0) {
         if (viewType == 1) {
            IconCardViewHolder cardViewHolder = (IconCardViewHolder)holder;
            // A recycled holder still shows the previous item's text, so the name is cleared
            // before the preview load starts and set again after it.
            cardViewHolder.name.setText("");
            ((ConstraintLayout.LayoutParams)cardViewHolder.name.getLayoutParams()).rightMargin = 0;
            Uri previewUri = ((PresetItem) items.get(position)).repository.getLibraryPreviewUri();
            AppContext.getInstance().picassoStorage.load(previewUri).into(cardViewHolder.preview, null);
            cardViewHolder.name.setText(getItemName(position));
            // The position is read when the tap happens rather than when the card is bound, so it
            // reflects later moves. A holder that is no longer bound reports
            // RecyclerView.NO_POSITION (-1).
            cardViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                  if (clickListener != null) {
                     clickListener.onItemClick(cardViewHolder.itemView, cardViewHolder.getBindingAdapterPosition());
                  }

               }
            });
            cardViewHolder.more.setVisibility(View.GONE);
         }
         return;
      }

      HeaderViewHolder headerViewHolder = (HeaderViewHolder)holder;
      headerViewHolder.title.setText(text);
   }

   @Override
   public int getItemCount() {
      return this.items.size();
   }

    @Override
    public int getItemViewType(int position) {
      ListItem item = items.get(position);
      // PresetItem maps to the card type 1. Any other ListItem maps to the header type 0.
      return item instanceof PresetItem ? 1 : 0;
   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // Every type other than 1 inflates the header layout. HeaderViewHolder casts the root view
      // to TextView, so the layout's root must be a TextView.
      if (viewType != 1) {
         View header = LayoutInflater.from(parent.getContext()).inflate(R.layout.header, parent, false);
         return new HeaderViewHolder(header);
      } else {
         View presetCard = LayoutInflater.from(parent.getContext()).inflate(R.layout.icon_card, parent, false);
         return new IconCardViewHolder(presetCard);
      }
   }

    ListItem getItem(int position) {
      return this.items.get(position);
   }

   String getItemName(int position) {
      ListItem listItem = items.get(position);
      String text = listItem.text;
      // Replaces each literal "unsaved" in the name with the localized string. For example,
      // "unsaved pack" becomes the translation followed by " pack".
      return text.replace("unsaved", context.getResources().getString(R.string.unsaved));
   }

   void setClickListener(PresetsAdapter.OnPresetClickListener clickListener) {
      this.clickListener = clickListener;
   }

   PresetsAdapter(Context context) {
      super ();

      this.context = context;
      this.items = new LinkedList<>();
      this.items.clear();

      // Load preset file names
      String[] presetFiles;
      try {
         // If the folder cannot be listed, the list stays empty. A preset that fails to parse
         // makes IconPackRepository throw, and that exception leaves this constructor.
         presetFiles = context.getAssets().list("presets");
      } catch (IOException e) {
         presetFiles = new String[0];
         e.printStackTrace();
      }

      int length = presetFiles.length;

      for(int i = 0; i < length; ++i) {
         String pack = presetFiles[i];
         this.items.add(new PresetsAdapter.PresetItem(pack));
      }

      this.notifyDataSetChanged();
   }

   /**
    * Parses its preset as soon as it is built and shows the preset's title as its text.
    */
   static final class PresetItem extends ListItem {
      IconPackRepository repository;

      public PresetItem(String presetFileName) {
         super();
         this.repository = new IconPackRepository(presetFileName);
         this.text = this.repository.iconPackName;
      }
   }

   private static final class HeaderViewHolder extends RecyclerView.ViewHolder {
      TextView title;

      public HeaderViewHolder(View view) {
         super(view);
         this.title = (TextView)view;
      }
   }

   /**
    * Finds the name, preview and more views by id inside the card layout.
    */
   private static final class IconCardViewHolder extends RecyclerView.ViewHolder {
      TextView name;
      View more;
      ImageView preview;

      public IconCardViewHolder(View view) {
         super(view);
         this.name = (TextView)view.findViewById(R.id.ipName);

          this.preview = (ImageView)view.findViewById(R.id.preview);
          this.more = view.findViewById(R.id.more);
      }
   }

   interface OnPresetClickListener {
      void onItemClick(View view, int position);
   }

   /**
    * Base for the adapter's rows. text is the label for headers and the name shown on cards.
    */
   static class ListItem {
      String text;
   }
}
