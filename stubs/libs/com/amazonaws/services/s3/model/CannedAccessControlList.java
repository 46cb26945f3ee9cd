// Stand-in for the AWS SDK's S3 CannedAccessControlList (the access setting of an upload).
package com.amazonaws.services.s3.model;

public enum CannedAccessControlList {
    Private,
    PublicRead
}
