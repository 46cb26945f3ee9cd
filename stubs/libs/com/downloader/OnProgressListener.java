// Stand-in for PRDownloader's OnProgressListener: callback interface of the small downloader in this package.
package com.downloader;

public interface OnProgressListener {
    void onProgress(Progress progress);
}
