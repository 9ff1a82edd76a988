package com.dortatra.wcl.sdk.sms.entities;

/**
 * Represents an white list item.
 *
 */
public class WhitelistItem {

    /**
     * Holds the name of this white list item.
     */
    String name;

    /**
     * Holds the regular expression that is used to compare the originator address of the incoming message.
     */
    String originatorRegex;

    /**
     * Holds the regular expression that is used to compare the content of the incoming message.
     */
    String textRegEx;


    /**
     * Gets the white list item's name.
     *
     * @return the white list item's name.
     */
    public String getName() {
        return name;
    }

    /**
     * Gets originator regular expression filter.
     *
     * @return the originator regular expression filter.
     */
    public String getOriginator() {
        return originatorRegex;
    }

    /**
     * Gets text regular expression filter.
     *
     * @return the text regular expression filter.
     */
    public String getText() {
        return textRegEx;
    }

    /**
     * Checks if a message matches the white list item regular expressions.
     *
     * Returns true if the originator and the text match the white list item regular expressions. If the originator or the text
     * are null, then false is returned.
     *
     * @param originatorAddress to verify with the white list item's originator regular expression.
     * @param message text to verify with the white list item's text regular expression.
     * @return whether the text matches the regular expression of the white list item.
     */
    public boolean match(String originatorAddress, String message) {
        // String.matches requires the whole string to match, not just a substring, so a pattern
        // like "123" accepts only the exact address "123". A null regex throws
        // NullPointerException here once both arguments are non-null, so both setters must be
        // called before matching.
        return (originatorAddress != null && message != null && originatorAddress.matches(originatorRegex)
                && message.matches(textRegEx));
    }

    /**
     * Sets the white list item's name.
     *
     * @param name of the white list item.
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Sets the white list item's originator regular expression.
     *
     * @param originatorRegex expression for the white list item's originator.
     */
    public void setOriginator(String originatorRegex) {
        // The pattern is stored as given and compiled anew on every match call; an invalid
        // expression only fails later, inside match.
        this.originatorRegex = originatorRegex;
    }

    /**
     * Sets the white list item's text regular expression.
     *
     * @param textRegEx expression of the white list item.
     */
    public void setText(String textRegEx) {
        // Same as the originator pattern: no validation happens until match runs.
        this.textRegEx = textRegEx;
    }

    /**
     * Returns a string containing the white list item basic information.
     *
     * @return string with all white list item details.
     */
    @Override
    public String toString() {
        // Null fields are appended as the text "null" rather than failing, so this is usable on a
        // partly filled item.
        StringBuilder sb = new StringBuilder();
        sb.append("WhitelistItem [name=").append(name);
        sb.append(", originator=").append(originatorRegex);
        sb.append(", text=").append(textRegEx);
        sb.append("]");
        return sb.toString();
    }
}
