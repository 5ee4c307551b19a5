/*
 * Supplies the editor's option buttons to a RecyclerView. Each BindingViewModel is bound into a
 * data-binding layout with an icon, an optional lock badge and a fixed size, and clicks are
 * forwarded to a listener set through setListener. The lock badge depends on purchase state, so
 * the constructor observes three purchasable items and rebinds every row when any of them changes.
 * Color options show a preview rendered from their start color against the iconizable of the host
 * activity.
 */
package fenrelia.iconpackstudio.editor.editingActivity;

import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.ActionsBaseBinding;
import fenrelia.iconpackstudio.AppContext;
import fenrelia.iconpackstudio.IconMaker;
import fenrelia.iconpackstudio.billing.BillingManager2;
import fenrelia.iconpackstudio.billing.IPSPurchaseRepository;
import fenrelia.iconpackstudio.revanced.R;
import holders.TextIconButtonHolder;
import app.icons.Iconizable;
import fenrelia.icongenerator.config.EffectConfig;
import options.BindingViewModel;
import options.ColorEditPageItem;

final class OptionsAdapter extends ListAdapter<BindingViewModel, RecyclerView.ViewHolder> {
    private final AppCompatActivity activity;
    /**
     * Null until setListener is called.
     */
    private OptionClickListener listener;

    public static final class OptionsAdapterDiffCallback extends DiffUtil.ItemCallback<BindingViewModel> {
        @Override
        public final boolean areContentsTheSame(BindingViewModel oldItem, BindingViewModel newItem) {
            // Always false, so every item kept across a list submission is still treated as
            // changed and rebound.
            return false;
        }

        @Override
        public final boolean areItemsTheSame(BindingViewModel oldItem, BindingViewModel newItem) {
            // Rows count as the same item when their ids match under ==.
            return oldItem.getId() == newItem.getId();
        }
    }

    interface OptionClickListener {
        void onOptionClick(BindingViewModel option, int position);
    }

    OptionsAdapter(AppCompatActivity activity2) {
        super(new OptionsAdapterDiffCallback());
        this.activity = activity2;
        // Only the first three entries are read, so the repository must hold at least three items
        // or indexing throws.
        BillingManager2.PurchasableItem[] items = IPSPurchaseRepository.INSTANCE.getItems();
        // Refresh the lock badges whenever a purchase state changes
        for (int i = 0; i < 3; i++) {
            // Observing with the activity as lifecycle owner stops the updates once the activity
            // is destroyed.
            items[i].getPurchasedData(activity2).observe(activity2, new Observer<Boolean>() {
                @Override
                public final void onChanged(Boolean purchased) {
                    OptionsAdapter.this.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Static accessor through which OptionClickHandler reaches the private listener.
     */
    static OptionClickListener getListener(OptionsAdapter adapter) {
        return adapter.listener;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // This works because onCreateViewHolder inflates each row through DataBindingUtil, which
        // attaches the binding to the root view.
        ActionsBaseBinding fxBinding = (ActionsBaseBinding) DataBindingUtil.getBinding(((TextIconButtonHolder) viewHolder).itemView);
        BindingViewModel item = getItem(i);
        fxBinding.setViewModel(item);
        ImageView lockBadge = fxBinding.imageOne;
        // The badge shows only for a locked item while the app is not unlocked.
        int visibility = View.GONE;
        if (item.isLocked() && !IPSPurchaseRepository.isUnlocked(this.activity)) {
            visibility = View.VISIBLE;
        }
        lockBadge.setVisibility(visibility);
        if (!(item instanceof ColorEditPageItem)) {
            fxBinding.imageThree.setImageResource(item.getIconRes());
        } else {
            ColorEditPageItem colorOption = (ColorEditPageItem) item;
            Iconizable userIconizable = null;

            AppCompatActivity appCompatActivity = this.activity;
            // Only these two host activities are supported; any other throws when the first color
            // option is bound.
            if (appCompatActivity instanceof EditingActivity) {
                userIconizable = ((EditingActivity) activity).getIconizable();
            } else if (appCompatActivity instanceof SingleEditingActivity) {
                userIconizable = ((SingleEditingActivity) activity).getIconizable();
            } else {
                throw new RuntimeException("dai sistemiamola questa parte!");
            }

            IconMaker instance = IconMaker.getInstance(AppContext.getInstance());
            // The preview uses only the config's start color, resolved through IconMaker for the
            // host's iconizable.
            EffectConfig.ColorConfig colorFilter = colorOption.colorConfig.getStartColor();
            fxBinding.imageThree.setImageDrawable(new BitmapDrawable(colorOption.renderPreview(instance.getColorFromFill(userIconizable, colorFilter))));
        }
        // The click handler captures the position as it is at bind time.
        viewHolder.itemView.setOnClickListener(new OptionClickHandler(this, item, i));
        // The row is sized 82 by 118 density-independent pixels; at density 2.0 that is 164 by 236
        // pixels, truncated to int.
        viewHolder.itemView.setLayoutParams(new AbsListView.LayoutParams((int) (Resources.getSystem().getDisplayMetrics().density * 82.0F), (int) (Resources.getSystem().getDisplayMetrics().density * 118.0F)));
        // Applies the new view model now instead of on the next frame, so the row is current
        // before it is drawn.
        fxBinding.executePendingBindings();
    }


    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new TextIconButtonHolder(((ActionsBaseBinding) DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()), R.layout.fx_text_icon_button, viewGroup, false, null)).getRoot());
    }

    @Override
    public final long getItemId(int i) {
        // The item's hashCode, widened to long, serves as the row id.
        return (long) getItem(i).hashCode();
    }

    public final void setListener(OptionClickListener listener) {
        this.listener = listener;
    }
}
