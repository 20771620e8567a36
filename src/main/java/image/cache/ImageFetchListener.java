/*
 * Callback for image loads: success carries the image bytes, failure carries nothing.
 */
package image.cache;

public interface ImageFetchListener {

    void onImageFetchSuccess(byte[] imgArray);

    void onImageFetchFailure();
}
