package com.lanretix.android.cmail.stickers;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dortatra.wcl.EngineStandIn;
import com.dortatra.wcl.FileTransferInfo;
import com.dortatra.wcl.FileTransferStandIn;
import com.dortatra.wcl.URI;
import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.chats.ui.SingleChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import unnamed.IntentCreator;
import unnamed.QuickShareAction;
import unnamed.SingleChatFragment;

/**
 * A chat's sticker panel: the quick share bar's sticker action opens the packs downloaded in the
 * store, a tapped sticker is previewed, and the preview's send hands the sticker to the engine for
 * the peer.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatStickerPanelTest extends StoreTestHost {
    @Test
    public void stickerOfAPackDownloadedInTheStoreIsSentFromTheChatsPanel() throws Exception {
        servePack("cats", "Happy Cats", List.of("c1", "c2"), List.of());
        EngineStandIn.configure("/application/features/privacyrestricted", 1);
        EngineStandIn.configure("/application/services/ftauth", 1);
        EngineStandIn.configure("/application/im/imcapalwayson", 1);
        initStore();
        download("cats");
        URI peer = new URI.Builder().setScheme("tel").setUsername("+4915112345678").build();
        SingleChatActivity chat = Robolectric.buildActivity(SingleChatActivity.class,
                IntentCreator.INSTANCE.createChatIntentWithoutXms(RuntimeEnvironment.getApplication(), peer)).setup().visible().get();
        waitFor(() -> chat.findViewById(R.id.btn_chat_share_button).isShown());

        tap(chat.findViewById(R.id.btn_chat_share_button));
        RecyclerView bar = chat.findViewById(R.id.rc_quick_share_wrapper_actions);
        waitFor(() -> bar.getChildCount() > 4);
        SingleChatFragment fragment = (SingleChatFragment) chat.getSupportFragmentManager().findFragmentById(android.R.id.content);
        for (int i = 0; i < bar.getChildCount(); i++) {
            QuickShareAction action = fragment.getInputFragment().quickShareAdapter.getItem(i);
            if (action != null && action.type.equals("STICKER")) {
                tap(bar.getChildAt(i));
            }
        }
        waitFor(() -> chat.findViewById(R.id.tablayout) != null);
        // The pack's tab (the recent stickers come first), then its second sticker.
        tap(((ViewGroup) ((ViewGroup) chat.findViewById(R.id.tablayout)).getChildAt(0)).getChildAt(1));
        ViewGroup pager = chat.findViewById(R.id.tabcontent);
        waitFor(() -> sticker(pager, 1) != null && sticker(pager, 1).isShown());
        tap(sticker(pager, 1));
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.fab_sticker_preview_action));

        waitFor(() -> !FileTransferStandIn.TRANSFERS.isEmpty());
        List<String> sent = new ArrayList<>();
        for (FileTransferInfo info : FileTransferStandIn.TRANSFERS.values()) {
            sent.add(info.getPeer() + " " + info.getFilePath().getPath() + " " + info.getFileType());
        }
        String store = "http://localhost:" + server.getAddress().getPort();
        assertEquals(List.of(peer + " " + store + "/cats/c2.png image/png"), sent);
    }

    /** The sticker at a position of the pack's page in the panel (scrolled to, below the pack's header), once it is laid out. */
    private static View sticker(ViewGroup pager, int position) {
        RecyclerView packPage = (RecyclerView) pager.getChildAt(1);
        if (packPage != null) {
            packPage.scrollToPosition(1);
        }
        View row = packPage == null ? null : packPage.getLayoutManager().findViewByPosition(1);
        RecyclerView stickers = row == null ? null : row.findViewById(R.id.package_items);
        return stickers == null || stickers.getChildAt(position) == null ? null
                : stickers.getChildAt(position).findViewById(R.id.store_sticker_image);
    }
}
