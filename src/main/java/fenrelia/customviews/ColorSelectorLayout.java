/*
 * Shows colours as a two-column grid of tiles under an optional title, which stays hidden until
 * showTitle is called. setColors hands a list to ColorListAdapter and stores the listener. The
 * adapter draws ConfigItem entries as tiles tinted with their colour, labelled with a one-based
 * number and a source description, and given contrasting text. EmptyConfigItem entries become an
 * "add colour" tile. Clicks are turned into listener objects that receive the adapter and, for
 * colour tiles, the item, with code 0 for colour tiles and 1 for the add tile.
 */
package fenrelia.customviews;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import fenrelia.iconpackstudio.clickdispatch.SecondaryClickDispatcher;

import app.databinding.AbstractColorItemBinding;

import fenrelia.iconpackstudio.AppContext;
import fenrelia.iconpackstudio.revanced.R;

import java.util.ArrayList;

import app.listeners.ActionClickListener;
import app.listeners.ConfigItem;
import app.listeners.EmptyConfigItem;
import app.listeners.IdentifiedItem;
import app.listeners.MultiClickListener;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import util.resources.ResourceUtils;

public final class ColorSelectorLayout extends LinearLayout {

	@NotNull
	private final TextView title;
	@NotNull
	private final ColorListAdapter colorAdapter;
	// Constructor with attributes and the default style
	public ColorSelectorLayout(@NotNull Context context, @Nullable AttributeSet attrs) {
		// Mask 4 has bit 2 clear (4 & 2 == 0), so the mask constructor passes attrs on unchanged
		// with defStyleAttr 0.
		this(context, attrs, 4, 0);
	}

