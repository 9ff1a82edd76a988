package com.lanretix.android.cmail.filetransfer;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.vcards.ui.VCardListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import unnamed.IntentCreator;

/** The contacts of a received vCard file, listed as the chat opens them: two contacts, then none. */
@RunWith(RobolectricTestRunner.class)
public class VCardListTest {
    @Test
    public void theListShowsTheFilesContacts() throws Exception {
        FtTestEngine.start();
        RecyclerView two = open("two.vcf", "BEGIN:VCARD\r\nVERSION:3.0\r\nN:Doe;John;;;\r\nFN:John Doe\r\nTEL;TYPE=CELL:+34600111222\r\nEND:VCARD\r\n"
                + "BEGIN:VCARD\r\nVERSION:2.1\r\nN:Roe;Ann;;;\r\nTEL:+34600333444\r\nEMAIL:ann@example.org\r\nEND:VCARD\r\n");
        assertEquals(2, two.getChildCount());
        assertEquals("John Doe", text(two, 0, R.id.tv_vcard_contact_name));
        assertEquals("+34600111222", text(two, 0, R.id.tv_vcard_phone_number));
        assertEquals("Ann Roe", text(two, 1, R.id.tv_vcard_contact_name));
        assertEquals("ann@example.org", text(two, 1, R.id.tv_vcard_email));

        assertEquals(0, open("none.vcf", "").getChildCount());
    }

    private static RecyclerView open(String name, String contents) throws Exception {
        File vcf = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        Files.writeString(vcf.toPath(), contents);
        Activity list = Robolectric.buildActivity(VCardListActivity.class,
                IntentCreator.createVCardListIntent(RuntimeEnvironment.getApplication(), vcf.getPath(), name)).setup().get();
        RecyclerView rows = list.findViewById(R.id.v_card_list);
        // the file's cards loaded and laid out
        FtTestEngine.await(() -> rows.getAdapter() != null && rows.getChildCount() == rows.getAdapter().getItemCount());
        return rows;
    }

    private static String text(RecyclerView rows, int row, int id) {
        return ((TextView) rows.getChildAt(row).findViewById(id)).getText().toString();
    }
}
