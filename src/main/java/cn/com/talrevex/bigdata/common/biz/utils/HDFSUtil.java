package cn.com.talrevex.bigdata.common.biz.utils;

import java.io.IOException;
import java.io.InputStream;

import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.fs.FileSystem;
import org.apache.hadoop.fs.Path;

public class HDFSUtil {

    /**
     * Opens path on the file system that the classpath's core-site.xml names.
     */
    public InputStream createInputStream(String path) throws IOException {
        return FileSystem.get(new Configuration()).open(new Path(path));
    }
}
