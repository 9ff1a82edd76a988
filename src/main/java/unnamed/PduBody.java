package unnamed;

import java.util.ArrayList;

/** The parts of a multipart MMS body, in order. */
public class PduBody {
    public final ArrayList<PduPart> parts = new ArrayList<>();

    public void addPart(PduPart part) {
        parts.add(part);
    }

    public PduPart getPart(int index) {
        return parts.get(index);
    }
}
