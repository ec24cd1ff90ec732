/*
 * Shows a twelve-segment lucky wheel, lets the user spin it and reports each result to the server.
 * onCreateView sizes the wheel to three quarters of the screen width, builds the segment labels
 * and colours from wheelValues, and shows the remaining-spin count stored in the database. A tap
 * on the spin button is ignored while spinning is true; otherwise it spins the wheel to a random
 * segment. WheelSelectionListener then stores that segment's value in wonCoins and calls
 * requestSpin. requestSpin posts wonCoins with the user's ids. Its response updates the remaining
 * spins, the wallet balance and MainActivity's coin text, then shows a result dialog.
 */
package app.help;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.data.AdManager;
import app.data.AppDatabase;
import app.data.RequestManager;
import app.model.Item;
import app.ui.ActionCallback;
import app.ui.AlertDialogHandle;
import app.ui.DialogStyle;
import app.ui.Visibility;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import com.brilerel.spintodailyearn.R;
import com.brilerel.spintodailyearn.WheelView.LuckyWheelView;
import com.brilerel.spintodailyearn.activity.MainActivity;
import com.brilerel.spintodailyearn.other.Constant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

import android.support.v4.app.Fragment;
import a.b.i.a.w;

public class SpinFragment extends Fragment
{
    public LuckyWheelView wheelView;
    public Random random;
    public TextView remainingSpinsText;
    public ImageView spinToWinImage;
    /**
     * Item i carries wheelValues.get(i) as its label, so the wheel segments follow the order of
     * wheelValues.
     */
    public List<Item> wheelItems;
    public LinearLayout spinButton;
    public Context context;
    public AppDatabase database;

    /**
     * remainingSpins mirrors the server count and the database copy. wonCoins is set by
     * WheelSelectionListener just before requestSpin sends it.
     */
    public int remainingSpins=0,wonCoins = 0;
    /**
     * Guards the spin button. It is true from a tap until WheelSelectionListener reports where the
     * wheel stopped.
     */
    public boolean spinning = false;

    /**
     * Coin amounts per segment, filled in onCreateView. A wheel stop index n, counted from 1, maps
     * to wheelValues.get(n-1).
     */
    public ArrayList<Integer> wheelValues = new ArrayList<>();

    public SpinFragment()
    {
        super();
    }

