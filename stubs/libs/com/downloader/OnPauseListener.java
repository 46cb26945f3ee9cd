// Stand-in for PRDownloader's OnPauseListener: callback interface of the small downloader in this package.
package com.downloader;

public interface OnPauseListener {
    void onPause();
}
