// Stand-in for Glide's DrawableRequestBuilder (com.bumptech.glide.DrawableRequestBuilder):
// a_8 diskCacheStrategy, a_9 skipMemoryCache, a(ImageView) into.
package c.b.a;

import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;

import c.b.a.p.i.b_2;

public final class d {
    private DrawableRequestBuilder<?> request;

    d(DrawableRequestBuilder<?> request) {
        this.request = request;
    }

    public d a_8(b_2 strategy) {
        request = request.diskCacheStrategy(strategy.strategy);
        return this;
    }

    public d a_9(boolean skip) {
        request = request.skipMemoryCache(skip);
        return this;
    }

    public void a(ImageView view) {
        request.into(view);
    }
}
