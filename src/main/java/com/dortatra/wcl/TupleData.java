/*
 * Pairs a version string with a list of media capability strings, using equality that ignores the
 * order of the capabilities but counts their duplicates.
 */
package com.dortatra.wcl;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class TupleData implements Serializable {

    private static final long serialVersionUID = 1L;

    /*
     * Attributes
     */

    // Private
    private String m_version;
    private List<String> m_mediaCaps;

    /*
     * Public
     */

    // Public constructor
    public TupleData(String version) {
        m_version = version;
        m_mediaCaps = new ArrayList<>();
    }

    // Public constructor
    public TupleData(String version, List<String> mediaCaps) {
        m_version = version;
        // The list is stored by reference, and getMediaCaps returns that same list, so later
        // changes made by the caller show up in equals and hashCode.
        m_mediaCaps = mediaCaps;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof TupleData)) {
            return false;
        }

        TupleData tupleObj = (TupleData) obj;

        // Check version
        if (!Objects.equals(this.m_version, tupleObj.m_version)) {
            return false;
        }

        // Check media caps
        if (this.m_mediaCaps.size() != tupleObj.m_mediaCaps.size()) {
            return false;
        }

        // Once the sizes match, equal counts for every element of this list mean both lists hold
        // the same multiset. ["a","b","a"] equals ["a","a","b"], but ["a","a","b"] against
        // ["a","b","b"] fails on "a" (2 vs 1).
        for (String mediaCap : this.m_mediaCaps) {
            if (Collections.frequency(this.m_mediaCaps, mediaCap)
                    != Collections.frequency(tupleObj.m_mediaCaps, mediaCap)) {
                return false;
            }
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Summing the element hashes ignores order, so lists that are equal under equals also hash
        // the same.
        int capsHash = 0;
        for (String mediaCap : m_mediaCaps) {
            capsHash += Objects.hashCode(mediaCap);
        }
        return 31 * Objects.hashCode(m_version) + capsHash;
    }

    public List<String> getMediaCaps() {
        return m_mediaCaps;
    }

    public String getVersion() {
        return m_version;
    }

    public boolean isEmpty() {
        return m_version.isEmpty();
    }
}
