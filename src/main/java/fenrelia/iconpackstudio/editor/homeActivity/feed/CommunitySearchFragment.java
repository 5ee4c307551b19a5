/*
 * A search screen that sends each edit of its search box to a view model and lists the results in
 * a feed. onCreate sets a move shared-element enter transition. onCreateView inflates the binding,
 * subscribes two observers to the view model's results and searching flag, and returns the root.
 * onActivityCreated needs that binding and wires the text watcher, clear icon, focus, keyboard,
 * list and click routing. Result lists go to the adapter, and the searching flag toggles the
 * rainbow view. Item, profile and first-author clicks navigate through the NavController, and
 * pro-label clicks open the paywall.
 */
package fenrelia.iconpackstudio.editor.homeActivity.feed;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.TransitionInflater;

import callbacks.OnBackPressedRunnable;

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

import kotlin.jvm.internal.Intrinsics;

import util.HandlerTextWatcher;

/**
 * The adapter is built once per fragment instance, so it outlives any recreated view. binding and
 * viewModel stay null until onCreateView runs.
 */
public final class CommunitySearchFragment extends Fragment {
    private CommunitySearchViewModel viewModel;
    private EditorScreenBinding binding;

    @NotNull
    private final FeedListAdapter adapter;

    public CommunitySearchFragment() {
        // AppContext's instance must already exist when the fragment is constructed, or this line
        // fails.
        Picasso networkPicasso = AppContext.getInstance().getPicassoNetwork();
        adapter = new FeedListAdapter(networkPicasso);
    }

    @Override
    public final void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // binding is assigned only in onCreateView. Reaching this point before that throws the
        // uninitialized-property error.
        EditorScreenBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        EditTextBackEvent editText = binding.editText;
        editText.setBackAction(new OnBackPressedRunnable(2, editText, this));

