/*
 * Protocol-buffer style message with one repeated field of Item messages, field 1, plus unknown
 * fields handled by the base class. mergeFrom appends parsed items to the existing array. writeTo
 * and computeSize walk the array, skipping null slots, before adding the base class's output or
 * size. equals and hashCode compare the items together with any non-empty unknown field data.
 */
package unnamed;

import java.io.IOException;

public final class ItemListMessage extends ExtendableMessage2<ItemListMessage> {
    public Item[] items;
    
    public ItemListMessage() {
        // The shared empty array is created once; the second check inside the lock stops two
        // threads that both saw null from each making one.
        if (Item.EMPTY_ARRAY == null) {
            synchronized (ProtoUtil2.LAZY_INIT_LOCK) {
                if (Item.EMPTY_ARRAY == null) {
                    Item.EMPTY_ARRAY = new Item[]{};
                }
            }
        }
        items = Item.EMPTY_ARRAY;
        this.unknownFieldData = null;
        this.cachedSize = -1;
    }
    
    @Override
    public ProtoMessage mergeFrom(InputReader inputReader) throws IOException {
        while (true) {
            int readTag = inputReader.readTag();
            if (readTag != 0) {
                // Tag 10 is field 1 with the length-delimited wire type, (1 << 3) | 2; tag 0 ends
                // the input.
                if (readTag != 10) {
                    // Other tags go to parseUnknownField, and a false result stops parsing with
                    // what has been read so far.
                    if (!parseUnknownField(inputReader, readTag)) {
                        return this;
                    }
                } else {
                    int repeatCount = CoroutineUtils2.countRepeats(inputReader, 10);
                    Item[] oldItems = this.items;
                    int length = oldItems == null ? 0 : oldItems.length;
                    // New items go after any existing ones, so merging twice keeps both sets.
                    // Example: 2 existing items and a run of 3 give an array of 5, filled at slots
                    // 2, 3 and 4.
                    Item[] newArray = new Item[(repeatCount + length)];
                    if (length != 0) {
                        System.arraycopy(oldItems, 0, newArray, 0, length);
                    }
                    // Every item but the last is followed by a readTag that consumes the next
                    // item's tag; the last leaves the following tag for the outer loop.
                    while (length < newArray.length - 1) {
                        newArray[length] = new Item();
                        inputReader.readMessage(newArray[length]);
                        inputReader.readTag();
                        length++;
                    }
                    newArray[length] = new Item();
                    inputReader.readMessage(newArray[length]);
                    this.items = newArray;
                }
            } else {
                return this;
            }
        }
    }
    
    @Override
    public void writeTo(OutputWriter outputWriter) throws IOException {
        Item[] oldItems = this.items;
        if (oldItems != null && oldItems.length > 0) {
            int i = 0;
            while (true) {
                Item[] currentItems = this.items;
                if (i >= currentItems.length) {
                    break;
                }
                Item messageNano = currentItems[i];
                if (messageNano != null) {
                    outputWriter.writeMessage(1, messageNano);
                }
                i++;
            }
        }
        super.writeTo(outputWriter);
    }
    
    @Override
    public int computeSize() {
        // Base size first, then one length-prefixed message size for each non-null item.
        int computeSerializedSize = super.computeSize();
        Item[] oldItems = this.items;
        if (oldItems == null || oldItems.length <= 0) {
            return computeSerializedSize;
        }
        int i = 0;
        while (true) {
            Item[] currentItems = this.items;
            if (i >= currentItems.length) {
                return computeSerializedSize;
            }
            Item messageNano = currentItems[i];
            if (messageNano != null) {
                computeSerializedSize += OutputWriter.computeMessageSize(1, messageNano);
            }
            i++;
        }
    }
    
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ItemListMessage)) {
            return false;
        }
        ItemListMessage itemListMessage = (ItemListMessage) obj;
        if (!ProtoUtil2.equals(this.items, itemListMessage.items)) {
            return false;
        }
        UnknownFieldSet2 unknownFieldSet2 = this.unknownFieldData;
        // Null and empty unknown field data count as the same, so neither affects equality.
        if (unknownFieldSet2 == null || unknownFieldSet2.isEmpty()) {
            UnknownFieldSet2 unknownFieldSet22 = itemListMessage.unknownFieldData;
            if (unknownFieldSet22 != null && !unknownFieldSet22.isEmpty()) {
                return false;
            }
        } else if (!this.unknownFieldData.equals(itemListMessage.unknownFieldData)) {
            return false;
        }
        return true;
    }
    
    @Override
    public int hashCode() {
        int hash = FileTransferEventListener.combineHash(527, 31, ItemListMessage.class);
        int result = (ProtoUtil2.hashCode(this.items) + hash) * 31;
        UnknownFieldSet2 unknownFieldSet2 = this.unknownFieldData;
        return result + ((unknownFieldSet2 == null || unknownFieldSet2.isEmpty()) ? 0 : this.unknownFieldData.hashCode());
    }
}
