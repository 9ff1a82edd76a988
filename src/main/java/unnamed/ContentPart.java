package unnamed;

import java.util.List;

public class ContentPart {
    @ha5("content")
    public ContentValue content;

    @ha5("type")
    public String type;

    @ha5("properties")
    public PartProperties properties;

    /**
     * Inner classes are non-static, so each instance needs an enclosing ContentPart.
     */
    public class PartProperties {
        @ha5("charset")
        public List<String> charsets;
    }

    public class ContentValue {
        @ha5("v0")
        public String firstValue;

        @ha5("v1")
        public String secondValue;
    }
}
