// Stand-in for PRDownloader (com.mindorks.android:prdownloader, not served here): download(url, dir,
// fileName) builds a request that fetches the URL over HttpURLConnection into dir/fileName.
package com.downloader;

import com.downloader.request.DownloadRequestBuilder;

public final class PRDownloader {

    private PRDownloader() {
    }

    public static DownloadRequestBuilder download(String url, String dirPath, String fileName) {
        return new DownloadRequestBuilder(url, dirPath, fileName);
    }
}
