/*
 * Full-screen, transparent dialog that shows a loader image from a raw resource. onCreate runs on
 * the first show. It inflates the layout, stretches the window to the parent, clears the window
 * background and has Glide load the image into loaderView, which stays null until then.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.brilerel.spintodailyearn.R;

public class LoadingDialog extends Dialog {
    public Context context;
    public ImageView loaderView;

    public LoadingDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
        getWindow().setLayout(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        loaderView=findViewById(R.id.loader);
        // DiskCacheStrategy.ALL keeps both the source data and the resized data on disk for later
        // shows.
        Glide.with(context).load(R.raw.loader).diskCacheStrategy(DiskCacheStrategy.ALL).into(new GlideDrawableImageViewTarget(loaderView));
    }
}
