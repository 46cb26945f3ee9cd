// Stand-in for PRDownloader's OnStartOrResumeListener: callback interface of the small downloader in this package.
package com.downloader;

public interface OnStartOrResumeListener {
    void onStartOrResume();
}
