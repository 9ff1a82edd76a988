package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A plain data holder. The list and map start empty, not null, but a setter may replace them with
 * null.
 */
public class ContentInfo {
    private String category;
    private String description;
    private String footer;
    private String id;
    private String label;
    private String link;
    private List<String> items = new ArrayList<>();
    private Map<String, String> attributes = new HashMap<>();
    private String title;
    /**
     * The fetched page's HTML source; empty when the link points at a file rather than a page.
     */
    private String html;

    public String getCategory() { return this.category; }
    public String getLabel() { return this.label; }
    public String getLink() { return this.link; }
    public String getId() { return this.id; }
    /**
     * Returns the live list, so callers' changes affect this object.
     */
    public List<String> getItems() { return this.items; }
    public Map<String, String> getAttributes() { return this.attributes; }
    public String getTitle() { return this.title; }
    public String getDescription() { return this.description; }
    public String getFooter() { return this.footer; }

    public void setCategory(String category) { this.category = category; }
    public void setLabel(String label) { this.label = label; }
    public void setLink(String link) { this.link = link; }
    public void setId(String id) { this.id = id; }
    public void setItems(List<String> items) { this.items = items; }
    public void setAttributes(Map<String, String> attributes) { this.attributes = attributes; }
    public void setTitle(String title) { this.title = title; }
    public void setDescription(String description) { this.description = description; }
    public void setFooter(String footer) { this.footer = footer; }

    /** The page description (the link preview reads it under this name). */
    public String description() { return this.description; }
    /** The page's HTML source, parsed for its favicon links; empty for a file. */
    public String html() { return this.html; }
    public void setHtml(String html) { this.html = html; }
}
