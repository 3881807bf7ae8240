/*
 * Presents a spinner adapter with one extra leading row by translating each position before
 * delegating to the wrapped adapter, while data-set observers, stable ids and emptiness pass
 * straight through to it. Row 0 is reported as disabled, so it cannot be picked from the dropdown,
 * but it can still be the spinner's initial selection. Views for the wrapped items are always
 * requested without a recycled view. setError puts an error marker on the spinner's currently
 * shown view, or clears it.
 */
package com.brivimex.inspector3.data.model;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import java.lang.ref.WeakReference;

/**
 * Wraps a spinner adapter and shows a "nothing selected" placeholder at position 0;
 * the wrapped adapter's items are shifted by one.
 */
public class NothingSelectedSpinnerAdapter implements SpinnerAdapter, ListAdapter {

    protected SpinnerAdapter adapter;
    /**
     * Held weakly so the adapter does not keep the context alive; it is read back only to build
     * the empty dropdown placeholder, while the inflater is created once from it in the
     * constructor.
     */
    protected WeakReference<Context> context;
    private LayoutInflater layoutInflater;
    private int nothingSelectedLayout;
    private int nothingSelectedDropdownLayout;

    public NothingSelectedSpinnerAdapter(SpinnerAdapter adapter, int nothingSelectedLayout, Context context) {
        // -1 means "no dropdown layout", which makes getDropDownView return a blank View for row
        // 0.
        this(adapter, nothingSelectedLayout, -1, context);
    }

    public NothingSelectedSpinnerAdapter(SpinnerAdapter adapter,
                                         int nothingSelectedLayout, int nothingSelectedDropdownLayout, Context context) {
        this.adapter = adapter;
        this.context = new WeakReference<>(context);
        this.nothingSelectedLayout = nothingSelectedLayout;
        this.nothingSelectedDropdownLayout = nothingSelectedDropdownLayout;
        layoutInflater = LayoutInflater.from(context);
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        if (position == 0) {
            return getNothingSelectedView(parent);
        }
        // convertView is dropped because only one view type is declared, so a recycled view could
        // be the placeholder layout rather than one the wrapped adapter built.
        return adapter.getView(position - 1, null, parent);
    }

    public View getNothingSelectedView(ViewGroup parent) {
        return layoutInflater.inflate(nothingSelectedLayout, parent, false);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        if (position == 0) {
            // Without a dropdown layout the placeholder row is an empty view
            return nothingSelectedDropdownLayout == -1
                    ? new View(this.context.get())
                    : getNothingSelectedDropdownView(parent);
        }
        return adapter.getDropDownView(position - 1, null, parent);
    }

    protected View getNothingSelectedDropdownView(ViewGroup parent) {
        return layoutInflater.inflate(nothingSelectedDropdownLayout, parent, false);
    }

    public int getCount() {
        int count = adapter.getCount();
        // Either branch yields the wrapped count plus one: 3 wrapped items give 4 rows, and an
        // empty adapter gives 1 row holding only the placeholder.
        return count == 0 ? 1 : count + 1;
    }

    public Object getItem(int position) {
        return position == 0 ? null : adapter.getItem(position - 1);
    }

    public long getItemId(int position) {
        // Row 0 gets id -1; row 2 gets the wrapped adapter's id for its item 1.
        return position >= 1 ? adapter.getItemId(position - 1) : position - 1;
    }

    public boolean hasStableIds() {
        return adapter.hasStableIds();
    }

    public boolean isEmpty() {
        // Reports the wrapped adapter's emptiness even though getCount never drops below 1.
        return adapter.isEmpty();
    }

    public void registerDataSetObserver(DataSetObserver observer) {
        adapter.registerDataSetObserver(observer);
    }

    public void unregisterDataSetObserver(DataSetObserver observer) {
        adapter.unregisterDataSetObserver(observer);
    }

    public boolean areAllItemsEnabled() {
        // Must be false because isEnabled differs by position.
        return false;
    }

    public boolean isEnabled(int position) {
        return position != 0;
    }

    public int getItemViewType(int position) {
        return 0;
    }

    public int getViewTypeCount() {
        return 1;
    }

    public void setError(Spinner spinner, String error) {
        // getSelectedView returns null when no row is shown; the cast expects the selected row
        // view to be a TextView.
        final TextView selectedTextView = (TextView) spinner.getSelectedView();
        if (selectedTextView != null) {
            if (error != null) {
                selectedTextView.setError(error);
            } else {
                // A null error clears any marker set earlier.
                selectedTextView.setError(null);
            }
        }
    }
}
