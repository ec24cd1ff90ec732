// Stand-in for Glide's RequestManager (com.bumptech.glide.RequestManager): a(..) is load(..).
package c.b.a;

import com.bumptech.glide.RequestManager;

public final class l {
    private final RequestManager manager;

    l(RequestManager manager) {
        this.manager = manager;
    }

    public d a(String url) {
        return new d(manager.load(url));
    }

    public d a(Integer resourceId) {
        return new d(manager.load(resourceId));
    }
}
