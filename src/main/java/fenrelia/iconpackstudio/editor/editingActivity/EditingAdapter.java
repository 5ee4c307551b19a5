/*
 * Supplies the editor's pager with one page per option list. Each page is a RecyclerView in a
 * 4-column grid backed by its own OptionsAdapter. Live page adapters are tracked in pageAdapters
 * from instantiateItem until destroyItem, which lets setPageLists refresh them. The click listener
 * is handed to each page adapter only when that adapter is created, so setListener must be called
 * before pages are instantiated for them to receive it.
 */
package fenrelia.iconpackstudio.editor.editingActivity;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fenrelia.iconpackstudio.revanced.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import androidx.viewpager.widget.PagerAdapter;

import options.BindingViewModel;

final class EditingAdapter extends PagerAdapter {
    private List<List<BindingViewModel>> pageLists = new ArrayList<>();
    private OptionsAdapter.OptionClickListener pageListener;
    final ArrayList pageAdapters = new ArrayList();
    AppCompatActivity activity;

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        RecyclerView recyclerView = new RecyclerView(container.getContext(), null);
        // Padding is 16 dp converted with the system display density and truncated to int: at
        // density 2.75 that is 44 px on each side.
        recyclerView.setPadding((int)(Resources.getSystem().getDisplayMetrics().density * 16), (int)(Resources.getSystem().getDisplayMetrics().density * 16), (int)(Resources.getSystem().getDisplayMetrics().density * 16), (int)(Resources.getSystem().getDisplayMetrics().density * 16));
        recyclerView.setLayoutManager(new GridLayoutManager(container.getContext(), 4));
        OptionsAdapter pageAdapter = new OptionsAdapter(this.activity);
        pageAdapter.submitList(pageLists.get(position));
        recyclerView.setAdapter(pageAdapter);
        pageAdapter.setListener(pageListener);
        container.addView(recyclerView);
        // Adapters are added here and removed in destroyItem, so the list holds only adapters of
        // pages that are currently attached.
        this.pageAdapters.add(pageAdapter);
        return recyclerView;
    }

    EditingAdapter(AppCompatActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        // The key returned by instantiateItem is the RecyclerView itself, so its adapter is the
        // same object that was added to pageAdapters.
        this.pageAdapters.remove(((RecyclerView) object).getAdapter());
        container.removeView((View) object);
    }

    @Override
    public final int getCount() {
        return this.pageLists.size();
    }

    @Override
    public final CharSequence getPageTitle(int pos) {
        int titleRes = 0;
        switch(pos) {
            case 0:
                titleRes = R.string.logo;
                break;
            case 1:
                titleRes = R.string.background;
                break;
            case 2:
                titleRes = R.string.FXs;
        }

        return this.activity.getString(titleRes);
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // An identity check is enough because instantiateItem returns the page view as its key.
        return view == object;
    }

    public final void setListener(OptionsAdapter.OptionClickListener listener) {
        this.pageListener = listener;
    }

    public final void setPageLists(ArrayList pageLists) {
        this.pageLists = pageLists;
        Iterator iterator = this.pageAdapters.iterator();

        while(iterator.hasNext()) {
            ((OptionsAdapter) iterator.next()).notifyDataSetChanged();
        }

        // Existing page adapters are notified first. The pager's own notification then makes it
        // re-read getCount from the new lists.
        super.notifyDataSetChanged();
    }
}
