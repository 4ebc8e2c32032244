/*
 * Robolectric tests that launch MainActivity, drive its dialogs by clicking their buttons by id,
 * and then check the shared "consent" flag, the log lines, the started intents and the loaded
 * pages. The helpers read the same preference file and key that MainActivity writes. They also
 * read the ShadowDialog and ShadowLog records that Robolectric keeps for each test.
 */
package com.minolin.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.os.Process;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.ia.baseapp.common.PrivacyPolicyActivity;
import com.link.coin.cn.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
    /**
     * Common prefix of both policy pages. The checks append "privacy.html" or "terms-of-use.html"
     * to it.
     */
    private static final String PAGES = "https://links.example/apps/game/";

    private static Activity launch() {
        // setup() runs create, start and resume, so any dialog from onCreate is already showing
        // when this returns.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static boolean consented() {
        // Mode 0 is MODE_PRIVATE, and this reads the same file and key as MainActivity, defaulting
        // to false.
        return RuntimeEnvironment.getApplication().getSharedPreferences("consent", 0).getBoolean("agreed", false);
    }

    private static void click(Dialog dialog, int id) {
        // Clicking through the view runs the dialog's own listener, just as a tap would.
        dialog.findViewById(id).performClick();
    }

    private static List<String> messages(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void appStartRegistersPagesAndTimesPlayEverySixtySeconds() {
        // The application starts before any test body runs, so its one init log line and its play
        // timer already exist here.
        assertTrue(RuntimeEnvironment.getApplication() instanceof GameApplication);
        assertEquals(List.of("privacy page " + PAGES + "privacy.html, terms page " + PAGES + "terms-of-use.html"),
                messages("CommonInterfaces"));
        // The first tick is due at 60 s, so none is logged after 59 s. After 61 more seconds, 120
        // s in all, the ticks at 60 and 120 have run and the one at 180 has not.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertEquals(List.of(), messages("AntiAddiction"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(List.of("played 60 s, test mode false", "played 120 s, test mode false"),
                messages("AntiAddiction"));
    }

    @Test
    public void agreeRecordsConsentSoTheNextLaunchShowsNoDialog() {
        launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PrivacyDialog && dialog.isShowing());
        click(dialog, R.id.agree_button);
        assertFalse(dialog.isShowing());
        assertTrue(consented());
        launch();
        // The second launch sees the stored flag and shows nothing, so the latest dialog is still
        // the first one.
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void everyTitleInBothDialogsIsABlueLinkThatOpensItsPage() {
        Activity activity = launch();
        Dialog privacy = ShadowDialog.getLatestDialog();
        // The privacy text holds four linked titles, and the disagree text shown after it holds
        // two.
        assertLinks(activity, privacy, 4);
        click(privacy, R.id.disagree_button);
        assertLinks(activity, ShadowDialog.getLatestDialog(), 2);
    }

    private static void assertLinks(Activity activity, Dialog dialog, int count) {
        TextView view = dialog.findViewById(R.id.message_text);
        Spanned text = (Spanned) view.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(count, links.length);
        for (ClickableSpan link : links) {
            int start = text.getSpanStart(link);
            int end = text.getSpanEnd(link);
            String title = text.subSequence(start, end).toString();
            // Each title maps to its page: 《隐私政策》 to privacy.html, anything else to
            // terms-of-use.html. The next line fails any title other than those two.
            String page = PAGES + (title.equals("《隐私政策》") ? "privacy.html" : "terms-of-use.html");
            assertTrue(title, title.equals("《隐私政策》") || title.equals("《用户协议》"));
            ForegroundColorSpan[] colors = text.getSpans(start, end, ForegroundColorSpan.class);
            // A colour span must overlap the link's range, because an empty array would throw
            // here.
            assertEquals(Color.BLUE, colors[0].getForegroundColor());
            link.onClick(view);
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(PrivacyPolicyActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(page, intent.getStringExtra("web_url"));
            // The started intent is replayed into a real PrivacyPolicyActivity. Its WebView, the
            // first child of the content frame, must have loaded the same page the link asked for.
            Activity pageActivity = Robolectric.buildActivity(PrivacyPolicyActivity.class, intent).setup().get();
            WebView webView = (WebView) ((ViewGroup) pageActivity.findViewById(android.R.id.content)).getChildAt(0);
            assertEquals(page, shadowOf(webView).getLastLoadedUrl());
        }
    }

    @Test
    public void disagreeThenCancelCountsAsAgreeing() {
        launch();
        Dialog privacy = ShadowDialog.getLatestDialog();
        click(privacy, R.id.disagree_button);
        Dialog disagree = ShadowDialog.getLatestDialog();
        assertFalse(privacy.isShowing());
        assertTrue(disagree instanceof DisagreeDialog && disagree.isShowing());
        // Consent stays unrecorded while the disagree dialog is open. Only its cancel button then
        // records it.
        assertFalse(consented());
        click(disagree, R.id.cancel_button);
        assertFalse(disagree.isShowing());
        assertTrue(consented());
    }

    @Test
    public void disagreeThenExitEndsTheGameAndRecordsNothing() {
        launch();
        click(ShadowDialog.getLatestDialog(), R.id.disagree_button);
        Dialog disagree = ShadowDialog.getLatestDialog();
        click(disagree, R.id.exit_button);
        assertFalse(disagree.isShowing());
        // Exit ends the app's own process, which Robolectric records instead of killing the test.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertFalse(consented());
    }

    @Test
    public void withANullCallbackAgreeOnlyDismissesAndDisagreeOpensNothing() {
        // Storing the flag first makes the launch show nothing, so the dialogs below are the only
        // ones shown.
        RuntimeEnvironment.getApplication().getSharedPreferences("consent", 0).edit().putBoolean("agreed", true).apply();
        Activity activity = launch();
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
        PrivacyDialog agreed = new PrivacyDialog(activity);
        agreed.showWithCallback(null);
        click(agreed, R.id.agree_button);
        assertFalse(agreed.isShowing());
        PrivacyDialog declined = new PrivacyDialog(activity);
        declined.showWithCallback(null);
        click(declined, R.id.disagree_button);
        assertFalse(declined.isShowing());
        // With a null callback, disagree dismisses but opens no DisagreeDialog, so the declined
        // dialog stays the latest.
        assertSame(declined, ShadowDialog.getLatestDialog());
    }
}
