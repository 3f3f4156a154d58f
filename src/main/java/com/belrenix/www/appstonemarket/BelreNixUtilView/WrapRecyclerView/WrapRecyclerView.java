/*
 * Wraps whatever adapter is set in WrapAdapter, which puts the header views before the inner items
 * and the footer views after them. Positions are shifted by the header count both when asking the
 * inner adapter for types and bindings and when forwarding its change events. Each header and
 * footer gets its own view type, and its holder wraps the stored view itself. getAdapter returns
 * the wrapper, not the adapter passed in.
 */
package com.belrenix.www.appstonemarket.BelreNixUtilView.WrapRecyclerView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView that shows header and footer views around its adapter's items; they may be added
 * before or after setAdapter.
 */
public class WrapRecyclerView extends RecyclerView {
    private final List<View> headers = new ArrayList<>();
    private final List<View> footers = new ArrayList<>();
    /**
     * Null until setAdapter is called; the header and footer lists exist before that, so views
     * added early appear once an adapter is set.
     */
    private WrapAdapter wrapAdapter;

    public WrapRecyclerView(Context context) {
        super(context);
    }

    public WrapRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WrapRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void addHeaderView(View view) {
        headers.add(view);
        // A full refresh is used because a new header shifts every later position.
        if (wrapAdapter != null) wrapAdapter.notifyDataSetChanged();
    }

    public void addFooterView(View view) {
        footers.add(view);
        if (wrapAdapter != null) wrapAdapter.notifyDataSetChanged();
    }

    @Override
    public void setAdapter(Adapter adapter) {
        wrapAdapter = adapter == null ? null : new WrapAdapter(adapter);
        super.setAdapter(wrapAdapter);
    }

    /**
     * Header i gets type MIN_VALUE + i and footer i gets MIN_VALUE + 100000 + i, so the inner
     * adapter's types must stay outside these ranges and there must be fewer than 100000 headers.
     * Example: with 2 headers and 5 items, position 1 has type MIN_VALUE + 1, and position 7 (p =
     * 5) has the first footer type.
     */
    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 100000;

    private class WrapAdapter extends Adapter<ViewHolder> {
        private final Adapter inner;

        WrapAdapter(Adapter inner) {
            this.inner = inner;
            inner.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    // Inner positions become outer ones by adding the header count read when the
                    // event arrives.
                    notifyItemRangeChanged(positionStart + headers.size(), itemCount);
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                    notifyItemRangeChanged(positionStart + headers.size(), itemCount, payload);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyItemRangeInserted(positionStart + headers.size(), itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart + headers.size(), itemCount);
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    // A move is forwarded as a full refresh instead of being translated.
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return headers.size() + inner.getItemCount() + footers.size();
        }

        @Override
        public int getItemViewType(int position) {
            if (position < headers.size()) return TYPE_HEADER + position;
            int p = position - headers.size();
            if (p < inner.getItemCount()) return inner.getItemViewType(p);
            return TYPE_FOOTER + p - inner.getItemCount();
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType >= TYPE_HEADER && viewType < TYPE_HEADER + headers.size()) {
                // ViewHolder is abstract, hence the empty subclass. The stored view itself becomes
                // the item, so each header or footer has a single holder.
                return new ViewHolder(detach(headers.get(viewType - TYPE_HEADER))) {};
            }
            if (viewType >= TYPE_FOOTER && viewType < TYPE_FOOTER + footers.size()) {
                return new ViewHolder(detach(footers.get(viewType - TYPE_FOOTER))) {};
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            int p = position - headers.size();
            // Header and footer holders are never bound; their views are shown as they were added.
            if (p >= 0 && p < inner.getItemCount()) inner.onBindViewHolder(holder, p);
        }

        private View detach(View v) {
            // A view can have only one parent, so it is first removed from any earlier one.
            if (v.getParent() instanceof ViewGroup) ((ViewGroup) v.getParent()).removeView(v);
            if (v.getLayoutParams() == null) {
                // LayoutParams here resolves to RecyclerView.LayoutParams; a view with no params
                // gets full width and its own height.
                v.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            return v;
        }
    }
}
