/*
 * Key event that adds a typed char to the int key held by KeyEventBase.
 */
package unnamed;

public final class CharacterKeyEvent extends KeyEventBase {
    public final char character;

    public CharacterKeyEvent(char c, int key) {
        super(key);
        character = c;
    }
}
