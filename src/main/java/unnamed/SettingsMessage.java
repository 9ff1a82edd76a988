/*
 * Protocol-buffer message with five optional fields: int32 index (1), repeated entries (2) and
 * blocks (3), and the bools enabled (4) and visible (5). mergeFrom reads tagged fields into it,
 * appending to the repeated arrays. writeTo emits set fields in field-number order, followed by
 * the base class's data, and computeSize must count exactly the bytes writeTo writes. equals and
 * hashCode treat null and empty unknown fields alike.
 */
package unnamed;

import java.io.IOException;

public final class SettingsMessage extends ExtendableMessage2<SettingsMessage> {
	public static volatile SettingsMessage[] EMPTY_ARRAY;
	public Integer index = null;
	public PackageInfoProto[] entries;
	public EntryMessage[] blocks;
	public Boolean enabled;
	public Boolean visible;

	public SettingsMessage() {
		// The shared empty arrays are created lazily under the common lock.
		if (PackageInfoProto.EMPTY_ARRAY == null) {
			synchronized (ProtoUtil2.LOCK) {
				// Checking again inside the lock stops two threads that both saw null from each
				// creating an array.
				if (PackageInfoProto.EMPTY_ARRAY == null) {
					PackageInfoProto.EMPTY_ARRAY = new PackageInfoProto[0];
				}
			}
		}
		this.entries = PackageInfoProto.EMPTY_ARRAY;
		if (EntryMessage.EMPTY_ARRAY == null) {
			synchronized (ProtoUtil2.LOCK) {
				if (EntryMessage.EMPTY_ARRAY == null) {
					EntryMessage.EMPTY_ARRAY = new EntryMessage[0];
				}
			}
		}
		this.blocks = EntryMessage.EMPTY_ARRAY;
		this.enabled = null;
		this.visible = null;
		this.unknownFields = null;
		this.cachedSize = -1;
	}

	@Override
	public final ProtoMessage mergeFrom(InputReader status) throws IOException {
		while(true) {
			// Each tag is the field number times 8 plus the wire type: 8 is field 1 as a varint,
			// 18 and 26 are fields 2 and 3 length-delimited, and 32 and 40 are fields 4 and 5 as
			// varints. A tag of 0 marks the end of input.
			int tName = status.readTag();
			switch (tName) {
				case 0:
					return this;
				case 8:
					this.index = status.readInt32();
					break;
				case 18:
					// The new array holds the existing entries plus the tag-18 records counted
					// from here, so parsing again appends; 2 existing and 3 incoming give an array
					// of 5.
					int repeatLen = CoroutineUtils2.countRepeats(status, 18);
					int listSize0 = this.entries == null ? 0 : this.entries.length;
					PackageInfoProto[] rhsArray = new PackageInfoProto[repeatLen + listSize0];
					if (listSize0 != 0) {
						System.arraycopy(this.entries, 0, rhsArray, 0, listSize0);
					}

					// Each record but the last is followed by readTag, which consumes the next tag
					// 18. The last one is read after the loop so that the outer readTag sees the
					// following field. With 5 slots and 2 existing, slots 2 and 3 are read in the
					// loop and slot 4 after it.
					while(listSize0 < rhsArray.length - 1) {
						status.readMessage(rhsArray[listSize0] = new PackageInfoProto());
						status.readTag();
						++listSize0;
					}

					status.readMessage(rhsArray[listSize0] = new PackageInfoProto());
					this.entries = rhsArray;
					break;
				case 26:
					int tValue = CoroutineUtils2.countRepeats(status, 26);
					int listSize = this.blocks == null ? 0 : this.blocks.length;
					EntryMessage[] rhsArray1 = new EntryMessage[tValue + listSize];
					if (listSize != 0) {
						System.arraycopy(this.blocks, 0, rhsArray1, 0, listSize);
					}

					// Same appending scheme as field 2, for tag-26 records.
					while(listSize < rhsArray1.length - 1) {
						status.readMessage(rhsArray1[listSize] = new EntryMessage());
						status.readTag();
						++listSize;
					}

					status.readMessage(rhsArray1[listSize] = new EntryMessage());
					this.blocks = rhsArray1;
					break;
				case 32:
					this.enabled = status.readBool();
					break;
				case 40:
					this.visible = status.readBool();
					break;
				default:
					// Unknown fields are kept by the base class; a false result stops parsing and
					// returns the message as read so far.
					if (!this.storeUnknownField(status, tName)) {
						return this;
					}
			}
		}
	}

