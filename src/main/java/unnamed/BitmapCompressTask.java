/*
 * Encodes a bitmap as PNG bytes, then queues a CompressedBitmapTask on the fragment's UI thread
 * with the owner, fragment, chatbot and bytes. The stream is closed last.
 */
package unnamed;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public final class BitmapCompressTask implements Runnable {

    public final ChatbotContactsSettingCallback owner;

    public final Bitmap bitmap;

    public final ResultForwardingFragment callbackHolder;
    public final Chatbot listener;

    public BitmapCompressTask(ChatbotContactsSettingCallback owner, Bitmap bitmap, ResultForwardingFragment callbackHolder, Chatbot listener) {
        this.owner = owner;
        this.bitmap = bitmap;
        this.callbackHolder = callbackHolder;
        this.listener = listener;
    }

    @Override
    public final void run() {
        ChatbotContactsSettingCallback callback = owner;
        // Fails fast with a NullPointerException if no owner was given.
        callback.getClass();
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;
        // PNG is lossless, so Android ignores the quality value of 100 for this format.
        bitmap.compress(format, 100, byteArrayOutputStream);
        byte[] data = byteArrayOutputStream.toByteArray();
        ResultForwardingFragment fragment = callbackHolder;
        Chatbot chatbot = listener;
        fragment.runOnUiThread(new CompressedBitmapTask(callback, fragment, chatbot, data));
        // toByteArray returned a copy, so closing the stream after queuing does not affect the
        // bytes passed on.
        AppUtils.closeQuietly(byteArrayOutputStream);
    }
}
