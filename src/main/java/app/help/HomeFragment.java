/*
 * Builds the home screen from local data: a profile header read from the first row of the user
 * table, and a vertical RecyclerView of menu tiles whose titles, icons and colours come from
 * parallel arrays in Constant. A tile's animated badge is shown only when a database counter or
 * the pending-apps query finds something to collect, so badges reflect the database at bind time.
 * Tapping a tile hands its position to the host MainActivity through IconClickListener. The refer
 * button shares a store link that carries the user's referral code. Both startup and clicks cast
 * the context to MainActivity, so the fragment must be hosted there.
 */
package app.help;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.data.AppDatabase;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.brilerel.spintodailyearn.R;
import com.brilerel.spintodailyearn.activity.MainActivity;
import com.brilerel.spintodailyearn.other.Constant;

public class HomeFragment extends Fragment {
    /**
     * Set in onAttach and again in onCreateView; the adapter, IconClickListener and shareApp all
     * read it.
     */
    public Context context;
    /**
     * The header queries use its db field directly, and the adapter calls its counter methods when
     * binding each tile.
     */
    public AppDatabase dbHelper;
    public TextView profileName, profileNumber, profileEmail, referCode, referButton;
    public ImageView profileImage;
    public RecyclerView recyclerView;
    public IconAdapter iconAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mHasMenu = true;
        context = getContext();