	@Override
	public final void writeTo(OutputWriter writer) throws IOException {
		if (this.index != null) {
			writer.writeInt32(1, this.index);
		}

		int fieldNumber;
		if (this.entries != null && this.entries.length > 0) {
			for(fieldNumber = 0; fieldNumber < this.entries.length; ++fieldNumber) {
				PackageInfoProto message = this.entries[fieldNumber];
				// Null array elements are skipped here and in computeSize, so the two counts stay
				// equal.
				if (message != null) {
					writer.writeMessage(2, message);
				}
			}
		}

		if (this.blocks != null && this.blocks.length > 0) {
			for(fieldNumber = 0; fieldNumber < this.blocks.length; ++fieldNumber) {
				EntryMessage message = this.blocks[fieldNumber];
				if (message != null) {
					writer.writeMessage(3, message);
				}
			}
		}

		if (this.enabled != null) {
			writer.writeBool(4, this.enabled);
		}

		if (this.visible != null) {
			writer.writeBool(5, this.visible);
		}

		// The base class's output comes after field 5.
		super.writeTo(writer);
	}

	@Override
	public final int computeSize() {
		int size = super.computeSize();
		if (this.index != null) {
			size += OutputWriter.computeInt32Size(1, this.index);
		}

		if (this.entries != null && this.entries.length > 0) {
			for(int fieldNumber = 0; fieldNumber < this.entries.length; ++fieldNumber) {
				PackageInfoProto message = this.entries[fieldNumber];
				if (message != null) {
					size += OutputWriter.computeMessageSize(2, message);
				}
			}
		}

		if (this.blocks != null && this.blocks.length > 0) {
			for(int fieldNumber = 0; fieldNumber < this.blocks.length; ++fieldNumber) {
				EntryMessage message = this.blocks[fieldNumber];
				if (message != null) {
					size += OutputWriter.computeMessageSize(3, message);
				}
			}
		}

		if (this.enabled != null) {
			// A bool always takes one byte after its tag.
			size += OutputWriter.computeTagSize(4) + 1;
		}

		if (this.visible != null) {
			size += OutputWriter.computeTagSize(5) + 1;
		}

		return size;
	}

	public final boolean equals(Object obj) {
		if (obj == this) {
			return true;
		} else if (!(obj instanceof SettingsMessage)) {
			return false;
		} else {
			SettingsMessage tMessage = (SettingsMessage)obj;
			if (this.index == null) {
				if (tMessage.index != null) {
					return false;
				}
			} else if (!this.index.equals(tMessage.index)) {
				return false;
			}

			if (!ProtoUtil2.arraysEqual(this.entries, tMessage.entries)) {
				return false;
			} else if (!ProtoUtil2.arraysEqual(this.blocks, tMessage.blocks)) {
				return false;
			} else {
				if (this.enabled == null) {
					if (tMessage.enabled != null) {
						return false;
					}
				} else if (!this.enabled.equals(tMessage.enabled)) {
					return false;
				}

				if (this.visible == null) {
					if (tMessage.visible != null) {
						return false;
					}
				} else if (!this.visible.equals(tMessage.visible)) {
					return false;
				}

				// A null and an empty unknown-field set count as equal.
				if (this.unknownFields != null && !this.unknownFields.isEmpty()) {
					return this.unknownFields.equals(tMessage.unknownFields);
				} else {
					return tMessage.unknownFields == null || tMessage.unknownFields.isEmpty();
				}
			}
		}
	}

	public final int hashCode() {
		// Mixes each field that equals compares, in the same order, with 31 as the multiplier;
		// null values and empty unknown fields add 0.
		int tResult = HashCodeHelper.seed(527, 31, SettingsMessage.class) + (this.index == null ? 0 : this.index.hashCode());
		tResult = 31 * tResult + ProtoUtil2.arrayHashCode(this.entries);
		tResult = 31 * tResult + ProtoUtil2.arrayHashCode(this.blocks);
		tResult = 31 * tResult + (this.enabled == null ? 0 : this.enabled.hashCode());
		tResult = 31 * tResult + (this.visible == null ? 0 : this.visible.hashCode());
		tResult = 31 * tResult + (this.unknownFields != null && !this.unknownFields.isEmpty() ? this.unknownFields.hashCode() : 0);
		return tResult;
	}
}