        // new Handler() binds to the looper of the thread running onActivityCreated.
        editText.addTextChangedListener(new HandlerTextWatcher(new Handler()) {
            @Override
            public final void onEditableChanged(@Nullable Editable editable) {
                // A null or empty editable makes the clear icon INVISIBLE. Any text makes it
                // VISIBLE.
                setClearIconVisible(CommunitySearchFragment.this, !(editable == null || editable.length() == 0));
                CommunitySearchViewModel viewModel = CommunitySearchFragment.this.viewModel;
                if (viewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                } else {
                    // String.valueOf turns a null editable into the string "null", and that string
                    // is what searchFor receives.
                    String query = String.valueOf(editable);
                    // Searches run in the view model's own coroutine scope, not in one tied to the
                    // fragment.
                    CommunitySearchViewModelSearchKt.searchFor(ViewModelKt.getViewModelScope(viewModel), viewModel, query);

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
        // Focus comes first because the soft keyboard shown below attaches to the focused view.
        binding3.editText.requestFocus();
        {
            EditorScreenBinding binding4 = this.binding;
            if (binding4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            EditTextBackEvent searchBox = binding4.editText;
            Intrinsics.checkNotNullExpressionValue(searchBox, "binding.editText");
            ViewExtKt.showKeyboard(searchBox);
        }

        EditorScreenBinding binding5 = this.binding;
        if (binding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        final RecyclerView view = binding5.recyclerView;
        // setHasFixedSize tells the RecyclerView that item changes never resize the list view
        // itself, so it can skip relaying itself out.
        view.setHasFixedSize(true);
        Context context = requireContext();

        view.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        // The listener is set before setAdapter, and every callback navigates through this
        // fragment's NavController.
        adapter.onItemSelectedListener = new FeedListAdapter.OnFeedItemSelectedListener() {
            @Override
            public final void onItemClicked(@NotNull FeedItem item) {
                // Any FeedItem that is not a FeedItemModel falls through both branches without
                // effect.
                if (item instanceof FeedItemModel) {
                    SearchToSetupDetailsAction action = new SearchToSetupDetailsAction();
                    action.setFeedItemModel((FeedItemModel) item);
                    NavHostFragment.findNavController(CommunitySearchFragment.this).navigate(action);
                } else if (item instanceof ErrorFeedItem) {
                    // Error items do nothing when clicked.
                }
            }

            @Override
            public final void onProfileClicked(@NotNull FeedItemModel model) {
                UserModel user = model.getAuthor();
                // Profile clicks open the item's author, while the next callback opens
                // getFirstAuthor with the same action type.
                SearchToProfileAction action = new SearchToProfileAction(user);
                NavHostFragment.findNavController(CommunitySearchFragment.this).navigate(action);
            }

            @Override
            public final void onFirstAuthorClicked(@NotNull FeedItemModel model) {
                UserModel userModel = model.getFirstAuthor();
                SearchToProfileAction action = new SearchToProfileAction(userModel);
                NavHostFragment.findNavController(CommunitySearchFragment.this).navigate(action);

            }

            @Override
            public final void onProLabelClicked(@NotNull FeedItemModel model) {
                CommunitySearchFragment fragment = CommunitySearchFragment.this;
                // "feedItemProLabel" is the source string passed to the paywall intent.
                fragment.startActivity(PaywallActivity.Companion.intent(fragment.requireContext(), "feedItemProLabel"));
            }
        };

        view.setAdapter(adapter);
        // With this listener, scrolling the results closes the keyboard opened above.
        view.addOnScrollListener(new ScrollListener());
    }

    /**
     * This throws if called before onCreateView. Setting "" fires the text watcher, which hides
     * the clear icon and searches for the empty string.
     */
    public static void clearSearchText(CommunitySearchFragment fragment) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        EditorScreenBinding binding = fragment.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding.editText.setText("");
    }

    /**
     * INVISIBLE keeps the icon's space reserved, so the search box does not shift when the icon
     * toggles.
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
    public final View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment's container attaches the returned root
        // itself.
        ViewDataBinding inflate = DataBindingUtil.inflate(inflater, R.layout.community_search_fragment, container, false, null);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(inflater, R.layo…agment, container, false)");
        binding = (EditorScreenBinding) inflate;
        // ViewModelProvider(this) scopes the model to the fragment. A recreated view therefore
        // gets the same instance and its current values.
        CommunitySearchViewModel viewModel = new ViewModelProvider(this).get(CommunitySearchViewModel.class);
        // Both observers use getViewLifecycleOwner() as owner, so their lifetime follows that owner rather than the
        // fragment instance.
        viewModel.getResults().observe(getViewLifecycleOwner(), searchResultsObserver);
        viewModel.getSearching().observe(getViewLifecycleOwner(), loadingObserver);

        // The field is set after subscribing. The text watcher reads it later and throws if it is
        // still unset.
        this.viewModel = viewModel;
        EditorScreenBinding binding = this.binding;
        if (binding != null) {
            // This name must match the shared element of the screen that opens this fragment for
            // the move transition to run.
            ViewCompat.setTransitionName(binding.overlayView, "searchBoxContainer");
            EditorScreenBinding binding2 = this.binding;
            if (binding2 != null) {
                return binding2.getRoot();
            }
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    /**
     * Returns the field as it is, so the result is null before onCreateView, with no uninitialized
     * check.
     */
    public static final EditorScreenBinding bindingOf(CommunitySearchFragment fragment) {
        return fragment.binding;
    }

    @NotNull
    private final Observer<List<FeedItem>> searchResultsObserver = (Observer) new Observer() {
        @Override
        public final void onChanged(Object obj) {
            List list = (List) obj;
            Intrinsics.checkNotNullParameter(list, "it");

            // The ScrollToTopRunnable is passed with each new list as the callback for that
            // submit.
            CommunitySearchFragment.this.adapter.submitList(list, new ScrollToTopRunnable(CommunitySearchFragment.this));
        }
    };

    @NotNull
    private final Observer<Boolean> loadingObserver = (Observer) new Observer() {
        @Override
        public final void onChanged(Object obj) {
            // Unboxing here would throw NullPointerException if the view model posted a null.
            boolean booleanValue = (Boolean) obj;
            CommunitySearchFragment.setRainbowVisible(CommunitySearchFragment.this, booleanValue);
        }
    };

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = requireContext();
        // The system move transition animates the shared search box into place when the fragment
        // enters.
        setSharedElementEnterTransition(TransitionInflater.from(context).inflateTransition(android.R.transition.move));
    }

    /**
     * The rainbow view is VISIBLE while searching and INVISIBLE otherwise, so its layout space
     * stays reserved.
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