	// Constructor with attributes and a style attribute
	public ColorSelectorLayout(@NotNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {

		super(context, attrs, defStyleAttr);
		ResourceUtils.dpToPxFloat(8f);
		colorAdapter = new ColorListAdapter();

		setOrientation(VERTICAL);
		// Inflated with this layout as the parent, so the recycler and title views exist before
		// findViewById runs.
		LayoutInflater.from(context).inflate(R.layout.color_selection_layout, this);
		RecyclerView recycler = (RecyclerView) findViewById(R.id.recyclerView);
		recycler.setHasFixedSize(true);
		// Two columns per row; items fill left to right.
		recycler.setLayoutManager(new GridLayoutManager(context, 2));
		recycler.setAdapter(colorAdapter);
		recycler.addItemDecoration(new SpacingDecoration());

		title = (TextView) findViewById(R.id.title);
		// The title stays hidden until showTitle is called.
		title.setVisibility(GONE);
	}

	/**
	 * Keeps the data binding of one colour tile so onBindViewHolder can set its views without
	 * further lookups.
	 */
	public static final class ColorItemViewHolder extends RecyclerView.ViewHolder {

		@NotNull
		private final AbstractColorItemBinding binding;

		public ColorItemViewHolder(@NotNull AbstractColorItemBinding binding) {
			super(binding.getRoot());
			this.binding = binding;
		}

		@NotNull
		public final AbstractColorItemBinding getBinding() {
			return this.binding;
		}
	}

	// Fills in the default arguments selected by the bit mask
	public ColorSelectorLayout(Context context, AttributeSet attrs, int defaultsMask, int flags) {
		// Bit 2 of defaultsMask replaces attrs with null, for example a mask of 2 or 6; any other
		// bits keep attrs.
		this(context, (defaultsMask & 2) != 0 ? null : attrs, 0);
	}

	public final void setColors(@NotNull ArrayList list, @NotNull ColorSelectorListener listener) {
		// ListAdapter compares the new list against the current one, using the item callback built
		// in the ColorListAdapter constructor.
		colorAdapter.submitList(list);
		colorAdapter.listener = listener;
	}

	public final void showTitle() {
		title.setText(R.string.colors);
		title.setVisibility(VISIBLE);
	}

	public static final class ColorListAdapter extends ListAdapter {

		/**
		 * Set by setColors after the list is submitted; the click listeners built in
		 * onBindViewHolder receive the adapter itself.
		 */
		public ColorSelectorListener listener;

		@NotNull
		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent,
				int viewType) {

			// Not attached to the parent, because RecyclerView adds the holder's root view itself.
			AbstractColorItemBinding selectableItem = (AbstractColorItemBinding) DataBindingUtil.inflate(

					LayoutInflater.from(parent.getContext()), R.layout.color_item, parent, false, null);
			return new ColorItemViewHolder(selectableItem);
		}

		public ColorListAdapter() {
			super(new DiffUtil.ItemCallback() {
				// areItemsTheSame reports every pair of items as different.
				@Override
				public final boolean areItemsTheSame(Object obj, Object obj2) {
					IdentifiedItem oldItem = (IdentifiedItem) obj;
					IdentifiedItem newItem = (IdentifiedItem) obj2;

					// Because no pair ever matches, each submitted list replaces every row instead
					// of updating rows in place.
					return false;
				}

				@Override
				public final boolean areContentsTheSame(Object obj, Object obj2) {
					IdentifiedItem oldItem = (IdentifiedItem) obj;
					IdentifiedItem newItem = (IdentifiedItem) obj2;

					// Items count as equal in content when their ids match.
					return oldItem.getId() == newItem.getId();
				}
			});
		}

		@Override
		public final void onBindViewHolder(@NotNull RecyclerView.ViewHolder holder,
				int position) {
			ColorItemViewHolder viewHolder = (ColorItemViewHolder) holder;
			IdentifiedItem item = (IdentifiedItem) getItem(position);
			AbstractColorItemBinding binding = viewHolder.getBinding();

			boolean isConfigItem = item instanceof ConfigItem;
			// Starts true; every path except a ConfigItem after the first position turns it off.
			boolean showSecondaryAction = true;
			if (isConfigItem) {

				ConfigItem configItem = (ConfigItem) item;

				int itemColor = configItem.getColor();
				AppContext applicationContext = AppContext.getInstance();
				// The colour is composited over the theme background first, so a translucent
				// colour is judged as it appears on screen.
				double luminance =
						ColorUtils.calculateLuminance(ColorUtils.compositeColors(itemColor,
								ResourceUtils.resolveThemeAttribute(applicationContext, R.attr.colorBackground)));

				// Dark text on light colors, white text otherwise
				int contrastToTextColor;
				// Example: pure white gives luminance 1.0, above 0.7, so text is black; pure red
				// gives about 0.21, so text is white.
				if (luminance > 0.7f) {
					contrastToTextColor = Color.BLACK;
				} else {
					contrastToTextColor = Color.WHITE;
				}

				// MULTIPLY tints the tile's background drawable with the item colour.
				binding.getRoot().getBackground().setColorFilter(
						new PorterDuffColorFilter(((ConfigItem) item).getColor(), PorterDuff.Mode.MULTIPLY));
				// One-based label: the item at position 0 shows "1".
				binding.colorId.setText(String.valueOf(position + 1));
				// Source codes 0 to 3 pick the description; any other code throws while the row is
				// being bound.
				switch (configItem.getItem().getSource()) {
					case 0: {
						binding.description.setText(R.string.fixed_color);
					} break;
					case 1: {
						binding.description.setText(R.string.source_wallpaper);
					} break;
					case 2: {
						binding.description.setText(R.string.source_icon);
					} break;
					case 3: {
						binding.description.setText(R.string.system_colors);
					} break;
					default:
						throw new RuntimeException("Not implemented yet");
				}

				binding.colorId.setTextColor(contrastToTextColor);
				binding.description.setTextColor(contrastToTextColor);
				binding.description.setVisibility(VISIBLE);

				// The tile and its secondary button both get code 0 and the item; the listener
				// classes decide what each tap does.
				binding.getRoot().setOnClickListener(new MultiClickListener(0, this, item));
				binding.secondaryAction.setOnClickListener(
						new ActionClickListener(0, this, item));

				// Passes the contrast colour into the layout's data-binding variable, so bound
				// views can pick it up.
				binding.setColor(contrastToTextColor);

				// The first color has no secondary action
				if (position <= 0) {
					showSecondaryAction = false;
				}

			} else if (item instanceof EmptyConfigItem) {

				binding.setColor(Color.WHITE);
				binding.getRoot().getBackground().setColorFilter(
						new PorterDuffColorFilter(ResourceUtils.withAlpha(Color.WHITE, 0.2f),
								PorterDuff.Mode.MULTIPLY));
				binding.description.setVisibility(GONE);
				binding.colorId.setText(
						AppContext.getInstance().getString(R.string.addColor));
				// The add tile sends code 1 through SecondaryClickDispatcher and carries no item.
				binding.getRoot().setOnClickListener(new SecondaryClickDispatcher(this, 1));
				showSecondaryAction = false;
			} else {
				// Any other item type only hides the secondary action and sets nothing else on the
				// tile.
				showSecondaryAction = false;
			}

			View secondaryAction = binding.secondaryAction;

			// Visibility is set in both directions because recycled holders keep the state of
			// their previous row.
			if (showSecondaryAction) {
				secondaryAction.setVisibility(VISIBLE);
			} else {
				secondaryAction.setVisibility(GONE);
			}
		}
	}

	/**
	 * Callbacks for a colour tap by index, the add tile, and the colour options button.
	 */
	public interface ColorSelectorListener {
		void onColorClicked(int index);

		void onAddColorClicked();

		void onColorOptionsClicked();
	}
}
