package com.mu.update;

/**
 * The remote version descriptor, read from Version.json:
 * {"newVersion": "1.0.1", "packageCount": "3", "resUrl": "http://host/res/"}
 * (numbers are accepted too and kept as their text).
 */
public class ApkVersion {
    // Address the engine downloads resource updates from.
    public String resUrl;
    // Resource version on the server.
    public String newVersion;
    // Number of resource packages of that version.
    public String packageCount;
}
