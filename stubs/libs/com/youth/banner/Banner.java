/*
 * Stand-in for Banner 1.4's Banner (not served by any registry): a ViewPager of pages, one per
 * image, each made and filled by the given image loader. With auto-play on, it turns to the next
 * page every few seconds, only while attached to a window.
 */
package com.youth.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout {

    private static final long AUTO_PLAY_DELAY_MS = 3000;

    private final ViewPager pager;
    private final List<Object> images = new ArrayList<>();
    private final List<View> pages = new ArrayList<>();
    private ImageLoader imageLoader;
    private boolean autoPlay = true;
    private boolean started;

    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            if (pages.size() > 1) {
                // From the last page this scrolls back across every page to the first. The
                // library's banner loops on to the first page seamlessly.
                pager.setCurrentItem((pager.getCurrentItem() + 1) % pages.size(), true);
            }
            scheduleNextPage();
        }
    };

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner setImages(List<?> imageUrls) {
        images.clear();
        if (imageUrls != null) {
            images.addAll(imageUrls);
        }
        return this;
    }

    public Banner isAutoPlay(boolean isAutoPlay) {
        this.autoPlay = isAutoPlay;
        return this;
    }

    /** Makes one page per image through the loader and shows the first. */
    public Banner start() {
        pages.clear();
        if (imageLoader != null) {
            for (Object image : images) {
                pages.add(makePage(imageLoader, image));
            }
        }
        pager.setAdapter(new PagesAdapter(new ArrayList<>(pages)));
        started = true;
        scheduleNextPage();
        return this;
    }

    private View makePage(ImageLoader loader, Object image) {
        ImageView view = loader.createImageView(getContext());
        loader.displayImage(getContext(), image, view);
        return view;
    }

    // One delayed post at a time, and none while detached, so an idle looper never spins on it.
    private void scheduleNextPage() {
        removeCallbacks(nextPage);
        if (started && autoPlay && pages.size() > 1 && isAttachedToWindow()) {
            postDelayed(nextPage, AUTO_PLAY_DELAY_MS);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        scheduleNextPage();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(nextPage);
        super.onDetachedFromWindow();
    }

    private static final class PagesAdapter extends PagerAdapter {

        private final List<View> views;

        PagesAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view = views.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
