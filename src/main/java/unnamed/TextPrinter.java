/*
 * Renders a message as indented text by reflecting over its class's declared methods. printMessage
 * treats no-argument methods as getters and records every method by name. It walks the get-names
 * in alphabetical order and decides for each whether it is a list, a map or a single field.
 * printField writes each value on its own line, recursing through printMessage for nested messages
 * and through itself for list items and map entries. Field names are turned into snake case.
 * Stored unknown fields are printed after the known ones and labelled by field number.
 */
package unnamed;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/**
 * TextPrinter builds a human-readable text representation of a proto message via reflection.
 */
public final class TextPrinter {

    /**
     * A List or Map is expanded into one entry per item under the same name, so repeated fields
     * show as repeated lines.
     */
    public static final void printField(StringBuilder sb, int indent, String name, Object value) {
        if (value instanceof List) {
            for (Object item : (List<?>) value) {
                printField(sb, indent, name, item);
            }
            return;
        } else if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                printField(sb, indent, name, entry);
            }
            return;
        }
        // Each value starts with a newline and nothing ends a line, so output begins with a
        // newline and ends right after the last value.
        sb.append('\n');
        for (int i = 0; i < indent; i++) {
            sb.append(' ');
        }
        sb.append(name);
        // Strings are encoded as UTF-8, then escaped and quoted the same way as byte fields.
        if (value instanceof String) {
            sb.append(": \"");
            ProtoLiteralBytes empty = ProtoBytes.EMPTY;
            sb.append(TextEscapes.escapeBytes(new ProtoLiteralBytes(((String) value).getBytes(ProtoCharsets.UTF_8))));
            sb.append('"');
        } else if (value instanceof ProtoBytes) {
            sb.append(": \"");
            sb.append(TextEscapes.escapeBytes((ProtoBytes) value));
            sb.append('"');
        } else if (value instanceof ProtoGeneratedMessage) {
            // A nested message is printed two spaces deeper, and its closing brace goes at this
            // level's indent.
            sb.append(" {");
            printMessage((ProtoGeneratedMessage) value, sb, indent + 2);
            sb.append("\n");
            for (int i2 = 0; i2 < indent; i2++) {
                sb.append(' ');
            }
            sb.append("}");
        } else if (value instanceof Map.Entry) {
            // A map {1=2} under name m at indent 0 gives a newline, then "m {", then "key: 1" and
            // "value: 2" each on a new line indented by two spaces, then a newline and "}".
            sb.append(" {");
            Map.Entry<?, ?> mapEntry = (Map.Entry) value;
            int i3 = indent + 2;
            printField(sb, i3, "key", mapEntry.getKey());
            printField(sb, i3, "value", mapEntry.getValue());
            sb.append("\n");
            for (int i4 = 0; i4 < indent; i4++) {
                sb.append(' ');
            }
            sb.append("}");
        } else {
            // Other values, such as numbers, booleans and enums, use their toString form.
            sb.append(": ");
            sb.append(value.toString());
        }
    }

    public static void printMessage(ProtoMessage proto, StringBuilder sb, int indent) {
        HashMap<String, Method> getters = new HashMap<>();
        // Holds every declared method by name, whatever its parameters. It is only used to test
        // whether set<Name> exists.
        HashMap<String, Method> setters = new HashMap<>();
        // The sorted set makes fields print in alphabetical order of their getter names, not by
        // field number.
        TreeSet<String> sortedFieldNames = new TreeSet<>();
        for (Method method : proto.getClass().getDeclaredMethods()) {
            setters.put(method.getName(), method);
            if (method.getParameterTypes().length == 0) {
                getters.put(method.getName(), method);
                if (method.getName().startsWith("get")) {
                    sortedFieldNames.add(method.getName());
                }
            }
        }
        for (String getterName : sortedFieldNames) {
            // Only the leading get is removed, because every collected name starts with it.
            String fieldName = getterName.replaceFirst("get", "");
            boolean shouldPrint = true;
            // getPhoneNumberList becomes phone_number. Names ending in OrBuilderList and a plain
            // getList are not treated as lists.
            if (fieldName.endsWith("List") && !fieldName.endsWith("OrBuilderList") && !fieldName.equals("List")) {
                String firstLetter = String.valueOf(fieldName.substring(0, 1).toLowerCase());
                String rest = String.valueOf(fieldName.substring(1, fieldName.length() - 4));
                String listName = rest.length() != 0 ? firstLetter.concat(rest) : new String(firstLetter);
                Method listGetter = getters.get(getterName);
                // A getter that does not return exactly List falls through to the single-field
                // handling below.
                if (listGetter != null && listGetter.getReturnType().equals(List.class)) {
                    printField(sb, indent, toSnakeCase(listName), ProtoGeneratedMessage.invokeGetter(listGetter, proto));
                    continue;
                }
            }
            if (fieldName.endsWith("Map") && !fieldName.equals("Map")) {
                String firstLetter = String.valueOf(fieldName.substring(0, 1).toLowerCase());
                String rest = String.valueOf(fieldName.substring(1, fieldName.length() - 3));
                String mapName = rest.length() != 0 ? firstLetter.concat(rest) : new String(firstLetter);
                Method mapGetter = getters.get(getterName);
                // A map getter must also be public and not @Deprecated, so getTagsMap prints as
                // tags.
                if (mapGetter != null && mapGetter.getReturnType().equals(Map.class)
                        && !mapGetter.isAnnotationPresent(Deprecated.class) && Modifier.isPublic(mapGetter.getModifiers())) {
                    printField(sb, indent, toSnakeCase(mapName), ProtoGeneratedMessage.invokeGetter(mapGetter, proto));
                    continue;
                }
            }
            // A single field is printed only when its class declares a matching set<Name>. Names
            // without a setter are ignored.
            if (setters.get(fieldName.length() != 0 ? "set".concat(fieldName) : new String("set")) != null) {
                // getFooBytes is skipped when getFoo exists, so a string field prints once as text
                // and not also as bytes.
                if (fieldName.endsWith("Bytes")) {
                    String baseName = String.valueOf(fieldName.substring(0, fieldName.length() - 5));
                    if (getters.containsKey(baseName.length() != 0 ? "get".concat(baseName) : new String("get"))) {
                        continue;
                    }
                }
                String firstLetter = String.valueOf(fieldName.substring(0, 1).toLowerCase());
                String rest = String.valueOf(fieldName.substring(1));
                String propertyName = rest.length() != 0 ? firstLetter.concat(rest) : new String(firstLetter);
                Method getter = getters.get(fieldName.length() != 0 ? "get".concat(fieldName) : new String("get"));
                // When a no-argument has<Name> exists, its result alone decides whether the field
                // is printed.
                Method hasMethod = getters.get(fieldName.length() != 0 ? "has".concat(fieldName) : new String("has"));
                if (getter != null) {
                    Object e = ProtoGeneratedMessage.invokeGetter(getter, proto);
                    if (hasMethod == null) {
                        // Without a has-method, fields holding their default value are skipped
                        boolean isDefault;
                        if (e instanceof Boolean) {
                            isDefault = !((Boolean) e);
                        } else if (e instanceof Integer) {
                            isDefault = ((Integer) e).intValue() == 0;
                        } else if (e instanceof Long) {
                            isDefault = ((Long) e).longValue() == 0L;
                        } else if (e instanceof Float) {
                            isDefault = ((Float) e).floatValue() == 0.0F;
                        } else if (e instanceof Double) {
                            isDefault = ((Double) e).doubleValue() == 0.0;
                        } else if (e instanceof String) {
                            isDefault = e.equals("");
                        } else if (e instanceof ProtoBytes) {
                            isDefault = e.equals(ProtoBytes.EMPTY);
                        } else if (e instanceof ProtoMessage) {
                            // A nested message counts as default only if it is the very default
                            // instance, compared by identity.
                            isDefault = e == ((ProtoMessage) e).defaultInstance();
                        } else {
                            // Enums with ordinal 0 count as default. A value of any type not
                            // tested above is always printed.
                            isDefault = e instanceof Enum && ((Enum<?>) e).ordinal() == 0;
                        }
                        if (isDefault) {
                            shouldPrint = false;
                        }
                    } else {
                        shouldPrint = (Boolean) ProtoGeneratedMessage.invokeGetter(hasMethod, proto);
                    }
                    if (shouldPrint) {
                        printField(sb, indent, toSnakeCase(propertyName), e);
                    }
                }
            }
        }
        if (proto instanceof ProtoGeneratedMessage.ExtendableMessage) {
            Iterator extensionIterator = ((ProtoGeneratedMessage.ExtendableMessage) proto).extensions.entryIterator();
            if (extensionIterator.hasNext()) {
                ((Map.Entry) extensionIterator.next()).getKey();
                throw new NoSuchMethodError();
            }
        }
        // Unknown fields are printed by field number, which is the tag shifted right past its
        // three wire-type bits, so tag 26 prints as 3.
        ProtoUnknownFields unknownFieldSet = ((ProtoGeneratedMessage) proto).unknownFields;
        if (unknownFieldSet != null) {
            for (int i2 = 0; i2 < unknownFieldSet.count; i2++) {
                printField(sb, indent, String.valueOf(unknownFieldSet.tags[i2] >>> 3), unknownFieldSet.values[i2]);
            }
        }
    }

    /**
     * Puts an underscore before every uppercase letter and lowercases everything, so phoneNumber
     * becomes phone_number. Callers lowercase the first letter first, which avoids a leading
     * underscore such as Id giving _id.
     */
    public static final String toSnakeCase(String in) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < in.length(); i++) {
            char charAt = in.charAt(i);
            if (Character.isUpperCase(charAt)) {
                sb.append("_");
            }
            sb.append(Character.toLowerCase(charAt));
        }
        return sb.toString();
    }
}
