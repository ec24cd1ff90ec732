// Stand-in for Glide (com.bumptech.glide.Glide): b(Context) is Glide.with(context).
package c.b.a;

import android.content.Context;

import com.bumptech.glide.Glide;

public final class h {
    public static l b(Context context) {
        return new l(Glide.with(context));
    }
}
