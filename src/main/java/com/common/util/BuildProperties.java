/*
 * Loads the system partition's build.prop into a Properties object once, at construction, and
 * answers lookups from that copy.
 */
package com.common.util;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 系统的 build.prop
 */
public class BuildProperties {

    private final Properties properties = new Properties();

    /**
     * Throws IOException when the file can't be read, and the stream is closed even if parsing
     * fails.
     */
    private BuildProperties() throws IOException {
        InputStream in = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"));
        try {
            properties.load(in);
        } finally {
            in.close();
        }
    }

    public static BuildProperties newInstance() throws IOException {
        return new BuildProperties();
    }

    public String getProperty(String name, String defaultValue) {
        return properties.getProperty(name, defaultValue);
    }
}
