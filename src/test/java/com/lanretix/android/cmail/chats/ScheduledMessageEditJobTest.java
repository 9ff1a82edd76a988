package com.lanretix.android.cmail.chats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.widget.Toolbar;

import com.dortatra.wcl.URI;
import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.chats.schedulemessages.ui.EditScheduledMessageActivity;
import com.lanretix.android.cmail.chats.schedulemessages.ui.ScheduledMessagesListActivity;
import com.lanretix.android.cmail.chats.ui.SingleChatActivity;
import com.lanretix.android.cmail.chats.ui.composer.SingleChatComposerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.IntentCreator;

/**
 * A text typed in a chat is scheduled from the send button's long press ("send message in" 1 hour),
 * then picked in the scheduled messages list and edited: the engine keeps the new text for the same
 * time. A text scheduled in the new chat composer is scheduled by the chat it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class ScheduledMessageEditJobTest {
    /** Long-presses send and picks "1 hour" in the dialog that opens. */
    static void scheduleInAnHour(Activity screen, View send) throws InterruptedException {
        ChatTestEngine.until(() -> send.isShown() && send.isEnabled());
        assertTrue(send.performLongClick());
        String inAnHour = screen.getResources().getQuantityString(R.plurals.general_hours_placeholder, 1, "1");
        ChatTestEngine.until(() -> ShadowDialog.getLatestDialog() != null
                && !ChatDetailsJobTest.showing(ShadowDialog.getLatestDialog().getWindow().getDecorView(), inAnHour).isEmpty());
        ChatDetailsJobTest.tapRow(ShadowDialog.getLatestDialog().getWindow().getDecorView(), inAnHour);
    }

    /** The text the engine keeps scheduled, once it keeps one: peer, text and time. */
    static String[] scheduled() throws InterruptedException {
        ChatTestEngine.until(() -> !ChatTestEngine.history().isEmpty());
        return ChatTestEngine.history().get(0).split("\\|");
    }

    private final List<Throwable> crashes = new CopyOnWriteArrayList<>();

    @Before
    public void registered() throws Exception {
        ChatTestEngine.start();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            e.printStackTrace(System.out);
            crashes.add(e);
        });
        ChatTestEngine.register();
    }

    @After
    public void noCrash() {
        assertEquals(List.of(), crashes);
    }

    @Test
    public void textScheduledInTheChatIsEdited() throws Exception {
        URI anna = new URI.Builder().setScheme("tel").setUsername("+4915112345678").build();
        SingleChatActivity chat = Robolectric.buildActivity(SingleChatActivity.class,
                IntentCreator.INSTANCE.createChatIntentWithoutXms(RuntimeEnvironment.getApplication(), anna)).setup().get();
        ((EditText) chat.findViewById(R.id.et_chat_input_message)).setText("see you at noon");
        long before = System.currentTimeMillis();
        scheduleInAnHour(chat, chat.findViewById(R.id.iv_chat_send_button));
        String[] scheduled = scheduled();
        assertEquals(anna + "|see you at noon", scheduled[0] + "|" + scheduled[1]);
        long at = Long.parseLong(scheduled[2]);
        assertTrue(at >= before + 3_600_000 && at <= System.currentTimeMillis() + 3_600_000);
        assertEquals("", ((TextView) chat.findViewById(R.id.et_chat_input_message)).getText().toString());

        Activity list = Robolectric.buildActivity(ScheduledMessagesListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ScheduledMessagesListActivity.class)).setup().get();
        ChatDetailsJobTest.tapRow(list.getWindow().getDecorView(), "see you at noon");
        ChatTestEngine.until(() -> shadowOf(list).peekNextStartedActivity() != null);
        Activity edit = Robolectric.buildActivity(EditScheduledMessageActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        ChatTestEngine.until(() -> edit.findViewById(R.id.et_scheduled_message_text) != null);
        ((TextView) edit.findViewById(R.id.et_scheduled_message_text)).setText("see you at one");
        ((Toolbar) edit.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_done, 0);
        String kept = anna + "|see you at one|" + at;
        ChatTestEngine.until(() -> ChatTestEngine.history().contains(kept));
        assertEquals(List.of(kept), ChatTestEngine.history());
    }

    @Test
    public void editedTextThenClearedCannotBeSaved() throws Exception {
        URI anna = new URI.Builder().setScheme("tel").setUsername("+4915112345678").build();
        SingleChatActivity chat = Robolectric.buildActivity(SingleChatActivity.class,
                IntentCreator.INSTANCE.createChatIntentWithoutXms(RuntimeEnvironment.getApplication(), anna)).setup().get();
        ((EditText) chat.findViewById(R.id.et_chat_input_message)).setText("see you at noon");
        scheduleInAnHour(chat, chat.findViewById(R.id.iv_chat_send_button));
        scheduled();
        Activity list = Robolectric.buildActivity(ScheduledMessagesListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ScheduledMessagesListActivity.class)).setup().get();
        ChatDetailsJobTest.tapRow(list.getWindow().getDecorView(), "see you at noon");
        ChatTestEngine.until(() -> shadowOf(list).peekNextStartedActivity() != null);
        Activity edit = Robolectric.buildActivity(EditScheduledMessageActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        ChatTestEngine.until(() -> edit.findViewById(R.id.et_scheduled_message_text) != null);
        TextView text = edit.findViewById(R.id.et_scheduled_message_text);
        MenuItem done = ((Toolbar) edit.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_done);
        text.setText("see you at one");
        assertTrue(done.isEnabled());
        // The user then deletes all of the text: there is nothing to save.
        text.setText("");
        assertFalse(done.isEnabled());
    }

    @Test
    public void textScheduledInTheComposerIsKeptForItsChat() throws Exception {
        SingleChatComposerActivity composer = Robolectric.buildActivity(SingleChatComposerActivity.class,
                IntentCreator.createSingleChatComposerIntent(RuntimeEnvironment.getApplication())).setup().get();
        BroadcastJobTest.addRecipient(composer, "+4917612345678");
        ChatTestEngine.until(() -> composer.findViewById(R.id.rv_chat_messages) != null);
        BroadcastJobTest.keyboardUp(composer);
        View form = composer.findViewById(R.id.fl_composer_input_form);
        ((EditText) form.findViewById(R.id.et_chat_input_message)).setText("call me later");
        long before = System.currentTimeMillis();
        scheduleInAnHour(composer, form.findViewById(R.id.iv_chat_send_button));
        // The composer hands the text and the time picked to the number's chat, which schedules it.
        ChatTestEngine.until(() -> shadowOf(composer).peekNextStartedActivity() != null);
        Robolectric.buildActivity(SingleChatActivity.class, shadowOf(composer).getNextStartedActivity()).setup();
        String[] scheduled = scheduled();
        assertEquals("tel:+4917612345678|call me later", scheduled[0] + "|" + scheduled[1]);
        assertTrue(Long.parseLong(scheduled[2]) >= before + 3_600_000);
    }

    @Test
    public void textScheduledForAnotherDayIsKept() throws Exception {
        URI anna = new URI.Builder().setScheme("tel").setUsername("+4915112345678").build();
        SingleChatActivity chat = Robolectric.buildActivity(SingleChatActivity.class,
                IntentCreator.INSTANCE.createChatIntentWithoutXms(RuntimeEnvironment.getApplication(), anna)).setup().get();
        ((EditText) chat.findViewById(R.id.et_chat_input_message)).setText("happy birthday");
        View send = chat.findViewById(R.id.iv_chat_send_button);
        ChatTestEngine.until(() -> send.isShown() && send.isEnabled());
        assertTrue(send.performLongClick());
        String otherDate = chat.getString(R.string.schedule_message_choose_other_date);
        ChatTestEngine.until(() -> ShadowDialog.getLatestDialog() != null
                && !ChatDetailsJobTest.showing(ShadowDialog.getLatestDialog().getWindow().getDecorView(), otherDate).isEmpty());
        ChatDetailsJobTest.tapRow(ShadowDialog.getLatestDialog().getWindow().getDecorView(), otherDate);

        // The day after tomorrow, at half past twelve.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 2);
        ChatTestEngine.until(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.dp_date_picker) != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.dp_date_picker).isShown());
        Dialog dates = ShadowDialog.getLatestDialog();
        ((DatePicker) dates.findViewById(R.id.dp_date_picker))
                .updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        tapButton(dates, chat.getString(R.string.dialog_ok));
        // The time picker comes next (not a dialog saying the date is too late).
        ChatTestEngine.until(() -> ShadowDialog.getLatestDialog() != dates && ShadowDialog.getLatestDialog().isShowing());
        Dialog time = ShadowDialog.getLatestDialog();
        TimePicker picker = time.findViewById(R.id.tp_time_picker);
        assertTrue(picker != null && picker.isShown());
        picker.setHour(12);
        picker.setMinute(30);
        tapButton(time, chat.getString(R.string.dialog_ok));

        day.set(Calendar.HOUR_OF_DAY, 12);
        day.set(Calendar.MINUTE, 30);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        String[] scheduled = scheduled();
        assertEquals(anna + "|happy birthday|" + day.getTimeInMillis(), String.join("|", scheduled));
    }

    /** Taps the dialog's button showing exactly the text. */
    private static void tapButton(Dialog dialog, String text) throws InterruptedException {
        View root = dialog.getWindow().getDecorView();
        ChatTestEngine.until(() -> ChatDetailsJobTest.showing(root, text).stream().anyMatch(View::isShown));
        ChatDetailsJobTest.showing(root, text).stream().filter(View::isShown).findFirst().get().performClick();
    }
}
