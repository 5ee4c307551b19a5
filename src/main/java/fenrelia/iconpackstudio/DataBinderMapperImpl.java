/*
 * Turns a layout resource id and its inflated root view into the matching data binding object for
 * this module's layouts. Both getDataBinder overloads first map the id to a small index through
 * layoutIdToIndex. They then require the root view's tag to equal that layout's "layout/<name>_0"
 * string before constructing the binding class chosen for that index. getLayoutId runs the other
 * way, from such a tag back to a resource id, and convertBrIdToString gives names for binding
 * variable ids. collectDependencies hands over the mappers of other modules, which the data
 * binding library consults alongside this one.
 */
package fenrelia.iconpackstudio;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding.ColorHueBinding;
import app.databinding.ColorItemBindingImpl;
import app.databinding.ConfirmDialogBinding;
import app.databinding.DialogBinding;
import app.databinding.DialogButtonsBinding;
import app.databinding.EditIconBinding;
import app.databinding.EditingActivityBinding;
import app.databinding.EditorBinding;
import app.databinding.EffectViewerBindingImpl;
import app.databinding.ErrorStateBindingImpl;
import app.databinding.FeedDetailsBindingImpl;
import app.databinding.FeedHeaderBindingImpl;
import app.databinding.FeedItemAuthorBindingImpl;
import app.databinding.FeedItemPreviewBindingImpl;
import app.databinding.FragmentHostBindingImpl;
import app.databinding.FragmentHostBindingVariant;
import app.databinding.GridItemBinding;
import app.databinding.HomeActivityBinding;
import app.databinding.HomeFeedBinding;
import app.databinding.HomeHintBinding;
import app.databinding.HomeProfileBinding;
import app.databinding.IconActionItemBindingImpl;
import app.databinding.IconBadgeBinding;
import app.databinding.IconItemBinding;
import app.databinding.IconItemBinding2;
import app.databinding.IconLabelBinding;
import app.databinding.IconLabelBindingImpl;
import app.databinding.IconLabelItemBinding;
import app.databinding.IconPreviewBinding;
import app.databinding.IconPreviewBinding2;
import app.databinding.ImageTextBindingImpl;
import app.databinding.ImportBinding;
import app.databinding.ImportOptionsBindingImpl;
import app.databinding.ListScreenBindingImpl;
import app.databinding.NameInputBinding;
import app.databinding.PackCardBinding;
import app.databinding.PaywallBinding;
import app.databinding.PreviewCardBindingImpl;
import app.databinding.PreviewItemBinding;
import app.databinding.PublishBinding;
import app.databinding.PublishDialogBindingImpl;
import app.databinding.RecycleListBinding;
import app.databinding.RecyclerMarginsBinding;
import app.databinding.SaveDialogBinding;
import app.databinding.SavedItemsBindingImpl;
import app.databinding.SearchBinding;
import app.databinding.SettingsFragmentBinding;
import app.databinding.SignInBinding;
import app.databinding.SignInFragmentBindingImpl;
import app.databinding.SliderBindingImpl;
import app.databinding.SquareIconLabelBinding;
import app.databinding.SquareIconLabelItemBinding;
import app.databinding.SwitchItemBindingImpl;
import app.databinding.TextViewBindingImpl;
import app.databinding.UpdateDialogBindingImpl;
import app.databinding.UploadFragmentBindingImpl;
import app.databinding.AuthorSetupBinding;

