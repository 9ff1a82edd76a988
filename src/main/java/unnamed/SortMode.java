package unnamed;

/** How contacts are sorted and grouped: by first name or by surname (setting_sort_contacts). */
public enum SortMode {
    FIRST_NAME,
    SURNAME
}
