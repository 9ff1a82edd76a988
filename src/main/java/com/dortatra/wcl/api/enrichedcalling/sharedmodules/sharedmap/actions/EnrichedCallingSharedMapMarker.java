package com.dortatra.wcl.api.enrichedcalling.sharedmodules.sharedmap.actions;

import com.dortatra.wcl.GeoURI;

import java.util.UUID;

/**
 * Map marker with a position, title and snippet, identified by its marker id.
 */
public class EnrichedCallingSharedMapMarker extends EnrichedCallingSharedMapMarkerAction
{
    private final GeoURI mPosition;
    private final String mSnippet;
    private final String mTitle;

    public EnrichedCallingSharedMapMarker(GeoURI position, String title, String snippet)
    {
        // Each new marker gets a random UUID string as its id, so two markers built this way never
        // share an id.
        this(UUID.randomUUID().toString(), position, title, snippet);
    }

    private EnrichedCallingSharedMapMarker(String markerId, GeoURI position, String title, String snippet)
    {
        super(Type.TYPE_MAP_MARKER, markerId);
        mTitle = title;
        mSnippet = snippet;
        mPosition = position;
    }

    /**
     * Get geo location of the marker.
     *
     * @return geo location of the marker
     */
    public GeoURI getPosition()
    {
        return mPosition;
    }

    /**
     * Get snippet of the marker.
     *
     * @return snippet of the marker
     */
    public String getSnippet()
    {
        return mSnippet;
    }

    /**
     * Get title of the marker.
     *
     * @return title of the marker
     */
    public String getTitle()
    {
        return mTitle;
    }
}
