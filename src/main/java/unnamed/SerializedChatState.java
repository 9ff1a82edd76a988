/*
 * Writes and reads a chat state through Java externalization in one fixed order: title, subtitle,
 * a participant count followed by each name, an optional note, an optional reason, and then the
 * flagged bit. Each optional string is preceded by a boolean that says whether it follows.
 * readExternal must therefore consume fields in exactly the order that writeExternal emits them.
 */
package unnamed;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;

public final class SerializedChatState implements Externalizable {

    private static final long serialVersionUID = 1L;

    public String title = "";

    public String subtitle = "";

    public final ArrayList<String> participants = new ArrayList<>();

    public String note = "";

    public boolean flagged = false;

    public String reason = "";

    public boolean hasNote;

    public boolean hasReason;

    @Override
    public final void readExternal(ObjectInput objectInput) throws IOException {
        this.title = objectInput.readUTF();
        this.subtitle = objectInput.readUTF();
        // participants is appended to and never cleared, so reading into an instance that already
        // holds names keeps those names ahead of the ones read.
        int len = objectInput.readInt();
        for (int i = 0; i < len; i++) {
            this.participants.add(objectInput.readUTF());
        }

        // When the boolean is false, note keeps its empty default and hasNote stays false.
        if (objectInput.readBoolean()) {
            this.note = objectInput.readUTF();
            this.hasNote = true;
        }

        if (objectInput.readBoolean()) {
            this.reason = objectInput.readUTF();
            this.hasReason = true;
        }

        this.flagged = objectInput.readBoolean();
    }

    @Override
    public final void writeExternal(ObjectOutput objectOutput) throws IOException {
        // title and subtitle are written unconditionally, so a null in either one makes writeUTF
        // throw.
        objectOutput.writeUTF(this.title);
        objectOutput.writeUTF(this.subtitle);
        ArrayList list = this.participants;
        int len = list.size();
        objectOutput.writeInt(len);

        for (int i = 0; i < len; i++) {
            objectOutput.writeUTF((String) list.get(i));
        }

        objectOutput.writeBoolean(this.hasNote);
        if (this.hasNote) {
            objectOutput.writeUTF(this.note);
        }

        objectOutput.writeBoolean(this.hasReason);
        if (this.hasReason) {
            objectOutput.writeUTF(this.reason);
        }

        objectOutput.writeBoolean(this.flagged);
    }
}
