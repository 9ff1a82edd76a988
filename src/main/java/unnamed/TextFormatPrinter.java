/*
 * Renders a message object as indented text in protobuf text format by reflecting over its
 * declared methods. printMessage picks the fields to print from getter, setter and has-method
 * names. printField writes each value and recurses into lists, maps, map entries and nested
 * messages, adding two spaces of indent per nesting level. toSnakeCase turns the Java field names
 * into output field names.
 */
package unnamed;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public final class TextFormatPrinter
{

    /**
     * Appends one field as a new line indented by indent spaces. A List repeats the same name once
     * per element, and a Map prints one "name { key … value … }" block per entry. Text and byte
     * values are escaped and quoted, and any other value uses toString.
     */
    public static final void printField(StringBuilder sb, int indent, String name, Object object) {
        if (object instanceof List) {
            for (Object obj : (List) object) {
                TextFormatPrinter.printField(sb, indent, name, obj);
            }
            return;
        }
        if (object instanceof Map) {
            for (Map.Entry entry : (Set<Map.Entry>) ((Map) object).entrySet()) {
                TextFormatPrinter.printField(sb, indent, name, entry);
            }
            return;
        }
        sb.append('\n');
        for (int i = 0; i < indent; ++i) {
            sb.append(' ');
        }
        sb.append(name);
        if (object instanceof String) {
            sb.append(": \"");
            String string = (String) object;
            // Strings are encoded as UTF-8 bytes before escaping, so they are quoted and escaped
            // exactly like byte fields.
            LiteralByteString byteSequence = ByteSequence.EMPTY;
            sb.append(JunkLogTag.escapeBytes(new LiteralByteString(string.getBytes(ProtoUtil.UTF_8))));
            sb.append('\"');
            return;
        }
        if (object instanceof ByteSequence) {
            sb.append(": \"");
            sb.append(JunkLogTag.escapeBytes((ByteSequence) object));
            sb.append('\"');
            return;
        }
        // A nested message opens a brace on the field line, prints its fields two spaces deeper,
        // then closes the brace on its own line at the original indent.
        if (object instanceof CacheStore) {
            sb.append(" {");
            TextFormatPrinter.printMessage((CacheStore)object, sb, indent + 2);
            sb.append("\n");
            for (int i = 0; i < indent; ++i) {
                sb.append(' ');
            }
            sb.append("}");
            return;
        }
        if (object instanceof Map.Entry) {
            sb.append(" {");
            Map.Entry entry = (Map.Entry) object;
            TextFormatPrinter.printField(sb, indent + 2, "key", entry.getKey());
            TextFormatPrinter.printField(sb, indent + 2, "value", entry.getValue());
            sb.append("\n");
            for (int i = 0; i < indent; ++i) {
                sb.append(' ');
            }
            sb.append("}");
            return;
        }
        sb.append(": ");
        sb.append(object.toString());
    }

    /**
     * Getter names are kept in a TreeSet, so fields print in alphabetical order of getter name,
     * not declaration order. Only methods declared on the message's own class are examined.
     */
    public static void printMessage(ConnectionHandler message, StringBuilder sb, int indent) {
        HashMap<String, Method> noArgMethods = new HashMap<String, Method>();
        HashMap<String, Method> allMethods = new HashMap<String, Method>();
        TreeSet<String> getterNames = new TreeSet<String>();
        for (Method declaredMethod : message.getClass().getDeclaredMethods()) {
            allMethods.put(declaredMethod.getName(), declaredMethod);
            if (declaredMethod.getParameterTypes().length != 0) continue;
            noArgMethods.put(declaredMethod.getName(), declaredMethod);
            if (!declaredMethod.getName().startsWith("get")) continue;
            getterNames.add(declaredMethod.getName());
        }
        for (String getterName : getterNames) {
            String suffix = getterName.replaceFirst("get", "");
            boolean shouldPrint = true;
            // For example, getPhoneNumbersList that returns a List becomes "phoneNumbers" and
            // prints as phone_numbers, one line per element. OrBuilderList getters and a bare
            // getList are skipped here.
            if (suffix.endsWith("List") && !suffix.endsWith("OrBuilderList") && !suffix.equals("List")) {
                String first = String.valueOf(suffix.substring(0, 1).toLowerCase());
                String rest = String.valueOf(suffix.substring(1, suffix.length() - 4));
                String listName = rest.length() != 0 ? first.concat(rest) : new String(first);
                Method method = noArgMethods.get(getterName);
                if (method != null && method.getReturnType().equals(List.class)) {
                    TextFormatPrinter.printField(sb, indent, TextFormatPrinter.toSnakeCase(listName), CacheStore.invokeGetter(method, message));
                    continue;
                }
            }
            // Map fields work the same way: getLabelsMap returning a public, non-deprecated Map
            // prints as "labels" entries.
            if (suffix.endsWith("Map") && !suffix.equals("Map")) {
                String first = String.valueOf(suffix.substring(0, 1).toLowerCase());
                String rest = String.valueOf(suffix.substring(1, suffix.length() - 3));
                String mapName = rest.length() != 0 ? first.concat(rest) : new String(first);
                Method method = noArgMethods.get(getterName);
                if (method != null && method.getReturnType().equals(Map.class) && !method.isAnnotationPresent(Deprecated.class) && Modifier.isPublic(method.getModifiers())) {
                    TextFormatPrinter.printField(sb, indent, TextFormatPrinter.toSnakeCase(mapName), CacheStore.invokeGetter(method, message));
                    continue;
                }
            }
            // A getter with no matching setter is not treated as a field and is skipped entirely.
            if (allMethods.get(suffix.length() != 0 ? "set".concat(suffix) : "set") == null) continue;
            // getNameBytes is skipped when getName also exists, so a text field is not printed
            // twice, once as text and once as bytes.
            if (suffix.endsWith("Bytes")) {
                String base = String.valueOf(suffix.substring(0, suffix.length() - 5));
                if (noArgMethods.containsKey(base.length() != 0 ? "get".concat(base) : "get")) continue;
            }
            String fieldName = suffix.substring(0, 1).toLowerCase() + suffix.substring(1);
            Method getter = noArgMethods.get(suffix.length() != 0 ? "get".concat(suffix) : "get");
            Method hasMethod = noArgMethods.get(suffix.length() != 0 ? "has".concat(suffix) : "has");
            if (getter == null) continue;
            Object value = CacheStore.invokeGetter(getter, message);
            // When a has-method exists, it alone decides whether the field prints, so an
            // explicitly set default value still appears.
            if (hasMethod == null) {
                // Without a has-method, only values that differ from the default are printed
                boolean isDefault = value instanceof Boolean ? !((Boolean) value) : (value instanceof Integer ? ((Integer) value).intValue() == 0 : (value instanceof Float ? ((Float) value).floatValue() == 0.0f : (value instanceof Double ? ((Double) value).doubleValue() == 0.0 : (value instanceof String ? value.equals("") : (value instanceof ByteSequence ? value.equals(ByteSequence.EMPTY) : (value instanceof ConnectionHandler ? value == ((ConnectionHandler) value).getDefaultInstance() : (value instanceof Enum && ((Enum) value).ordinal() == 0)))))));
                if (isDefault) {
                    shouldPrint = false;
                }
            } else {
                shouldPrint = (Boolean) CacheStore.invokeGetter(hasMethod, message);
            }
            if (shouldPrint) {
                TextFormatPrinter.printField(sb, indent, TextFormatPrinter.toSnakeCase(fieldName), value);
            }
        }
        if (message instanceof CacheStore.ExtendableMessage) {
            Iterator entryIterator = ((CacheStore.ExtendableMessage) message).extensions.entryIterator();
            while (entryIterator.hasNext()) {
                Map.Entry entry = (Map.Entry) entryIterator.next();
                // Each extension value is printed under the fixed name "[0]".
                TextFormatPrinter.printField(sb, indent, new StringBuilder(13).append("[0]").toString(), entry.getValue());
            }
        }
        // Unknown fields print under their field number: the wire tag shifted right by 3 drops the
        // wire type, so tag 26 prints as field 3.
        UnknownFieldSetLite unknownFields = ((CacheStore) message).unknownFields;
        if (unknownFields != null) {
            for (int i = 0; i < unknownFields.count; ++i) {
                TextFormatPrinter.printField(sb, indent, String.valueOf(unknownFields.tags[i] >>> 3), unknownFields.values[i]);
            }
        }
    }

    /**
     * Puts an underscore before every uppercase letter and lowercases all letters, so
     * "phoneNumbers" becomes "phone_numbers". A leading capital would produce a leading
     * underscore, which is why callers lowercase the first letter first.
     */
    public static final String toSnakeCase(String string) {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < string.length(); ++i) {
            char ch = string.charAt(i);
            if (Character.isUpperCase(ch)) {
                stringBuilder.append("_");
            }
            stringBuilder.append(Character.toLowerCase(ch));
        }
        return stringBuilder.toString();
    }
}
