// Stand-in for the AWS SDK's Region: the region an S3 client is bound to, by name.
package com.amazonaws.regions;

public class Region {

    private final String name;

    private Region(String name) {
        this.name = name;
    }

    public static Region getRegion(String name) {
        return new Region(name);
    }
}