    /*request for no of spins this particular day*/
    public void requestSpin()
    {
        // Runs before the URL at index 10 and the parameter keys are read from Constant.
        Constant.fetchSpinParams();
        Constant.progressDialog.show();
        // Volley delivers the response string to the SpinListener subclass below, which is
        // constructed with this fragment.
        StringRequest request = new StringRequest(Request.Method.POST, Constant.urls.get(10).toString(),
                new SpinListener(SpinFragment.this)
                {
                    @Override
                    public void onResponse(final String response)
                    {
                        JSONObject json;
                        // Dismissed at the top, so every branch, the parse-failure catch included,
                        // leaves no progress dialog showing.
                        Constant.progressDialog.dismiss();
                        try
                        {
                            json = new JSONObject(response);
                            // The first entry of "errorResult" decides the branch. An errorcode of
                            // 0 takes the success path; any other value shows errormsg with Retry.
                            JSONObject errorResult = json.getJSONArray("errorResult").getJSONObject(0);
                            Constant.progressDialog.dismiss();
                            if(errorResult.getInt("errorcode")==0)
                            {
                                JSONObject result = json.getJSONArray("result").getJSONObject(0);
                                JSONObject user = result.getJSONObject("userTableEntity");
                                // The key is spelled "remeningspin" in the response, and this
                                // lookup must match it exactly.
                                remainingSpins = result.getInt("remeningspin");


                                JSONObject wallet = json.getJSONArray("walletEntity").getJSONObject(0);
                                // The balance comes from a separate top-level "walletEntity" array
                                // and replaces the stored balance.
                                database.updateFinalBalance(wallet.getInt("walletamount"));

                                // The database, the label and the activity's coin text are all
                                // updated before any dialog appears. The cast below requires the
                                // fragment to be hosted by MainActivity.
                                database.updateRspin(remainingSpins);
                                remainingSpinsText.setText("" + remainingSpins);
                                ((MainActivity) context).updateCoinsText();

                                // When no spins remain, the closing message replaces the won-coins
                                // message. For example, a last spin landing on 10 with
                                // "remeningspin" 0 shows only this dialog.
                                if (remainingSpins == 0)
                                {
                                    AlertDialogHandle.AlertBuilder alert = new AlertDialogHandle.AlertBuilder(context);
                                    alert.title = getResources().getString(R.string.app_name);
                                    alert.message = "Spin Completed Plz Visit Tomorrow";
                                    alert.positiveText = "Ok";
                                    alert.style = DialogStyle.POP;
                                    alert.cancelable = false;
                                    alert.iconRes = R.drawable.ic_warning;
                                    alert.iconVisibility = Visibility.Visible;
                                    // The callback receives the SpinListener (this), not the
                                    // fragment.
                                    alert.positiveListener = new BackPressListener(this);
                                    alert.show();
                                }
                                else
                                {
                                    AlertDialogHandle.AlertBuilder alert = new AlertDialogHandle.AlertBuilder(context);
                                    alert.title = getResources().getString(R.string.app_name);
                                    // wonCoins still holds the amount sent with this request, for
                                    // example 10 when the wheel stopped at index 6.
                                    alert.message = "You Got " + wonCoins + " Coins";
                                    alert.positiveText = "Ok";
                                    alert.style = DialogStyle.POP;
                                    alert.cancelable = false;
                                    alert.iconRes = R.drawable.ic_star_border;
                                    alert.iconVisibility = Visibility.Visible;
                                    alert.positiveListener = new SpinDoneListener(this);
                                    alert.show();
                                }
                            }
                            else
                            {
                                AlertDialogHandle.AlertBuilder alert = new AlertDialogHandle.AlertBuilder(context);
                                alert.title = getResources().getString(R.string.app_name);
                                alert.message = errorResult.getString("errormsg");
                                alert.positiveText = "Retry";
                                alert.style = DialogStyle.POP;
                                alert.cancelable = false;
                                alert.iconRes = R.drawable.ic_warning;
                                alert.iconVisibility = Visibility.Visible;
                                // Retry calls requestSpin on the listener's owner. wonCoins is
                                // never reset, so the same amount is sent again.
                                alert.positiveListener = new SpinRetryListener(this);
                                alert.show();
                            }

                        } catch (JSONException e)
                        {
                            Log.e("error", e.toString());
                            AlertDialogHandle.AlertBuilder alert = new AlertDialogHandle.AlertBuilder(context);
                            alert.title = getResources().getString(R.string.app_name);
                            alert.message = e.toString();
                            alert.positiveText = "Retry";
                            alert.style = DialogStyle.POP;
                            alert.cancelable = false;
                            alert.iconRes = R.drawable.ic_warning;
                            alert.iconVisibility = Visibility.Visible;
                            alert.positiveListener = new SpinParseRetryListener(this);
                            alert.show();
                        }
                    }
                }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                // Volley calls this on a transport or HTTP error.
                Log.e("Error", error.toString());
                Constant.progressDialog.dismiss();
                AlertDialogHandle.AlertBuilder alert = new AlertDialogHandle.AlertBuilder(context);
                alert.title = getResources().getString(R.string.app_name);
                alert.message = error.toString();
                alert.positiveText = "Retry";
                alert.style = DialogStyle.POP;
                alert.cancelable = false;
                alert.iconRes = R.drawable.ic_warning;
                alert.iconVisibility = Visibility.Visible;
                alert.positiveListener = new ActionCallback()
                {
                    @Override
                    public void execute()
                    {
                        // Resends the request with the current wonCoins, so the same spin result
                        // is reported again.
                        requestSpin();
                    }
                };
                alert.show();
            }
        })
        {
            @Override
            public Map<String, String> getParams()
            {
                Map<String, String> params = new HashMap<String, String>();
                try
                {
                    // Three values each pass through w.a: the stored email, wonCoins as decimal
                    // text (for example "15") and the Google user id. They are keyed by the first
                    // three entries of Constant.responseParams.
                    params.put(Constant.responseParams.get(0).toString(), w.a(database.getEmailId().getBytes()));
                    params.put(Constant.responseParams.get(1).toString(), w.a((wonCoins + "").getBytes()));
                    params.put(Constant.responseParams.get(2).toString(), w.a(database.getGoogleUserId().getBytes()));
                } catch (Exception e)
                {
                    // Any exception, such as a null stored value, is only logged. The map returned
                    // holds whatever entries were put before the failure.
                    Log.e("error", e.toString());
                }
                return params;
            }
        };
        // Queuing is asynchronous, so the listeners above run after requestSpin returns.
        RequestManager.getInstance(context).addToRequestQueue(request);
    }

    /*inflate layout for displaying spin view*/
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        context = getContext();
        View view = inflater.inflate(R.layout.frag_spin, container, false);
        remainingSpinsText = view.findViewById(R.id.remainspin);
        spinButton = view.findViewById(R.id.spin);
        wheelView = view.findViewById(R.id.luckyWheel);
        wheelItems = new ArrayList<>();
        // Looked up inside the wheel view rather than the fragment layout, so R.id.spintowin must
        // belong to the wheel's own view tree.
        spinToWinImage = wheelView.findViewById(R.id.spintowin);

        AdManager.showBanner(view.findViewById(R.id.spin_adll),context);

        int wheelSize = getResources().getDisplayMetrics().widthPixels;
        // Integer arithmetic. On a 1080-pixel-wide screen, 1080 - 1080/4 = 810, so the wheel
        // becomes an 810 by 810 square.
        wheelSize = wheelSize - (wheelSize / 4);
        // RelativeLayout params assume that the wheel's parent in frag_spin is a RelativeLayout.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(wheelSize, wheelSize);
        wheelView.setLayoutParams(params);

        // Values are in segment order. Position i becomes the label of item i in the loop below.
        wheelValues.add(1);
        wheelValues.add(2);
        wheelValues.add(3);
        wheelValues.add(5);
        wheelValues.add(7);
        wheelValues.add(10);
        wheelValues.add(12);
        wheelValues.add(15);
        wheelValues.add(18);
        wheelValues.add(20);
        wheelValues.add(22);
        wheelValues.add(25);

        spinning = false;
        // Clears any earlier selection listener, so nothing fires until the first tap installs
        // one.
        wheelView.setLuckyRoundItemSelectedListener(null);
        // Created here so the progress dialog exists before requestSpin can show it.
        Constant.createProgressDialog(context);
        database = new AppDatabase(context);

        // Builds exactly twelve items. This bound must agree with random.nextInt(12) in the click
        // handler and with the size of wheelValues.
        for (int i = 0; i < 12; i++)
        {
            Item item = new Item();
            item.text = "" + wheelValues.get(i);
            // Colours cycle in threes by (i+1) % 3. i = 2, 5, 8, 11 get the first colour
            // (remainder 0); i = 0, 3, 6, 9 get the second (remainder 1); i = 1, 4, 7, 10 get the
            // third (remainder 2).
            if ((i+1) % 3 == 0)
            {
                item.color = Color.parseColor("#e8b923");
            } else if ((i+1) % 3 == 1)
            {
                item.color = Color.parseColor("#CE6143");
            } else
            {
                item.color = Color.parseColor("#e5399a");
            }
            wheelItems.add(item);
        }

        // Before any spin, the count comes from the database, which requestSpin keeps in step with
        // the server's reply.
        remainingSpins = database.getRspin();
        database.updateRspin(remainingSpins);
        spinning = false;
        remainingSpinsText.setText(remainingSpins + "");
        // Called only after all twelve items are built.
        wheelView.setData(wheelItems);

        random = new Random();
        spinToWinImage.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
            }
        });

        spinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps while the wheel is turning do nothing. WheelSelectionListener clears this
                // flag when the wheel stops.
                if (!spinning)
                {
                    spinning = true;
                    ((MainActivity)context).playSound(((MainActivity) context).clickSoundId);
                    ((MainActivity)context).playSound(((MainActivity) context).spinSoundId);
                    wheelView.setRound(4);
                    /* get random index for stopping here */
                    int index = random.nextInt(12) + 1;
                    // random.nextInt(12) + 1 gives 1 to 12, a stop index counted from 1. Index 1
                    // later yields wheelValues.get(0) = 1 coin, and index 12 yields
                    // wheelValues.get(11) = 25.
                    wheelView.spinTo(index);
                    // A new listener is installed on every tap after the spin starts, replacing
                    // the previous one.
                    wheelView.setLuckyRoundItemSelectedListener(new WheelSelectionListener(SpinFragment.this));
                }
            }
        });
        return view;
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // Stores the context early; onCreateView later overwrites it with getContext().
        this.context = context;
    }
}
