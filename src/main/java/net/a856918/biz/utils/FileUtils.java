package net.a856918.biz.utils;

import java.io.File;

/**
 * 文件帮助类
 */
public class FileUtils {

    /**
     * 创建文件夹，连同上级文件夹
     * @param dir 文件夹路径
     * @return 文件夹是否存在
     */
    public static boolean createDir(String dir){
        File file = new File(dir);
        file.mkdirs();
        return file.isDirectory();
    }

}
