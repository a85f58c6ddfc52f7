// Server stand-in for the app's backend (not available): one file part of a multipart/form-data post.
package stubserver;

public record Upload(String filename, byte[] bytes) {
}
