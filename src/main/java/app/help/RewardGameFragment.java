/*
 * Runs a colour quiz that paints the screen with a colour and asks whether it is the named one.
 * Correct answers advance a progress bar, and the end of the run claims a reward from the server.
 * Each answer button sets answeredCorrectly and then calls nextQuestion. nextQuestion scores that
 * answer (skipped on the very first call), may submit the reward, and then draws a new pair of
 * colours. level, the seek bar and the flags are shared between the handlers and nextQuestion, and
 * a successful claim stores the wallet balance, clears the reward column in userdata and leaves
 * through MainActivity's back handling.
 */
package app.help;

import static app.ui.DialogStyle.POP;

import android.support.v4.app.Fragment;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.ui.ActionCallback;
import app.ui.AlertDialogHandle.AlertBuilder;
import app.ui.Visibility;
import app.data.AdManager;
import app.data.AppDatabase;
import app.data.ColorTable;
import app.data.RequestManager;
import a.b.i.a.w;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import com.brilerel.spintodailyearn.R;
import com.brilerel.spintodailyearn.activity.MainActivity;
import com.brilerel.spintodailyearn.other.Constant;
import com.xw.repo.BubbleSeekBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class RewardGameFragment extends Fragment {

    public TextView questionText;
    public ImageView backgroundView;

    public ArrayList<ColorTable.ColorEntry> colors;

    public ColorTable colorSource;

    public int bgColor;
    /**
     * Starts at 1 to match the seek bar's initial progress, and rises by one for each correct
     * answer.
     */
    public int level = 1;
    /**
     * Drawn from 0 to 999; only its parity is used, to pick which colour is painted.
     */
    public int randomNumber = 0;

    public AppDatabase dbHelper;

    public ImageView correctButton;
    public ImageView wrongButton;
    public Random random;
    public BubbleSeekBar seekBar;

    /**
     * The colour named in the question.
     */
    public ColorTable.ColorEntry currentColor;
    /**
     * A different entry from the list, which may be painted instead of the named one.
     */
    public ColorTable.ColorEntry alternateColor;

    public int currentIndex;
    public int alternateIndex;
    public boolean answeredCorrectly = false;
    /**
     * True when the painted colour is currentColor, so the correct answer to the question is yes.
     */
    public boolean correctIsCurrentColor = false;
    /**
     * Makes the first nextQuestion call, from onCreateView, skip scoring because nothing has been
     * answered yet.
     */
    public boolean firstQuestion = true;

    public Context context;


    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        context= getContext();
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.frag_fun_reward, container, false);

        dbHelper = new AppDatabase(context);

        seekBar = view.findViewById(R.id.seekbar);

        questionText = view.findViewById(R.id.question);
        backgroundView = view.findViewById(R.id.fun_back);
        correctButton = view.findViewById(R.id.correct);
        wrongButton = view.findViewById(R.id.wrong);

        //Fetching colors from color table
        colorSource = new ColorTable();

        LinearLayout funAd = view.findViewById(R.id.fun_adll);

        AdManager.showBanner(funAd,context);

        firstQuestion = true;
        colors = new ArrayList<ColorTable.ColorEntry>();
        // Replaces the list created on the line above with the one from createColorList.
        colors = colorSource.createColorList();
        random = new Random();
        Constant.createProgressDialog(context);

        // Disabled so the user cannot drag it; only nextQuestion moves it, through setProgress.
        seekBar.setEnabled(false);
        seekBar.setProgress(1);

        correctButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // This button means yes, so it is right exactly when the painted colour is the
                // named one.
                if(correctIsCurrentColor){
                    answeredCorrectly = true;
                    ((MainActivity)context).playCorrectSound();
                    w.a(context,"Correct Answer",Toast.LENGTH_SHORT,1);
                }
                else {
                    answeredCorrectly = false;
                    ((MainActivity)context).playWrongSound();
                    w.a(context,"Wrong Answer",Toast.LENGTH_SHORT,3);
                }

                // nextQuestion scores the answer just set, then shows the next colour.
                nextQuestion();
            }
        });

        wrongButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // This button means no, so it is right when the alternate colour is painted.
                if(! correctIsCurrentColor){
                    answeredCorrectly = true;
                    ((MainActivity)context).playCorrectSound();
                    w.a(context,"Correct Answer",Toast.LENGTH_SHORT,1);
                }
                else {
                    answeredCorrectly = false;
                    ((MainActivity)context).playWrongSound();
                    w.a(context,"Wrong Answer",Toast.LENGTH_SHORT,3);
                }
                nextQuestion();

            }
        });

        nextQuestion();

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Keeps the attach-time context; onCreateView later sets it again from getContext.
        this.context = context;
    }

    /**
     * Scores the previous answer, then draws the next question. Example, if the seek bar's max is
     * 10: at level 9 a correct answer raises level to 10 and submits the reward; any later answer
     * then fails the level < max test and submits again through the else branch.
     */
    public void nextQuestion(){
        if(! firstQuestion) {
            if (level < seekBar.getMax() ) {
                if (answeredCorrectly) {
                    level++;
                    seekBar.setProgress(level);

                    // Reaching level 10 submits the reward at once instead of showing the
                    // correct-answer dialog; this fixed number is separate from the seek bar's
                    // maximum.
                    if(level == 10)
                    {
                        submitReward();
                    }
                    else {

                        AlertBuilder alertBuilder = new AlertBuilder(context);
                        alertBuilder.title = getResources().getString(R.string.app_name);
                        alertBuilder.message = "Correct Answer";
                        alertBuilder.positiveText = "Ok";
                        alertBuilder.style = POP;
                        alertBuilder.cancelable = false;
                        alertBuilder.iconRes = R.drawable.ic_star_border;
                        alertBuilder.iconVisibility = Visibility.Visible;
                        alertBuilder.positiveListener = new ActionCallback() {
                            @Override
                            public void execute() {

                                // The interstitial is shown only after the user presses OK on the
                                // correct-answer dialog.
                                AdManager.showInterstitial(context);
                            }
                        };
                        alertBuilder.show();
                    }
                } else {

                    // A wrong answer leaves level unchanged, and this dialog's OK callback is
                    // empty.
                    AlertBuilder alertBuilder = new AlertBuilder(context);
                    alertBuilder.title = getResources().getString(R.string.app_name);
                    alertBuilder.message = "Wrong Answer" ;
                    alertBuilder.positiveText = "Ok";
                    alertBuilder.style = POP;
                    alertBuilder.cancelable = false;
                    alertBuilder.iconRes = R.drawable.ic_star_border;
                    alertBuilder.iconVisibility = Visibility.Visible;
                    alertBuilder.positiveListener = new ActionCallback() {
                        @Override
                        public void execute() {

                        }
                    };
                    alertBuilder.show();
                }
            }
            else
                {
                // Once level reaches the seek bar's maximum, any answer, right or wrong, goes
                // straight to submitReward.
                submitReward();
            }
        }
        else{
            firstQuestion = false;
        }

        // A new question is drawn after every branch, including after a reward submission.
        currentIndex = random.nextInt(colors.size());

        pickDifferentIndex();

        randomNumber = random.nextInt(1000);
        currentColor = colors.get(currentIndex);
        alternateColor = colors.get(alternateIndex);
        //Now Change backGround with current color

        if(randomNumber % 2 == 0){
            // Alpha 255 makes the background fully opaque.
            bgColor = Color.argb(255,currentColor.red,currentColor.green,currentColor.blue) ;
            correctIsCurrentColor = true;
        }
        else{
            bgColor = Color.argb(255,alternateColor.red,alternateColor.green,alternateColor.blue) ;
            correctIsCurrentColor = false;
        }
        backgroundView.setBackgroundColor(bgColor);
        // The question always names currentColor, whichever colour is painted.
        questionText.setText("Is it " + currentColor.name + " Color ?");

    }

    public void pickDifferentIndex(){
        // Redraws through recursion until the two indexes differ, so the list needs at least two
        // colours.
        alternateIndex = random.nextInt(colors.size());

        if(currentIndex == alternateIndex )
        {
            pickDifferentIndex();
        }

    }


    /**
     * Claims the reward. On success it stores the wallet balance, zeroes reward in userdata and
     * shows a closing dialog whose OK calls MainActivity.onBackPressed. Server and parse errors
     * offer Retry through listeners built with this fragment, and a network error's Retry calls
     * submitReward directly.
     */
    public void submitReward(){

        // Runs before the URL at index 2 and the parameter names are read from Constant.
        Constant.fetchDailyCheckInParams();
        Constant.progressDialog.show();

        // A raw Response.Listener delivers the response as Object, so it is cast to String below.
        final StringRequest apiRequest = new StringRequest(Request.Method.POST,Constant.urls.get(2).toString() , new Response.Listener() {
            @Override
            public void onResponse(Object responseObj) {
                String response = (String) responseObj;
                Constant.progressDialog.dismiss();

                try {
                    JSONObject responseJson = new JSONObject(response);

                    // An errorcode of 0 in the first errorResult entry means success; a missing
                    // array or field throws into the JSONException handler.
                    JSONObject errorResult = responseJson.getJSONArray("errorResult").getJSONObject(0);
                    int errorCode = errorResult.getInt("errorcode");

                    if (errorCode == 0) {
                        JSONObject result = responseJson.getJSONArray("result").getJSONObject(0);

                        // If result lacks userTableEntity, parsing throws into the JSONException
                        // path.
                        JSONObject userTableEntity = result.getJSONObject("userTableEntity");
                        JSONObject wallet = responseJson.getJSONArray("walletEntity").getJSONObject(0);



                        // The server's balance replaces the local one before the coin text is
                        // refreshed.
                        dbHelper.updateFinalBalance(wallet.getInt("walletamount"));

                        ((MainActivity)context).updateCoinsText();

                        // Reset the reward flag so the game is closed until tomorrow
                        dbHelper.ensureOpen();
                        // Has no WHERE clause, so every userdata row gets reward=0.
                        dbHelper.db.execSQL("UPDATE userdata SET reward=" + 0);


                       AlertBuilder alertBuilder = new AlertBuilder(context);
                        alertBuilder.title = "Fun Reward Game Completed";
                        alertBuilder.message = "Try Again Tomorrow";
                        alertBuilder.positiveText = "Ok";
                        alertBuilder.style = POP;
                        alertBuilder.cancelable = false;
                        alertBuilder.iconRes = R.drawable.ic_warning;
                        alertBuilder.iconVisibility = Visibility.Visible;
                        alertBuilder.positiveListener = new ActionCallback() {
                            @Override
                            public void execute() {

                               ((MainActivity)context).onBackPressed();
                            }
                        };
                        alertBuilder.show();
                    } else {
                        AlertBuilder alertBuilder = new AlertBuilder(context);
                        alertBuilder.title = getResources().getString(R.string.app_name);
                        alertBuilder.message = errorResult.getString("errormsg");
                        alertBuilder.positiveText = "Retry";
                        alertBuilder.style = POP;
                        alertBuilder.cancelable = false;
                        alertBuilder.iconRes = R.drawable.ic_warning;
                        alertBuilder.iconVisibility = Visibility.Visible;
                        // Retry goes through RewardRetryListener, built with this fragment.
                        alertBuilder.positiveListener = new RewardRetryListener(RewardGameFragment.this);
                        alertBuilder.show();
                    }
                } catch (JSONException e) {
                    Log.e("error", e.toString());

                    AlertBuilder alertBuilder = new AlertBuilder(context);
                    alertBuilder.title = getResources().getString(R.string.app_name);
                    alertBuilder.message = e.toString();
                    alertBuilder.positiveText = "Retry";
                    alertBuilder.style = POP;
                    alertBuilder.cancelable = false;
                    alertBuilder.iconRes = R.drawable.ic_warning;
                    alertBuilder.iconVisibility = Visibility.Visible;
                    alertBuilder.positiveListener = new RewardParseRetryListener(RewardGameFragment.this);
                    alertBuilder.show();
                }



            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

                Log.e("Error", volleyError.toString());
                Constant.progressDialog.dismiss();

                AlertBuilder alertBuilder = new AlertBuilder(context);
                alertBuilder.title =  getResources().getString(R.string.app_name);
                alertBuilder.message = volleyError.toString();
                alertBuilder.positiveText = "Retry";
                alertBuilder.style = POP;
                alertBuilder.cancelable = false;

                alertBuilder.iconRes = R.drawable.ic_warning;
                alertBuilder.iconVisibility = Visibility.Visible;
                alertBuilder.positiveListener = new ActionCallback() {
                    @Override
                    public void execute() {

                        // Retry reruns the whole request, which shows the progress dialog again.
                        submitReward();
                    }
                };
                alertBuilder.show();
            }
        }) {
            @Override
            public Map<String, String> getParams() {
                // Two values, keyed by Constant.responseParams entries 0 and 1: the email id and
                // the getGoogleUserId value, each passed to w.a as bytes.
                Map<String, String> params = new HashMap<String, String>();
                try {
                    params.put(Constant.responseParams.get(0).toString(), w.a((dbHelper.getEmailId()).getBytes()));
                    params.put(Constant.responseParams.get(1).toString(), w.a((dbHelper.getGoogleUserId()).getBytes()));
                } catch (Exception e) {
                    // A failure leaves the map partly filled, and it is still returned.
                    Log.e("error", e.toString());
                }
                return params;
            }
        };

        // The callbacks run later, so the progress dialog stays up until one of them dismisses it.
        RequestManager.getInstance(context).addToRequestQueue(apiRequest);

    }


}
