// Stand-in for Google Places SDK (a search service, not served): how the search screen shows.
package com.google.android.libraries.places.widget.model;

public enum AutocompleteActivityMode { FULLSCREEN, OVERLAY }
