/*
 * An immutable name with an optional value and an array of parameters, compared, hashed and
 * printed by content. A null params argument becomes an empty array at construction, so every
 * instance holds a non-null array. toString renders the name, then "=value" when there is a value,
 * then "; " followed by each parameter.
 */
package unnamed;

public final class NameValueElement implements ParameterizedValue, Cloneable
{
    public final String name;
    public final ElementParameter[] params;
    public final String value;
    
    public NameValueElement(final String name, final String value, final ElementParameter[] params) {
        this.name = name;
        this.value = value;
        if (params != null) {
            this.params = params;
        }
        else {
            this.params = new ElementParameter[0];
        }
    }
    
    @Override
    public Object clone() throws CloneNotSupportedException {
        // super.clone makes a shallow copy, so the clone shares the same params array and
        // parameter objects.
        return super.clone();
    }
    
    @Override
    public boolean equals(final Object object) {
        if (object == null) {
            return false;
        }
        if (this == object) {
            return true;
        }
        if (!(object instanceof NameValueElement)) {
            return false;
        }
        final NameValueElement other = (NameValueElement)object;
        // name is dereferenced without a null check, so equals requires a non-null name.
        if (!this.name.equals(other.name)) {
            return false;
        }
        final String value = this.value;
        final String otherValue = other.value;
        if (value == null ? otherValue != null : !value.equals(otherValue)) {
            return false;
        }
        final ElementParameter[] params = this.params;
        final ElementParameter[] otherParams = other.params;
        if (params != null) {
            if (otherParams == null || params.length != otherParams.length) {
                return false;
            }
            // Parameters are compared pair by pair by position, so the same parameters in a
            // different order make two elements unequal.
            for (int i = 0; i < params.length; ++i) {
                final ElementParameter param = params[i];
                final ElementParameter otherParam = otherParams[i];
                if (param == null ? otherParam != null : !param.equals(otherParam)) {
                    return false;
                }
            }
        }
        else if (otherParams != null) {
            return false;
        }
        return true;
    }
    
    @Override
    public String getName() {
        return this.name;
    }
    
    @Override
    public String getValue() {
        return this.value;
    }
    
    @Override
    public int hashCode() {
        // Starts from 17 and folds in the name, the value and then each parameter in order, which
        // keeps the hash order-sensitive like equals.
        int hash = HashUtils.hash(HashUtils.hash(17, this.name), this.value);
        for (int i = 0; i < this.params.length; ++i) {
            hash = HashUtils.hash(hash, this.params[i]);
        }
        return hash;
    }
    
    @Override
    public String toString() {
        final StringBuilder builder = new StringBuilder(64);
        builder.append(this.name);
        // For example, name "a", value "b" and two parameters give "a=b; " followed by each
        // parameter's text separated by "; ", while a null value gives "a; " followed by the
        // parameters.
        if (this.value != null) {
            builder.append("=");
            builder.append(this.value);
        }
        for (int i = 0; i < this.params.length; ++i) {
            builder.append("; ");
            builder.append(this.params[i]);
        }
        return builder.toString();
    }
}
