// Stand-in for PRDownloader's OnCancelListener: callback interface of the small downloader in this package.
package com.downloader;

public interface OnCancelListener {
    void onCancel();
}
