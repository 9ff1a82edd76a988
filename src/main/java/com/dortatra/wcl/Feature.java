package com.dortatra.wcl;

import android.util.Pair;

import androidx.annotation.IntDef;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashSet;
import java.util.Set;

/*
* \brief A feature identified by its descriptor
*/
public class Feature implements Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * Feature type
     */
    @IntDef({Type.Service,
          Type.Property,
          Type.ServiceOff,
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type
    {
        /**
         * Service with a default fallback of ON
         */
        int Service     = 0;

        int Property    = Service + 1;

        /**
         * Service with a default fallback of OFF
         */
        int ServiceOff  = Property + 1;
    }

    @IntDef({ProcessType.None,
          ProcessType.SendParse,
          ProcessType.SendOnly,
          ProcessType.ParseOnly
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface ProcessType
    {
        // Fixed codes; the field default below is ParseOnly, 3.
        int None        = 0;
        int SendParse   = 1;
        int SendOnly    = 2;
        int ParseOnly   = 3;
    }

    private transient Pair<String, String> m_featureTag;
    private transient Pair<String, String> m_featureTagParse;
    private transient Pair<String, TupleData> m_featureTuple;
    private transient Pair<String, TupleData> m_featureTupleParse;
    private boolean m_aggregateTags;
    private int m_type = Type.Service;
    private boolean m_fullMatchParse = true;
    private boolean m_rcsFeature = true;
    /**
     * Defaults hold until changed; there are no setters here for type, process type, parse
     * matching or the RCS flag.
     */
    private int m_processType = ProcessType.ParseOnly;
    private boolean m_cacheable = false;
    private boolean m_alwaysSend = false;
    private boolean m_alwaysRecv = false;
    private String m_descriptor;
    private transient Pair<String, String> m_featureRegisterTag;
    /**
     * Created in each constructor, so the dependency methods never see null.
     */
    private Set<String> m_dependencies;

    /**
     * Create a new feature.
     */
    public Feature(String descriptor, boolean always)
    {
        // The always flag sets cacheable, not alwaysSend; alwaysSend stays false.
        m_cacheable = always;
        m_alwaysSend = false;
        m_descriptor = descriptor;
        m_dependencies = new HashSet<String>();
    }

    /**
     * Create a new feature with the given descriptor.
     * */
    public Feature(String descriptor)
    {
        m_descriptor = descriptor;
        m_dependencies = new HashSet<String>();
    }

    /** Adds a dependecy on another feature */
    public void addDependency(String feature)
    {
        // Backed by a set, so adding the same dependency twice keeps one copy.
        m_dependencies.add(feature);
    }

    public void clearDependencies()
    {
        m_dependencies.clear();
    }

    /** @brief The hash of the Feature is determined by the descriptor
    * @return hash value
    */
    @Override
    public int hashCode()
    {
        // Depends only on the descriptor; a null descriptor makes this throw.
        return m_descriptor.hashCode();
    }

    /** @param feature object to compare for equality
	*	@return true if object is equal
	*/
    @Override
    public boolean equals(Object feature)
    {
        // Subclasses count as equal when the descriptor matches; null gives false.
        if (!(feature instanceof Feature))
        {
            return false;
        }

        Feature that = (Feature) feature;
        return this.m_descriptor.equals(that.m_descriptor);
    }

    /** Gets the list of dependencies */
    public Set<String> getDependencies()
    {
        // Returns the live set, so callers can change dependencies without these methods.
        return m_dependencies;
    }

    public String getDescriptor()
    {
        return m_descriptor;
    }

    public Pair<String, String> getFeatureRegisterTag()
    {
        return m_featureRegisterTag;
    }

    public Pair<String, String> getFeatureTag()
    {
        return m_featureTag;
    }

    public Pair<String, String> getFeatureTagParse()
    {
        return m_featureTagParse;
    }

    public Pair<String, TupleData> getFeatureTuple()
    {
        return m_featureTuple;
    }

    public boolean isCacheable()
    {
        return m_cacheable;
    }

    /** Removes a dependecy on another feature */
    public void removeDependency(String feature)
    {
        m_dependencies.remove(feature);
    }

    public void setAlwaysRecv(boolean alwaysRecv)
    {
        m_alwaysRecv = alwaysRecv;
    }

    public void setAlwaysSend(boolean alwaysSend)
    {
        m_alwaysSend = alwaysSend;
    }

    public void setCacheable(boolean isCacheable)
    {
        m_cacheable = isCacheable;
    }

    public void setDescriptor(String descriptor)
    {
        m_descriptor = descriptor;
    }

    public void setFeatureRegisterTag(Pair<String, String> tag)
    {
        m_featureRegisterTag = tag;
    }

    public void setFeatureTag(Pair<String, String> tag)
    {
        m_featureTag = tag;
    }

    public void setFeatureTagParse(Pair<String, String> tag)
    {
        m_featureTagParse = tag;
    }

    public void setFeatureTuple(Pair<String, TupleData> tuple)
    {
        m_featureTuple = tuple;
    }

    /* Indicates whether the feature is always received
    */
    public boolean toAlwaysRecv()
    {
        return m_alwaysRecv;
    }

    /* Indicates whether the feature is always sent
    */
    public boolean toAlwaysSend()
    {
        return m_alwaysSend;
    }

    /*
    *	@brief the string representation of the feature.
    *	Uses the descriptor and the feature tag.
    *	@return String the string representation of the feature
    */
    @Override
    public String toString()
    {
        // A feature tag that was never set shows as "null", for example "desc|null".
        return m_descriptor + "|" + m_featureTag;
    }
}
