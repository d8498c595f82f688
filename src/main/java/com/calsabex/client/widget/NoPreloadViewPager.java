/*
 * Wraps any PagerAdapter it is given in a LazyAdapter, which builds only the current page through
 * the real adapter and gives every other page the pager asks for an empty FrameLayout placeholder.
 * A page-change listener tracks the scroll state; when a page is selected while idle, or scrolling
 * comes to rest, loadCurrentPage looks for a placeholder at the current item and calls
 * notifyDataSetChanged. The pager then calls getItemPosition, which answers POSITION_NONE for that
 * placeholder, so the placeholder is destroyed and instantiateItem runs again for the current
 * item, this time through the real adapter.
 */
package com.calsabex.client.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 不预加载的ViewPager：只有当前页向adapter要内容，相邻页先放空白占位，翻到时才加载
 */
public class NoPreloadViewPager extends ViewPager {
    private LazyAdapter lazyAdapter;
    /**
     * Starts idle, so a selection made with no scroll under way loads at once.
     */
    private int scrollState = SCROLL_STATE_IDLE;

    public NoPreloadViewPager(Context context) {
        super(context);
        init();
    }

    public NoPreloadViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // While the pager still scrolls, the page is loaded once it comes to rest.
                if (scrollState == SCROLL_STATE_IDLE) {
                    loadCurrentPage();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                scrollState = state;
                if (state == SCROLL_STATE_IDLE) {
                    loadCurrentPage();
                }
            }
        });
    }

    /**
     * A placeholder that became the current page is swapped for the real page.
     */
    private void loadCurrentPage() {
        // Notifies only when the current item is still a placeholder, so selecting an already
        // loaded page causes no data-set change.
        if (lazyAdapter != null && lazyAdapter.hasPlaceholderAt(getCurrentItem())) {
            lazyAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The adapter is wrapped; its own pages are asked for only when they become current.
     */
    @Override
    public void setAdapter(PagerAdapter adapter) {
        if (lazyAdapter != null) {
            // The old wrapper stops listening to its adapter, so later changes there no longer
            // reach this pager.
            lazyAdapter.release();
        }
        // A null adapter is passed on as null, which clears the pager.
        lazyAdapter = adapter == null ? null : new LazyAdapter(adapter);
        super.setAdapter(lazyAdapter);
    }

    /**
     * Blank page standing in for one not loaded yet.
     */
    private static class Placeholder {
        /**
         * Page index this placeholder was made for; compared with the current item to decide when
         * it is replaced.
         */
        final int position;
        final View view;

        Placeholder(int position, View view) {
            this.position = position;
            this.view = view;
        }
    }

    private class LazyAdapter extends PagerAdapter {
        private final PagerAdapter adapter;
        private final List<Placeholder> placeholders = new ArrayList<>();
        /**
         * Passes a change in the real adapter on as a change in the wrapper, which is the adapter
         * the pager observes.
         */
        private final DataSetObserver observer = new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }
        };

        LazyAdapter(PagerAdapter adapter) {
            this.adapter = adapter;
            adapter.registerDataSetObserver(observer);
        }

        void release() {
            adapter.unregisterDataSetObserver(observer);
        }

        boolean hasPlaceholderAt(int position) {
            for (Placeholder placeholder : placeholders) {
                if (placeholder.position == position) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public void startUpdate(ViewGroup container) {
            adapter.startUpdate(container);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Only the page that is current while the pager populates comes from the real adapter;
            // neighbours built for the off-screen limit get placeholders.
            if (position == getCurrentItem()) {
                return adapter.instantiateItem(container, position);
            }
            Placeholder placeholder = new Placeholder(position, new FrameLayout(container.getContext()));
            // The placeholder view is added to the container, as a pager adapter must do, so the
            // pager can lay it out and destroyItem can remove it.
            container.addView(placeholder.view);
            // Tracked so that hasPlaceholderAt can tell whether the current page still needs
            // loading.
            placeholders.add(placeholder);
            return placeholder;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (object instanceof Placeholder) {
                container.removeView(((Placeholder) object).view);
                // Removed by identity, because Placeholder does not override equals.
                placeholders.remove(object);
            } else {
                adapter.destroyItem(container, position, object);
            }
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // Only objects the real adapter made are passed back to it; placeholders never are.
            if (!(object instanceof Placeholder)) {
                adapter.setPrimaryItem(container, position, object);
            }
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            adapter.finishUpdate(container);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            if (object instanceof Placeholder) {
                return ((Placeholder) object).view == view;
            }
            return adapter.isViewFromObject(view, object);
        }

        /**
         * The placeholder of the current page is dropped, so the pager asks for the page again.
         */
        @Override
        public int getItemPosition(Object object) {
            if (object instanceof Placeholder) {
                Placeholder placeholder = (Placeholder) object;
                // Any other placeholder reports its own position, which the pager reads as
                // unchanged, so it stays until it becomes current or is destroyed.
                return placeholder.position == getCurrentItem() ? POSITION_NONE : placeholder.position;
            }
            return adapter.getItemPosition(object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return adapter.getPageTitle(position);
        }

        @Override
        public float getPageWidth(int position) {
            return adapter.getPageWidth(position);
        }

        @Override
        public Parcelable saveState() {
            // Only the real adapter's state is saved; placeholders carry none.
            return adapter.saveState();
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
            adapter.restoreState(state, loader);
        }
    }
}
