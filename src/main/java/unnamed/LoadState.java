/*
 * Enum with the single constant CORRECT, which is the default mode of ImageDownloader.
 */
package unnamed;

enum LoadState {
	CORRECT
}
