package com.calmetra.botcommunication.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import unnamed.AppProvider;
import unnamed.ChatbotEntity;
import unnamed.ProviderRegistry;

/**
 * The chatbot cache of an earlier install opens after an app update: its Room database upgrades the
 * older table through the migrations (a failed upgrade would leave the chatbot screens without it).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatbotDatabaseTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private AppProvider previousProvider;

    @Before
    public void setUp() {
        previousProvider = ProviderRegistry.getProvider();
        ProviderRegistry.setProvider(new AppProvider() {
            @Override public void verbose(String tag, String method, String message) { }
            @Override public void debug(String tag, String method, String message) { }
            @Override public void info(String tag, String method, String message) { }
            @Override public void warn(String tag, String method, String message) { }
            @Override public void error(String tag, String method, String message) {
                throw new AssertionError(message);
            }
        });
    }

    @After
    public void tearDown() {
        ProviderRegistry.setProvider(previousProvider);
    }

    @Test
    public void upgradeFromFirstVersionKeepsChatbotsAndMovesSubscribers() {
        SQLiteDatabase old = context.openOrCreateDatabase("chatbots_database.db",
                Context.MODE_PRIVATE, null);
        // Schema of version 1: the columns that the migrations do not add, and numbersubscribers.
        old.execSQL("CREATE TABLE DB_CHATBOT (serviceid TEXT PRIMARY KEY NOT NULL, name TEXT, "
                + "termsandconditionsurl TEXT, icon TEXT, phonenumber TEXT, description TEXT, "
                + "themebackgroundimage TEXT, themecolor TEXT, website TEXT, emailaddress TEXT, "
                + "type TEXT, smsnumber TEXT, isfeatured INTEGER NOT NULL DEFAULT 0, "
                + "isnew INTEGER NOT NULL DEFAULT 0, nickname TEXT, "
                + "isverified INTEGER NOT NULL DEFAULT 0, numbersubscribers TEXT, "
                + "featuredimage TEXT, persistentmenu TEXT, address TEXT, addrescoordinates TEXT, "
                + "welcomeimage TEXT, shortmessage TEXT, issubscribed INTEGER NOT NULL DEFAULT 0, "
                + "allowcallabot INTEGER NOT NULL DEFAULT 0, informationstatus INTEGER NOT NULL, "
                + "etag TEXT, expirationdate INTEGER NOT NULL, "
                + "allowsubscribers INTEGER NOT NULL DEFAULT 0, "
                + "allowoperatormessaging INTEGER NOT NULL DEFAULT 0)");
        ContentValues row = new ContentValues();
        row.put("serviceid", "sip:bot@botplatform.example");
        row.put("name", "Bot");
        row.put("numbersubscribers", "1200");
        row.put("issubscribed", 1);
        row.put("informationstatus", 2);
        row.put("expirationdate", 42L);
        old.insertOrThrow("DB_CHATBOT", null, row);
        old.setVersion(DatabaseHelper.DatabaseVersion.VERSION_1);
        old.close();

        // Room validates the migrated table against the entity and throws on any difference.
        List<ChatbotEntity> all = DatabaseHelper.getInstance(context).getChatbotDao().getAll();

        assertEquals(1, all.size());
        ChatbotEntity bot = all.get(0);
        assertEquals("Bot", bot.getName());
        assertEquals("1200", bot.getSubscribers());
        assertTrue(bot.isSubscribed());
        assertFalse(bot.isSponsored());
        assertEquals(2, bot.getInformationStatus());
        assertEquals(42L, bot.getExpirationDate());
        assertNull(bot.getCategories());
        DatabaseHelper.getInstance(context).close();
    }
}
