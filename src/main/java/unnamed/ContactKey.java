/*
 * Value key made of a contact id and a name; equality and hashing use both, but toString shows
 * only the id.
 */
package unnamed;

@Deprecated
public final class ContactKey {
    
    public long id;
    public String name;
    
    @Override
    public final String toString() {
        return "Contact ID=" + this.id;
    }
    
    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (ContactKey.class != o.getClass()) {
            return false;
        }
        final ContactKey contact = (ContactKey)o;
        // Ids must match, and names must either both be null or be equal.
        if (this.id != contact.id || (this.name == null ? contact.name != null : !this.name.equals(contact.name))
        ) {
            return false;
        }
        return true;
    }
    
    @Override
    public final int hashCode() {
        final int hash = 31;
        int result = 1;
        // Folds the 64-bit id into an int by XOR of its high and low halves. For id 1 and a null
        // name: 31*1+1 = 32, then 31*32+0 = 992.
        result = hash * result + (int)(this.id ^ this.id >>> 32);
        result = hash * result + ((this.name == null) ? 0 : this.name.hashCode());
        return result;
    }
}
