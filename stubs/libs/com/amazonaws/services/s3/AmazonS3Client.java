// Stand-in for the AWS SDK's AmazonS3Client: the credentials and region an upload uses. The
// transfer itself is done by the TransferUtility stand-in.
package com.amazonaws.services.s3;

import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.regions.Region;

public class AmazonS3Client {

    private final BasicAWSCredentials credentials;
    private Region region;

    public AmazonS3Client(BasicAWSCredentials credentials) {
        this.credentials = credentials;
    }

    public void setRegion(Region region) {
        this.region = region;
    }
}
