/*
 * Feeds a RecyclerView with a flat list of section headers and save cards built from SaveInfo
 * lists, and turns taps on rows into calls on one optional ItemCallback. submitSaveInfos builds
 * the rows and hands them to ListAdapter, whose DiffUtil callback decides which old and new rows
 * are the same item. getItemViewType picks header, plain card or flagged card, onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder fills it and attaches this package's small
 * listener classes. Those listeners call back into the static on...Click methods here, which read
 * the row's position at click time and pass it to the callback.
 */
package iconpack.ui.handlers;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import fenrelia.iconpackstudio.IconPacksRepository;
import fenrelia.iconpackstudio.SaveInfo;
import fenrelia.iconpackstudio.editor.homeActivity.HomeActivity;
import fenrelia.iconpackstudio.revanced.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;

import app.iconpack.SaveInfoComparator;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class IconPackAdapter extends ListAdapter<IconPackAdapter.ListItem, IconPackAdapter.BaseViewHolder> {

    /**
     * Section headers use this view type; save cards use 1, or 2 when the save has flags.
     */
    public static final int HEADER_VIEW_TYPE = 0;
    /**
     * Edge length in pixels of the square preview image, set once in the static block.
     */
    private static final int ICON_SIZE_PX;

    /**
     * Drawable Loader
     */
    @NotNull
    private final Picasso picasso;

    /**
     * The listener for user input
     */
    @Nullable
    private ItemCallback listener;

    public IconPackAdapter(@NotNull Picasso picasso) {
        super(new DiffUtil.ItemCallback<ListItem>() {
            @Override
            public boolean areContentsTheSame(@NotNull ListItem oldItem, @NotNull ListItem newItem) {
                // Always false, so every row that DiffUtil matches is still rebound on each submit
                // and picks up changed flags, names or previews.
                return false;
            }

            @Override
            public boolean areItemsTheSame(@NotNull ListItem oldItem, @NotNull ListItem newItem) {
                // Two save rows match by id, so a renamed save keeps its row; a null SaveInfo maps
                // to null, so two such rows match each other. Any other pair, including a header
                // against a save, matches by title.
                if (oldItem instanceof SaveInfoItem && newItem instanceof SaveInfoItem) {
                    return Objects.equals(((SaveInfoItem) oldItem).getSaveInfo() != null ? Long.valueOf(((SaveInfoItem) oldItem).getSaveInfo().id) : null, ((SaveInfoItem) newItem).getSaveInfo() != null ? Long.valueOf(((SaveInfoItem) newItem).getSaveInfo().id) : null);
                } else {
                    return Objects.equals(oldItem.getTitle(), newItem.getTitle());
                }
            }

        });
        this.picasso = picasso;
    }

    /**
     * Builds rows from saveItemList and submits them. The caller's list is sorted in place and,
     * when showAll is false, loses its entries whose names start with "unsaved". An empty list
     * gives no rows and no header.
     */
    public final void submitSaveInfos(@NotNull Context context, @NotNull ArrayList<SaveInfo> saveItemList, boolean showAll) {
        ArrayList items = new ArrayList<ListItem>();
        // showAll gives one "currently used" header over every save, ordered by
        // SaveInfoComparator.
        if (showAll) {
            if (!saveItemList.isEmpty()) {
                String string = context.getString(R.string.currently_used);
                items.add(0, new SectionHeaderItem(string));
                Collections.sort(saveItemList, new SaveInfoComparator());
            }
            int size = saveItemList.size();
            for (int i = 0; i < size; i++) {
                SaveInfo obj = saveItemList.get(i);
                items.add(new SaveInfoItem (obj));
            }
        } else if (!saveItemList.isEmpty()) {
            // Otherwise sort by name and split off names starting with "unsaved" into their own
            // section above "my library". For example [b, unsaved2, a, unsaved1] sorts to [a, b,
            // unsaved1, unsaved2] and yields: unsaved header, unsaved1, unsaved2, library header,
            // a, b.
            Collections.sort(saveItemList, (first, second) -> first.name.compareTo(second.name));
            ArrayList<SaveInfo> unsavedSaves = new ArrayList<>();
            for (SaveInfo it : saveItemList) {
                String name = it.name;
                // The prefix test is case-sensitive, so "Unsaved1" stays in the library section.
                if (name.startsWith("unsaved")) {
                    unsavedSaves.add(it);
                }
            }
            // Keeps a save from showing in both sections; this also changes the caller's list.
            saveItemList.removeAll(unsavedSaves);
            // A section with no entries gets no header.
            if (!unsavedSaves.isEmpty()) {
                String string2 = context.getString(R.string.unsaved);
                items.add(new SectionHeaderItem(string2));
                int n2 = unsavedSaves.size();
                ArrayList tempList = new ArrayList(n2);
                for (SaveInfo info : unsavedSaves) {
                    tempList.add(new SaveInfoItem (info));
                }
                items.addAll(tempList);
            }
            if (!saveItemList.isEmpty()) {
                String string3 = context.getString(R.string.my_library);
                items.add(new SectionHeaderItem(string3));
                int n3 = saveItemList.size();
                ArrayList secondTempList = new ArrayList(n3);
                for (SaveInfo info : saveItemList) {
                    secondTempList.add(new SaveInfoItem (info));
                }
                items.addAll(secondTempList);
            }
        }
        // ListAdapter computes the diff asynchronously, so getItem may still return the old rows
        // right after this call.
        submitList(items);
    }

    @Nullable
    public final SaveInfo getSaveInfo(int position) {
        Object item = getItem(position);
        // Header rows, and save rows without a SaveInfo, give null.
        if (item instanceof SaveInfoItem) {
            return ((SaveInfoItem) item).getSaveInfo();
        }
        return null;
    }

    public final boolean isHeader(int position) {
        // An empty list counts as a header, which short-circuits before getItem; otherwise
        // position must be a valid index.
        return getItemCount() == 0 || getItem(position) instanceof SectionHeaderItem;
    }

    public final void setListener(@Nullable ItemCallback listener) {
        this.listener = listener;
    }

    @Override
    public final int getItemViewType(int position) {
        Object item = getItem(position);
        // Save rows start at 1 and become 2 only when their SaveInfo reports flags; rows of any
        // other kind also get 1.
        int type = 1;
        if (item instanceof SectionHeaderItem) {
            return HEADER_VIEW_TYPE;
        }
        if (item instanceof SaveInfoItem) {
            if (((SaveInfoItem) item).getSaveInfo() != null) {
                SaveInfo saveInfo = ((SaveInfoItem) item).getSaveInfo();
                if (saveInfo.hasFlags()) {
                    type = 2;
                }
            }
            return type;
        }
        return 1;
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = null;
        // Types 1 and 3 inflate the same icon_card layout, and 2 inflates the in-use card; any
        // other type throws.
        switch (viewType) {
            case HEADER_VIEW_TYPE:
                // attachToRoot is false because RecyclerView adds the row view itself.
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.header, parent, false);
                holder = new HeaderViewHolder (view);
                break;
            case 1:
                View view1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.icon_card, parent, false);
                holder = new IconPackViewHolder (view1);
                break;
            case 2:
                View view2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.icon_card_in_use, parent, false);
                holder = new IconPackViewHolder (view2);
                break;
            case 3:
                View view3 = LayoutInflater.from(parent.getContext()).inflate(R.layout.icon_card, parent, false);
                holder = new IconPackViewHolder (view3);
                break;
            default:
                throw new RuntimeException("Not implemented yet");
        }
        return holder;
    }

    @Override
    public final void onBindViewHolder(@NotNull BaseViewHolder holder, int position) {
        int type;
        String imageName;
        Context context = holder.itemView.getContext();
        type = getItemViewType(position);
        ListItem item = this.getItem(position);
        String itemTitle = item.getTitle();
        if (item instanceof SaveInfoItem) {
            SaveInfo saveInfo = ((SaveInfoItem) item).getSaveInfo();
            // The preview image name is the SaveInfo's preview file when it has one, else the row
            // title.
            String previewFile = saveInfo != null ? saveInfo.getPreviewFile() : null;
            if (previewFile != null) {
                imageName = previewFile;
            } else {
                imageName = item.getTitle();
            }
        } else {
            imageName = item.getTitle();
        }
        // Header rows only get their text and return early.
        switch (type) {
            case HEADER_VIEW_TYPE: {
                ((HeaderViewHolder) holder).bindText(itemTitle);
                return;
            }
            case 2: {
                IconPackAdapter.ListItem listItemObj = getItem(position);
                boolean isHomeScreenConfig = ((SaveInfoItem) listItemObj).getSaveInfo().isHomeScreenConfig();
                IconPackAdapter.ListItem listItemObj2 = this.getItem(position);
                boolean isDrawerConfig = ((SaveInfoItem) listItemObj2).getSaveInfo().isDrawerConfig();
                IconPackAdapter.ListItem listItemObj3 = getItem(position);
                boolean isExported = ((SaveInfoItem) listItemObj3).getSaveInfo().isExported();
                String flagsName = "";
                // Indicator priority: home screen plus drawer gives "everywhere", then home screen
                // alone, then drawer alone, then exported, else empty text. A drawer-only save
                // that was also exported shows the app grid label.
                if (isDrawerConfig && isHomeScreenConfig) {
                    String string = context.getString(R.string.everywhere);
                    flagsName = string;
                }
                else if (isHomeScreenConfig) {
                    String string = context.getString(R.string.homescreen);
                    flagsName = string;
                }
                else if (isDrawerConfig) {
                    String string = context.getString(R.string.app_grid);
                    flagsName = string;
                }
                else if (isExported) {
                    String string = context.getString(R.string.exported);
                    flagsName = string;
                }
                IconPackViewHolder iconPackViewHolder = (IconPackViewHolder) holder;
                TextView indicator = iconPackViewHolder.getIndicator();
                // Null when the inflated layout has no indicator view.
                if (indicator != null) {
                    indicator.setText(flagsName);
                }
                if (itemTitle != null) {
                    // Picasso loads the preview asynchronously, scaled to an ICON_SIZE_PX square;
                    // the null argument means no completion callback.
                    RequestCreator request = this.picasso.load(IconPacksRepository.getPreviewFile(imageName));
                    request.resize(IconPackAdapter.ICON_SIZE_PX, IconPackAdapter.ICON_SIZE_PX);
                    request.into(iconPackViewHolder.getPreviewView(), null);
                }
                IconPackAdapter.ListItem item2 = (SaveInfoItem)  getItem(position);
                String title = item2.getTitle();
                TextView nameView = iconPackViewHolder.getNameView();
                Context  context1 = holder.itemView.getContext();
                String setLabel = context1.getResources().getString(R.string.unsaved);
                // Each "unsaved" in the name becomes the translated label, so a save named
                // unsaved2 shows as that label followed by 2.
                title = title.replace("unsaved", setLabel);
                nameView.setText(title);
                // New listeners are built on every bind, so they hold this holder. Kind 1 sends
                // clicks and long presses through the flagged handlers, and ActionClickListener
                // kind 2 sends the more button to onMoreClickInHome.
                holder.itemView.setOnClickListener(new ItemClickListener (this, holder, 1));
                holder.itemView.setOnLongClickListener(new ItemLongClickListener ( this, holder,1));
                iconPackViewHolder.getMoreView().setOnClickListener(new ActionClickListener (2, this, holder));
                break;
            }
            case 1:
            case 3: {
                // Types 1 and 3 are filled the same way, minus the indicator. Their kind-0
                // listeners route to onItemClicked, onItemLongClick and onMoreClick.
                if (itemTitle != null) {
                    RequestCreator request = this.picasso.load(IconPacksRepository.getPreviewFile(imageName));
                    request.resize(IconPackAdapter.ICON_SIZE_PX, IconPackAdapter.ICON_SIZE_PX);
                    request.into(((IconPackViewHolder) holder).getPreviewView(), null);
                }
                IconPackViewHolder iconPackViewHolder = (IconPackViewHolder) holder;
                IconPackAdapter.ListItem item3 = (SaveInfoItem) getItem(position);
                String title = item3.getTitle();
                TextView nameView = iconPackViewHolder.getNameView();
                Context context1 = holder.itemView.getContext();
                String setLabel = context1.getResources().getString(R.string.unsaved);
                title = title.replace("unsaved", setLabel);
                nameView.setText(title);

                holder.itemView.setOnClickListener(new ItemClickListener (this, holder, 0));
                holder.itemView.setOnLongClickListener( new ItemLongClickListener (this, holder, 0));
                ((IconPackViewHolder) holder).getMoreView().setOnClickListener( new ActionClickListener (0, this, holder));
                break;
            }
            default:
                return;
        }
    }
    
    /**
     * The more button on a flagged card acts only when the view's context is a HomeActivity, and
     * then behaves like a long press; the callback's result is dropped.
     */
    public static void onMoreClickInHome(IconPackAdapter adapter, BaseViewHolder holder, View v) {
        if (v.getContext() instanceof HomeActivity) {
            ItemCallback itemCallback = adapter.listener;
            if (itemCallback != null) {
                // getBindingAdapterPosition is read at click time, so rows that moved after
                // binding still report their current index. It is RecyclerView.NO_POSITION (-1)
                // once the row has none, and is passed on unchanged.
                itemCallback.onItemLongClick(v, ((IconPackViewHolder) holder).getBindingAdapterPosition());
            }
        }
    }

    /**
     * Does nothing while no listener is set.
     */
    public static void onItemClicked(IconPackAdapter adapter, IconPackViewHolder holder) {
        ItemCallback listener = adapter.listener;
        if (listener != null) {
            View itemView = holder.itemView;
            listener.onItemClick(itemView, holder.getBindingAdapterPosition());
        }
    }

    /**
     * Returns the listener's answer so the long press is consumed only when it says so; with no
     * listener it returns false and the press is not consumed.
     */
    public static boolean onFlaggedItemLongClick(IconPackAdapter adapter, BaseViewHolder holder, View v) {
        ItemCallback itemCallback = adapter.listener;
        if (itemCallback != null) {
            return itemCallback.onItemLongClick(v, ((IconPackViewHolder) holder).getBindingAdapterPosition());
        } else {
            return false;
        }
    }

    public static boolean onItemLongClick(IconPackAdapter adapter, IconPackViewHolder holder, View v) {
        ItemCallback itemCallback = adapter.listener;
        if (itemCallback != null) {
            return itemCallback.onItemLongClick(v, holder.getBindingAdapterPosition());
        }
        
       else {
            return false;
        }
    }

    public static void onFlaggedItemClick(IconPackAdapter adapter, BaseViewHolder it) {
        ItemCallback listener = adapter.listener;
        if (listener != null) {
            listener.onItemClick(it.itemView,((IconPackViewHolder)it).getBindingAdapterPosition());
        }
    }

    /**
     * Same as onMoreClickInHome but without the activity check.
     */
    public static void onMoreClick(IconPackAdapter adapter, IconPackViewHolder holder, View v) {
        ItemCallback itemCallback = adapter.listener;
        if (itemCallback != null) {
            itemCallback.onItemLongClick(v, holder.getBindingAdapterPosition());
        }
    }

    static {
        // Converts 72 density-independent pixels with the system display density and truncates:
        // density 2.0 gives 144, 1.5 gives 108, 2.625 gives 189. It runs once at class load, from
        // system resources rather than an activity.
        ICON_SIZE_PX = (int) (72.0f * Resources.getSystem().getDisplayMetrics().density);


    }

    /**
     * Base holder for every row of this list
     */
    public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

        /**
         * BaseViewHolder is an inner class, so every holder is tied to an adapter instance.
         */
        public BaseViewHolder(@Nullable View itemView) {
            super(itemView);
        }
    }

    /**
     * A header is where you write the title of the section
     */
    public static final class SectionHeaderItem  extends ListItem {

        public SectionHeaderItem (@NotNull String title) {
            super(title);
        }
    }

    /**
     * An item that is linked to a save
     */
    private static final class SaveInfoItem extends ListItem {

        @Nullable
        private SaveInfo saveInfo;

        public SaveInfoItem (@NotNull SaveInfo saveInfo) {
            // The title is the save's name, which the DiffUtil fallback and the "unsaved" prefix
            // test also use.
            super(saveInfo.name);
            this.saveInfo = saveInfo;
        }

        @Nullable
        public final SaveInfo getSaveInfo() {
            return this.saveInfo;
        }
    }

    /**
     * A ListItem has just a title
     */
    public static class ListItem  {
        @NotNull
        private String title;

        public ListItem (@NotNull String title) {
            this.title = title;
        }

        @NotNull
        public final String getTitle() {
            return title;
        }
    }

    /**
     * Header
     */
    private final class HeaderViewHolder  extends BaseViewHolder {
        @NotNull
        private TextView textView;

        public HeaderViewHolder (@NotNull View itemView) {
            super(itemView);
            // The header layout's root view must itself be a TextView, or this cast fails.
            this.textView = (TextView) itemView;
        }

        public final void bindText(@Nullable String text) {
            this.textView.setText(text);
        }
    }

    final class IconPackViewHolder extends BaseViewHolder {
        @Nullable
        private TextView indicator;

        @NotNull
        private View moreView;

        @NotNull
        private ImageView previewView;

        @NotNull
        private TextView nameView;

        public IconPackViewHolder (@NotNull View itemView) {
            super(itemView);
            // findViewById returns null when the layout lacks the id, which is why indicator is
            // nullable and checked before use.
            this.indicator = (TextView) itemView.findViewById(R.id.indicator);
            View findViewById = itemView.findViewById(R.id.ipName);
            this.nameView = (TextView) findViewById;
            View findViewById2 = itemView.findViewById(R.id.preview);
            this.previewView = (ImageView) findViewById2;
            View findViewById3 = itemView.findViewById(R.id.more);
            this.moreView = findViewById3;
        }

        @Nullable
        public final TextView getIndicator() {
            return this.indicator;
        }

        @NotNull
        public final View getMoreView() {
            return this.moreView;
        }

        @NotNull
        public final ImageView getPreviewView() {
            return this.previewView;
        }

        @NotNull
        public final TextView getNameView() {
            return this.nameView;
        }
    }

    public interface ItemCallback  {
        void onItemClick(@NotNull View v, int position);

        /**
         * The result becomes the OnLongClickListener return value; true consumes the long press.
         */
        boolean onItemLongClick(@NotNull View v, int position);
    }
}
