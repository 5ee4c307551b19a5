/*
 * Shows EditButtonItem rows in a RecyclerView. Each row inflates edit_button_layout through data
 * binding and is held in a BindingViewHolder. The row's item is then set as the binding's view
 * model. ListAdapter compares submitted lists with the item callback below.
 */
package app.editor.ui;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import fenrelia.iconpackstudio.revanced.R;

import app.databinding.ViewModelBaseBinding;
import recyclerviews.BindingViewHolder;

public final class EditButtonAdapter extends ListAdapter<EditButtonItem, RecyclerView.ViewHolder> {
    public EditButtonAdapter() {
        super(new DiffUtil.ItemCallback<EditButtonItem>() {
            @Override
            public final boolean areItemsTheSame(EditButtonItem oldItem, EditButtonItem newItem) {
                return true;
            }

            @Override
            public final boolean areContentsTheSame(EditButtonItem oldItem, EditButtonItem newItem) {
                // EditButtonItem keeps identity equals, so a freshly built item never matches the
                // old one and its row is rebound even if all its fields are unchanged.
                return oldItem.equals(newItem);
            }
        });
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToParent is false because RecyclerView attaches the row itself.
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.edit_button_layout, parent, false, null);
        return new BindingViewHolder((ViewModelBaseBinding) binding);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ViewModelBaseBinding) ((BindingViewHolder) holder).getBinding()).setViewModel(getItem(position));
    }
}
