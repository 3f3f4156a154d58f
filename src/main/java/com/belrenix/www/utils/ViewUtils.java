/*
 * Caches findViewById results per parent view in a SparseArray kept as the view's tag, so repeated
 * lookups skip the search.
 */
package com.belrenix.www.utils;

import android.util.SparseArray;
import android.view.View;

public class ViewUtils {
    @SuppressWarnings("unchecked")
    public static <T extends View> T findCachedView(View view, int resid) {
        // Any other tag object makes this cast fail.
        SparseArray<View> holder = (SparseArray<View>) view.getTag();

        if (holder == null) {
            holder = new SparseArray<View>();
            view.setTag(holder);
        }

        View caches = holder.get(resid);
        if (caches == null) {
            caches = view.findViewById(resid);
            holder.put(resid, caches);
        }

        return (T) caches;
    }

}
