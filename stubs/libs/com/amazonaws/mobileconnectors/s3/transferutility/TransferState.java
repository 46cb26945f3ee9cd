// Stand-in for the AWS SDK's TransferState: the states a transfer reports to its listener.
package com.amazonaws.mobileconnectors.s3.transferutility;

public enum TransferState {
    IN_PROGRESS,
    COMPLETED,
    FAILED
}
