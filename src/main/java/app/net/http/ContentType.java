package app.net.http;

/**
 * Supported request content types, each paired with the {@link BodyEncoder} used to serialise
 * requests of that type.
 */
public enum ContentType {
    /**
     * Each constant holds one encoder instance, shared by every request of that type.
     */
    APPLICATION_JSON(new JsonBodyEncoder()),
    FORM_URL_ENCODED(new FormUrlEncodedBodyEncoder());

    /** Encoder used to serialise request bodies for this content type. */
    public final BodyEncoder encoder;

    ContentType(BodyEncoder encoder) {
        this.encoder = encoder;
    }

}
