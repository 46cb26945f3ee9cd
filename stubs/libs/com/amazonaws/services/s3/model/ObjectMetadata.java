// Stand-in for the AWS SDK's S3 ObjectMetadata: no headers are kept, the upload sends none.
package com.amazonaws.services.s3.model;

public class ObjectMetadata {

    public ObjectMetadata() {
    }
}
