package com.lanretix.android.cmail.stickers;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dortatra.wcl.EngineStandIn;
import com.dortatra.wcl.FileTransferInfo;
import com.dortatra.wcl.FileTransferStandIn;
import com.dortatra.wcl.Session;
import com.dortatra.wcl.URI;
import com.dortatra.wcl.api.SessionAPI;
import com.dortatra.wcl.sdk.filestore.FileStorePath;
import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.chats.ui.SingleChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.IntentCreator;
import unnamed.QuickShareAction;
import unnamed.SingleChatFragment;
import unnamed.Sticker;
import unnamed.StickerPackage;

/**
 * A chat's sticker panel: the quick share bar's sticker action opens the installed packs, a tapped
 * sticker is previewed, and the preview's send hands the sticker to the engine for the peer.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatStickerPanelTest extends StoreTestHost {
    @Test
    public void stickerPreviewedInTheChatsPanelIsSentToThePeer() throws Exception {
        String store = "http://localhost:" + server.getAddress().getPort();
        StickerPackage pack = pack("cats", "Happy Cats");
        pack.thumbnail = store + "/img/cats.png";
        pack.normalStickers = new ArrayList<>();
        for (String name : List.of("c1", "c2")) {
            pack.normalStickers.add(new Sticker("cats", name, new FileStorePath(name + ".png"),
                    new FileStorePath(store + "/cats/" + name + ".png"), 1, "image/png", 1));
        }
        install(pack);
        EngineStandIn.configure("/application/features/privacyrestricted", 1);
        EngineStandIn.configure("/application/services/ftauth", 1);
        EngineStandIn.configure("/application/im/imcapalwayson", 1);
        initStore();
        for (SessionAPI.EventRegistrationCallback listener : EngineStandIn.subscribers(SessionAPI.EventRegistrationCallback.class)) {
            listener.onEventRegistration(Session.SessionState.REG_STATE_REGISTERED, Session.SessionRegistrationError.REG_ERROR_NONE, 200, 0);
        }
        URI peer = new URI.Builder().setScheme("tel").setUsername("+4915112345678").build();
        SingleChatActivity chat = Robolectric.buildActivity(SingleChatActivity.class,
                IntentCreator.INSTANCE.createChatIntentWithoutXms(RuntimeEnvironment.getApplication(), peer)).setup().get();
        waitFor(() -> chat.findViewById(R.id.btn_chat_share_button).getVisibility() == View.VISIBLE);

        chat.findViewById(R.id.btn_chat_share_button).performClick();
        RecyclerView bar = chat.findViewById(R.id.rc_quick_share_wrapper_actions);
        waitFor(() -> bar.getChildCount() > 4);
        SingleChatFragment fragment = (SingleChatFragment) chat.getSupportFragmentManager().findFragmentById(android.R.id.content);
        for (int i = 0; i < bar.getChildCount(); i++) {
            QuickShareAction action = fragment.getInputFragment().quickShareAdapter.getItem(i);
            if (action != null && action.type.equals("STICKER")) {
                bar.getChildAt(i).performClick();
            }
        }
        waitFor(() -> chat.findViewById(R.id.tablayout) != null);
        // The pack's tab (the recent stickers come first), then its second sticker.
        ((ViewGroup) ((ViewGroup) chat.findViewById(R.id.tablayout)).getChildAt(0)).getChildAt(1).performClick();
        for (int i = 0; i < 5; i++) {
            ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        }
        ViewGroup pager = chat.findViewById(R.id.tabcontent);
        RecyclerView packPage = (RecyclerView) pager.getChildAt(1);
        RecyclerView stickers = packPage.getChildAt(1).findViewById(R.id.package_items);
        stickers.getChildAt(1).findViewById(R.id.store_sticker_image).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.fab_sticker_preview_action).performClick();

        waitFor(() -> !FileTransferStandIn.TRANSFERS.isEmpty());
        List<String> sent = new ArrayList<>();
        for (FileTransferInfo info : FileTransferStandIn.TRANSFERS.values()) {
            sent.add(info.getPeer() + " " + info.getFilePath().getPath() + " " + info.getFileType());
        }
        assertEquals(List.of(peer + " " + store + "/cats/c2.png image/png"), sent);
    }
}
