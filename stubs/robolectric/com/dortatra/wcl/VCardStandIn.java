package com.dortatra.wcl;

import com.dortatra.wcl.vcard.VCard;
import com.dortatra.wcl.vcard.VCardParam;
import com.dortatra.wcl.vcard.VCardProperty;
import com.github.mangstadt.vinnie.SyntaxStyle;
import com.github.mangstadt.vinnie.VObjectProperty;
import com.github.mangstadt.vinnie.io.Context;
import com.github.mangstadt.vinnie.io.SyntaxRules;
import com.github.mangstadt.vinnie.io.VObjectDataAdapter;
import com.github.mangstadt.vinnie.io.VObjectPropertyValues;
import com.github.mangstadt.vinnie.io.VObjectReader;
import com.github.mangstadt.vinnie.io.VObjectWriter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Part of the messaging engine's stand-in (see EngineStandIn): its vCard reading. A vCard file
 * is parsed by a served vCard parser (vinnie, the one ez-vcard reads with) into the engine's
 * contacts: each property keeps its name, its parameters (TYPE, ENCODING, CHARSET groups) and its
 * values, the parts of a structured value (N, ADR) one by one. A file that can't be read gives no
 * contacts, as a file holding none does. Contacts the app builds (their properties and
 * parameters as made) are written to a file with the same parser's writer.
 */
public final class VCardStandIn {
    private VCardStandIn() {
    }

    @Implements(VCard.class)
    public static class Card {
        private final List<VCardProperty> properties = new ArrayList<>();

        @RealObject
        private VCard card;

        @Implementation
        protected static List<VCard> loadFromFile(String filePath) {
            List<VCard> cards = new ArrayList<>();
            try (Reader in = Files.newBufferedReader(Paths.get(filePath), StandardCharsets.UTF_8);
                 VObjectReader reader = new VObjectReader(in, SyntaxRules.vcard())) {
                reader.parse(new VObjectDataAdapter() {
                    @Override
                    public void onComponentBegin(String name, Context context) {
                        if ("VCARD".equalsIgnoreCase(name)) {
                            cards.add(new VCard());
                        }
                    }

                    @Override
                    public void onProperty(VObjectProperty property, Context context) {
                        if (!cards.isEmpty()) {
                            Card card = Shadow.extract(cards.get(cards.size() - 1));
                            card.properties.add(property(property));
                        }
                    }
                });
            } catch (IOException e) {
                cards.clear();
            }
            return cards;
        }

        @Implementation
        protected List<VCardProperty> getProperties() {
            return new ArrayList<>(properties);
        }

        @Implementation
        protected int count() {
            return properties.size();
        }

        @Implementation
        protected boolean isValid() {
            return true;
        }

        @Implementation
        protected void addProperty(VCardProperty property) {
            if (property != null) {
                properties.add(property);
            }
        }

        /** Writes the contacts in that version (21: 2.1, else 3.0); false when the file can't be written. */
        @Implementation
        protected static boolean saveToFile(List<VCard> contacts, String filePath, int version) {
            try (Writer out = Files.newBufferedWriter(Paths.get(filePath), StandardCharsets.UTF_8);
                 VObjectWriter writer = new VObjectWriter(out, version == 21 ? SyntaxStyle.OLD : SyntaxStyle.NEW)) {
                for (VCard contact : contacts) {
                    writer.writeBeginComponent("VCARD");
                    writer.writeVersion(version == 21 ? "2.1" : "3.0");
                    for (VCardProperty made : ((Card) Shadow.extract(contact)).properties) {
                        Property values = Shadow.extract(made);
                        List<String> parts = new ArrayList<>();
                        for (byte[] part : values.values) {
                            parts.add(new String(part, StandardCharsets.UTF_8));
                        }
                        VObjectProperty written = new VObjectProperty(values.name, parts.size() == 1
                                ? VObjectPropertyValues.escape(parts.get(0)) : VObjectPropertyValues.writeSemiStructured(parts, false, true));
                        for (VCardParam param : values.params) {
                            Param group = Shadow.extract(param);
                            written.getParameters().put(group.group == 0 ? "TYPE" : group.group == 1 ? "ENCODING"
                                    : group.group == 2 ? "CHARSET" : null, group.value);
                        }
                        writer.writeProperty(written);
                    }
                    writer.writeEndComponent("VCARD");
                }
                return true;
            } catch (IOException e) {
                return false;
            }
        }

