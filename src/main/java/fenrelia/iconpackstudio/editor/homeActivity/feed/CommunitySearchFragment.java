package fenrelia.iconpackstudio.editor.homeActivity.feed;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.z_2;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.j0_2;
import androidx.lifecycle.p_2;
import androidx.lifecycle.w_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.t_2;

import backpress.OnBackPressedRunnable;

import app.databinding.EditorScreenBinding;

import fenrelia.iconpackstudio.clickdispatch.PrimaryClickDispatcher;

import com.squareup.picasso.Picasso;

import feedui.ErrorFeedItem;
import feedui.FeedItem;
import feedui.ScrollToTopRunnable;

import fenrelia.iconpackstudio.AppContext;
import fenrelia.iconpackstudio.api.UserModel;
import fenrelia.iconpackstudio.paywall.PaywallActivity;
import fenrelia.iconpackstudio.revanced.R;
import fenrelia.library.utils.ViewExtKt;
import fenrelia.library.widgets.EditTextBackEvent;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import runtime.Intrinsics;

import textinput.DelayedTextWatcher;

/**
 * Search screen for community feed items. Results and the loading state come from
 * CommunitySearchViewModel.
 */
public final class CommunitySearchFragment extends Fragment {
    public static final int INITIAL_VALUE = 0;
    private CommunitySearchViewModel viewModel;
    private EditorScreenBinding binding;

    @NotNull
    private final FeedListAdapter adapter;

    /**
     * The adapter loads images with the app-wide network Picasso, so AppContext must be ready
     * before this fragment is constructed.
     */
    public CommunitySearchFragment() {
        Picasso networkPicasso = AppContext.getInstance().getNetworkPicasso();
        adapter = new FeedListAdapter(networkPicasso);
    }

