/*
 * Defines the contract a wheel-style picker uses to get its content. It supplies how many items
 * there are, a view for each index that may reuse an old one, and a filler view for empty slots.
 * Observer registration lets the wheel learn when the data behind the views changes.
 * Implementations decide how views are built and recycled, while the wheel only calls these
 * methods.
 */
package com.evnoren.www.sangzi.base;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public interface WheelViewAdapter {
    /**
     * Gets items count
     *
     * @return the count of wheel items
     */
    int getItemsCount();

    /**
     * Gets a wheel item by its index
     *
     * @param index      the item index
     * @param cachedView the old view for reuse if possible
     * @param parent     the parent that this view will eventually be attached to
     * @return the wheel item view
     */
    View getItem(int index, View cachedView, ViewGroup parent);

    /**
     * Gets empty item
     *
     * @param cachedView the old view for reuse if possible
     * @param parent     the parent that this view will eventually be attached to
     * @return the empty item view
     */
    View getEmptyItem(View cachedView, ViewGroup parent);

    /**
     * Register an observer that is called when changes happen to the data used
     * by this adapter.
     *
     * @param observer
     *            the object that gets notified when the data set changes.
     */
    void registerDataSetObserver(DataSetObserver observer);

    /**
     * Unregister an observer that has previously been registered with this
     * adapter via {@link #registerDataSetObserver}.
     *
     * @param observer
     *            the object to unregister.
     */
    void unregisterDataSetObserver(DataSetObserver observer);
}