        /** Writes this one contact, as the list's saveToFile does. */
        @Implementation
        protected boolean saveToFile(String filePath, int version) {
            return saveToFile(List.of(card), filePath, version);
        }
    }

    private static VCardProperty property(VObjectProperty read) {
        VCardProperty property = new VCardProperty();
        Property values = Shadow.extract(property);
        values.name = read.getName().toUpperCase();
        for (Map.Entry<String, List<String>> parameter : read.getParameters()) {
            String name = parameter.getKey() == null ? "TYPE" : parameter.getKey().toUpperCase();
            int group = name.equals("TYPE") ? 0 : name.equals("ENCODING") ? 1 : name.equals("CHARSET") ? 2 : 3;
            for (String value : parameter.getValue()) {
                VCardParam param = new VCardParam();
                Param shadow = Shadow.extract(param);
                shadow.value = value;
                shadow.group = group;
                values.params.add(param);
            }
        }
        List<String> parts = values.name.equals("N") || values.name.equals("ADR") || values.name.equals("ORG")
                ? VObjectPropertyValues.parseSemiStructured(read.getValue())
                : List.of(VObjectPropertyValues.unescape(read.getValue()));
        for (String part : parts) {
            values.values.add(part.getBytes(StandardCharsets.UTF_8));
        }
        return property;
    }

    @Implements(VCardProperty.class)
    public static class Property {
        private String name = "";
        private final List<VCardParam> params = new ArrayList<>();
        private final List<byte[]> values = new ArrayList<>();

        @Implementation
        protected String getName() {
            return name;
        }

        @Implementation
        protected void setName(String name) {
            this.name = name;
        }

        @Implementation
        protected List<VCardParam> getParams() {
            return new ArrayList<>(params);
        }

        @Implementation
        protected List<byte[]> getValues() {
            return new ArrayList<>(values);
        }

        @Implementation
        protected List<byte[]> getValuesDecoded() {
            return getValues();
        }

        @Implementation
        protected byte[] getValue() {
            return values.isEmpty() ? new byte[0] : values.get(0);
        }

        @Implementation
        protected byte[] getValueDecoded() {
            return getValue();
        }

        @Implementation
        protected boolean isValid() {
            return !name.isEmpty();
        }

        @Implementation
        protected long jniCtor(String name, byte[] value, List<VCardParam> params) {
            return jniCtor(name, List.of(value), params);
        }

        @Implementation
        protected long jniCtor(String name, List<byte[]> values, List<VCardParam> params) {
            this.name = name;
            this.values.addAll(values);
            this.params.addAll(params);
            return 0;
        }

        /** A structured name: its parts in the order of N (family, given, additional, prefix, suffix). */
        @Implementation
        protected static VCardProperty createName(String family, String given, String additional, String prefix,
                String suffix, List<VCardParam> params) {
            List<byte[]> parts = new ArrayList<>();
            for (String part : new String[] {family, given, additional, prefix, suffix}) {
                parts.add((part == null ? "" : part).getBytes(StandardCharsets.UTF_8));
            }
            return new VCardProperty(VCardProperty.VCARD_NAME, parts, params);
        }
    }

    @Implements(VCardParam.class)
    public static class Param {
        private String value;
        private int group = 3;

        @Implementation
        protected String getValue() {
            return value;
        }

        @Implementation
        protected int getGroup() {
            return group;
        }

        @Implementation
        protected long jniCtor(String value, int group) {
            this.value = value;
            this.group = group;
            return 0;
        }
    }
}