import fenrelia.iconpackstudio.revanced.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance state: every table is static and final, so separate instances answer every
 * call the same way. Each layout appears in four places that must agree: its index constant, its
 * entry in layoutIdToIndex, its case in the single-view switch and its tag in InnerLayoutIdLookup.
 * Five layouts also have a case in the View[] overload.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Indices run from 1 to 57 with no gaps, and none may be 0. SparseIntArray.get returns 0 for an
   * absent key, and both getDataBinder overloads read a result of 0 as a layout this mapper does
   * not know. The values only need to be distinct and positive; being private, they are used by
   * this class alone.
   */
  private static final int LAYOUT_ACTIVITYCONFIGPICKER = 1;
  private static final int LAYOUT_ACTIVITYEDITING = 2;
  private static final int LAYOUT_ACTIVITYHOME = 3;
  private static final int LAYOUT_ACTIVITYICONPACKPREVIEW = 4;
  private static final int LAYOUT_ACTIVITYICONPACKSELECTOR = 5;
  private static final int LAYOUT_ACTIVITYSINGLEICONEDITING = 6;
  private static final int LAYOUT_BOTTOMSHEETADDNEW = 7;
  private static final int LAYOUT_BOTTOMSHEETICONPACKOPTIONS = 8;
  private static final int LAYOUT_BOTTOMSHEETICONPACKOPTIONSOLD = 9;
  private static final int LAYOUT_BOTTOMSHEETIMPORT = 10;
  private static final int LAYOUT_BOTTOMSHEETUPGRADE = 11;
  private static final int LAYOUT_COLORITEM = 12;
  private static final int LAYOUT_COMMUNITYHOMEFRAGMENT = 13;
  private static final int LAYOUT_COMMUNITYJOINFRAGMENT = 14;
  private static final int LAYOUT_COMMUNITYSEARCHFRAGMENT = 15;
  private static final int LAYOUT_CUSTOMHUEBAR = 16;
  private static final int LAYOUT_CUSTOMSEEKBAR = 17;
  private static final int LAYOUT_DIALOGDELETEITEM = 18;
  private static final int LAYOUT_DIALOGPERSONALUSEONLY = 19;
  private static final int LAYOUT_DIALOGSAVEAPPLY = 20;
  private static final int LAYOUT_DIALOGSAVEBEFOREQUIT = 21;
  private static final int LAYOUT_DIALOGSAVEAS = 22;
  private static final int LAYOUT_EDITBUTTONLAYOUT = 23;
  private static final int LAYOUT_EFFECTITEMLAYOUT = 24;
  private static final int LAYOUT_FEEDITEMCARD = 25;
  private static final int LAYOUT_FEEDITEMERROR = 26;
  private static final int LAYOUT_FEEDITEMHEADER = 27;
  private static final int LAYOUT_FEEDITEMLOADING = 28;
  private static final int LAYOUT_FEEDITEMPLACEHOLDER = 29;
  private static final int LAYOUT_FRAGMENTLIBRARY = 30;
  private static final int LAYOUT_FRAGMENTLINKACCOUNT = 31;
  private static final int LAYOUT_FXTEXTICONBUTTON = 32;
  private static final int LAYOUT_ICONCARDTEMPLATE = 33;
  private static final int LAYOUT_ICONPACKPREVIEWLAYOUT = 34;
  private static final int LAYOUT_INSTALLEDSETUPDETAILS = 35;
  private static final int LAYOUT_ITEMLAUNCHER = 36;
  private static final int LAYOUT_LAYOUTSHAREPICTURE = 37;
  private static final int LAYOUT_LISTITEMICONPACK = 38;
  private static final int LAYOUT_MYSETUPDETAILS = 39;
  private static final int LAYOUT_NAVIGATIONVIEW = 40;
  private static final int LAYOUT_NEWPAYWALLACTIVITY = 41;
  private static final int LAYOUT_PREFERENCES = 42;
  private static final int LAYOUT_PROFILEFRAGMENT = 43;
  private static final int LAYOUT_SELECTABLEITEM = 44;
  private static final int LAYOUT_SELECTABLEITEMDEFAULT = 45;
  private static final int LAYOUT_SELECTABLEITEMLARGE = 46;
  private static final int LAYOUT_SELECTABLEITEMLONG = 47;
  private static final int LAYOUT_SELECTABLEITEMVERYLARGE = 48;
  private static final int LAYOUT_SETUPDETAILSFRAGMENT = 49;
  private static final int LAYOUT_SHAREBOTTOMSHEET = 50;
  private static final int LAYOUT_TESTACTIVITY = 51;
  private static final int LAYOUT_UPLOADACTIVITY = 52;
  private static final int LAYOUT_UPLOADACTIVITY2 = 53;
  private static final int LAYOUT_UPLOADFRAGMENT = 54;
  private static final int LAYOUT_UPLOADFRAGMENT2 = 55;
  private static final int LAYOUT_USERPROFILEEDITORFRAGMENT = 56;
  /**
   * 57 is both the highest index and the number of layouts, matching the capacity given to
   * layoutIdToIndex and InnerLayoutIdLookup and the 57 cases of the single-view switch.
   */
  private static final int LAYOUT_VIEWPREVIEWCONTROL = 57;

  // Maps layout resource ids to the indices used by the switches below.
  private static final SparseIntArray layoutIdToIndex =
      new SparseIntArray(57);

  static {
    // Runs once when the class is initialized, so the table is full before any getDataBinder call
    // reads it. Keys are R.layout ids, which are large, scattered ints, so a sparse array maps
    // them to the dense indices the switches use instead of indexing an array by id.
    layoutIdToIndex.put(R.layout.activity_config_picker, LAYOUT_ACTIVITYCONFIGPICKER);
    layoutIdToIndex.put(R.layout.activity_editing, LAYOUT_ACTIVITYEDITING);
    layoutIdToIndex.put(R.layout.activity_home, LAYOUT_ACTIVITYHOME);
    layoutIdToIndex.put(R.layout.activity_icon_pack_preview, LAYOUT_ACTIVITYICONPACKPREVIEW);
    layoutIdToIndex.put(R.layout.activity_iconpack_selector, LAYOUT_ACTIVITYICONPACKSELECTOR);
    layoutIdToIndex.put(R.layout.activity_single_icon_editing, LAYOUT_ACTIVITYSINGLEICONEDITING);
    layoutIdToIndex.put(R.layout.bottomsheet_add_new, LAYOUT_BOTTOMSHEETADDNEW);
    layoutIdToIndex.put(R.layout.bottomsheet_icon_pack_options, LAYOUT_BOTTOMSHEETICONPACKOPTIONS);
    layoutIdToIndex.put(R.layout.bottomsheet_icon_pack_options_old, LAYOUT_BOTTOMSHEETICONPACKOPTIONSOLD);
    layoutIdToIndex.put(R.layout.bottomsheet_import, LAYOUT_BOTTOMSHEETIMPORT);
    layoutIdToIndex.put(R.layout.bottomsheet_upgrade, LAYOUT_BOTTOMSHEETUPGRADE);
    layoutIdToIndex.put(R.layout.color_item, LAYOUT_COLORITEM);
    layoutIdToIndex.put(R.layout.community_home_fragment, LAYOUT_COMMUNITYHOMEFRAGMENT);
    layoutIdToIndex.put(R.layout.community_join_fragment, LAYOUT_COMMUNITYJOINFRAGMENT);
    layoutIdToIndex.put(R.layout.community_search_fragment, LAYOUT_COMMUNITYSEARCHFRAGMENT);
    layoutIdToIndex.put(R.layout.custom_huebar, LAYOUT_CUSTOMHUEBAR);
    layoutIdToIndex.put(R.layout.custom_seekbar, LAYOUT_CUSTOMSEEKBAR);
    layoutIdToIndex.put(R.layout.dialog_delete_item, LAYOUT_DIALOGDELETEITEM);
    layoutIdToIndex.put(R.layout.dialog_personal_use_only, LAYOUT_DIALOGPERSONALUSEONLY);
    layoutIdToIndex.put(R.layout.dialog_save_apply, LAYOUT_DIALOGSAVEAPPLY);
    layoutIdToIndex.put(R.layout.dialog_save_before_quit, LAYOUT_DIALOGSAVEBEFOREQUIT);
    layoutIdToIndex.put(R.layout.dialog_saveas, LAYOUT_DIALOGSAVEAS);
    layoutIdToIndex.put(R.layout.edit_button_layout, LAYOUT_EDITBUTTONLAYOUT);
    layoutIdToIndex.put(R.layout.effect_item_layout, LAYOUT_EFFECTITEMLAYOUT);
    layoutIdToIndex.put(R.layout.feed_item_card, LAYOUT_FEEDITEMCARD);
    layoutIdToIndex.put(R.layout.feed_item_error, LAYOUT_FEEDITEMERROR);
    layoutIdToIndex.put(R.layout.feed_item_header, LAYOUT_FEEDITEMHEADER);
    layoutIdToIndex.put(R.layout.feed_item_loading, LAYOUT_FEEDITEMLOADING);
    layoutIdToIndex.put(R.layout.feed_item_placeholder, LAYOUT_FEEDITEMPLACEHOLDER);
    layoutIdToIndex.put(R.layout.fragment_library, LAYOUT_FRAGMENTLIBRARY);
    layoutIdToIndex.put(R.layout.fragment_link_account, LAYOUT_FRAGMENTLINKACCOUNT);
    layoutIdToIndex.put(R.layout.fx_text_icon_button, LAYOUT_FXTEXTICONBUTTON);
    layoutIdToIndex.put(R.layout.icon_card_template, LAYOUT_ICONCARDTEMPLATE);
    layoutIdToIndex.put(R.layout.icon_pack_preview_layout, LAYOUT_ICONPACKPREVIEWLAYOUT);
    layoutIdToIndex.put(R.layout.installed_setup_details, LAYOUT_INSTALLEDSETUPDETAILS);
    layoutIdToIndex.put(R.layout.item_launcher, LAYOUT_ITEMLAUNCHER);
    layoutIdToIndex.put(R.layout.layout_share_picture, LAYOUT_LAYOUTSHAREPICTURE);
    layoutIdToIndex.put(R.layout.list_item_iconpack, LAYOUT_LISTITEMICONPACK);
    layoutIdToIndex.put(R.layout.my_setup_details, LAYOUT_MYSETUPDETAILS);
    layoutIdToIndex.put(R.layout.navigation_view, LAYOUT_NAVIGATIONVIEW);
    layoutIdToIndex.put(R.layout.newpaywall_activity, LAYOUT_NEWPAYWALLACTIVITY);
    layoutIdToIndex.put(R.layout.preferences, LAYOUT_PREFERENCES);
    layoutIdToIndex.put(R.layout.profile_fragment, LAYOUT_PROFILEFRAGMENT);
    layoutIdToIndex.put(R.layout.selectable_item, LAYOUT_SELECTABLEITEM);
    layoutIdToIndex.put(R.layout.selectable_item_default, LAYOUT_SELECTABLEITEMDEFAULT);
    layoutIdToIndex.put(R.layout.selectable_item_large, LAYOUT_SELECTABLEITEMLARGE);
    layoutIdToIndex.put(R.layout.selectable_item_long, LAYOUT_SELECTABLEITEMLONG);
    layoutIdToIndex.put(R.layout.selectable_item_very_large, LAYOUT_SELECTABLEITEMVERYLARGE);
    layoutIdToIndex.put(R.layout.setup_details_fragment, LAYOUT_SETUPDETAILSFRAGMENT);
    layoutIdToIndex.put(R.layout.share_bottom_sheet, LAYOUT_SHAREBOTTOMSHEET);
    layoutIdToIndex.put(R.layout.test_activity, LAYOUT_TESTACTIVITY);
    layoutIdToIndex.put(R.layout.upload_activity, LAYOUT_UPLOADACTIVITY);
    layoutIdToIndex.put(R.layout.upload_activity2, LAYOUT_UPLOADACTIVITY2);
    layoutIdToIndex.put(R.layout.upload_fragment, LAYOUT_UPLOADFRAGMENT);
    layoutIdToIndex.put(R.layout.upload_fragment2, LAYOUT_UPLOADFRAGMENT2);
    layoutIdToIndex.put(R.layout.user_profile_editor_fragment, LAYOUT_USERPROFILEEDITORFRAGMENT);
    layoutIdToIndex.put(R.layout.view_preview_control, LAYOUT_VIEWPREVIEWCONTROL);
  }

  /**
   * Builds the binding for a layout inflated as a single root view. The result is one of three
   * kinds. A new binding comes back when the id is known and the tag matches, an exception is
   * thrown when the id is known but the tag is null or wrong, and null comes back when the id is
   * not in layoutIdToIndex.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown id yields 0 from SparseIntArray.get, which fails the check below and falls
    // through to return null. For example, a layout id that only another module defines is absent
    // here, so this mapper returns null for it rather than throwing.
    int localizedLayoutId = layoutIdToIndex.get(layoutId);
    // Positive means the id is one of this module's 57 layouts; 0 means unknown, because no index
    // constant is 0.
    if(localizedLayoutId > 0) {
      // The tag is read only after the id is known, so views of unrelated layouts are never
      // inspected. A known layout whose root view has no tag throws here rather than returning
      // null, since null would read as an id this mapper does not handle.
      final Object tag = view.getTag();
      if(tag == null) {
        // A plain RuntimeException, not the IllegalArgumentException thrown for a wrong tag, so a
        // missing tag and a mismatched one can be told apart by exception type.
        throw new RuntimeException("view must have a tag");
      }
      // Every index from 1 to 57 has a case, and each case builds a different binding class, so
      // any id that passed the check above either returns a binding or throws. None reaches the
      // final return. Each case calls equals on the string literal, so a tag that is not a String,
      // or a String for another layout, fails to match and triggers that case's
      // IllegalArgumentException.
      switch(localizedLayoutId) {
        // Trace: a view inflated from R.layout.activity_config_picker maps to index 1. If its tag
        // is "layout/activity_config_picker_0", a ListScreenBindingImpl is built over it. With any
        // other tag, say "layout/activity_home_0", this case throws even though that tag is valid
        // for index 3.
        case  LAYOUT_ACTIVITYCONFIGPICKER: {
          if ("layout/activity_config_picker_0".equals(tag)) {
            return new ListScreenBindingImpl(component, view);
          }
          // The message repeats the received tag, which shows which layout the view really came
          // from when it differs from the id passed in.
          throw new IllegalArgumentException("The tag for activity_config_picker is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEDITING: {
          if ("layout/activity_editing_0".equals(tag)) {
            return new EditorBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_editing is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHOME: {
          if ("layout/activity_home_0".equals(tag)) {
            return new HomeActivityBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_home is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYICONPACKPREVIEW: {
          if ("layout/activity_icon_pack_preview_0".equals(tag)) {
            return new IconPreviewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_icon_pack_preview is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYICONPACKSELECTOR: {
          if ("layout/activity_iconpack_selector_0".equals(tag)) {
            return new RecycleListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_iconpack_selector is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSINGLEICONEDITING: {
          if ("layout/activity_single_icon_editing_0".equals(tag)) {
            return new EditingActivityBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_single_icon_editing is invalid. Received: " + tag);
        }
        case  LAYOUT_BOTTOMSHEETADDNEW: {
          if ("layout/bottomsheet_add_new_0".equals(tag)) {
            return new ImportBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bottomsheet_add_new is invalid. Received: " + tag);
        }
        case  LAYOUT_BOTTOMSHEETICONPACKOPTIONS: {
          if ("layout/bottomsheet_icon_pack_options_0".equals(tag)) {
            return new RecyclerMarginsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bottomsheet_icon_pack_options is invalid. Received: " + tag);
        }
        case  LAYOUT_BOTTOMSHEETICONPACKOPTIONSOLD: {
          if ("layout/bottomsheet_icon_pack_options_old_0".equals(tag)) {
            return new EditIconBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bottomsheet_icon_pack_options_old is invalid. Received: " + tag);
        }
        case  LAYOUT_BOTTOMSHEETIMPORT: {
          if ("layout/bottomsheet_import_0".equals(tag)) {
            return new ImportOptionsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bottomsheet_import is invalid. Received: " + tag);
        }
        case  LAYOUT_BOTTOMSHEETUPGRADE: {
          if ("layout/bottomsheet_upgrade_0".equals(tag)) {
            return new UpdateDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bottomsheet_upgrade is invalid. Received: " + tag);
        }
        case  LAYOUT_COLORITEM: {
          if ("layout/color_item_0".equals(tag)) {
            return new ColorItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for color_item is invalid. Received: " + tag);
        }
        case  LAYOUT_COMMUNITYHOMEFRAGMENT: {
          if ("layout/community_home_fragment_0".equals(tag)) {
            return new HomeFeedBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for community_home_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_COMMUNITYJOINFRAGMENT: {
          if ("layout/community_join_fragment_0".equals(tag)) {
            return new SignInFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for community_join_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_COMMUNITYSEARCHFRAGMENT: {
          if ("layout/community_search_fragment_0".equals(tag)) {
            return new SearchBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for community_search_fragment is invalid. Received: " + tag);
        }
        // custom_huebar is one of five layouts whose binding constructors take a View array,
        // together with custom_seekbar, icon_pack_preview_layout, navigation_view and
        // view_preview_control. These five also have cases in the View[] overload, which passes
        // the caller's array instead of building one.
        case  LAYOUT_CUSTOMHUEBAR: {
          if ("layout/custom_huebar_0".equals(tag)) {
            // The single root becomes a one-element array, so the binding sees the same shape as a
            // View[] call carrying one view.
            return new ColorHueBinding(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for custom_huebar is invalid. Received: " + tag);
        }
        case  LAYOUT_CUSTOMSEEKBAR: {
          if ("layout/custom_seekbar_0".equals(tag)) {
            return new SliderBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for custom_seekbar is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGDELETEITEM: {
          if ("layout/dialog_delete_item_0".equals(tag)) {
            return new DialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_delete_item is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPERSONALUSEONLY: {
          if ("layout/dialog_personal_use_only_0".equals(tag)) {
            return new ConfirmDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_personal_use_only is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSAVEAPPLY: {
          if ("layout/dialog_save_apply_0".equals(tag)) {
            return new SaveDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_save_apply is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSAVEBEFOREQUIT: {
          if ("layout/dialog_save_before_quit_0".equals(tag)) {
            return new DialogButtonsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_save_before_quit is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSAVEAS: {
          if ("layout/dialog_saveas_0".equals(tag)) {
            return new NameInputBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_saveas is invalid. Received: " + tag);
        }
        case  LAYOUT_EDITBUTTONLAYOUT: {
          if ("layout/edit_button_layout_0".equals(tag)) {
            return new IconActionItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for edit_button_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_EFFECTITEMLAYOUT: {
          if ("layout/effect_item_layout_0".equals(tag)) {
            return new EffectViewerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for effect_item_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FEEDITEMCARD: {
          if ("layout/feed_item_card_0".equals(tag)) {
            return new FeedItemAuthorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for feed_item_card is invalid. Received: " + tag);
        }
        case  LAYOUT_FEEDITEMERROR: {
          if ("layout/feed_item_error_0".equals(tag)) {
            return new ErrorStateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for feed_item_error is invalid. Received: " + tag);
        }
        case  LAYOUT_FEEDITEMHEADER: {
          if ("layout/feed_item_header_0".equals(tag)) {
            return new TextViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for feed_item_header is invalid. Received: " + tag);
        }
        case  LAYOUT_FEEDITEMLOADING: {
          if ("layout/feed_item_loading_0".equals(tag)) {
            return new PreviewItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for feed_item_loading is invalid. Received: " + tag);
        }
        case  LAYOUT_FEEDITEMPLACEHOLDER: {
          if ("layout/feed_item_placeholder_0".equals(tag)) {
            return new IconItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for feed_item_placeholder is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLIBRARY: {
          if ("layout/fragment_library_0".equals(tag)) {
            return new SavedItemsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_library is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLINKACCOUNT: {
          if ("layout/fragment_link_account_0".equals(tag)) {
            return new SignInBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_link_account is invalid. Received: " + tag);
        }
        case  LAYOUT_FXTEXTICONBUTTON: {
          if ("layout/fx_text_icon_button_0".equals(tag)) {
            return new IconBadgeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fx_text_icon_button is invalid. Received: " + tag);
        }
        case  LAYOUT_ICONCARDTEMPLATE: {
          if ("layout/icon_card_template_0".equals(tag)) {
            return new IconPreviewBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for icon_card_template is invalid. Received: " + tag);
        }
        // As with custom_huebar, this layout's binding takes a View array, so HomeHintBinding
        // receives a fresh one-element array holding the root.
        case  LAYOUT_ICONPACKPREVIEWLAYOUT: {
          if ("layout/icon_pack_preview_layout_0".equals(tag)) {
            return new HomeHintBinding(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for icon_pack_preview_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_INSTALLEDSETUPDETAILS: {
          if ("layout/installed_setup_details_0".equals(tag)) {
            return new PackCardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for installed_setup_details is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLAUNCHER: {
          if ("layout/item_launcher_0".equals(tag)) {
            return new SwitchItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_launcher is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSHAREPICTURE: {
          if ("layout/layout_share_picture_0".equals(tag)) {
            return new PreviewCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_share_picture is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMICONPACK: {
          if ("layout/list_item_iconpack_0".equals(tag)) {
            return new IconLabelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_iconpack is invalid. Received: " + tag);
        }
        case  LAYOUT_MYSETUPDETAILS: {
          if ("layout/my_setup_details_0".equals(tag)) {
            return new FeedItemPreviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for my_setup_details is invalid. Received: " + tag);
        }
        case  LAYOUT_NAVIGATIONVIEW: {
          if ("layout/navigation_view_0".equals(tag)) {
            return new ImageTextBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for navigation_view is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWPAYWALLACTIVITY: {
          if ("layout/newpaywall_activity_0".equals(tag)) {
            return new PaywallBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for newpaywall_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_PREFERENCES: {
          if ("layout/preferences_0".equals(tag)) {
            return new SettingsFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for preferences is invalid. Received: " + tag);
        }
        case  LAYOUT_PROFILEFRAGMENT: {
          if ("layout/profile_fragment_0".equals(tag)) {
            return new HomeProfileBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for profile_fragment is invalid. Received: " + tag);
        }
        // Five selectable_item layouts follow, each with its own tag and its own binding class.
        // The case is chosen by layout id alone. A view tagged "layout/selectable_item_large_0"
        // that is passed with the id of selectable_item therefore throws here instead of being
        // bound as the large variant.
        case  LAYOUT_SELECTABLEITEM: {
          if ("layout/selectable_item_0".equals(tag)) {
            return new IconItemBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for selectable_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SELECTABLEITEMDEFAULT: {
          if ("layout/selectable_item_default_0".equals(tag)) {
            return new IconLabelItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for selectable_item_default is invalid. Received: " + tag);
        }
        case  LAYOUT_SELECTABLEITEMLARGE: {
          if ("layout/selectable_item_large_0".equals(tag)) {
            return new SquareIconLabelItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for selectable_item_large is invalid. Received: " + tag);
        }
        case  LAYOUT_SELECTABLEITEMLONG: {
          if ("layout/selectable_item_long_0".equals(tag)) {
            return new IconLabelBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for selectable_item_long is invalid. Received: " + tag);
        }
        case  LAYOUT_SELECTABLEITEMVERYLARGE: {
          if ("layout/selectable_item_very_large_0".equals(tag)) {
            return new SquareIconLabelBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for selectable_item_very_large is invalid. Received: " + tag);
        }
        case  LAYOUT_SETUPDETAILSFRAGMENT: {
          if ("layout/setup_details_fragment_0".equals(tag)) {
            return new FeedHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for setup_details_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_SHAREBOTTOMSHEET: {
          if ("layout/share_bottom_sheet_0".equals(tag)) {
            return new FeedDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for share_bottom_sheet is invalid. Received: " + tag);
        }
        case  LAYOUT_TESTACTIVITY: {
          if ("layout/test_activity_0".equals(tag)) {
            return new PublishDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for test_activity is invalid. Received: " + tag);
        }
        // upload_activity and upload_activity2 are separate layouts with separate bindings. The
        // tag must match the name exactly: with the id of upload_activity, the tag
        // "layout/upload_activity2_0" fails this comparison and throws, though it would be
        // accepted under the next case.
        case  LAYOUT_UPLOADACTIVITY: {
          if ("layout/upload_activity_0".equals(tag)) {
            return new FragmentHostBindingVariant(component, view);
          }
          throw new IllegalArgumentException("The tag for upload_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_UPLOADACTIVITY2: {
          if ("layout/upload_activity2_0".equals(tag)) {
            return new FragmentHostBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for upload_activity2 is invalid. Received: " + tag);
        }
        case  LAYOUT_UPLOADFRAGMENT: {
          if ("layout/upload_fragment_0".equals(tag)) {
            return new UploadFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for upload_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_UPLOADFRAGMENT2: {
          if ("layout/upload_fragment2_0".equals(tag)) {
            return new PublishBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for upload_fragment2 is invalid. Received: " + tag);
        }
        case  LAYOUT_USERPROFILEEDITORFRAGMENT: {
          if ("layout/user_profile_editor_fragment_0".equals(tag)) {
            return new AuthorSetupBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for user_profile_editor_fragment is invalid. Received: " + tag);
        }
        // Index 57 closes the switch. A layout that is added to the tables but given no case here
        // would pass the index check and then fall through to return null.
        case  LAYOUT_VIEWPREVIEWCONTROL: {
          if ("layout/view_preview_control_0".equals(tag)) {
            return new GridItemBinding(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for view_preview_control is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for ids absent from layoutIdToIndex, since every known index has a case that
    // returns or throws. Null here means this mapper has no binding for the id.
    return null;
  }

  /**
   * Builds the binding for a layout whose root is several views, passed as an array. Only the five
   * layouts whose bindings take View[] are handled, and the tag check uses the first view alone.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // An empty array returns null before any lookup, so it never throws, whatever the id. Past
    // this point views[0] always exists.
    if(views.length == 0) {
      return null;
    }
    // Same index lookup as the single-view overload: an unknown id gives 0 and ends in the final
    // return null.
    int localizedLayoutId = layoutIdToIndex.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; the tags of views[1] onward are not read here. A
      // null tag on the first view throws for any known id, including the ids of layouts this
      // switch does not handle.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Only five of the 57 indices have cases. A known id of any other layout, such as
      // activity_home (index 3) with a correctly tagged first view, matches no case and returns
      // null. The same call with a null tag would have thrown above.
      switch(localizedLayoutId) {
        case  LAYOUT_CUSTOMHUEBAR: {
          if ("layout/custom_huebar_0".equals(tag)) {
            // The caller's array is passed on whole, so the binding receives every root view and
            // not only the first.
            return new ColorHueBinding(component, views);
          }
          throw new IllegalArgumentException("The tag for custom_huebar is invalid. Received: " + tag);
        }
        case  LAYOUT_CUSTOMSEEKBAR: {
          if ("layout/custom_seekbar_0".equals(tag)) {
            return new SliderBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for custom_seekbar is invalid. Received: " + tag);
        }
        case  LAYOUT_ICONPACKPREVIEWLAYOUT: {
          if ("layout/icon_pack_preview_layout_0".equals(tag)) {
            return new HomeHintBinding(component, views);
          }
          throw new IllegalArgumentException("The tag for icon_pack_preview_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_NAVIGATIONVIEW: {
          if ("layout/navigation_view_0".equals(tag)) {
            return new ImageTextBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for navigation_view is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWPREVIEWCONTROL: {
          if ("layout/view_preview_control_0".equals(tag)) {
            return new GridItemBinding(component, views);
          }
          throw new IllegalArgumentException("The tag for view_preview_control is invalid. Received: " + tag);
        }
      }
    }
    // Reached for unknown ids, and also for known layouts that have no case in this switch.
    return null;
  }

  /**
   * Gives the layout a root tag names, as DataBindingUtil.bind asks when it meets a tagged root it
   * has no layout id for. Returns 0 for a tag of no layout in this mapper's table.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0, the same value used for a tag that names no layout here.
    if (tag == null) {
      return 0;
    }
    // The keys are the same "layout/<name>_0" strings that getDataBinder compares against, so a
    // tag accepted there maps here to the same R.layout id. Example: "layout/preferences_0" gives
    // R.layout.preferences, while "layout/preferences_1" is absent and gives 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check guards the unboxing; returning tmpVal directly for a missing key would throw
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }
  /**
   * Names a binding variable id, as the bindings pass them to notifyPropertyChanged. Null for an id
   * no binding here uses.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // Reading InnerBrLookup.sKeys first initializes that nested class, so its table is filled on
    // the first call here rather than when this mapper loads. Example: 5 gives "feedItem", while 1
    // and 9 have no entry and give null.
    return InnerBrLookup.sKeys.get(localId);
  }
  /**
   * The variable ids keep the numbers the bindings give them. Where two bindings give one variable
   * different numbers (item, feedItem, viewModel), each number names it.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 11 matches the eleven entries put below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(11);

    static {
      // Id 0 is named "_all", the id the data binding library uses for a change to every property
      // at once.
      sKeys.put(0, "_all");
      // "viewModel" is reached from ids 2, 8, 11 and 12, and "item" from 3 and 10, so a name
      // returned here does not identify a single id. This table cannot turn a name back into an
      // id.
      sKeys.put(2, "viewModel");
      sKeys.put(3, "item");
      sKeys.put(4, "feedItem");
      sKeys.put(5, "feedItem");
      sKeys.put(6, "color");
      sKeys.put(7, "selected");
      sKeys.put(8, "viewModel");
      sKeys.put(10, "item");
      sKeys.put(11, "viewModel");
      sKeys.put(12, "viewModel");
    }
  }
  /**
   * Being a nested static class, it builds its table on the first getLayoutId call that reaches
   * it, not when DataBinderMapperImpl itself is initialized. It reverses the tag checks in
   * getDataBinder, going from tag string to R.layout id.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Holds one entry per layout, 57 in all, the same set of layouts as layoutIdToIndex.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(57);

    static {
      // Every tag starts with "layout/" and ends in "_0". A tag string edited in a switch case
      // must be edited here too, or getLayoutId and getDataBinder disagree about that layout.
      sKeys.put("layout/activity_config_picker_0", R.layout.activity_config_picker);
      sKeys.put("layout/activity_editing_0", R.layout.activity_editing);
      sKeys.put("layout/activity_home_0", R.layout.activity_home);
      sKeys.put("layout/activity_icon_pack_preview_0", R.layout.activity_icon_pack_preview);
      sKeys.put("layout/activity_iconpack_selector_0", R.layout.activity_iconpack_selector);
      sKeys.put("layout/activity_single_icon_editing_0", R.layout.activity_single_icon_editing);
      sKeys.put("layout/bottomsheet_add_new_0", R.layout.bottomsheet_add_new);
      sKeys.put("layout/bottomsheet_icon_pack_options_0", R.layout.bottomsheet_icon_pack_options);
      sKeys.put("layout/bottomsheet_icon_pack_options_old_0", R.layout.bottomsheet_icon_pack_options_old);
      sKeys.put("layout/bottomsheet_import_0", R.layout.bottomsheet_import);
      sKeys.put("layout/bottomsheet_upgrade_0", R.layout.bottomsheet_upgrade);
      sKeys.put("layout/color_item_0", R.layout.color_item);
      sKeys.put("layout/community_home_fragment_0", R.layout.community_home_fragment);
      sKeys.put("layout/community_join_fragment_0", R.layout.community_join_fragment);
      sKeys.put("layout/community_search_fragment_0", R.layout.community_search_fragment);
      sKeys.put("layout/custom_huebar_0", R.layout.custom_huebar);
      sKeys.put("layout/custom_seekbar_0", R.layout.custom_seekbar);
      sKeys.put("layout/dialog_delete_item_0", R.layout.dialog_delete_item);
      sKeys.put("layout/dialog_personal_use_only_0", R.layout.dialog_personal_use_only);
      sKeys.put("layout/dialog_save_apply_0", R.layout.dialog_save_apply);
      sKeys.put("layout/dialog_save_before_quit_0", R.layout.dialog_save_before_quit);
      sKeys.put("layout/dialog_saveas_0", R.layout.dialog_saveas);
      sKeys.put("layout/edit_button_layout_0", R.layout.edit_button_layout);
      sKeys.put("layout/effect_item_layout_0", R.layout.effect_item_layout);
      sKeys.put("layout/feed_item_card_0", R.layout.feed_item_card);
      sKeys.put("layout/feed_item_error_0", R.layout.feed_item_error);
      sKeys.put("layout/feed_item_header_0", R.layout.feed_item_header);
      sKeys.put("layout/feed_item_loading_0", R.layout.feed_item_loading);
      sKeys.put("layout/feed_item_placeholder_0", R.layout.feed_item_placeholder);
      sKeys.put("layout/fragment_library_0", R.layout.fragment_library);
      sKeys.put("layout/fragment_link_account_0", R.layout.fragment_link_account);
      sKeys.put("layout/fx_text_icon_button_0", R.layout.fx_text_icon_button);
      sKeys.put("layout/icon_card_template_0", R.layout.icon_card_template);
      sKeys.put("layout/icon_pack_preview_layout_0", R.layout.icon_pack_preview_layout);
      sKeys.put("layout/installed_setup_details_0", R.layout.installed_setup_details);
      sKeys.put("layout/item_launcher_0", R.layout.item_launcher);
      sKeys.put("layout/layout_share_picture_0", R.layout.layout_share_picture);
      sKeys.put("layout/list_item_iconpack_0", R.layout.list_item_iconpack);
      sKeys.put("layout/my_setup_details_0", R.layout.my_setup_details);
      sKeys.put("layout/navigation_view_0", R.layout.navigation_view);
      sKeys.put("layout/newpaywall_activity_0", R.layout.newpaywall_activity);
      sKeys.put("layout/preferences_0", R.layout.preferences);
      sKeys.put("layout/profile_fragment_0", R.layout.profile_fragment);
      sKeys.put("layout/selectable_item_0", R.layout.selectable_item);
      sKeys.put("layout/selectable_item_default_0", R.layout.selectable_item_default);
      sKeys.put("layout/selectable_item_large_0", R.layout.selectable_item_large);
      sKeys.put("layout/selectable_item_long_0", R.layout.selectable_item_long);
      sKeys.put("layout/selectable_item_very_large_0", R.layout.selectable_item_very_large);
      sKeys.put("layout/setup_details_fragment_0", R.layout.setup_details_fragment);
      sKeys.put("layout/share_bottom_sheet_0", R.layout.share_bottom_sheet);
      sKeys.put("layout/test_activity_0", R.layout.test_activity);
      sKeys.put("layout/upload_activity_0", R.layout.upload_activity);
      sKeys.put("layout/upload_activity2_0", R.layout.upload_activity2);
      sKeys.put("layout/upload_fragment_0", R.layout.upload_fragment);
      sKeys.put("layout/upload_fragment2_0", R.layout.upload_fragment2);
      sKeys.put("layout/user_profile_editor_fragment_0", R.layout.user_profile_editor_fragment);
      sKeys.put("layout/view_preview_control_0", R.layout.view_preview_control);
    }
  }
  /**
   * Returns the mappers of six other modules: the androidx base adapters library and five fenrelia
   * packages. Each call builds a new list with new mapper instances, so a caller may keep or
   * change the returned list without affecting later calls.
   */
  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // The capacity of 6 matches the six adds below.
    ArrayList<DataBinderMapper> dataBinders = new ArrayList<>(6);
    // The list keeps the order of these adds. This mapper never calls into any of them itself; it
    // only hands them to the caller.
    dataBinders.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    dataBinders.add(new fenrelia.iconGeneratorEngine.DataBinderMapperImpl());
    dataBinders.add(new fenrelia.icongenerator.DataBinderMapperImpl());
    dataBinders.add(new fenrelia.library.DataBinderMapperImpl());
    dataBinders.add(new fenrelia.whiteIconPack.DataBinderMapperImpl());
    dataBinders.add(new fenrelia.xmlparser.DataBinderMapperImpl());
    return dataBinders;
  }
}
