/*
 * Plays the colour quiz opened from the home menu and checks level progress, payment and the retry
 * after a refusal. Each right answer moves the seek bar one step: eight answers take it to 9, and
 * the ninth brings it to 10 with the completion dialog. The ninth answer makes the server pay the
 * reward, and the balance label, the local reward allowance and the menu label all follow. answer
 * reads correctIsCurrentColor from the game, so a test can choose a right or wrong tap without
 * knowing the colour shown.
 */
package com.brilerel.spintodailyearn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.help.HomeFragment;
import app.help.RewardGameFragment;

import com.brilerel.spintodailyearn.activity.MainActivity;

import org.junit.Test;

public class FunRewardTest extends AppTestBase {

    private static final String EMAIL = "asha@example.com";
    /**
     * This is the zero-based child index of the game in the home list, used both to open it and to
     * check its menu label.
     */
    private static final int FUN_REWARD = 4;

    private RewardGameFragment openGame(MainActivity main) {
        main.homeFragment.recyclerView.getChildAt(FUN_REWARD).performClick();
        return (RewardGameFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_frame);
    }

    /** Taps yes or no, rightly or wrongly for the colour on the screen. */
    private static void answer(RewardGameFragment game, boolean right) {
        (game.correctIsCurrentColor == right ? game.correctButton : game.wrongButton).performClick();
    }

    private static void answerEightRight(RewardGameFragment game) {
        // The loop starts at 2 because each right answer moves the bar one step past the current
        // level. Eight answers end at 9 and leave the final answer to the caller.
        for (int level = 2; level <= 9; level++) {
            answer(game, true);
            waitForDialog("Correct Answer");
            assertEquals(level, game.seekBar.getProgress());
            tapInDialog(R.id.positiveBtn);
        }
    }

    @Test
    public void nineRightAnswersArePaidAndCloseTheGame() {
        storeRegisteredUser(EMAIL, "g-1");
        server.setWallet(EMAIL, 40);
        MainActivity main = openMainScreen();
        RewardGameFragment game = openGame(main);
        assertTrue(game.questionText.getText().toString().matches("Is it \\w+ Color \\?"));

        answerEightRight(game);
        answer(game, true);
        waitForDialog("Fun Reward Game Completed");
        assertEquals(10, game.seekBar.getProgress());
        // The starting wallet of 40 plus the 100-coin reward gives 140 on the server.
        assertEquals(140, server.wallet(EMAIL));
        assertEquals(" 140", main.coinsText.getText().toString());
        // Once paid, the local reward allowance is 0.
        assertEquals(0, main.dbHelper.getReward());

        tapInDialog(R.id.positiveBtn);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_frame) instanceof HomeFragment);
        assertMenuSays(main, FUN_REWARD, "Fun Reward Game Completed");
    }

    @Test
    public void wrongAnswerLeavesTheLevel() {
        storeRegisteredUser(EMAIL, "g-1");
        RewardGameFragment game = openGame(openMainScreen());
        answer(game, true);
        tapInDialog(R.id.positiveBtn);
        answer(game, false);
        waitForDialog("Wrong Answer");
        // A wrong answer at level 2 neither advances nor resets the level.
        assertEquals(2, game.level);
        assertEquals(2, game.seekBar.getProgress());
    }

    @Test
    public void refusedRewardOffersRetryThatSubmitsAgain() {
        storeRegisteredUser(EMAIL, "g-1");
        RewardGameFragment game = openGame(openMainScreen());
        answerEightRight(game);
        // A fun-reward allowance of 0 makes the server refuse the completed game.
        server.setAllowances(EMAIL, 5, 50, 0, 5, false);
        answer(game, true);
        waitForDialog("already collected");

        // With the allowance back at 100, the retry submits the same completion and it is paid.
        server.setAllowances(EMAIL, 5, 50, 100, 5, false);
        tapInDialog(R.id.positiveBtn);
        waitForDialog("Fun Reward Game Completed");
        assertEquals(100, server.wallet(EMAIL));
    }
}
