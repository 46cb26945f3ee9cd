// Stand-in for the AWS SDK's BasicAWSCredentials: an access key and secret pair.
package com.amazonaws.auth;

public class BasicAWSCredentials {

    private final String accessKey;
    private final String secretKey;

    public BasicAWSCredentials(String accessKey, String secretKey) {
        if (accessKey == null || secretKey == null) {
            throw new IllegalArgumentException("Access key and secret key cannot be null");
        }
        this.accessKey = accessKey;
        this.secretKey = secretKey;
    }
}