        View view = inflater.inflate(R.layout.frag_home, container, false);
        profileName = view.findViewById(R.id.profile_name);
        profileNumber = view.findViewById(R.id.profile_number);
        profileEmail = view.findViewById(R.id.profile_email);
        profileImage = view.findViewById(R.id.profile_image);
        referCode = view.findViewById(R.id.refercode);
        recyclerView = view.findViewById(R.id.home_recycle);
        referButton = view.findViewById(R.id.referbtn);
        // A new helper is made on every onCreateView, so a recreated view reads the current
        // database.
        this.dbHelper = new AppDatabase(context);
        ((MainActivity) context).updateAlarmIcon();
        iconAdapter = new IconAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(iconAdapter);
        referCode.setText(dbHelper.getReferralCode());
        // ensureOpen is called before every raw query that uses dbHelper.db directly, here and in
        // the adapter.
        dbHelper.ensureOpen();
        // Each query reads only the first row and falls back to "" when the user table is empty.
        // dbHelper.stringResult is reused as scratch, so each value is used before the next query
        // overwrites it.
        Cursor nameCursor = dbHelper.db.rawQuery("select username from user", null);
        dbHelper.stringResult = nameCursor.moveToFirst() ? nameCursor.getString(0) : "";
        nameCursor.close();
        profileName.setText(dbHelper.stringResult);
        dbHelper.ensureOpen();
        Cursor numberCursor = dbHelper.db.rawQuery("select mobilenumber from user", null);
        dbHelper.stringResult = numberCursor.moveToFirst() ? numberCursor.getString(0) : "";
        numberCursor.close();
        // Concatenating with "" turns a null column value into the text "null" instead of passing
        // null on.
        profileNumber.setText(dbHelper.stringResult + "");
        // The email comes from a helper method rather than a raw query like the two fields above.
        profileEmail.setText(dbHelper.getEmailId());
        referButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareApp();
            }
        });

        // The Glide request manager is tied to this context's lifecycle.
        RequestManager imageLoader = Glide.with(context);
        dbHelper.ensureOpen();
        // The photo URL comes from the same first user row; with no row, the empty string is what
        // gets loaded.
        Cursor urlCursor = dbHelper.db.rawQuery("select url from user", null);
        dbHelper.stringResult = urlCursor.moveToFirst() ? urlCursor.getString(0) : "";
        urlCursor.close();
        DrawableRequestBuilder<String> photoRequest = imageLoader.load(dbHelper.stringResult);
        // ALL caches both the downloaded original and the resized result, so the photo can show
        // again without a network fetch.
        photoRequest.diskCacheStrategy(DiskCacheStrategy.ALL);
        // into starts the load and replaces any earlier request that targeted profileImage.
        photoRequest.into(profileImage);

        return view;
    }

    /**
     * Adapter over a fixed set of tiles, one per entry in Constant.iconIds; it reads the outer
     * fragment's context and dbHelper on every bind.
     */
    public class IconAdapter extends RecyclerView.Adapter {
        /**
         * Back-reference to the outer fragment, which IconClickListener follows to reach its
         * context.
         */
        public final HomeFragment fragment;

        public IconAdapter() {
            this.fragment = HomeFragment.this;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The parent is passed only for layout params; attachToRoot is false because
            // RecyclerView attaches rows itself.
            return new IconViewHolder(LayoutInflater.from(context).inflate(R.layout.home_icon_item, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            final IconViewHolder viewHolder = (IconViewHolder) holder;
            // The position indexes menuTitles, iconIds and menuColors alike, so all three need at
            // least getItemCount() entries.
            viewHolder.iconText.setText(Constant.menuTitles[position]);
            Glide.with(context).load(Constant.iconIds[position]).into(viewHolder.iconImage);
            // The coin animation is loaded again on every bind, so a recycled row that last showed
            // the money animation switches back; skipMemoryCache keeps it out of Glide's memory
            // cache.
            DrawableRequestBuilder<Integer> coinRequest = Glide.with(context).load(R.raw.coin);
            coinRequest.skipMemoryCache(true);
            coinRequest.into(viewHolder.coinGif);

            // Tiles 0, 1 and 4 show the badge when getCheckin, getRspin or getReward is above
            // zero, e.g. 3 shows it while 0 or -1 hides it. Tile 2 and tile 3 have their own
            // rules, and positions past 4 never show it.
            switch (position) {
                case 0:
                    if (dbHelper.getCheckin() <= 0) {
                        viewHolder.coinGif.setVisibility(View.GONE);
                        break;
                    } else {
                        viewHolder.coinGif.setVisibility(View.VISIBLE);
                        break;
                    }
                case 1:
                    if (dbHelper.getRspin() <= 0) {
                        viewHolder.coinGif.setVisibility(View.GONE);
                        break;
                    } else {
                        viewHolder.coinGif.setVisibility(View.VISIBLE);
                        break;
                    }
                case 2:
                    // Inverted compared with the other tiles: 0 shows the badge, while any other
                    // value, e.g. 1, hides it.
                    if (dbHelper.getTcheck() != 0) {
                        viewHolder.coinGif.setVisibility(View.GONE);
                        break;
                    } else {
                        viewHolder.coinGif.setVisibility(View.VISIBLE);
                        break;
                    }
                case 3:
                    // downloadsEnabled is set by SplashFragment.saveAndProceed from the server's
                    // downloads setting.
                    if (!Constant.downloadsEnabled) {
                        viewHolder.coinGif.setVisibility(View.GONE);
                        break;
                    } else {
                        // apps the user has not downloaded yet
                        dbHelper.ensureOpen();
                        // Only whether a first row exists matters; an app listed in apps but with
                        // no matching aid in userapps counts as pending, and both tables are
                        // rewritten by SplashFragment.saveAndProceed.
                        Cursor cursor = dbHelper.db.rawQuery("select * from apps where aid not in (select aid from userapps)", null);
                        boolean hasPendingApps = cursor.moveToFirst();
                        cursor.close();
                        if (!hasPendingApps) {
                            viewHolder.coinGif.setVisibility(View.GONE);
                        } else {
                            // The money animation replaces the coin load started above on the same
                            // view.
                            DrawableRequestBuilder<Integer> moneyRequest = Glide.with(context).load(R.raw.money);
                            moneyRequest.skipMemoryCache(true);
                            moneyRequest.into(viewHolder.coinGif);
                            viewHolder.coinGif.setVisibility(View.VISIBLE);
                        }
                        break;
                    }

                case 4:
                    if (dbHelper.getReward() <= 0) {
                        viewHolder.coinGif.setVisibility(View.GONE);
                        break;
                    } else {
                        viewHolder.coinGif.setVisibility(View.VISIBLE);
                        break;
                    }

                default:
                    viewHolder.coinGif.setVisibility(View.GONE);
                    break;
            }
            // Draws the badge above the sibling views in the row so the icon cannot cover it.
            viewHolder.coinGif.bringToFront();
            // parseColor throws IllegalArgumentException for a colour string it cannot parse.
            viewHolder.iconBack.setBackgroundColor(Color.parseColor(Constant.menuColors[position]));
            // A new listener is made on each bind and captures this position; nothing in this
            // class reorders tiles, so the position stays the tile's index.
            viewHolder.itemView.setOnClickListener(new IconClickListener(this, position));
        }


        /**
         * Holds the four views of one tile, looked up once when the row is inflated.
         */
        public class IconViewHolder extends RecyclerView.ViewHolder {
            public ImageView iconImage, coinGif;
            public TextView iconText;
            public RelativeLayout iconBack;

            public IconViewHolder(View view) {
                super(view);
                this.iconImage = view.findViewById(R.id.icon_image);
                this.iconText = view.findViewById(R.id.icon_text);
                this.iconBack = view.findViewById(R.id.icon_back);
                this.coinGif = view.findViewById(R.id.coin_gif);
            }
        }

        @Override
        public int getItemCount() {
            // The tile count follows iconIds alone.
            return Constant.iconIds.length;
        }
    }


    /**
     * Shares plain text through a chooser; the text holds a store link for this package, with the
     * referral code read fresh from the helper as the referrer parameter.
     */
    public void shareApp() {
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.app_name));
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("\nLet me recommend you this application\n\n");
            stringBuilder.append("https://play.google.com/store/apps/details?id=");
            stringBuilder.append(context.getPackageName());
            stringBuilder.append("&referrer=");
            stringBuilder.append(dbHelper.getReferralCode());
            stringBuilder.append("\n\n By Using this App You can Earn Some Free Money By Doing Just Simple Tasks such as spining wheel and playing simple games and many more. Download Now And Earn Free Cash...\n");
            intent.putExtra(Intent.EXTRA_TEXT, stringBuilder.toString());
            // The chooser lets the user pick a target app each time rather than using a saved
            // default.
            context.startActivity(Intent.createChooser(intent, "Choose One"));
        } catch (Exception e) {
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stored at attach time so the context is set before onCreateView runs.
        this.context = context;
    }
}
