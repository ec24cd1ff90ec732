/*
 * Handles the wheel stopping for SpinFragment. It calls MainActivity's releaseSpinSound and clears
 * spinning so the button works again. It then maps the stop index, counted from 1, to a coin value
 * (index 6 gives wheelValues.get(5), which is 10) and calls requestSpin.
 */
package app.help;

import com.brilerel.spintodailyearn.WheelView.LuckyWheelView;
import com.brilerel.spintodailyearn.activity.MainActivity;

public class WheelSelectionListener implements LuckyWheelView.OnRoundItemSelectedListener
{
    public final SpinFragment fragment;
    public WheelSelectionListener(SpinFragment fragment)
    {
        this.fragment = fragment;
    }
    /*select the various values in the lucky wheel*/
    @Override
    public void onLuckyItemSelected(int index)
    {
        ((MainActivity)fragment.context).releaseSpinSound();
        fragment.spinning = false;
        fragment.wonCoins = fragment.wheelValues.get(index-1);
        fragment.requestSpin();
    }
}