    @Override
    public final void I(@Nullable Bundle savedInstanceState) {
        super.I(savedInstanceState);
        // binding is assigned only in M. Reaching this point before that throws the
        // uninitialized-property error.
        EditorScreenBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        EditTextBackEvent editText = binding.searchBox;
        editText.setBackAction(new OnBackPressedRunnable(2, editText, this));

        editText.addTextChangedListener(new DelayedTextWatcher(new Handler()) {
            @Override
            public final void onTextEdited(@Nullable Editable editable) {
                // The clear icon is shown only while the box holds at least one character.
                setClearIconVisible(CommunitySearchFragment.this, !(editable == null || editable.length() == 0));
                CommunitySearchViewModel viewModel = access$getViewModel(CommunitySearchFragment.this);
                if (viewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                } else {
                    // Each edit starts a new search with the full current text, not just the
                    // change.
                    String query = String.valueOf(editable);
                    kotlinx.coroutines.f_2.i(p_2.b(viewModel), null, null, new CommunitySearchViewModel$search$1(viewModel, query, null), 3);

                }
            }
        });

        EditorScreenBinding binding2 = this.binding;
        if (binding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding2.imageView.setOnClickListener(new PrimaryClickDispatcher(this, 6));
        EditorScreenBinding binding3 = this.binding;
        if (binding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // Focus is requested before showing the keyboard, so the keyboard has a target field.
        binding3.searchBox.requestFocus();
        {
            EditorScreenBinding binding4 = this.binding;
            if (binding4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            EditTextBackEvent searchBox = binding4.searchBox;
            Intrinsics.e(searchBox, "binding.searchBox");
            ViewExtKt.showKeyboard(searchBox);
        }

        EditorScreenBinding binding5 = this.binding;
        if (binding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        final RecyclerView view = binding5.recyclerView;
        view.z0();
        u0();

        view.A0(new LinearLayoutManager(1));
        adapter.onItemSelectedListener = new FeedListAdapter.OnFeedItemSelectedListener() {
            @Override
            public final void onItemClicked(@NotNull FeedItem item) {
                // Only FeedItemModel entries navigate. ErrorFeedItem and any other item types are
                // ignored.
                if (item instanceof FeedItemModel) {
                    SearchToSetupDetailsAction action = new SearchToSetupDetailsAction(0);
                    action.setFeedItem((FeedItemModel) item);
                    androidx.navigation.fragment.a_2.a(CommunitySearchFragment.this).E(action);
                } else if (item instanceof ErrorFeedItem) {
                    // Error items do nothing when clicked.
                }
            }

            @Override
            public final void onProfileClicked(@NotNull FeedItemModel model) {
                UserModel user = model.getUser();
                SearchToProfileAction action = new SearchToProfileAction(user);
                androidx.navigation.fragment.a_2.a(CommunitySearchFragment.this).E(action);
            }

            @Override
            public final void onInstallClicked(@NotNull FeedItemModel model) {
                // Uses the linked user rather than the author used in onProfileClicked.
                UserModel userModel = model.getLinkedUser();
                SearchToProfileAction action = new SearchToProfileAction(userModel);
                androidx.navigation.fragment.a_2.a(CommunitySearchFragment.this).E(action);

            }

            @Override
            public final void onShareClicked(@NotNull FeedItemModel model) {
                CommunitySearchFragment fragment = CommunitySearchFragment.this;
                // "feedItemProLabel" is passed as-is into the paywall intent.
                fragment.G0(PaywallActivity.Launcher.createIntent(fragment.u0(), "feedItemProLabel"));
            }
        };

        view.x0(adapter);
        view.k(new ScrollListener());
    }

    /**
     * The box is set to an empty string, not null, so later reads see a length of 0.
     */
    public static void clearSearchText(CommunitySearchFragment fragment) {
        Intrinsics.f(fragment, "this$0");
        EditorScreenBinding binding = fragment.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding.searchBox.setText("");
    }

    /**
     * INVISIBLE rather than GONE keeps the icon's space, so the layout does not shift as text
     * comes and goes.
     */
    public static final void setClearIconVisible(CommunitySearchFragment fragment, boolean visible) {
        if (visible) {
            EditorScreenBinding binding = fragment.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            binding.imageView.setVisibility(View.VISIBLE);
        } else {
            EditorScreenBinding binding2 = fragment.binding;
            if (binding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            binding2.imageView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    @Nullable
    public final View M(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Intrinsics.f(inflater, "inflater");
        // This is the only place binding and viewModel are assigned. Every other method depends on
        // this having run.
        ViewDataBinding inflate = androidx.databinding.f_2.c(inflater, R.layout.community_search_fragment, container, false, null);
        Intrinsics.e(inflate, "inflate(inflater, R.layo…agment, container, false)");
        binding = (EditorScreenBinding) inflate;
        CommunitySearchViewModel viewModel = new j0_2(this).a(CommunitySearchViewModel.class);
        // Both observers use F() as owner, so their lifetime follows that owner rather than the
        // fragment instance.
        viewModel.getResults().h(F(), searchResultsObserver);
        viewModel.getSearching().h(F(), loadingObserver);

        // viewModel is stored after the observers are attached. Until then, text edits that read
        // it throw.
        this.viewModel = viewModel;
        EditorScreenBinding binding = this.binding;
        if (binding != null) {
            z_2.w0(binding.searchBoxContainer, "searchBoxContainer");
            EditorScreenBinding binding2 = this.binding;
            if (binding2 != null) {
                return binding2.m();
            }
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    public static final FeedListAdapter access$getAdapter(CommunitySearchFragment fragment) {
        return fragment.adapter;
    }

    public static final EditorScreenBinding access$getBinding(CommunitySearchFragment fragment) {
        return fragment.binding;
    }

    public static final CommunitySearchViewModel access$getViewModel(CommunitySearchFragment fragment) {
        return fragment.viewModel;
    }

    @NotNull
    private final w_2<List<FeedItem>> searchResultsObserver = (w_2) new w_2() {
        @Override
        public final void d(Object obj) {
            List list = (List) obj;
            Intrinsics.f(list, "it");

            // Each emission replaces the adapter's list and passes a ScrollToTopRunnable along
            // with it.
            access$getAdapter(CommunitySearchFragment.this).w(list, new ScrollToTopRunnable(CommunitySearchFragment.this));
        }
    };

    @NotNull
    private final w_2<Boolean> loadingObserver = (w_2) new w_2() {
        @Override
        public final void d(Object obj) {
            // Unboxing throws if the searching flag emits null.
            boolean booleanValue = (Boolean) obj;
            CommunitySearchFragment.setRainbowVisible(CommunitySearchFragment.this, booleanValue);
        }
    };

    @Override
    public final void L(@Nullable Bundle savedInstanceState) {
        super.L(savedInstanceState);
        Context context = u0();
        D0(t_2.c(context).d());
    }

    /**
     * INVISIBLE keeps the rainbow view's space, so toggling the loading state does not move the
     * list.
     */
    public static final void setRainbowVisible(CommunitySearchFragment fragment, boolean visible) {
        if (visible) {
            EditorScreenBinding binding = fragment.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            binding.rainbowView.setVisibility(View.VISIBLE);
        } else {
            EditorScreenBinding binding2 = fragment.binding;
            if (binding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            binding2.rainbowView.setVisibility(View.INVISIBLE);
        }
    }

}
