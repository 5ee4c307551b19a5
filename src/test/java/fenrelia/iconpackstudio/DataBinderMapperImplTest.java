/*
 * Checks the data-binding layer table by table. Each of the 57 layouts is inflated through
 * DataBindingUtil into a fresh parent. Its binding must be exactly the class the table names,
 * reachable again from its root, with every View field non-null and inside the inflated tree; rows
 * with a third entry also check the fragment hosted in fragmentContainerView. A second test binds
 * one feed item through FeedListAdapter and reads the card's texts, and a third calls
 * DataBinderMapperImpl directly for tag lookups and refusals.
 */
package fenrelia.iconpackstudio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import app.databinding.*;
import feedui.CardViewHolder;
import fenrelia.iconpackstudio.api.UserModel;
import fenrelia.iconpackstudio.editor.homeActivity.feed.FeedItemModel;
import fenrelia.iconpackstudio.editor.homeActivity.feed.FeedListAdapter;
import fenrelia.iconpackstudio.editor.uploadActivity.UploadFragment;
import fenrelia.iconpackstudio.editor.uploadActivity.UploadFragment2;
import fenrelia.iconpackstudio.revanced.R;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * The app's layouts reach their bindings through DataBindingUtil: the root mapper hands on to the
 * app's mapper, which names one binding class per layout, and each binding finds its views.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DataBinderMapperImplTest {

    /**
     * Each row is layout id and expected binding class, plus, for the two upload screens, the
     * fragment class their container must hold; the binding class names don't follow the layout
     * names, so every pairing is spelled out here.
     */
    private static final Object[][] LAYOUTS = {
            {R.layout.activity_config_picker, ListScreenBindingImpl.class},
            {R.layout.activity_editing, EditorBinding.class},
            {R.layout.activity_home, HomeActivityBinding.class},
            {R.layout.activity_icon_pack_preview, IconPreviewBinding.class},
            {R.layout.activity_iconpack_selector, RecycleListBinding.class},
            {R.layout.activity_single_icon_editing, EditingActivityBinding.class},
            {R.layout.bottomsheet_add_new, ImportBinding.class},
            {R.layout.bottomsheet_icon_pack_options, RecyclerMarginsBinding.class},
            {R.layout.bottomsheet_icon_pack_options_old, EditIconBinding.class},
            {R.layout.bottomsheet_import, ImportOptionsBindingImpl.class},
            {R.layout.bottomsheet_upgrade, UpdateDialogBindingImpl.class},
            {R.layout.color_item, ColorItemBindingImpl.class},
            {R.layout.community_home_fragment, HomeFeedBinding.class},
            {R.layout.community_join_fragment, SignInFragmentBindingImpl.class},
            {R.layout.community_search_fragment, SearchBinding.class},
            {R.layout.custom_huebar, ColorHueBinding.class},
            {R.layout.custom_seekbar, SliderBindingImpl.class},
            {R.layout.dialog_delete_item, DialogBinding.class},
            {R.layout.dialog_personal_use_only, ConfirmDialogBinding.class},
            {R.layout.dialog_save_apply, SaveDialogBinding.class},
            {R.layout.dialog_save_before_quit, DialogButtonsBinding.class},
            {R.layout.dialog_saveas, NameInputBinding.class},
            {R.layout.edit_button_layout, IconActionItemBindingImpl.class},
            {R.layout.effect_item_layout, EffectViewerBindingImpl.class},
            {R.layout.feed_item_card, FeedItemAuthorBindingImpl.class},
            {R.layout.feed_item_error, ErrorStateBindingImpl.class},
            {R.layout.feed_item_header, TextViewBindingImpl.class},
            {R.layout.feed_item_loading, PreviewItemBinding.class},
            {R.layout.feed_item_placeholder, IconItemBinding.class},
            {R.layout.fragment_library, SavedItemsBindingImpl.class},
            {R.layout.fragment_link_account, SignInBinding.class},
            {R.layout.fx_text_icon_button, IconBadgeBinding.class},
            {R.layout.icon_card_template, IconPreviewBinding2.class},
            {R.layout.icon_pack_preview_layout, HomeHintBinding.class},
            {R.layout.installed_setup_details, PackCardBinding.class},
            {R.layout.item_launcher, SwitchItemBindingImpl.class},
            {R.layout.layout_share_picture, PreviewCardBindingImpl.class},
            {R.layout.list_item_iconpack, IconLabelBindingImpl.class},
            {R.layout.my_setup_details, FeedItemPreviewBindingImpl.class},
            {R.layout.navigation_view, ImageTextBindingImpl.class},
            {R.layout.newpaywall_activity, PaywallBinding.class},
            {R.layout.preferences, SettingsFragmentBinding.class},
            {R.layout.profile_fragment, HomeProfileBinding.class},
            {R.layout.selectable_item, IconItemBinding2.class},
            {R.layout.selectable_item_default, IconLabelItemBinding.class},
            {R.layout.selectable_item_large, SquareIconLabelItemBinding.class},
            {R.layout.selectable_item_long, IconLabelBinding.class},
            {R.layout.selectable_item_very_large, SquareIconLabelBinding.class},
            {R.layout.setup_details_fragment, FeedHeaderBindingImpl.class},
            {R.layout.share_bottom_sheet, FeedDetailsBindingImpl.class},
            {R.layout.test_activity, PublishDialogBindingImpl.class},
            {R.layout.upload_activity, FragmentHostBindingVariant.class, UploadFragment.class},
            {R.layout.upload_activity2, FragmentHostBindingImpl.class, UploadFragment2.class},
            {R.layout.upload_fragment, UploadFragmentBindingImpl.class},
            {R.layout.upload_fragment2, PublishBinding.class},
            {R.layout.user_profile_editor_fragment, AuthorSetupBinding.class},
            {R.layout.view_preview_control, GridItemBinding.class},
    };

    /** Layouts with several roots: their callers inflate them into a parent. */
    private static final List<Integer> MERGED = Arrays.asList(R.layout.custom_huebar, R.layout.custom_seekbar,
            R.layout.icon_pack_preview_layout, R.layout.navigation_view, R.layout.view_preview_control);

    @Test
    public void everyLayoutInflatesIntoTheBindingTheMapperNamesWithItsViews() throws Exception {
        Host.start();
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Pins the row count so a row dropped from the table fails here instead of going
        // unchecked.
        assertEquals(57, LAYOUTS.length);
        for (Object[] row : LAYOUTS) {
            int layout = (Integer) row[0];
            // The entry name labels every assertion message, so a failure names its layout.
            String name = activity.getResources().getResourceEntryName(layout);
            // A merged layout must be attached while inflating, since its several roots need the
            // parent; every other layout is inflated detached.
            boolean merged = MERGED.contains(layout);
            // A hosted fragment takes the container only in an activity that has none yet.
            AppCompatActivity host = row.length > 2
                    ? Robolectric.buildActivity(AppCompatActivity.class).setup().get() : activity;
            // A new parent per row keeps children of earlier layouts out of the child count
            // checked below.
            FrameLayout parent = new FrameLayout(host);
            host.setContentView(parent);
            ViewDataBinding binding = DataBindingUtil.inflate(host.getLayoutInflater(), layout, parent, merged);
            // assertSame on the classes demands the exact class, so the base binding or a subclass
            // fails.
            assertSame(name, row[1], binding.getClass());
            // The root carries the binding, so getBinding on it must give back this same instance.
            assertSame(name, binding, DataBindingUtil.getBinding(binding.getRoot()));
            // A detached layout leaves parent empty, count 0; a merged one adds its several roots,
            // count above 1, so this checks MERGED against what the layout really is.
            assertEquals(name, merged, parent.getChildCount() > 1);
            // Every view the binding holds is found, in the inflated tree.
            View top = merged ? parent : binding.getRoot();
            // Stops at ViewDataBinding, so fields of both the Impl class and the binding class it
            // extends are checked, but not the library's own.
            for (Class<?> c = binding.getClass(); c != ViewDataBinding.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    // Only fields typed as a View are checked; variables and other state are
                    // skipped.
                    if (View.class.isAssignableFrom(field.getType())) {
                        field.setAccessible(true);
                        View view = (View) field.get(binding);
                        assertNotNull(name + "." + field.getName(), view);
                        // A view from some other tree would be non-null yet fail this.
                        assertTrue(name + "." + field.getName(), within(view, top));
                    }
                }
            }
            if (row.length > 2) {
                // The upload screens host their own forms.
                FragmentContainerView container = binding.getRoot().findViewById(R.id.fragmentContainerView);
                assertSame(name, row[2], container.getFragment().getClass());
            }
        }
        // The one view binding (no mapper) checks its views as it inflates.
        assertNotNull(SingleSelectionBinding.inflate(activity.getLayoutInflater(), new FrameLayout(activity)).helpButton);
    }

    @Test
    public void aFeedCardShowsTheItemItIsBoundTo() throws Exception {
        Host.start();
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The card shows the first user by name and credits the second in its subtitle, as the
        // assertions below expect.
        UserModel author = new UserModel("u2", "Remixer", null, null, 3L, 1L);
        UserModel first = new UserModel("u1", "Designer", null, null, 9L, 2L);
        // The 42L given here is what the card shows as 42 points.
        FeedItemModel item = new FeedItemModel(7L, "Neon Pack", author, first, true,
                "file:///none.png", 0xff336699, null, null, 42L, null);
        // The adapter takes the network Picasso instance from AppContext, which AppStartTest
        // checks is set at start.
        FeedListAdapter adapter = new FeedListAdapter(AppContext.getInstance().picassoNetwork);
        adapter.submitList(Collections.singletonList(item));
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // The holder is made for the view type reported at position 0 and must be a
        // CardViewHolder, whose binding is read below.
        CardViewHolder holder = (CardViewHolder) adapter.onCreateViewHolder(list, adapter.getItemViewType(0));
        adapter.onBindViewHolder(holder, 0);
        FeedItemBinding card = holder.getBinding();
        assertEquals("Neon Pack", card.titleText.getText().toString());
        assertEquals("Remixer", card.countText.getText().toString());
        assertEquals("42 points", card.timeText.getText().toString());
        assertEquals("Based on a design by Designer", card.subtitleText.getText().toString());
        assertEquals(View.VISIBLE, card.subtitleText.getVisibility());
        // Unpaid: the pro badge shows on a pro item.
        assertEquals(View.VISIBLE, card.iconImage.getVisibility());
    }

    @Test
    public void theMapperBindsOnlyViewsTaggedForTheirLayout() throws Exception {
        Host.start();
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        DataBinderMapperImpl mapper = new DataBinderMapperImpl();
        // A root inflated without a binding is bound by its tag alone.
        View card = activity.getLayoutInflater().inflate(R.layout.feed_item_card, null);
        assertSame(FeedItemAuthorBindingImpl.class, DataBindingUtil.bind(card).getClass());
        // The tag string maps back to its layout id; an unknown tag maps to 0.
        assertEquals(R.layout.feed_item_card, mapper.getLayoutId("layout/feed_item_card_0"));
        assertEquals(0, mapper.getLayoutId("layout/nothing_0"));
        // A view of another layout, or with no tag, is refused; a layout the mapper lacks gives null.
        View header = activity.getLayoutInflater().inflate(R.layout.feed_item_header, null);
        // The header's tag belongs to another layout, so asking for feed_item_card's binder is
        // refused.
        assertThrows(IllegalArgumentException.class, () -> mapper.getDataBinder(null, header, R.layout.feed_item_card));
        // A bare view has no tag at all and is refused as well.
        assertThrows(RuntimeException.class, () -> mapper.getDataBinder(null, new View(activity), R.layout.feed_item_card));
        // The mapper has no entry for single_selection_layout, the view-binding layout checked
        // above, so it returns null rather than the refusal a mismatched tag gets.
        assertNull(mapper.getDataBinder(null, header, R.layout.single_selection_layout));
        assertEquals("viewModel", mapper.convertBrIdToString(12));
    }

    /**
     * Walks up from view through its parents: true once it reaches top, including when view is top
     * itself; false as soon as a parent is not a View, that is, the walk left the tree or the view
     * has no parent.
     */
    private static boolean within(View view, View top) {
        for (ViewParent p = view.getParent(); view != top; view = (View) p, p = p.getParent()) {
            if (!(p instanceof View)) {
                return false;
            }
        }
        return true;
    }
}
